/*
 * Shows the value returned by WifiDeviceHandle.getSN in a single text view, or a failure text.
 * Construction inflates the layout, clears the title, hides the OK button and starts the request
 * by posting WSCV_SHOW_PG and then WSCV_SEND_CMD to the local handler, so code 26 is sent before
 * the command. On success the anonymous WiFiCmdRecallHandle sends code 27 and WSCV_REFRESH_UI,
 * which writes the value into the title. On failure it sends code 27 and either MSG_FAIL or a
 * settingError broadcast.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class WSCreateSNCV extends CenterView {
	
	private Context context;
	private TextView ws_create_sn_ll_title;
	private Button ws_create_sn_ll02_okbtn;
	
	private final int MSG_FAIL = 101;
	private WifiDeviceHandle mWifiDeviceHandle;
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle;
	/**
	 * dispatchMessage is overridden without calling super, so only the what codes handled in this
	 * switch have any effect.
	 */
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			
			switch (msg.what) {
			case CenterView.WSCV_REFRESH_UI:
				// 成功
				upgradeSN();
				break;

			case CenterView.WSCV_SHOW_PG:
				sendHandleMsg(26);
				break;
			case CenterView.WSCV_SEND_CMD:
				mWifiDeviceHandle.sendGetSNCommand();
				break;

			case MSG_FAIL:
				// 失败
				errorSN();
				break;
			default:
				break;
			}
		}
	};
	
	
	public WSCreateSNCV(Context context) {
		super(context);
		this.context = context;
		getInflater().inflate(R.layout.ws_create_sn_info, this);
		ws_create_sn_ll_title = (TextView) findViewById(R.id.ws_create_sn_ll_title);
		ws_create_sn_ll02_okbtn = (Button) findViewById(R.id.ws_create_sn_ll02_okbtn);
		ws_create_sn_ll02_okbtn.setOnClickListener(onListener);
		initUI();
		initObj();
	}
	
	public WSCreateSNCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getInflater().inflate(R.layout.ws_create_sn_info, this);
        ws_create_sn_ll_title = (TextView) findViewById(R.id.ws_create_sn_ll_title);
        ws_create_sn_ll02_okbtn = (Button) findViewById(R.id.ws_create_sn_ll02_okbtn);
        ws_create_sn_ll02_okbtn.setOnClickListener(onListener);
        initUI();
        initObj();
    }
	
	 private void initUI() {
		 ws_create_sn_ll_title.setText("");
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            ws_create_sn_ll02_okbtn.setAllCaps(false);
	        }
		 ws_create_sn_ll02_okbtn.setText(Strings.getString(R.string.App_Button_OK, context));
		 // The OK button starts hidden, and nothing in this class makes it visible.
		 ws_create_sn_ll02_okbtn.setVisibility(View.GONE);
		 
		
	}
	
	private void initObj() {
		mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
			
			@Override
			public void successRecall(int type) {
				//更新UI
				viewRefresh();
				
			}
			
			@Override
			public void errorRecall(int type) {
				String info = mWifiDeviceHandle.getErrorInfo();
				// A null or empty error text shows the local failure string instead of
				// broadcasting an empty message.
				if (info == null || info.equals("")) {
					handler.sendEmptyMessage(MSG_FAIL);
					sendHandleMsg(27);
				} else {
					NotifyCode
							.sendBoradcastNotify(
									"settingError",
									0, mWifiDeviceHandle.getErrorInfo());

					sendHandleMsg(27);
				}
				
			}
		};
		mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
		// Both messages go onto the same handler's queue, so the progress code is handled before
		// the SN command is sent.
		handler.sendEmptyMessage(WSCV_SHOW_PG); 
		handler.sendEmptyMessage(WSCV_SEND_CMD);
	}
	
	private void upgradeSN(){
		// Reached only through a success callback.
		String SN = mWifiDeviceHandle.getSN();
		
		ws_create_sn_ll_title.setText(SN);
	}
	private void errorSN(){
		String fail = Strings.getString(R.string.Login_Label_Create_SN_Failed, context);
		ws_create_sn_ll_title.setText(fail);
	}
	
	/**
	 * 界面刷新
	 */
	public void viewRefresh() {
		sendHandleMsg(27);
		handler.sendEmptyMessage(WSCV_REFRESH_UI);
	}
	
	
	
	
	OnClickListener onListener= new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int i = v.getId();
			// Code 104 is sent only when the clicked view's id is ws_upgrade_ll02_okbtn; any other
			// id does nothing.
			if (i == R.id.ws_upgrade_ll02_okbtn) {
				getHandler().sendEmptyMessage(104);
			}
			
		}
	};

}
