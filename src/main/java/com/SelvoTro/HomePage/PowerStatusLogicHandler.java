/*
 * Polls a device's battery through the device communication library and reports each reply as
 * messages on the Handler given to the constructor. sendGetPowerStatus sends the request with this
 * object as the callback. A successful reply is saved to PowerStatusSave, posted as a result
 * message plus temperature and refresh messages, and mapped to a level. It is then followed by a
 * delayed HANDLER_MESSAGE_GET_POWER_STATUS whose delay depends on that level. Failures post a fail
 * message and may queue the same message after two seconds.
 */
package com.SelvoTro.HomePage;

import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetBatteryInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.HomePage.PowerStatusSave;

public class PowerStatusLogicHandler implements IRecallHandle{
	public static final int HANDLER_MESSAGE_REFRESH_POWER_STATUS = 0x136;
	public static final int HANDLER_MESSAGE_GET_POWER_STATUS = 0x138;
	public static final int HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER = 0x139;
	public static final int HANDLER_MESSAGE_TEMP_HIGH = 0x13a;
	public static final int HANDLER_MESSAGE_TEMP_LOW = 0x13b;
	public static final int HANDLER_MESSAGE_CHARGE = 0x13c;
	
	public static final int GET_POWER_STATUS_DELAY_TEN_MINUTES = 10 * 60 * 1000;
	public static final int GET_POWER_STATUS_DELAY_THIRTY_MINUTES = 30 * 60 * 1000;
	/**
	 * Holds three minutes (3 * 60 * 1000 ms), the delay used after a reading maps to level 3 or 0.
	 */
	public static final int GET_POWER_STATUS_DELAY_TWO_MINUTES = 3 * 60 * 1000;
	public static final int GET_POWER_STATUS_ERROR_DELAY = 2 * 1000;
	
	/**
	 * Last level from calcPowerLevel; -1 until the first successful reply, and 0 after
	 * setPowerDisconnect.
	 */
	private int powerLevel = -1;
	private boolean isCharge = false;
	
	public static final int CMD_RESULT_BATTERY_SUCCESS = 0x03;
	public static final int CMD_RESULT_BATTERY_FAIL = 0x04;
	
	private Handler mCmdHandler = null;
	
	public PowerStatusLogicHandler(Handler powerHandler){
		mCmdHandler = powerHandler;
	}
	
	public void sendGetPowerStatus() {
		// Drops any queued poll message so that a direct request is not followed shortly by a
		// second one still waiting in the queue.
		mCmdHandler.removeMessages(HANDLER_MESSAGE_GET_POWER_STATUS);

		GetBatteryInfo getBatteryInfo = new GetBatteryInfo(
				RegistDeviceUserInfoInStance.getInstance()
						.getRegestDeviceUserInfo().getDeviceInfoBean()
						.getDeviceIP());
		// 192: 电池信息命令
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				CommandSendID.COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS, 0, getBatteryInfo);
	}
	
	public int getPowerLevel() {
		return powerLevel;
	}

	public void setPowerDisconnect(){
		this.powerLevel = 0;
	}
	
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		//电池的通知信息
		if(taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS){
			BatteryInfo bInfo = (BatteryInfo)taskReceive.getReceiveData();	
	        // A missing battery string counts as 0 percent, which calcPowerLevel maps to level 0;
	        // a non-numeric string makes parseInt throw NumberFormatException.
	        int status = bInfo.getmBattery()==null?0:Integer.parseInt(bInfo.getmBattery());	
	        PowerStatusSave.getInstance().setPowerStatus(status);
	        PowerStatusSave.getInstance().setCharge(bInfo.ismCharge());
	        Message message = mCmdHandler.obtainMessage();
	        message.what = CMD_RESULT_BATTERY_SUCCESS;
	        message.arg1 = status;
	        message.sendToTarget();
	        boolean tempHigh = bInfo.ismTempeB();
	        // The low-temperature message is driven by the isLshutdown flag of the reply; both
	        // temperature messages can be posted for the same reply.
	        boolean tempLow = bInfo.isLshutdown();
	        if(tempHigh){
	        	sendMessage(HANDLER_MESSAGE_TEMP_HIGH);
	        }
	        if(tempLow){
	        	sendMessage(HANDLER_MESSAGE_TEMP_LOW);
	        }
	        
	        powerLevel = calcPowerLevel(status);
			
			sendMessage(HANDLER_MESSAGE_REFRESH_POWER_STATUS);
			
			// Levels 3 and 0 poll on the shortest interval.
			if(powerLevel == 6 || powerLevel == 7){
				// Every level calcPowerLevel returns falls into one of these branches, so each
				// successful reply schedules exactly one poll; e.g. 95% gives level 7 and a
				// 30-minute wait, while 45% gives level 4 and 10 minutes.
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_THIRTY_MINUTES);
			} else if (powerLevel == 5 || powerLevel == 4){
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_TEN_MINUTES);
			} else if(powerLevel <= 3){
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_TWO_MINUTES);
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		Message message = mCmdHandler.obtainMessage();
		message.what = CMD_RESULT_BATTERY_FAIL;
		message.sendToTarget();
		if(taskSend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS){
			// Retries only when the error code is neither of the two listed codes and the battery
			// feature switch is on; otherwise this object queues no further poll message.
			if(taskReceive.getErrorinfo().getErrCode()!=ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN && taskReceive.getErrorinfo().getErrCode() != ErrorInfo.IDC_STRING_DEVICE_ERROR_20101602){
				if (FunctionSwitch.support_get_battery_status) {
					sendGetPowerStatusDelay(GET_POWER_STATUS_ERROR_DELAY);
				}
			}
		}
	}

	/**
	 * Replaces any pending poll with one due after the given number of milliseconds, so at most
	 * one poll message from here is queued at a time.
	 */
	private void sendGetPowerStatusDelay(int sceond) {
		mCmdHandler.removeMessages(HANDLER_MESSAGE_GET_POWER_STATUS);
		mCmdHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_GET_POWER_STATUS, sceond);
	}
	
	private void sendNoftiyLowPower(){
		mCmdHandler.removeMessages(HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);
		mCmdHandler.sendEmptyMessage(HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);
	}
	
	private void sendMessage(int messageWhat){
		mCmdHandler.removeMessages(messageWhat);
		mCmdHandler.sendEmptyMessage(messageWhat);
	}

	public boolean isCharge() {
		return isCharge;
	}

	public void setCharge(boolean isCharge) {
		this.isCharge = isCharge;
	}
	
	/**
	 * Maps a percentage to 7 (91–100), 6 (71–90), 5 (51–70), 4 (31–50), 3 (1–30) or 0; zero,
	 * negatives and anything over 100 give 0, e.g. 101 returns 0 while 100 returns 7.
	 */
	public int calcPowerLevel(int status){
		int power = 0;
		if(status <= 100 && status > 90){
			power = 7;
		} else if(status <= 90 && status > 70){
			power = 6;
		} else if(status <= 70 && status > 50){
			power = 5;
		} else if(status <= 50 && status > 30){
			power = 4;
		} else if(status <= 30 && status > 0){
			power = 3;
		} else {
			power = 0;
		}
		return power;
	}
	
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {
		recallHandleError(taskSend,taskReceive);
	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
		
	}
}
