/*
 * Provides the auto-backup settings screen: a list of switch-style rows plus a button that opens a
 * dialog for clearing backup records. Which rows appear depends on the registered device name and
 * on FunctionSwitch.TRANSFER_CURRENT_WAY. The on/off state is saved in SpUtils under a fixed key
 * and loaded when the view is built. A Handler shared with the list adapter and the clear dialog
 * brings those parts back into this view, to flip the switch or show the success toast. Tapping
 * the backup-path row hands a new path view to the parent through getHandler().
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置页面下的自动备份设置view
 */
public class WSAutoBackupCV extends CenterView implements
		AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Key under which spUtil stores the switch state; it is read with a default of false, so when
	 * nothing is stored yet the switch shows off.
	 */
	public static final String AUTO_BACKUP_IS_OPEN_OR_OFF = "AUTO_BACKUP_IS_OPEN_OR_OFF";
	private Context mContext;
	private ListView mAutoList;
	/**
	 * Rows backing the list; the order in which initView adds them fixes the positions seen in
	 * onItemClick.
	 */
	private ArrayList<WSBean> mWsBeanList = new ArrayList<>();
	private WSBean autoBackupBean;
	private WSBean defaultBackupPath;
	private WSAdapter mWsAdapter;
	private SpUtils spUtil;
	private TextView mCleanDataBase;// 清空备份记录

	// 清空备份信息成功
	public static final int CLEAN_BACKUP_INFO_SUCCESSFUL = 0;

	/**
	 * Overrides dispatchMessage rather than handleMessage, so every message is handled here
	 * directly, on the looper of the thread that built this view.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
			case CLEAN_BACKUP_INFO_SUCCESSFUL:
				Toast.makeText(
						mContext,
						Strings.getString(R.string.Setting_Lable_Clean_BackupInfo_Successful,mContext),
						Toast.LENGTH_SHORT).show();
				break;

			// mHandler is passed to WSAdapter, so the adapter can use this case to run
			// setAutoBackupFunction.
			case 1001:
				setAutoBackupFunction();
				break;
			}
		}
	};

	public WSAutoBackupCV(Context context, AttributeSet attrs)
	{
		// Only calls the superclass constructor; spUtil, the list, the beans and the adapter stay
		// unset on this path.
		super(context, attrs);
	}

	public WSAutoBackupCV(Context context)
	{
		super(context);
		getInflater().inflate(R.layout.ws_auto_backup, this);
		mContext = context;
		// spUtil must exist before initData reads the stored flag.
		spUtil = new SpUtils(mContext);
		initView();
		initData();
		initListener();
	}

	private void initView()
	{
		mAutoList = (ListView) findViewById(R.id.ws_auto_backup);
		
		//获取设备名称
		String deviceName = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceName();
		
		boolean isVisible = false;
		// Exact, case-sensitive name match: a device named "Z1" makes the row visible, but "z1"
		// does not.
		if(TextUtils.equals(deviceName, "Z1")||TextUtils.equals(deviceName, "T1")
				||TextUtils.equals(deviceName, "Z2")||TextUtils.equals(deviceName, "F1")
				||TextUtils.equals(deviceName, "S2") ||TextUtils.equals(deviceName, "S3") )
		{
			isVisible=true;
		}

		//自动备份
		autoBackupBean = new WSBean();
		autoBackupBean.setWSTitle(Strings.getString(R.string.Settings_Label_Backup_AutoBackup,mContext));
		autoBackupBean.setHasOnOff(true);
		autoBackupBean.setCanNotSelect(true);

		
		
		//如果是z1/t1/z2/f1/S2/S3或传输方式为2,就显示,否则不显示
		if(isVisible || (FunctionSwitch.TRANSFER_CURRENT_WAY==2))
		{
			mWsBeanList.add(autoBackupBean);	
		}
		
		
		//设置备份路径
		if(FunctionSwitch.TRANSFER_CURRENT_WAY==2)
		{
			defaultBackupPath = new WSBean();
			defaultBackupPath.setWSTitle(Strings.getString(R.string.Settings_Label_Backup_PathTitle,mContext));
			defaultBackupPath.setHasOnOff(false);
			defaultBackupPath.setShowDefultPath(true);
			defaultBackupPath.setCanNotSelect(false);
			mWsBeanList.add(defaultBackupPath);
		}
		mWsAdapter = new WSAdapter(mContext, mWsBeanList, mHandler);
		mAutoList.setAdapter(mWsAdapter);

		mCleanDataBase = (TextView) findViewById(R.id.ws_clean_databae);
		mCleanDataBase.setText(Strings.getString(R.string.Settings_Label_Backup_CleanBackList,mContext));

	}

	private void initData()
	{
		// autoBackupBean is created even when it was not added to the list, so this runs for every
		// device.
		if (spUtil.getBoolean(AUTO_BACKUP_IS_OPEN_OR_OFF, false))
		{
			autoBackupBean.setOn(true);
		} else
		{
			autoBackupBean.setOn(false);
		}
		mWsAdapter.notifyDataSetChanged();
	}

	private void initListener()
	{
		mAutoList.setOnItemClickListener(this);
		mCleanDataBase.setOnClickListener(this);
	}

	private void setAutoBackupFunction()
	{
		Map<String, String> map;
		// The toggle reads the current state from the bean, not from storage. It writes the new
		// flag to spUtil, updates the bean, sends an analytics event naming the new state, and
		// then redraws the list.
		if (autoBackupBean.isOn())
		{
			//关闭
			spUtil.putBoolean(AUTO_BACKUP_IS_OPEN_OR_OFF, false);
			autoBackupBean.setOn(false);
			
			map = new HashMap<String, String>();
			map.put("自动备份", "自动备份关闭");
			UMengEventUtil.onSettingsModulEvent(getContext(), map);
		} else
		{
			//打开
			spUtil.putBoolean(AUTO_BACKUP_IS_OPEN_OR_OFF, true);
			autoBackupBean.setOn(true);
			
			map = new HashMap<String, String>();
			map.put("自动备份", "自动备份打开");
			UMengEventUtil.onSettingsModulEvent(getContext(), map);
		}
		mWsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		//打开备份路径设置页面
		if(position==1)
		{
			CenterView defaultBackupPathCV = new WSDefaultBackupPathCV(mContext);
			defaultBackupPathCV.setCvTitle(Strings.getString(R.string.Settings_Label_Backup_PathTitle,
					mContext));
			Message msg = new Message();
			// The new view is given the parent's handler before it is sent there with what 21, so
			// it can post its own messages to the same place.
			msg.what = 21;
			msg.obj = defaultBackupPathCV;
			defaultBackupPathCV.setHandler(getHandler());
			getHandler().sendMessage(msg);
		}
	}

	/**
	 * 按钮点击事件的监听
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.ws_clean_databae:
			final CleanBackupDatabaseDialog dialog = new CleanBackupDatabaseDialog(
					mContext,R.style.wdDialog,mHandler);
			dialog.show();
			// Outside touches do not dismiss the dialog; it is given mHandler, whose
			// CLEAN_BACKUP_INFO_SUCCESSFUL case shows the success toast.
			dialog.setCanceledOnTouchOutside(false);
			break;
		}
	}
}
