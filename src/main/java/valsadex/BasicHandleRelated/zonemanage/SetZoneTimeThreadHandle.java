/*
 * Runs SetZoneTime.beginSetTimeInfo on a worker thread after a one-second pause. It holds the
 * SetZoneTime only weakly, so the pending task does not keep it alive.
 */
package valsadex.BasicHandleRelated.zonemanage;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.lang.ref.WeakReference;

/**
 * 时间时区设置线程处理
 *
 */
public class SetZoneTimeThreadHandle implements Runnable {

	protected int mWorkType;
	
	protected WeakReference<SetZoneTime> mSetZone;
	
	/**
	 * 这里只有设置时间和时区
	 */
	public final static int THREAD_WORK_TYPE_SET_ZONETIME_INFO=1;
	
	/**
	 * With this constructor mWorkType stays 0, so run() does nothing.
	 */
	public SetZoneTimeThreadHandle(SetZoneTime setZone){
		mSetZone = new WeakReference<SetZoneTime>(setZone);
	}
	
	public SetZoneTimeThreadHandle(SetZoneTime setZone,int workType){
		mSetZone = new WeakReference<SetZoneTime>(setZone);
		mWorkType = workType;
	}
	
	@Override
	public void run() {
		
		if(mWorkType==THREAD_WORK_TYPE_SET_ZONETIME_INFO){
			beginSetTimeInfo();
		}
		
	}
	
	/**
	 * 等待一秒，设置时间
	 */
	protected void beginSetTimeInfo(){
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			LogWD.writeMsg(e);
		}finally{
			// The call sits in finally, so an interrupted sleep still sends the time; a target
			// that has already been collected is skipped.
			if(mSetZone.get()!=null){
				mSetZone.get().beginSetTimeInfo();
			}
		}
		
	}
	
}
