/*
 * Builds the About screen as a CenterView. The constructor inflates ws_about_info, shows either a
 * logo image or the app name depending on the login device type, hides the service-contact row,
 * then fills the text and wires the buttons. Firmware text comes from the registered device info,
 * except for some device types where it is queried through UStorageDeviceCommandAPI. The website
 * button opens FunctionSwitch.phone_about_link_url with ACTION_VIEW and records an analytics
 * event. The service button creates a WSAboutCV2 and passes it to the handler under what 21.
 * sendHandleMsg runs initUI again, so the firmware and version text are read afresh.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.utils.Constants;
import com.renvenix.utils.Constants.LoginDdevice;
import com.valsadex.coodisk.R;
import com.jni.AOADeviceHandle.AOADeviceFirmInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.HashMap;
import java.util.Map;

public class WSAboutCV extends CenterView {

	/** logo */
	private TextView ws_about_infoll_logo;

	//通过用户状态，来设置对象的隐藏
	/** logo*/
	private ImageView ws_about_infoll_logo_IV;
	/** 固件信息     */
	private TextView ws_about_infoll_firmwarell_firmwaretitletv;
	private TextView ws_about_infoll_firmwarell_firmwareninfotv;
	/** 版本信息     */	
	private TextView ws_about_infoll_versionll_versiontitletv;
	private TextView ws_about_infoll_versionll_versioninfotv;
	/** 访问官网     */	
	private Button ws_about_accessll_accessbtn;

	/* 联系客服 */
	private LinearLayout aboutAccessllQQLayout;
	/**
	 * Its container aboutAccessllQQLayout is set to GONE in both constructor branches.
	 */
	private Button ws_about_accessll_qq;

	/** 上下文对象 */
	private Context mContext;


	/** 触摸事件回调 */
	OnClickListener onListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ws_about_accessll_accessbtn:{	
				//跳转到网站
				Uri uri = Uri.parse(FunctionSwitch.phone_about_link_url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(intent);
				//点击统计
				Map<String,String> map = new HashMap<String, String>();		
				map.put("\u8bbf\u95ee\u5b98\u7f51", "\u8bbf\u95ee\u5b98\u7f51");
				UMengEventUtil.onSettingsModulEvent(getContext(),map);
				break;	}
			case R.id.ws_about_accessll_qq:
			{
				// The new view gets this view's handler before being sent, so it can post messages
				// of its own. The handler receives it as msg.obj under what 21.
				CenterView cv = new WSAboutCV2(mContext);
				cv.setCvTitle(Strings.getString(R.string.Settings_Label_About, mContext));
				Message msg =new Message();
				msg.what = 21;
				msg.obj = cv;
				cv.setHandler(getHandler());
				getHandler().sendMessage(msg);
				break;
			}
			}
		}
	};

	/**
	 * 构造函数
	 * @param context 上下文对象
	 */
	public WSAboutCV(Context context) {
		// The layout must be inflated before any findViewById, and mContext must be set before
		// initUI reads strings through it.
		super(context);
		getInflater().inflate( R.layout.ws_about_info, this);
		mContext = context;
		this.setBackgroundColor(context.getResources().getColor(R.color.appwhite));	
		//logo图片
		ws_about_infoll_logo_IV = (ImageView) findViewById(R.id.imageView1);
		//app名字
		ws_about_infoll_logo = (TextView) findViewById(R.id.about_text_logo);

		/** 固件信息     */
		ws_about_infoll_firmwarell_firmwaretitletv = (TextView) findViewById(R.id.ws_about_infoll_firmwarell_firmwaretitletv);
		ws_about_infoll_firmwarell_firmwareninfotv = (TextView) findViewById(R.id.ws_about_infoll_firmwarell_firmwareninfotv);
		/** 版本信息     */	
		ws_about_infoll_versionll_versiontitletv = (TextView) findViewById(R.id.ws_about_infoll_versionll_versiontitletv);
		ws_about_infoll_versionll_versioninfotv = (TextView) findViewById(R.id.ws_about_infoll_versionll_versioninfotv);

		/** 访问官网     */	
		ws_about_accessll_accessbtn = (Button) findViewById(R.id.ws_about_accessll_accessbtn);

		//连接客服QQ按钮
		aboutAccessllQQLayout = (LinearLayout) findViewById(R.id.ll_about_accessll_qq);
		ws_about_accessll_qq = (Button) findViewById(R.id.ws_about_accessll_qq);


		//User status  设置部分
		boolean boolean_uniqueCode = (Constants.loginDeviceType==LoginDdevice.SMARTHDDDEVICE 
				|| Constants.loginDeviceType==LoginDdevice.USTORAGE_OTGDEVICE
				|| Constants.loginDeviceType==LoginDdevice.USTORAGE_AOADEVICE
				|| Constants.loginDeviceType==LoginDdevice.DEFAULTDEVICE)?true:false;


		if(boolean_uniqueCode){
			//登陆唯一激活码，隐藏连接客服图标
			aboutAccessllQQLayout.setVisibility(View.GONE);
			ws_about_infoll_logo_IV.setImageResource(R.drawable.ic_settingview_about_logo);
			ws_about_infoll_logo_IV.setVisibility(View.VISIBLE);
			ws_about_infoll_logo.setVisibility(View.GONE);

		}else{
			//其它显示文字APP名字
			aboutAccessllQQLayout.setVisibility(View.GONE);
			ws_about_infoll_logo.setText(Strings.getString(R.string.app_name, mContext));
			ws_about_infoll_logo.setVisibility(View.VISIBLE);
			ws_about_infoll_logo_IV.setVisibility(View.GONE);

		}

		// initUI and initlistener rely on every view field having been found above.
		initUI();
		initlistener();
	}

	/**
	 * 构造函数
	 * @param context 上下文对象
	 * @param attrs 属性参数
	 */
	public WSAboutCV(Context context, AttributeSet attrs) {
		// A view built this way inflates nothing and leaves every field null. initUI and
		// initlistener need the one-argument constructor.
		super(context, attrs);
	}

	public void initUI(){

		String infoText = "";
		ws_about_infoll_firmwarell_firmwaretitletv.setText( Strings.getString(R.string.Settings_Label_FirmWare_Name, mContext));//固件：

		String firmwareversions = 
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceVersion();

		// An empty stored version is shown as it is and no device query is made. A null version
		// takes the else branch.
		if("".equals(firmwareversions) ){
			ws_about_infoll_firmwarell_firmwareninfotv.setText(firmwareversions);

		}else{
			if(Constants.loginDeviceType == LoginDdevice.USTORAGE_AOADEVICE 
					|| Constants.loginDeviceType == LoginDdevice.USTORAGE_OTGDEVICE
					|| Constants.loginDeviceType == LoginDdevice.AIGODEVICE
					|| Constants.loginDeviceType == LoginDdevice.DEFAULTDEVICE){

				//如果登陆方式为ustorage   其 固件版本 需要单独去获取
				if(Constants.loginDeviceType == LoginDdevice.AIGODEVICE){
					infoText = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
					if(infoText != null && !infoText.isEmpty()){
						if((infoText.equals("11111111") || infoText.equals("22222222") || infoText.equals("33333333"))){
							//判断获取的SN 是否为1111 2222 3333 等默认数字 
							// 如果是 则单独获取固件信息
							AOADeviceFirmInfo d_info = new AOADeviceFirmInfo();
							// d_info is handed to the command API, and its getFwVersion() is read
							// afterwards for display.
							UStorageDeviceCommandAPI.getInstance().getFirmwareInfo(d_info);
							ws_about_infoll_firmwarell_firmwareninfotv.setText(d_info.getFwVersion());	
						}else{
							ws_about_infoll_firmwarell_firmwareninfotv.setText(firmwareversions);	

						}
					}else{
						ws_about_infoll_firmwarell_firmwareninfotv.setText(firmwareversions);		
					}

				}else{
					//						aoa 模式 can 协议 获取固件版本号
					AOADeviceFirmInfo d_info = new AOADeviceFirmInfo();
					UStorageDeviceCommandAPI.getInstance().getFirmwareInfo(d_info);

					ws_about_infoll_firmwarell_firmwareninfotv.setText(d_info.getFwVersion());	
				}

			}else{
				ws_about_infoll_firmwarell_firmwareninfotv.setText(firmwareversions);	
			}
		}

		ws_about_infoll_versionll_versiontitletv.setText( Strings.getString(R.string.Settings_Label_Version_Name, mContext));//版本：

		String app_version = getVersion();

		ws_about_infoll_versionll_versioninfotv.setText(app_version);

		// From Lollipop on, all-caps is turned off so the localized button labels keep their own
		// case.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			ws_about_accessll_accessbtn.setAllCaps(false);
			ws_about_accessll_qq.setAllCaps(false);
		}
		ws_about_accessll_accessbtn.setText(Strings.getString(R.string.Settings_Button_Visit, mContext));		

		ws_about_accessll_qq.setText(Strings.getString(R.string.Settings_About_ConnectService, mContext));		
	}

	public void initlistener(){
		ws_about_accessll_accessbtn.setOnClickListener(onListener);	
		ws_about_accessll_qq.setOnClickListener(onListener);

	}

	/**
	 * Returns this package's versionName. If the package lookup throws NameNotFoundException, the
	 * error is logged and a localized error string is returned instead.
	 */
	public String getVersion() {
		PackageManager packageManager = mContext.getPackageManager();    
		PackageInfo packInfo = null;    
		String version = "";    
		try {      
			packInfo = packageManager.getPackageInfo(mContext.getPackageName(),0);    
			version = packInfo.versionName;  
		} catch (PackageManager.NameNotFoundException e) {        
			LogWD.writeMsg(e);
			version = Strings.getString(R.string.Error_MSG_Device_Error_No_Version, mContext);//"版本信息错误"
		}    
		return version;  
	}


	/**
	 * After the base handling, initUI rereads the firmware version, which may query the device
	 * again, and the app version.
	 */
	public void sendHandleMsg(int state) {
		super.sendHandleMsg(state);
		initUI();
	}

	public void refreshChildValue() {
		super.refreshChildValue();
	}
}
