/*
 * Holds one task's start and end times as strings, plus an integer total time, state and action.
 * The values are filled together by setValue or one at a time by the setters.
 */
package com.wd.jnibean.receivestruct.receiveIeostruct;

public class IeoTask {
      private String mStartTime;
      
      private String mEndTime;
      
      private int mTotalTime;
      
      private int mState;
      
      private int mAction;
      
      /**
       * Defaults are empty time strings and zero total time. State and action start at -1 and keep
       * that value until setValue or their own setters replace it.
       */
      public IeoTask(){
    	  mStartTime = "";
    	  mEndTime = "";
    	  mTotalTime = 0;
    	  mState = -1;
    	  mAction = -1;
      }
      
      /**
       * Replaces all five fields at once and applies no range or consistency check, for example
       * between the times and the total.
       */
      public void setValue (String mStartTime, String mEndTime, 
    		  int mTotalTime,  int mState,  int mAction){
    	  this.mStartTime = mStartTime;
    	  this.mEndTime = mEndTime;
    	  this.mTotalTime = mTotalTime;
    	  this.mState = mState;
    	  this.mAction = mAction;
      }

	public String getStartTime() {
		return mStartTime;
	}

	public void setStartTime(String mStartTime) {
		this.mStartTime = mStartTime;
	}

	public String getEndTime() {
		return mEndTime;
	}

	public void setEndTime(String mEndTime) {
		this.mEndTime = mEndTime;
	}

	public int getTotalTime() {
		return mTotalTime;
	}

	public void setTotalTime(int mTotalTime) {
		this.mTotalTime = mTotalTime;
	}

	public int getState() {
		return mState;
	}

	public void setState(int mState) {
		this.mState = mState;
	}

	public int getAction() {
		return mAction;
	}

	public void setAction(int mAction) {
		this.mAction = mAction;
	}

      
      
      
}
