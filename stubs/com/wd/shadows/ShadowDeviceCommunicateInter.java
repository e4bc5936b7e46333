// Robolectric shadow standing in for the CommunicateDevice native library behind the project's
// com.wd.jni.DeviceCommunicateInter. Commands go to the stand-in Wi-Fi disk (WifiDiskStandIn);
// its answers come back, as from the library's recall thread, through the project's own recall
// path DeviceCommunicateJniLibInstance.RecallHandleTaskReceiveInfo. Device status changes go out
// through RecallOfflineHandle.
package com.wd.shadows;

import com.wd.jni.DeviceCommunicateInter;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;

@Implements(DeviceCommunicateInter.class)
public class ShadowDeviceCommunicateInter {
	private final BlockingQueue<TaskSend> mCommands = new LinkedBlockingQueue<TaskSend>();
	private final BlockingQueue<RegisterDeviceStatus> mStatusChanges = new LinkedBlockingQueue<RegisterDeviceStatus>();

	/**
	 * Robolectric runs this empty body in place of DeviceCommunicateInter's own static
	 * initializer, so none of that initializer's work happens while the shadow is in force.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected int InitCommunicateDll(boolean enableLog, String saveLogPath) {
		return 0;
	}

	@Implementation
	protected void ExitCommunicateDll() {
		WifiDiskStandIn.get().unregister();
	}

	@Implementation
	protected int DoRegisterDevice(RegisterInfo registerInfo, TaskReceive taskReceive) {
		WifiDiskStandIn disk = WifiDiskStandIn.get();
		disk.register(registerInfo, taskReceive);
		LocalDriveStandIn.register(registerInfo);
		if (taskReceive.getRecallType() == CommandSendID.FUNC_RECALL_TYPE_SUCCESS) {
			statusChange(registerInfo, 1);
			return 0;
		}
		return -1;
	}

	@Implementation
	protected int UnRegisterDevice(RegisterInfo registerInfo) {
		WifiDiskStandIn.get().unregister();
		statusChange(registerInfo, 2);
		return 0;
	}

	private void statusChange(RegisterInfo registerInfo, int status) {
		RegisterDeviceStatus change = new RegisterDeviceStatus();
		change.setValue(registerInfo.getID(), registerInfo.getIP(), 1, status);
		mStatusChanges.add(change);
	}

	@Implementation
	protected int TsInit(String customerID, String fileName) {
		return 0;
	}

	@Implementation
	protected int TsIotcSessionSet(String deviceId, int iotcSessionHandler) {
		return 0;
	}

	@Implementation
	protected int SendCommandToDevice(TaskSend taskSend) {
		mCommands.add(taskSend);
		return 0;
	}

	/** Waits for the next command and hands its answers to the recall path. */
	@Implementation
	protected void RecallCommandHandle() {
		TaskSend taskSend;
		try {
			taskSend = mCommands.take();
		} catch (InterruptedException e) {
			return;
		}
		DeviceCommunicateJniLibInstance recall = (DeviceCommunicateJniLibInstance) taskSend.getTaskRecallHandle();
		for (TaskReceive answer : LocalDriveStandIn.serves(taskSend) ? LocalDriveStandIn.answer(taskSend) : WifiDiskStandIn.get().answer(taskSend)) {
			try {
				recall.RecallHandleTaskReceiveInfo(taskSend, answer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Waits for the next device status change and fills it in. */
	@Implementation
	protected void RecallOfflineHandle(RegisterDeviceStatus registerDeviceStatus) {
		RegisterDeviceStatus change;
		try {
			change = mStatusChanges.take();
		} catch (InterruptedException e) {
			return;
		}
		registerDeviceStatus.setValue(change.getID(), change.getIP(), change.getConnectMode(), change.getStatus());
	}
}
