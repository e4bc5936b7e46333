/*
 * Process-wide gateway to the native device communication library. initDeviceCommunicateInter
 * opens the library and starts two endless polling threads, one for command results and one for
 * device online status. Commands go through the sendTaskSendcommand overloads into
 * sendCommandToDevice, which records each TaskSend in mSaveTaskSendList before handing it to the
 * library. RecallHandleTaskReceiveInfo routes each result to the IRecallHandle the caller supplied
 * and drops finished records.
 */
package valsadex.LibRelated.communicatemodule;

import com.wd.jni.DeviceCommunicateInter;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 
 * @explain 设备操作工具类
 *
 */
public class DeviceCommunicateJniLibInstance {

	/**
	 * Null until initDeviceCommunicateInter runs; while it is null the register methods return 0
	 * and sendCommandToDevice initialises on demand.
	 */
	private DeviceCommunicateInter  devCommInter;
    /**
     * One object reused by the offline thread for every status report.
     */
    private RegisterDeviceStatus regDevStatus = new RegisterDeviceStatus();
    private SaveTaskSendList mSaveTaskSendList = new SaveTaskSendList();
	//单例模式
	private static DeviceCommunicateJniLibInstance deviceCommunicate =null;
	//写时加锁
	private static Lock reentantLock = new ReentrantLock();
	//log路径
	private String logPath = "";
	//是否写LOg
	private boolean isLog=false;
	
	/**
	 * Double-checked creation: the unlocked test skips the lock once the instance exists, and the
	 * locked re-test stops two threads that both saw null from creating two instances.
	 */
	public static DeviceCommunicateJniLibInstance getInstance(){
		if(deviceCommunicate==null){
			try{
				reentantLock.lock();
				if(deviceCommunicate==null){
					deviceCommunicate = new DeviceCommunicateJniLibInstance();
				}
			}finally{
				reentantLock.unlock();
			}
		}
		return deviceCommunicate;
	}
	
	public void initDeviceCommunicateInter(){
		devCommInter = new DeviceCommunicateInter();
		// isLog and logPath are passed here, so setIsLog must run before this call to affect the
		// library.
		devCommInter.InitCommunicateDll(isLog, logPath);
		// Each call starts another pair of threads that loop forever; sendCommandToDevice only
		// calls this while devCommInter is null.
		startRecallTaskReceive();
        startRecallDeviceOffline();
	}
	

	public void destoryDeviceCommunicateInter(){
		devCommInter.ExitCommunicateDll();
	}
	
