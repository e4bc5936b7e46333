/*
 * Holds power, voltage, and day, week, month and year electricity values as strings. They are set
 * together through setValue or one at a time through the setters, and none of them is parsed.
 */
package com.wd.jnibean.receivestruct.receiveIeostruct;

public class IeoPowerInfo {
	
	private String mPower;
	
	private String mVoltage;
	
	private String mDayElectricity;
	
	private String mMonthElectricity;
	
	private String mWeekElectricity;
	
	private String mYearElectricity;
	
	/**
	 * Starts every field as an empty string rather than null, so getters called before setValue
	 * return "" and callers can use string methods on the result without a null check.
	 */
	public IeoPowerInfo (){
		mPower = "";
		mVoltage = "";
		mDayElectricity = "";
		mMonthElectricity = "";
		mWeekElectricity = "";
		mYearElectricity = "";
	}
	
	/**
	 * The parameters run day, week, month, year, which differs from the field declaration order of
	 * day, month, week, year. All six are Strings, so a caller that passes month before week
	 * compiles but stores the two values swapped.
	 */
	public void setValue (String mPower, String mVoltage,
			String mDayElectricity, String mWeekElectricity,
			String mMonthElectricity, String mYearElectricity){
		
		this.mPower = mPower;
		this.mVoltage = mVoltage;
		this.mDayElectricity = mDayElectricity;
		this.mWeekElectricity = mWeekElectricity;
		this.mMonthElectricity = mMonthElectricity;
		this.mYearElectricity = mYearElectricity;
	}
	
	public String getPower() {
		return mPower;
	}

	public void setPower(String mPower) {
		this.mPower = mPower;
	}

	public String getVoltage() {
		return mVoltage;
	}

	public void setVoltage(String mVoltage) {
		this.mVoltage = mVoltage;
	}

	public String getDayElectricity() {
		return mDayElectricity;
	}

	public void setDayElectricity(String mDayElectricity) {
		this.mDayElectricity = mDayElectricity;
	}

	public String getMonthElectricity() {
		return mMonthElectricity;
	}

	public void setMonthElectricity(String mMonthElectricity) {
		this.mMonthElectricity = mMonthElectricity;
	}

	public String getWeekElectricity() {
		return mWeekElectricity;
	}

	public void setWeekElectricity(String mWeekElectricity) {
		this.mWeekElectricity = mWeekElectricity;
	}

	public String getYearElectricity() {
		return mYearElectricity;
	}

	public void setYearElectricity(String mYearElectricity) {
		this.mYearElectricity = mYearElectricity;
	}
	
	

}
