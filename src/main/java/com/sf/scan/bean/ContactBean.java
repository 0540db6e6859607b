package com.sf.scan.bean;

import java.io.Serializable;

/** A person to call about a vehicle that is in use elsewhere, as the backend lists them. */
public class ContactBean implements Serializable {

    private String username;
    private String mobilephone;

    public String getUsername() {
        return username;
    }

    public String getMobilephone() {
        return mobilephone;
    }
}
