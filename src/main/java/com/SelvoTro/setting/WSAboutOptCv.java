/*
 * Builds an about screen that shows the app name, the company name, the connected device's
 * firmware version and this app's version, plus a button that opens a configured web link. The
 * one-argument constructor inflates the layout and then runs view lookup, data filling and
 * listener setup in that order. For the firmware value, the version stored in the registered
 * device record is shown first. For some login device types the firmware is then read straight
 * from the device and replaces that value on success. The app version is read from PackageManager,
 * with a localized message used when the lookup fails.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class WSAboutOptCv extends CenterView implements View.OnClickListener
{

	private TextView ws_about_infoll_company_titletv;
	private TextView ws_about_infoll_company_infotv;
	
	private TextView ws_about_infoll_logo;
	/**
	 * Visit-website button; initData sets its label twice, the second time after all-caps has been
	 * turned off.
	 */
	private ColorTextView ws_about_accessll_accessbtn;
	private TextView ws_about_infoll_firmwarell_firmwaretitletv;
	private TextView ws_about_infoll_firmwarell_firmwareninfotv;
	private TextView ws_about_infoll_versionll_versiontitletv;
	private TextView ws_about_infoll_versionll_versioninfotv;

	private Context mContext;
	
	/**
	 * The order matters: initData and initListener use the view fields that initView assigns, and
	 * initView needs the inflated layout.
	 */
	public WSAboutOptCv(Context context)
	{
		super(context);

		getInflater().inflate(R.layout.ws_about_opt_info, this);

		mContext = context;
		initView();
		initData();
		initListener();
	}
	

	/**
	 * 用于反射解析布局时调用
	 * 
	 * @param context
	 * @param attrs
	 */
	public WSAboutOptCv(Context context, AttributeSet attrs)
	{
		// Only calls the superclass constructor: no layout is inflated and every view field stays
		// null, so a filled screen comes only from the one-argument constructor.
		super(context, attrs);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView()
	{
		ws_about_infoll_logo=(TextView)findViewById(R.id.about_text_logo);
		ws_about_accessll_accessbtn=(ColorTextView)findViewById(R.id.ws_about_accessll_accessbtn);
		ws_about_infoll_company_titletv=(TextView)findViewById(R.id.ws_about_infoll_company_titletv);
		ws_about_infoll_company_infotv=(TextView)findViewById(R.id.ws_about_infoll_company_infotv);
		
		ws_about_infoll_firmwarell_firmwaretitletv=(TextView)findViewById(R.id.ws_about_infoll_firmwarell_firmwaretitletv);
		ws_about_infoll_firmwarell_firmwareninfotv=(TextView)findViewById(R.id.ws_about_infoll_firmwarell_firmwareninfotv);
		
		ws_about_infoll_versionll_versiontitletv=(TextView)findViewById(R.id.ws_about_infoll_versionll_versiontitletv);
		ws_about_infoll_versionll_versioninfotv=(TextView)findViewById(R.id.ws_about_infoll_versionll_versioninfotv);
	}
	
	
	
	
	private void initData()
	{
		ws_about_infoll_logo.setText(Strings.getString(R.string.app_name,mContext));
		//访问官网按钮
		ws_about_accessll_accessbtn.setText(Strings.getString(R.string.Settings_Button_Visit,mContext));
		//公司名称
		ws_about_infoll_company_titletv.setText(Strings.getString(R.string.Settings_Label_Company_Name,mContext));
		ws_about_infoll_company_infotv.setText(Strings.getString(R.string.App_Company_FullName,mContext));
		//设备的固件信息
		ws_about_infoll_firmwarell_firmwaretitletv.setText(Strings.getString(R.string.Settings_Label_FirmWare_Name,mContext));
		//获取设备版本信息
		String deviceVersion = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
				.getDeviceInfoBean().getDeviceVersion();
		
		ws_about_infoll_firmwarell_firmwareninfotv.setText(deviceVersion);
		
		LogWD.writeMsg(this,LogManagerWD.MODE_THUMB, "deviceVersion: "+deviceVersion);
		
		//如果此字段为空且是aoa、otg或默认设备登录,或者是NEW_FLASH设备登录,则直接获取固件信息
		if(TextUtils.isEmpty(deviceVersion)&&(Constants.loginDeviceType==Constants.LoginDdevice.USTORAGE_AOADEVICE
				||Constants.loginDeviceType==Constants.LoginDdevice.DEFAULTDEVICE||Constants.loginDeviceType==Constants.LoginDdevice.USTORAGE_OTGDEVICE) || Constants.loginDeviceType==Constants.LoginDdevice.NEW_FLASH )
		{
			LogWD.writeMsg(this,LogManagerWD.MODE_THUMB, "get  AOADeviceFirmInfo");
			//刷新版本信息
			AOADeviceFirmInfo deviceFirmInfo = new AOADeviceFirmInfo();
			// The call fills deviceFirmInfo and returns a status code; 0 means success, and any
			// other code is logged while the registered version text stays on screen, even if it
			// is empty.
			int firmwareInfo = UStorageDeviceCommandAPI.getInstance().getFirmwareInfo(deviceFirmInfo);
			if (firmwareInfo == 0)
			{
				valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "获取固件信息成功:"+deviceFirmInfo.getFwVersion());
				ws_about_infoll_firmwarell_firmwareninfotv.setText(deviceFirmInfo.getFwVersion());
			} else
			{
				valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "获取固件信息失败: errCode:"+firmwareInfo);
			}
		}
		
		//版本
		ws_about_infoll_versionll_versiontitletv.setText(Strings.getString(R.string.Settings_Label_Version_Name,mContext));
		String version = getVersion();
		ws_about_infoll_versionll_versioninfotv.setText(version);
		//按钮文字不自动转为大写
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
		{
			ws_about_accessll_accessbtn.setAllCaps(false);
		}
		ws_about_accessll_accessbtn.setText(Strings.getString(R.string.Settings_Button_Visit,mContext));
		
	}
	
	
	private void initListener()
	{
		ws_about_accessll_accessbtn.setOnClickListener(this);
	}
	
	

	/**
	 * Reads versionName of this app's own package with flags 0; if the package lookup throws
	 * NameNotFoundException, the exception is logged and the localized no-version message is
	 * returned instead.
	 */
	public String getVersion()
	{
		String version = null;
		// 获取packagemanager的实例
		PackageManager packageManager = mContext.getPackageManager();
		PackageInfo packInfo;
		try
		{
			packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e)
		{
			valsadex.BasicHandleRelated.logmanage.LogWD.writeMsg(e);
			version=Strings.getString(R.string.Error_MSG_Device_Error_No_Version,mContext);
		}
		return version;
	}


	@Override
	public void onClick(View v)
	{
		Intent intent=null;
		switch(v.getId())
		{
		case R.id.ws_about_accessll_accessbtn:
				// Opens FunctionSwitch.phone_about_link_url with ACTION_VIEW; no exception is
				// caught here, so a failure to start the activity leaves onClick.
				Uri uri = Uri.parse(FunctionSwitch.phone_about_link_url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(intent);
			break;
		}
	}
	
	
}
