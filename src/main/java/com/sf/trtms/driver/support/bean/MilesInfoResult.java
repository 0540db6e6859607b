/*
 * Serializable holder for two int mileage readings, changeShiftsMiles and startShiftsMiles, each
 * with a plain getter and setter; both read 0 until set.
 */
package com.sf.trtms.driver.support.bean;

import java.io.Serializable;

public class MilesInfoResult  implements Serializable {
	
	/**
	 * 手工换班表头表的换班旧车公里数
	 */
	private int changeShiftsMiles;

	private int startShiftsMiles;

	public int getChangeShiftsMiles() {
		return changeShiftsMiles;
	}

	public void setChangeShiftsMiles(int changeShiftsMiles) {
		this.changeShiftsMiles = changeShiftsMiles;
	}

	public int getStartShiftsMiles() {
		return startShiftsMiles;
	}

	public void setStartShiftsMiles(int startShiftsMiles) {
		this.startShiftsMiles = startShiftsMiles;
	}


}
