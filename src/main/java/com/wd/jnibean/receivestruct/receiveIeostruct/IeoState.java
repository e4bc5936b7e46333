/*
 * Wraps one int state, which reads -1 until setState is first called.
 */
package com.wd.jnibean.receivestruct.receiveIeostruct;

public class IeoState {
	
	private int mState;
	
	public IeoState(){
		mState = -1;
	}
	
	public void setState(int mState) {
		this.mState = mState;
	}
	
	public int getState(){
		return this.mState;
	}
}
