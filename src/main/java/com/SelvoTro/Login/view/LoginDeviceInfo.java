/*
 * Lays out a device detail panel with four rows (company, device name, IP, version), each holding
 * a localized title and a value view. The two-argument constructor inflates the layout into this
 * view, looks up every child, fills the titles, and wires the return button. Callers then pass a
 * DeviceInfo to setDeviceInfoValue to show its values. The return button posts message 101 to the
 * handler given through setParentHandler, and onDestory clears two background drawables.
 */
package com.SelvoTro.Login.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.DeviceInfo;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

/**
 * 设备详情界面
 */
public class LoginDeviceInfo extends LinearLayout {
	/** 返回登录列表 */
	public static final int DEVICEINFO_TO_LIST = 201;

	/** 父Handler */
	private Handler mParentHandler = null;

	/**
	 * Used only during construction to inflate the layout into this view.
	 */
	private LayoutInflater inflater;

	LinearLayout login_deviceinfoll;

	/**
	 * Inner container whose background onDestory clears.
	 */
	LinearLayout login_deviceinfoll_ll;

	/** 设备详情标题 */
	LinearLayout login_deviceinfoll_ll_titlell;

	/**
	 * In each row below, the *_titletv view gets a localized label from initUIValue and the
	 * *_nametv view gets the device value.
	 */
	TextView login_deviceinfoll_ll_titlell_tv;

	/** 公司名称 */
	LinearLayout login_deviceinfoll_ll_companyll;

	TextView login_deviceinfoll_ll_companyll_titletv;

	TextView login_deviceinfoll_ll_companyll_nametv;

	/** 设备名称 */
	LinearLayout login_deviceinfoll_ll_devicenamell;

	TextView login_deviceinfoll_ll_devicenamell_titletv;

	TextView login_deviceinfoll_ll_devicenamell_nametv;

	/** IP地址 */
	LinearLayout login_deviceinfoll_ll_ipaddressll;

	TextView login_deviceinfoll_ll_ipaddressll_titletv;

	TextView login_deviceinfoll_ll_ipaddressll_nametv;

	/** 版本号 */
	LinearLayout login_deviceinfoll_ll_versionll;

	TextView login_deviceinfoll_ll_versionll_titletv;

	TextView login_deviceinfoll_ll_versionll_nametv;

	/** 返回按钮 */
	ColorTextView login_deviceinfoll_ll02_returnbtn;

