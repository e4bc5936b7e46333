/*
 * Handles the WiFiDisk registration callbacks by passing each one to MainFrameHandleInstance. No
 * WiFi and no device both open the no-device dialog. Multiple devices and a password request both
 * lead to the login screen. Success and failure go to registSuccessHandler and notifyfailHandle.
 * The online and offline events broadcast 1 or 2, and going offline also unregisters the device.
 * updataConnectStatus and wifiConnectFailHandler only log in this flow.
 */
package valsadex.BasicHandleRelated.mainframe;

import android.content.Intent;

import com.SelvoTro.Login.LoginActivity;
import com.SelvoTro.dialog.ConnectWifiDialog;
import com.wd.jnibean.taskreceive.RecErrorInfo;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.BasicHandleRelated.userregister.IRecallRegistHandle;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

/**
 * WiFiDisk的用户注册回调
 */
public class WiFiDiskLoginViewRecallHandler implements
		IRecallRegistHandle
{
    private ConnectWifiDialog noConnectDeviceDialog;

	public WiFiDiskLoginViewRecallHandler()
	{

	}


	@Override
	public void noWifiNotify()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "noWifiNotify()");
		// No WiFi and no device get the same reaction in this flow.
		showNoDeviceDialog();
	}

	@Override
	public void noDeviceNotify()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "noDeviceNotify()");
		showNoDeviceDialog();
	}

	@Override
	public void multiDeviceNotify()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "multiDeviceNotify()");
		// Multiple devices are handled exactly like a password request.
		showLoginActivity();
	}

	@Override
	public void needPwdNotify(String devID)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "needPwdNotify() devID = "+devID);
		//	登录界面展示
		showLoginActivity();
	}

	@Override
	public void registerSuccessNotify(String devID, int isMatchForGuest)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registerSuccessNotify() devID = "+devID+" isMatch = "+isMatchForGuest);
		//	注册成功 UI界面处理
		MainFrameHandleInstance.getInstance().registSuccessHandler();
	}

	@Override
	public void registerFailNotify(String devID, int isMatchForGuest,
			RecErrorInfo errorInfo)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registerFailNotify() devID = "+devID+" regStatus = "+isMatchForGuest+" errorCode = "+errorInfo.getErrCode());
		// The error is passed whole to the main frame instead of being mapped to status codes
		// here, as the smart-HDD handler does.
		MainFrameHandleInstance.getInstance().notifyfailHandle(errorInfo);
	}

	@Override
	public void deviceOnlineHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "deviceOnlineHandle()");
		MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(1);
	}

	@Override
	public void deviceOfflineHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "deviceOfflineHandle()");
		MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);
		// The offline broadcast is sent before the device is unregistered.
		MainFrameHandleInstance.getInstance().unregisterDevice();
	}

	@Override
	public void updataConnectStatus(int status)
	{
		// Only logged; this flow shows no connect status.
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updataConnectStatus() status = "+status);
	}
	
    @Override
    public void wifiConnectFailHandler(SmartWiFiConnectBean wifiConnectParams)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "wifiConnectFailHandler()");
    }

    /**
     * 显示未连接设备对话框
     */
    public void showNoDeviceDialog()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showNoDeviceDialog()");
        // Without a current screen there is nothing to show the dialog over.
        if (null == MainFrameHandleInstance.getInstance().getCurrentContext())
        {
            return;
        }
        MainFrameHandleInstance.getInstance().showNoDeviceDialog();
    }

    /**
     * 跳转到登录页
     */
    public void showLoginActivity()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showLoginActivity()");
        if (null==MainFrameHandleInstance.getInstance().getCurrentContext())
        {
            return;
        }
        // A LoginActivity already in front is refreshed through alterShowValue("") instead of
        // being started again. Otherwise the screen is launched only when the device status is 2,
        // and any other status does nothing.
        if (MainFrameHandleInstance.getInstance().getCurrentContext() instanceof LoginActivity)
        {
            ((LoginActivity)MainFrameHandleInstance.getInstance().getCurrentContext()).alterShowValue("");
        }else if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2) {
			// The Intent is built from the current screen, which also starts the activity.
			Intent tempIntent = new Intent(MainFrameHandleInstance.getInstance().getCurrentContext(), LoginActivity.class);
			MainFrameHandleInstance.getInstance().getCurrentContext().startActivity(tempIntent);
		}
    }

}//end WiFiDiskLoginViewRecallHandler