	public void startRecallTaskReceive(){
		new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // Loops with no exit or sleep, calling the library's result handler again as
                    // soon as it returns.
                    devCommInter.RecallCommandHandle();
                }
            }
        }).start();
	}

    public void startRecallDeviceOffline(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                	devCommInter.RecallOfflineHandle(regDevStatus);
                	// On each pass the same shared regDevStatus object is passed to the library
                	// and then to the change handler.
                	deviceStatusChangeHandle(regDevStatus);
                }
            }
        }).start();
    }
    
	/**
	 * 设备列表设置设备在线与不在线
	 * @param regDevStatus 
	 */
	public void deviceStatusChangeHandle(RegisterDeviceStatus regDevStatus){
		//判断是否是当前登录的设备的发出来的状态改变
		String deviceSN = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
		// Reports for other serial numbers are ignored, and a report equal to the stored status
		// causes no call, so MainFrameHandleInstance only sees real changes of the registered
		// device.
		int deviceStatusBefore = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus();
		//判断是否是当前登录的注册设备的设备状态
		if(regDevStatus.getID().equals(deviceSN)){
			//就是当前注册的设备
			if(deviceStatusBefore==regDevStatus.getStatus()){
				//并且状态不改变，则直接返回
				return;
			}
			//如果是登录设备有状态改变则处理如下
			MainFrameHandleInstance.getInstance().deviceStatusChangeHandle(regDevStatus);
		}
	}

	
	
	/**
	 * 设置是否写Log
	 */
	public void setIsLog(boolean isLog,String logPath){
		this.isLog = isLog;
		this.logPath = logPath;
	}

    public DeviceCommunicateInter getDevCommInter() {
        return devCommInter;
    }

    public void setDevCommInter(DeviceCommunicateInter devCommInter) {
        this.devCommInter = devCommInter;
    }

    public RegisterDeviceStatus getRegDevStatus() {
        return regDevStatus;
    }

    public void setRegDevStatus(RegisterDeviceStatus regDevStatus) {
        this.regDevStatus = regDevStatus;
    }

    /*********************************************************调用JNI的方法封装**************************************************/
    //登录接口
    public int sendRegisterDeviceCommand(final RegisterInfo regInfo, final TaskReceive tk){
        // Returns 0 without contacting the device when the library has not been initialised.
        if(devCommInter==null)
            return 0;
        return devCommInter.DoRegisterDevice(regInfo, tk);
    }
    //退出登录接口
    public int sendUnRegisterDeviceCommand(final RegisterInfo regInfo){
        if(devCommInter==null)
            return 0;
        return devCommInter.UnRegisterDevice(regInfo);
    }
    
	//指令发送接口
	public void sendTaskSendcommand(Object callAdapter,int commTasknumber,Object objCommArgs){
		// Defaults are sub type 0, the registered device's serial number as target, and a 30
		// second timeout.
		sendTaskSendcommand(callAdapter,commTasknumber,0,objCommArgs,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN(),30);
	}
	
	//指令发送接口
	public void sendTaskSendcommand(Object callAdapter,int commTasknumber,Object objCommArgs,String deviceSN){
		sendTaskSendcommand(callAdapter,commTasknumber,0,objCommArgs,deviceSN,30);
	}
	
	//指令发送接口
	public void sendTaskSendcommand(Object callAdapter,int commTasknumber,int sendCmd,Object objCommArgs){
		sendTaskSendcommand(callAdapter,commTasknumber,sendCmd,objCommArgs,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN(),30);
	}
	
	//指令发送接口
	public void sendTaskSendcommand(Object callAdapter,int commTasknumber,int sendCmd,Object objCommArgs,String deviceSN){
		sendTaskSendcommand(callAdapter,commTasknumber,sendCmd,objCommArgs,deviceSN,30);
	}
	//指令发送接口
	public void sendTaskSendcommand(Object callAdapter,int commTasknumber,int sendCmd,Object objCommArgs,long timeOutSec){
		sendTaskSendcommand(callAdapter,commTasknumber,sendCmd,objCommArgs,RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN(),timeOutSec);
	}

	//指令发送接口 wParam 回调对象 这里是IRecallHandle的对象，用于接收成功，失败，异常的相应的处理
	public void sendTaskSendcommand(Object wParam,int CommTaskNumber,int CommSubType,Object objCommArgs,String deviceSN,long timeOutSec){
		// TaskSendInfo carries the command number, sub type, arguments and timeout, and the
		// TaskSend is keyed by the target serial number.
		TaskSendInfo taskSendInfo = new TaskSendInfo(CommTaskNumber,CommSubType,objCommArgs,timeOutSec);
		TaskSend send = new TaskSend();
		send.setID(deviceSN);//设置主键ID
		send.setTaskSendInfo(taskSendInfo);
		// The TaskSend's recall handle is this instance while the caller rides in wParam;
		// RecallHandleTaskReceiveInfo casts wParam back to IRecallHandle, so callers must pass an
		// IRecallHandle.
		send.setTaskRecallHandle(this);
		send.setTaskWParam(wParam);//把回调使用的对象保存到TaskSend中。
		sendCommandToDevice(send);//发送指令到设备上
	}
	
	/**
	 * 发送指令到设备上
	 * @param ts
	 */
	public void sendCommandToDevice(TaskSend ts){
		// The first send initialises the library if needed.
		if(DeviceCommunicateJniLibInstance.getInstance().getDevCommInter()==null){
			DeviceCommunicateJniLibInstance.getInstance().initDeviceCommunicateInter();
		}
        //向内存创建的数组中添加数据
        mSaveTaskSendList.addTaskSend(ts);
		// The record is added before sending, so it exists before any result can remove it.
		devCommInter.SendCommandToDevice(ts);
	}
	
	//接收结果数据的处理入口
	public void RecallHandleTaskReceiveInfo(TaskSend ts, TaskReceive tr) throws IOException
    {
        IRecallHandle recallHandle = (IRecallHandle)ts.getTaskWParam();
        // Exactly one callback runs for success, error code, exception or progress; any other
        // recall type gets no callback.
        if(tr.getRecallType()==CommandSendID.FUNC_RECALL_TYPE_SUCCESS){
        	recallHandle.recallHandleSuccess(ts, tr);
        }else if(tr.getRecallType()==CommandSendID.FUNC_RECALL_TYPE_ERRORCODE){
        	recallHandle.recallHandleError(ts, tr);
        }else if(tr.getRecallType()==CommandSendID.FUNC_RECALL_TYPE_EXCEPTION){
        	recallHandle.recallHandleException(ts, tr);
        }else if(tr.getRecallType()==CommandSendID.FUNC_RECALL_TYPE_PROCESS){
        	recallHandle.recallHandleProcess(ts, tr);
        }
		
		// Progress reports keep the record for later results; every other type, including
		// unrecognised ones, removes it.
		if(tr.getRecallType()!=CommandSendID.FUNC_RECALL_TYPE_PROCESS){
			//如果不是处理中的状态，则删除处理队列中的信息
                if(mSaveTaskSendList != null)
                    mSaveTaskSendList.DeleteTaskSendRecode(ts);
		}
    }
}
