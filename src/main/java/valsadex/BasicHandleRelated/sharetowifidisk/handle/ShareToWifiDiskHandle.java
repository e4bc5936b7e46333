/*
 * Asks the device for the user's directory list through WifiDeviceHandle and reports the first
 * writable path to the caller's Handler. Results arrive through the callbacks for command type
 * 410, each posting a message with what = 1 whose obj is that path, or an empty string on error or
 * when no writable entry exists.
 */
package valsadex.BasicHandleRelated.sharetowifidisk.handle;

import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;

import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.List;

public class ShareToWifiDiskHandle implements WiFiCmdRecallHandle {
	private WifiDeviceHandle mWifiDeviceHandle;
	private Handler mCmdHandler;
	public  ShareToWifiDiskHandle(){
		
	}
	/**
	 * Only this constructor creates mWifiDeviceHandle, so requests need an instance built here.
	 */
	public  ShareToWifiDiskHandle(Handler mCmdHandler){
		this.mCmdHandler = mCmdHandler;
		mWifiDeviceHandle = new WifiDeviceHandle( this);
	}
	public void sendGetRootFirstDivcePath(){
		mWifiDeviceHandle.sendGetRootArray();
	}
	@Override
	public void errorRecall(int commandType) {
		// 410: get user directory list
		if (410 == commandType) {
			
			Message m = new Message();
			m.what = 1;
			m.obj ="";
			mCmdHandler.sendMessage(m);
		}
	}

	@Override
	public void successRecall(int commandType) {
		if (410 == commandType) {
			String  filePath = "";
			if(mWifiDeviceHandle.getAdlist() != null)
			{
				List<AclPathInfo>  aclList = mWifiDeviceHandle.getAdlist().getListWriteAclInfo();
				if(aclList.size()!=0)
				{
					AclPathInfo value = aclList.get(0);
					filePath = value.getPath();
					
				}
			}
			Message m = new Message();
			m.what = 1;
			
			m.obj =filePath;
			mCmdHandler.sendMessage(m);
		}
	}
}
