/*
 * Holds the outcome of an identity card check: a flag that starts false and an error message that
 * starts empty, each replaced through its setter.
 */
package com.sf.trtms.driver.support.bean;

public class CheckIdentityCardBean {
    private boolean isIdentityCard = false;
    private String ErrorInfo = "";

    public boolean isIdentityCard() {
        return isIdentityCard;
    }

    public void setIsIdentityCard(boolean isIdentityCard) {
        this.isIdentityCard = isIdentityCard;
    }

    public String getErrorInfo() {
        return ErrorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        ErrorInfo = errorInfo;
    }
}