	public LoginDeviceInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "Detail deviceinfo view init   __LoginDeviceInfo(sturcture method)__");
		// The inflater comes from the context's system service rather than LayoutInflater.from.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this as the root attaches the layout's children here, which is why the
		// findViewById calls below are made on this.
		inflater.inflate(R.layout.login_device_info, this);

		login_deviceinfoll = (LinearLayout) this
				.findViewById(R.id.login_deviceinfoll);
		login_deviceinfoll_ll = (LinearLayout) this
				.findViewById(R.id.login_deviceinfoll_ll);

		login_deviceinfoll_ll_titlell = (LinearLayout) this
				.findViewById(R.id.login_deviceinfoll_ll_titlell);
		login_deviceinfoll_ll_titlell_tv = (TextView) this
				.findViewById(R.id.login_deviceinfoll_ll_titlell_tv);

		login_deviceinfoll_ll_companyll = (LinearLayout) this
				.findViewById(R.id.login_deviceinfoll_ll_companyll);
		login_deviceinfoll_ll_companyll_titletv = (TextView) this
				.findViewById(R.id.login_deviceinfoll_ll_companyll_titletv);
		login_deviceinfoll_ll_companyll_nametv = (TextView) this
				.findViewById(R.id.login_deviceinfoll_ll_companyll_nametv);

		login_deviceinfoll_ll_devicenamell = (LinearLayout) this
				.findViewById(R.id.login_deviceinfoll_ll_devicenamell);
		login_deviceinfoll_ll_devicenamell_titletv = (TextView) this
				.findViewById(R.id.login_deviceinfoll_ll_devicenamell_titletv);
		login_deviceinfoll_ll_devicenamell_nametv = (TextView) this
				.findViewById(R.id.login_deviceinfoll_ll_devicenamell_nametv);

		login_deviceinfoll_ll_ipaddressll = (LinearLayout) this
				.findViewById(R.id.login_deviceinfoll_ll_ipaddressll);
		login_deviceinfoll_ll_ipaddressll_titletv = (TextView) this
				.findViewById(R.id.login_deviceinfoll_ll_ipaddressll_titletv);
		login_deviceinfoll_ll_ipaddressll_nametv = (TextView) this
				.findViewById(R.id.login_deviceinfoll_ll_ipaddressll_nametv);

		login_deviceinfoll_ll_versionll = (LinearLayout) this
				.findViewById(R.id.login_deviceinfoll_ll_versionll);
		login_deviceinfoll_ll_versionll_titletv = (TextView) this
				.findViewById(R.id.login_deviceinfoll_ll_versionll_titletv);
		login_deviceinfoll_ll_versionll_nametv = (TextView) this
				.findViewById(R.id.login_deviceinfoll_ll_versionll_nametv);

		login_deviceinfoll_ll02_returnbtn = (ColorTextView) this
				.findViewById(R.id.login_deviceinfo_returnbtn);
		login_deviceinfoll_ll02_returnbtn.setOnClickListener(bt_onClick);
		// Runs after every lookup because it writes into the title views and the return button.
		initUIValue();
	}

	/**
	 * Only the two-argument constructor inflates the layout and finds the views. After this one
	 * every view field is null, so only onDestory and the handler accessors work on such an
	 * instance.
	 */
	public LoginDeviceInfo(Context context) {
		super(context);
	}

	/**
	 * 初始化UI界面的显示
	 */
	private void initUIValue() {
		// Each label goes through Strings.getString with this view's context instead of
		// getResources().getString.
		login_deviceinfoll_ll_titlell_tv.setText(Strings.getString(R.string.Login_Label_Device_Info, getContext()));
		login_deviceinfoll_ll_companyll_titletv.setText(Strings.getString(R.string.Login_Label_Company_Name, getContext()));
		login_deviceinfoll_ll_devicenamell_titletv.setText(Strings.getString(R.string.Login_Label_Device_Name, getContext()));
		login_deviceinfoll_ll_ipaddressll_titletv.setText(Strings.getString(R.string.Login_Label_IP, getContext()));
		login_deviceinfoll_ll_versionll_titletv.setText(Strings.getString(R.string.Login_Label_Version, getContext()));
		login_deviceinfoll_ll02_returnbtn.setText(Strings.getString(R.string.App_Button_Return, getContext()));
	}

	/**
	 * 初始化 界面的值
	 * @param device
	 */
	public void setUIValue(DeviceInfo device){
		// Writes the same localized label strings into the value views; the device argument is not
		// read.
		login_deviceinfoll_ll_companyll_nametv.setText(Strings.getString(R.string.Login_Label_Company_Name, getContext()));
		login_deviceinfoll_ll_devicenamell_nametv.setText(Strings.getString(R.string.Login_Label_Device_Name, getContext()));
		login_deviceinfoll_ll_ipaddressll_nametv.setText(Strings.getString(R.string.Login_Label_IP, getContext()));
		login_deviceinfoll_ll_versionll_nametv.setText(Strings.getString(R.string.Login_Label_Version, getContext()));
	}

	/** 设置设备值 */
	public void setDeviceInfoValue(DeviceInfo device) {
		// Copies four fields straight from device, which must be non-null.
		login_deviceinfoll_ll_companyll_nametv.setText(device.getmFactory());
		login_deviceinfoll_ll_devicenamell_nametv.setText(device.getmName());
		login_deviceinfoll_ll_ipaddressll_nametv.setText(device.getmIp());
		login_deviceinfoll_ll_versionll_nametv.setText(device.getVersion());
	}

	private OnClickListener bt_onClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the return button gets this listener, so the id check matches on every click it
			// receives.
			if (v.getId() == R.id.login_deviceinfo_returnbtn) {
				LogWD.writeMsg(LoginDeviceInfo.this, LogManagerWD.MODE_LOGIN
						, "设备详情界面放回按钮点击事件处理   __bt_onClick__");

				// setParentHandler must have been called beforehand, because the field starts null
				// and is used without a check.
				mParentHandler.sendEmptyMessage(101);// 返回登录列表
			}
		}
	};

	public void onDestory() {
		// Null checks keep this safe on an instance made with the one-argument constructor.
		if (login_deviceinfoll_ll != null) {
			login_deviceinfoll_ll.setBackgroundDrawable(null);
		}
		if (login_deviceinfoll_ll02_returnbtn != null) {
			login_deviceinfoll_ll02_returnbtn.setBackgroundDrawable(null);
		}

	}

	public Handler getParentHandler() {
		return mParentHandler;
	}

	/**
	 * The handler that receives the return-button message.
	 */
	public void setParentHandler(Handler parentHandler) {
		this.mParentHandler = parentHandler;
	}
}
