/*
 * Empty serializable base type for shift handover request parameters such as SwapNormalReqParam.
 */
package com.sf.trtms.driver.support.bean;

import java.io.Serializable;

public class SwapRequestParam implements Serializable {
}
