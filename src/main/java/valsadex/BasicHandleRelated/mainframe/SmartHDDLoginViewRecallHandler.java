/*
 * Turns the smart-HDD registration and login callbacks into updates on whatever screen
 * MainFrameHandleInstance reports as current. Most paths end in updataConnectStatus, which acts
 * only when that screen is a HomePageSmartHDDActivity: status 30 or 31 opens a remote tip dialog,
 * and any other value goes to changeShowConnectStatus. The no-WiFi and no-device events first
 * check whether a last login record exists. With one, a status tip is shown on the home page;
 * without one, the WiFi check dialog is offered. The class holds no state and reads the singletons
 * fresh on every call.
 */
package valsadex.BasicHandleRelated.mainframe;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.dialog.devicecheck.WiFiCheckDialogActivity;
import com.SelvoTro.initframe.UstorageDeviceInstance;
import com.wd.jnibean.taskreceive.RecErrorInfo;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userregister.IRecallRegistHandle;
import valsadex.BasicHandleRelated.wifimanage.SmartWiFiConnectBean;

/**
 * Smart Driver的用户注册回调
 */
class SmartHDDLoginViewRecallHandler implements
		IRecallRegistHandle
{

	public SmartHDDLoginViewRecallHandler()
	{
	}

	@Override
	public void noWifiNotify()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "noWifiNotify()");
		// Returns early when no screen is current, because every branch below needs one to show
		// UI.
		if (null==MainFrameHandleInstance.getInstance().getCurrentContext())
		{
			return;
		}
		boolean isHaveRecode = MainFrameHandleInstance.getInstance().getDeviceRegHandle().isHaveLastLoginRecode();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showGuideOrLoginView() isHaveRecode = "+isHaveRecode);
		// With a last login record only a tip is shown (status 33 for no WiFi). Without one, the
		// user is sent to the WiFi check dialog.
		if (isHaveRecode)
		{
			showNoWiFiTip();
		}else {
			showWiFiCheckDialog();
		}
	}

	@Override
	public void noDeviceNotify()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "noDeviceNotify()");
		// Same record check as noWifiNotify, but the tip shown when a record exists is status 7
		// rather than 33.
		showGuideOrLoginView();
	}

	@Override
	public void multiDeviceNotify()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "multiDeviceNotify()");
		// Several devices found is reported to the home page as connect status 8.
		updataConnectStatus(8);
	}

	/**
	 * Reacts only when a last login record exists and the home page is in front; in every other
	 * case the password request is only logged.
	 */
	@Override
	public void needPwdNotify(String devID)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "needPwdNotify() devID = "+devID);
		//	不脱离当前界面，进入登录流程
        if (MainFrameHandleInstance.getInstance().getDeviceRegHandle().isHaveLastLoginRecode()
        	&&(MainFrameHandleInstance.getInstance().getCurrentContext() instanceof HomePageSmartHDDActivity) )
        {
    		//	登录失败，用户名或密码不正确
        	updataConnectStatus(20104030);
        }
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
		// The comparisons below unbox this Long and compare it with the int literals by value, not
		// by reference.
		Long errorCode = errorInfo.getErrCode();
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "registerFailNotify() devID = "+devID+" regStatus = "+isMatchForGuest+" errorCode = "+errorCode);
		if (errorCode == 20104030)		//	20104030 - 用户名和密码不匹配
		{
			//	登录失败，用户名或密码不正确
			updataConnectStatus(20104030);
		}else if (errorCode == 20104033)
		{
			updataConnectStatus(20104033);
		}else{					//	other error
			// Every code other than 20104030 and 20104033 becomes status 33, the same value the
			// no-WiFi tip and wifiConnectFailHandler show.
			updataConnectStatus(33);
		}
	}

	@Override
	public void deviceOnlineHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "deviceOnlineHandle()");
		// Online is broadcast as 1 and offline as 2.
		MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(1);
	}

	@Override
	public void deviceOfflineHandle()
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "deviceOfflineHandle()");
		MainFrameHandleInstance.getInstance().sendDeviceStatusChangeBoradcastNotify(2);
		// The offline broadcast goes out before the device is unregistered.
		MainFrameHandleInstance.getInstance().unregisterDevice();
	}

	@Override
	public void updataConnectStatus(int status)
	{
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "updataConnectStatus() status = "+status);
		// Updates that arrive while another activity is in front are dropped after logging.
		if (MainFrameHandleInstance.getInstance().getCurrentContext() instanceof HomePageSmartHDDActivity)
		{
			// Status 30 or 31 opens the remote tip dialog; any other value, for example 20104030,
			// is passed to the home page's changeShowConnectStatus.
			if ((status == 30) || (status == 31))
			{
				MainFrameHandleInstance.getInstance().showRemoteTipDialog(status);
			}else {
				((HomePageSmartHDDActivity)MainFrameHandleInstance.getInstance().getCurrentContext()).changeShowConnectStatus(status);
			}
		}
	}
	
    @Override
    public void wifiConnectFailHandler(SmartWiFiConnectBean wifiConnectParams)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "wifiConnectFailHandler()");
        updataConnectStatus(33);
    }

    /**
     * 判断当前是否已连接wifi或没连接设备，需要跳转到登录页面
     */
    private void showGuideOrLoginView()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showGuideOrLoginView()");
        if (null==MainFrameHandleInstance.getInstance().getCurrentContext())
        {
            return;
        }
        boolean isHaveRecode = MainFrameHandleInstance.getInstance().getDeviceRegHandle().isHaveLastLoginRecode();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showGuideOrLoginView() isHaveRecode = "+isHaveRecode);
        if (isHaveRecode)
        {
        	showNoDevTip();
        }else {
    		showWiFiCheckDialog();
		}
    }

    /**
     * 显示WiFI链接界面
     */
    private void showWiFiCheckDialog()
    {
        boolean isInstanceofWiFiCheckActivity = MainFrameHandleInstance.getInstance().getCurrentContext() instanceof WiFiCheckDialogActivity;
        boolean isInstanceofHomePageSmartActivity = MainFrameHandleInstance.getInstance().getCurrentContext() instanceof HomePageSmartHDDActivity;
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showGuideOrLoginView() isInstanceofWiFiCheckActivity = "+isInstanceofWiFiCheckActivity
        		+" isInstanceofHomePageSmartActivity = "+isInstanceofHomePageSmartActivity);
        // The dialog needs the home page in front. It also opens only when UstorageDeviceInstance
        // reports no device, so a known device suppresses it.
        if (!isInstanceofWiFiCheckActivity && isInstanceofHomePageSmartActivity)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showGuideOrLoginView() showWiFiCheckDialog");
            if (!UstorageDeviceInstance.getInstance().isHasDevice())
            {
                MainFrameHandleInstance.getInstance().showWiFiCheckDialog(MainFrameHandleInstance.getInstance().getCurrentContext());
			}
		}
    }
    
    /**
     * 显示设备未连接
     */
    private void showNoDevTip()
    {
        boolean isInstanceofHomePageSmartHDDActivity = MainFrameHandleInstance.getInstance().getCurrentContext() instanceof HomePageSmartHDDActivity;
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showGuideOrLoginView() isInstanceofHomePageSmartHDDActivity = "+isInstanceofHomePageSmartHDDActivity);
        // Sets status 7 on the home page; on any other screen nothing is shown.
        if (isInstanceofHomePageSmartHDDActivity)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showGuideOrLoginView() showDeviceCheckDialog");
			((HomePageSmartHDDActivity)MainFrameHandleInstance.getInstance().getCurrentContext()).changeShowConnectStatus(7);
		}
    }
    
    /**
     * 显示wifi未链接
     */
    private void showNoWiFiTip()
    {
        boolean isInstanceofHomePageSmartHDDActivity = MainFrameHandleInstance.getInstance().getCurrentContext() instanceof HomePageSmartHDDActivity;
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showGuideOrLoginView() isInstanceofHomePageSmartHDDActivity = "+isInstanceofHomePageSmartHDDActivity);
        // Sets status 33 on the home page; on any other screen nothing is shown.
        if (isInstanceofHomePageSmartHDDActivity)
        {
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showGuideOrLoginView() showDeviceCheckDialog");
			((HomePageSmartHDDActivity)MainFrameHandleInstance.getInstance().getCurrentContext()).changeShowConnectStatus(33);
		}
    }

}//end SmartHDDLoginViewRecallHandler
