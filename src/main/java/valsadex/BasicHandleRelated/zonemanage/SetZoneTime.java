/*
 * Sends the phone's current local date, time and GMT offset to the registered device as a set-time
 * command. beginSetTimeInfo reads the clock into a TimeInfo, getZone formats the offset, and
 * sendSetTimeInfo addresses the command to the registered device's IP. The instance itself is
 * passed as the callback that receives the result.
 */
package valsadex.BasicHandleRelated.zonemanage;

import android.text.format.Time;

import com.wd.jnibean.receivestruct.receivesystemstruct.TimeInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.SetTimeInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.Date;
import com.wd.jniwlanconst.CommandSendID;

/**
 * 设置时间和时区
 *
 */
public class SetZoneTime implements IRecallHandle {

	
	private static final String TAG="SetZoneTime";
	
	private static final String ZONE="GMT";
	
	
	public void beginSetTimeInfo(){
		//接收当前时间
		accpectCurrTimeInfo();
	}
	
	/**
	 * 接收当前时间
	 */
	private void accpectCurrTimeInfo(){
		TimeInfo timeInfo = new TimeInfo();
		Time time = new Time();
		time.setToNow();
		int year = time.year;
		int month = time.month;
		// Time.month counts from 0, so adding 1 sends 1 for January and 12 for December.
		if(month!=12)
			month+=1;
		else
			month=0;
		int day = time.monthDay;
		int hour = time.hour;
		int min = time.minute;
		int sec = time.second;
		timeInfo.setYear(year);
		timeInfo.setMon(month);
		timeInfo.setDay(day);
		timeInfo.setHour(hour);
		timeInfo.setMin(min);
		timeInfo.setSec(sec);
		timeInfo.setZone(getZone(0));
		sendSetTimeInfo(timeInfo);
	}
	
	/**
	 * 按本机时区偏移生成 "GMT+hh:mm" 形式的时区字符串
	 * @param zone 未使用
	 * @return 时区字符串
	 */
	private String getZone(long zone) {
		Date date =new Date();
		// getTimezoneOffset gives minutes behind UTC, so UTC+5:30 yields -330; that splits into
		// hour -5 and min -30 with sign "+", giving "GMT+05:30".
		long tomezone = date.getTimezoneOffset();
		long min =tomezone%60;
		long hour =tomezone/60;
		String hourStr ="+";
		// A positive offset means west of UTC, so the sign becomes "-"; Math.abs then drops the
		// sign from both parts.
		if(tomezone>0){
			hourStr="-";
		}
		String result= hourStr+String.format("%02d", Math.abs(hour))+":"+String.format("%02d", Math.abs(min));
		result=ZONE+result;
		result = UtilTools.getUTF8Info2(result);
		return result;
	}




	private void sendSetTimeInfo(TimeInfo timeInfo){
		SetTimeInfo mSetTimeInfo = new SetTimeInfo(RegistDeviceUserInfoInStance.
				getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
		mSetTimeInfo.setTimeInfo(timeInfo);
		// This overload targets the registered device's serial number with sub type 0 and a 30
		// second timeout.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SYSTEM_SET_TIME_INFO, mSetTimeInfo);
	}
	@Override
	public void recallHandleProcess(TaskSend ts, TaskReceive tr) {
	}

	@Override
	public void recallHandleSuccess(TaskSend ts, TaskReceive tr) {
		ts.getTaskSendInfo().getTaskTypeID();
	}

	@Override
	public void recallHandleError(TaskSend ts, TaskReceive tr) {
		ts.getTaskSendInfo().getTaskTypeID();
	}

	@Override
	public void recallHandleException(TaskSend ts, TaskReceive tr) {
		// Exceptions reuse the error path, so both outcomes are handled the same way.
		recallHandleError(ts, tr);
	}

	
}
