/*
 * Polls the device for its internet LED state through the JNI communication layer and reports back
 * through a Handler supplied by the caller. sendGetLedStatus issues the request. The success
 * callback stores the value, posts message 0 only when it changed, and schedules message 1 two
 * minutes later; HomePagePrincetonActivity answers message 1 by calling sendGetLedStatus again.
 * Failures, except for two error codes, schedule message 1 after two seconds instead.
 */
package com.SelvoTro.HomePage;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLedStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class NetworkStatusLogicHandler implements IRecallHandle
{

    public static final int GET_LED_STATUS_DELAY_TWO_MINUTES = 120 * 1000; //每两分钟去获取一次网络状态
    public static final int GET_LED_STATUS_ERROR_DELAY = 1000 * 2; //2秒后再发请求

    /**
     * Holds -2 until the first result. The activity maps 0 to has-network and 1 to no-network, and
     * setLedDisconnect forces 1.
     */
    private int led_status = -2; //网络指示灯状态

    private Handler mCmdHandler; //消息处理对象
	
	public NetworkStatusLogicHandler(Handler context)
	{
		mCmdHandler = context;
	}
	
	/**
	 * @Description : TODO(发送获取网络指示灯状态)
	 */
	public void sendGetLedStatus()
	{
		// Clears any pending re-poll so that a direct request and a scheduled one do not both
		// fire.
		mCmdHandler.removeMessages(1);
		
		// Port 80 is used for a device reached by its own IP; 8080 is used when the registered IP
		// is 127.0.0.1.
		int mPort = 80; 
		
        if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDeviceInfoBean().getDeviceIP()
                .equals("127.0.0.1")) {
            mPort = 8080;
        }
		
		GetLedStatus mSendCommand = new GetLedStatus(RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(), mPort);
		
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WIFINET_LED_STATUS_GET, 1, mSendCommand); 
	}
	
	/**
	 * @Description : TODO(获得网络指示灯状态)
	 * @return 0 - 亮
	 * 		   1 - 灭
	 */
	public int getLedStatus()
	{
		return led_status;
	}

	/**
	 * @Description : TODO(离线将状态断开)
	 */
    public void setLedDisconnect() {
        led_status = 1;
    }


	// --------------------------------发送指令返回状态--------------------------------------
	@Override
	public void recallHandleProcess(TaskSend c, TaskReceive r) {
			
	}

	@Override
	public void recallHandleSuccess(TaskSend c, TaskReceive r) {
		
		if(c.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WIFINET_LED_STATUS_GET){
			LedStatus result = (LedStatus) r.getReceiveData();
			int result_status = result.getInternetLedStatus();
			
			// Example: the stored value is 1 after setLedDisconnect and the device reports 0, so
			// the value is replaced and any queued message 0 is removed before one is sent, giving
			// a single view refresh. An unchanged value posts nothing.
			if (result_status != led_status) {
				led_status = result_status;
				
				mCmdHandler.removeMessages(0);
				mCmdHandler.sendEmptyMessage(0);
			}
			
			//成功后每两分钟获取一次
			mCmdHandler.removeMessages(1);
			// Message 1 is rescheduled whatever the value, so polling repeats every 120000 ms
			// until the owner removes the message.
			mCmdHandler.sendEmptyMessageDelayed(1, GET_LED_STATUS_DELAY_TWO_MINUTES);
		}
	}

	@Override
	public void recallHandleError(TaskSend c, TaskReceive r) {
        if(c.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WIFINET_LED_STATUS_GET){
            // The two listed error codes end polling without a retry; every other error retries
            // after 2000 ms.
            if(!((r.getErrorinfo().getErrCode()==ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN)
                    || (r.getErrorinfo().getErrCode()== ErrorInfo.IDC_STRING_DEVICE_ERROR_20101602))){

                //没有登录不报错,发起重连
                //失败后两秒获取一次
                mCmdHandler.sendEmptyMessageDelayed(1, GET_LED_STATUS_ERROR_DELAY);
            }
        }
	}

	@Override
	public void recallHandleException(TaskSend c, TaskReceive r) {
        // Exceptions take the same retry path as errors.
        recallHandleError(c, r);
	}

}
