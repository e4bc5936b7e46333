/*
 * Shows the IP setup of a saved Wi-Fi network: a DHCP/static choice that swaps between two child
 * views, and a button that makes the device forget the network. The constructor inflates the
 * layout, sets the labels, gets the WAN client and AP info handles with one shared callback,
 * requests the AP info and shows the progress dialog. setApInfo must be called with the network's
 * bean before the forget button is used, because the click reads that bean. The forget click sends
 * a clear command; its success reply chains the forget-AP command, and other replies hide the
 * button through the local handler.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.bean.WSApInfoBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanApClientHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import com.wd.jniwlanconst.CommandSendID;

@SuppressLint({ "InflateParams", "HandlerLeak" })
public class WSWifiIpSetCV extends CenterView {

	private WiFiApInfoHandle mWiFiApInfoHandle;

	private Context context;

	private LayoutInflater inflater;

	private Button ws_wifiipset_infoll02_dhcpbtn, ws_wifiipset_infoll02_staticbtn;

	private WSStaticCV ws_wifiipset_infoll03_staticcv;
	private WSDHCPCV ws_wifiipset_infoll03_dhcpcv;

	private ColorTextView ws_wifiipset_infoll_forgetnetworkbtn;

	private WSApInfoBean mWsApInfoBean;
	

	private WiFiWanApClientHandle mWiFiWanApClientHandle;


	public WSWifiIpSetCV(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.ws_wifiipset_info, this);

		ws_wifiipset_infoll_forgetnetworkbtn = (ColorTextView) findViewById(R.id.ws_wifiipset_infoll_forgetnetworkbtn);

		ws_wifiipset_infoll02_dhcpbtn = (Button) findViewById(R.id.ws_wifiipset_infoll02_dhcpbtn);
		ws_wifiipset_infoll02_staticbtn = (Button) findViewById(R.id.ws_wifiipset_infoll02_staticbtn);

		ws_wifiipset_infoll03_dhcpcv = (WSDHCPCV) findViewById(R.id.ws_wifiipset_infoll03_dhcpcv);
		ws_wifiipset_infoll03_staticcv = (WSStaticCV) findViewById(R.id.ws_wifiipset_infoll03_staticcv);
		
		initUI();
		initObj();
		initListener();
	}

	private void initUI(){
		
		// On API 21 and later, the buttons keep the case of the text from Strings; earlier
		// versions skip these calls.
		if (Build.VERSION.SDK_INT >= 21) {
			ws_wifiipset_infoll_forgetnetworkbtn.setAllCaps(false);
			ws_wifiipset_infoll02_dhcpbtn.setAllCaps(false);
			ws_wifiipset_infoll02_staticbtn.setAllCaps(false);
		}
		
		
		ws_wifiipset_infoll_forgetnetworkbtn.setText(Strings.getString(R.string.Settings_forget_this_network, context));
		
		ws_wifiipset_infoll02_dhcpbtn.setText(Strings.getString(R.string.Settings_Label_DHCP, context));
		ws_wifiipset_infoll02_staticbtn.setText(Strings.getString(R.string.Settings_Label_Static, context));
	}
	
	private void initObj() {
		// Both handles report to mWiFiCmdRecallHandle, so successRecall has to tell replies apart
		// by commandSendID.
		mWiFiWanApClientHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle).getmWiFiWanApClientHandle();
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
				.instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
		// The progress dialog shown here is hidden by the info-get reply or by any error reply.
		mWiFiApInfoHandle.sendGetWifiApCmd();
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
	}

	public void setApInfo(WSApInfoBean wsApInfoBean) {
		setWsApInfoBean(wsApInfoBean);

		ws_wifiipset_infoll03_dhcpcv.setApInfo(wsApInfoBean);
		ws_wifiipset_infoll03_staticcv.setApInfo(wsApInfoBean);
		
		ws_wifiipset_infoll03_dhcpcv.setHandler(getHandler());
		ws_wifiipset_infoll03_staticcv.setHandler(getHandler());
		
		// A DHCP status of 1 selects the DHCP button and view; any other value selects static.
		if(wsApInfoBean.getApInfo().getDhcpStatus()==1){
			setBtnSelect(true);
			cvVisible(true);
		}else{
			setBtnSelect(false);
			cvVisible(false);
		}

		if(wsApInfoBean.getApInfo().getWifiInfo().getSecurity()==0)
			if(wsApInfoBean.getApInfo().getDefault()!=1)
				ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.GONE);
			else
				ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.VISIBLE);
		else{
			if(wsApInfoBean.getApInfo().getWifiInfo().getPasswd().equals(""))
				ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.GONE);
			else
				ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.VISIBLE);
		}
		// This check runs last, so it alone decides the final visibility: the button shows when
		// getDefault() is 1 and is hidden otherwise.
		if(wsApInfoBean.getApInfo().getDefault()==1)
			ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.VISIBLE);
		else 
			ws_wifiipset_infoll_forgetnetworkbtn.setVisibility(View.GONE);
	}

	// Local handler for UI changes requested by the callback; WIFIIP_UIREFRESH hides the forget
	// button.
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case WIFIIP_UIREFRESH:
				ws_wifiipset_infoll_forgetnetworkbtn
						.setVisibility(View.GONE);
				break;
			}
		}
	};

	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.ws_wifiipset_infoll02_dhcpbtn) {
				cvVisible(true);
				setBtnSelect(true);
			} else if (view.getId() == R.id.ws_wifiipset_infoll02_staticbtn) {
				cvVisible(false);
				setBtnSelect(false);
			}else if(view.getId() == R.id.ws_wifiipset_infoll_forgetnetworkbtn){
				// Points the client handle's callback back to this view before the clear command,
				// so its reply reaches mWiFiCmdRecallHandle.
				if(mWiFiWanApClientHandle!=null)
					mWiFiWanApClientHandle.setRecallHandler(mWiFiCmdRecallHandle);
				sendHandleMsg(26);
				// Sends the saved SSID and default flag from mWsApInfoBean, so setApInfo must have
				// run first.
				mWiFiWanApClientHandle.sendWiFiClientClearCmd(mWsApInfoBean.getApInfo().getWifiInfo().getSSID(), mWsApInfoBean.getApInfo().getDefault());
			}
		}
	};

	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
		@Override
		public void successRecall(int commandSendID) {
			// The info-get and LAN-IP replies only hide the progress dialog, and the clear reply
			// chains the forget-AP command. Every other ID ends with 27 and hides the forget
			// button.
			switch (commandSendID) {
			case CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_GET:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				mWiFiApInfoHandle.getmWifiInfo();
				break;

			case CommandSendID.COMMAND_SEND_WIFINET_PWD_CLEAR_SET:
				// the client entry was cleared; now make the device forget the AP
				mWiFiWanApClientHandle.sendActivityForgetAp();
				break;

			case CommandSendID.COMMAND_SEND_WIFINET_LAN_IP_GET:
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				break;

			default:
				sendHandleMsg(27);
				handler.sendEmptyMessage(WIFIIP_UIREFRESH);
				break;
			}

		}

		@Override
		public void errorRecall(int commandSendID) {
			// Any failure ends with 27 and hides the progress dialog, leaving the button and child
			// views as they are.
			sendHandleMsg(27);
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
		}
	};

	// Keeps exactly one of the two mode buttons selected; true selects DHCP.
	private void setBtnSelect(boolean b) {
		ws_wifiipset_infoll02_dhcpbtn.setSelected(b);
		ws_wifiipset_infoll02_staticbtn.setSelected(!b);
	}

	// Shows exactly one child view; true shows DHCP and hides static.
	private void cvVisible(boolean b) {
		if (b) {
			ws_wifiipset_infoll03_dhcpcv.setVisibility(View.VISIBLE);
			ws_wifiipset_infoll03_staticcv.setVisibility(View.GONE);
		} else {
			ws_wifiipset_infoll03_dhcpcv.setVisibility(View.GONE);
			ws_wifiipset_infoll03_staticcv.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {
		ws_wifiipset_infoll_forgetnetworkbtn
				.setOnClickListener(onClickListener);

		ws_wifiipset_infoll02_dhcpbtn.setOnClickListener(onClickListener);
		ws_wifiipset_infoll02_staticbtn.setOnClickListener(onClickListener);

	}

	public WSApInfoBean getWsApInfoBean() {
		return mWsApInfoBean;
	}

	public void setWsApInfoBean(WSApInfoBean mWsApInfoBean) {
		this.mWsApInfoBean = mWsApInfoBean;
	}

	public WSStaticCV getStaticCV(){
		return ws_wifiipset_infoll03_staticcv;
	}

	// Registers this view's callback on the client handle again and reapplies the localized texts,
	// so replies reach this view after a refresh.
	@Override
	public void refreshChildValue() {
		super.refreshChildValue();
		if(mWiFiWanApClientHandle!=null)
			mWiFiWanApClientHandle.setRecallHandler(mWiFiCmdRecallHandle);
		initUI();
	}

	private static final int WIFIIP_UIREFRESH = 110;
}
