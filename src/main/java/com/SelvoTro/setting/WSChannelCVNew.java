/*
 * Shows and edits the Wi-Fi channel setting as a grid of regions and a list of channels for the
 * current region. Construction reads the current channel and posts a send message. The handler
 * then requests the channel region for the 2.4G or 5G view, chosen by
 * WifiSettingActivity.isInto5GWiFiSetView. The success callback chains into the channel-list
 * request, and that reply posts a UI refresh that rebuilds both lists. Picking a region sends a
 * set-region command at once, while picking a channel only records it until onClick writes and
 * sends it. The bean lists are shared by the adapters and click handlers, which flip their
 * selection flags in place.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.MyGridView;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSRegionGVAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;
import com.wd.jniwlanconst.CommandSendID;

public class WSChannelCVNew extends CenterView implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private MyGridView regionContentGV;
	private ListView channelContentLV;
	private WSRegionGVAdapter mRegionAdapter;
	private WSChooseAdapter wsChooseAdapter;
	private ArrayList<WSChooseBean> mRegionBeans = new ArrayList<WSChooseBean>();
	private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
	private WSChooseBean mWSChoiceBean;
	private Context mContext;
	private TextView regionTipTV;
	private TextView okBtnTV;
	private int selectChannel;
	private WiFiApInfoHandle mWiFiApInfoHandle;
	
	/**
	 * Overrides dispatchMessage, so handleMessage is never reached. WSCV_REFRESH_UI rebuilds both
	 * lists from the handle's cached data, and WSCV_SEND_CMD starts the region request for the
	 * active band.
	 */
	private Handler mWSHandler = new Handler(){
		public void dispatchMessage(Message msg) {
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "mWSHandler dispatchMessage() msgWhat = "+ msg.what);		
			switch (msg.what) {
			case CenterView.WSCV_REFRESH_UI:
				addRegionList();
			break;
			case CenterView.WSCV_SEND_CMD:
				if(WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW){
					mWiFiApInfoHandle.sendGet5GWifiChannelRegionCmd();
				}else{
					mWiFiApInfoHandle.sendGetWifiChannelRegionCmd();
				}
				sendHandleMsg(26);
				break;
			}
		}
	};
	
	public WSChannelCVNew(Context context) {
		super(context);
		init(context);
	}

	public WSChannelCVNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		mContext = context;
		initView();
		mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle()
											.instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
		// selectChannel starts as the device's current channel, so a save before any channel pick
		// writes the same channel back.
		selectChannel = mWiFiApInfoHandle.getmWifiInfo().getChannel();
		// The request is posted, not sent inline, so it runs on the handler's looper after
		// construction finishes.
		sendCmd();
	}
	
	private void initView(){
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "initView()");
		this.getInflater().inflate(R.layout.ws_channel_info, this); 
		regionTipTV = (TextView)this.findViewById(R.id.tv_channel_regionTip);
		regionContentGV = (MyGridView)this.findViewById(R.id.gv_channel_region_content);
		channelContentLV = (ListView)this.findViewById(R.id.lv_channel_content);
		okBtnTV = (TextView)this.findViewById(R.id.tv_channel_okBtn);
		regionContentGV.setOnItemClickListener(this);
		channelContentLV.setOnItemClickListener(this);
		setComponentValue();
		initChileValue();
	}
	
	private void setComponentValue(){
		regionTipTV.setText(Strings.getString(R.string.Settings_Label_internet_Region, mContext));
		okBtnTV.setText(Strings.getString(R.string.Settings_Button_Save, mContext));
	}
	
	private void initChileValue(){
		okBtnTV.setEnabled(false);
	}
	
	private void sendCmd(){
		mWSHandler.sendEmptyMessage(WSCV_SEND_CMD);
	}
	/**
	 * Replies drive the load sequence: a region GET success triggers the channel-list GET for the
	 * same band, and a list GET success triggers the refresh. Both set-info commands report codes
	 * 24 and 27 through sendHandleMsg.
	 */
	private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle(){
		public void successRecall(int commandSendID) {
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "mWiFiCmdRecallHandle successRecall() commandSendID = "+ commandSendID);
			switch(commandSendID){		
				case CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_SET:
				case CommandSendID.COMMAND_SEND_WIFINET_5G_WIFI_INFO_SET:
					sendHandleMsg(24);
					sendHandleMsg(27);
				break;	
				case CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_REGION_GET:
					 if(WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW){
						 mWiFiApInfoHandle.sendGet5GWifiChannelListCmd();
					 }else{
						 mWiFiApInfoHandle.sendGetWifiChannelListCmd();
					 }
					 break;
				case CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_LIST_GET:
					refreshChildValue();
					sendHandleMsg(27);
					break;
			}
		}

		@Override
		public void errorRecall(int commandSendID) {
			// Every failed command, whichever it was, sends code 27 and broadcasts the handle's
			// error text as a settingError notification.
			LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "mWiFiCmdRecallHandle errorRecall() commandSendID = "+ commandSendID);
			sendHandleMsg(27);
			NotifyCode.sendBoradcastNotify("settingError", 0, "Error Recall "
					+ mWiFiApInfoHandle.getErrorInfo());	
		}
	}; 
	
	/**
	 * Builds one bean per region in the cached list, using the list index as its value and marking
	 * it selected when its country equals the current region's country. A null list leaves
	 * mRegionBeans empty.
	 */
	private void addBeansConfLVList() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "addBeansConfLVList()");
		mRegionBeans.clear();
		ChannelRegionList channelList = mWiFiApInfoHandle.getmChannelListInfo();
		if(channelList == null)
			return;
		for (int i = 0; i < channelList.getChannelRegionInfos().size(); i++)
		{
			WSChooseBean pd = new WSChooseBean();
			pd.setChSelect(getSelectRegion(channelList.getChannelRegionInfos().get(i)
							.getCountry()));
			pd.setWSChTitle(channelList.getChannelRegionInfos().get(i).getCountry());
			pd.setWSChValue(i);
			mRegionBeans.add(pd);
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "addBeansConfLVList() mRegionBeansSize = "+ mRegionBeans.size());
	}
	
	private boolean getSelectRegion(String region){
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getSelectRegion() region = "+ region);
		boolean result = false;
		if(region.equals(mWiFiApInfoHandle.getmChannelRegionInfo().getCountry())){
			result = true;
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getSelectRegion() result = "+ result);
		return result;
	}
	
	private void addRegionList(){
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "addRegionList()");
		// deleteObject nulls the bean lists, so a refresh message still queued after teardown
		// stops here instead of touching them.
		if(mRegionBeans==null)
			return;		
		addBeansConfLVList();
		// A new adapter is created on each refresh, so the grid always shows the freshly rebuilt
		// beans.
		mRegionAdapter = new WSRegionGVAdapter(mContext, mRegionBeans,null) ;
		regionContentGV.setAdapter(mRegionAdapter);
		setRegionList();
	}
	
	private boolean getIsSelectThisChannel(String channel){
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getIsSelectThisChannel() channel = "+ channel);
		boolean result = false;
		// Compares the string entry with the decimal form of the current channel; for example,
		// entry "6" matches channel 6.
		if(channel.equals(String.valueOf(mWiFiApInfoHandle.getmWifiInfo().getChannel()))){
			result = true;
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getIsSelectThisChannel() result = "+ result);
	    return result;	
	}
	
	/**
	 * Only entries whose country equals the current region add channels, and every such entry adds
	 * its whole channel list. Each value is parsed with Integer.valueOf, so a non-numeric entry
	 * throws NumberFormatException.
	 */
	private void getChannelWSChooseBeans(){
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getChannelWSChooseBeans()");
		mWsChooseBeans.clear();
		ChannelRegionList channelList = mWiFiApInfoHandle.getmChannelListInfo();
		if(channelList == null)
			return;
		for(int i=0; i<channelList.getChannelRegionInfos().size(); i++){
			if(mWiFiApInfoHandle.getmChannelRegionInfo().getCountry().equals(channelList.getChannelRegionInfos().get(i).getCountry())){
				ChannelRegionInfo channelRegionInfo = channelList.getChannelRegionInfos().get(i);
				if(channelRegionInfo != null){
					for(int j=0; j < channelRegionInfo.getChannelList().size(); j++){
						WSChooseBean wsItem = new WSChooseBean();
						// A user-set channel of 0 means automatic mode. The "0" row is selected
						// and titled Auto with the live channel, such as "Auto(6)", and no
						// numbered row is selected.
						if(mWiFiApInfoHandle.getmWifiInfo().getUserSetChannel() == 0){
							// channel "0" is the automatic choice; show the current channel beside it
							if("0".equals(channelRegionInfo.getChannelList().get(j))){
								wsItem.setChSelect(true);
								wsItem.setWSChTitle(Strings.getString(R.string.Settings_Label_Auto, mContext)+ "("
										+mWiFiApInfoHandle.getmWifiInfo().getChannel() +")");
							}else{
								wsItem.setChSelect(false);
								wsItem.setWSChTitle(channelRegionInfo.getChannelList().get(j));
							}
						}else{
							// With a fixed channel, the row equal to the live channel is selected,
							// and the "0" row is titled Auto with no number.
							wsItem.setChSelect(getIsSelectThisChannel(channelRegionInfo.getChannelList().get(j)));
							if("0".equals(channelRegionInfo.getChannelList().get(j))){
								wsItem.setWSChTitle(Strings.getString(R.string.Settings_Label_Auto, mContext));
							}else{
								wsItem.setWSChTitle(channelRegionInfo.getChannelList().get(j));
							}											
						}
						wsItem.setWSChValue(Integer.valueOf(channelRegionInfo.getChannelList().get(j)));
						mWsChooseBeans.add(wsItem);
					}
				}
			}
		}
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "getChannelWSChooseBeans() mWsChooseBeansSize = "+ mWsChooseBeans.size());
	}
	
	private void setRegionList() {
		LogWD.writeMsg(this, LogManagerWD.MODE_WIFI, "setRegionList()");
		getChannelWSChooseBeans();
		wsChooseAdapter =new WSChooseAdapter( mContext, mWsChooseBeans,null) ;
		channelContentLV.setAdapter(wsChooseAdapter); 
		// Sizes the list view to the total height of its rows once the new adapter is set.
		ListHeightUtils.setListViewHeightBasedOnChildren(channelContentLV);
		// Remembers the first selected row as the saved choice for onItemClick. If no row is
		// selected, the previous mWSChoiceBean is kept, because the field is not cleared first.
		for(WSChooseBean  item: mWsChooseBeans){
			if(item.isChSelect()){
				mWSChoiceBean = item;
				break;
			}
		}				
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This view listens to both the grid and the list, so the parent's id tells which was
		// tapped.
		if(parent.getId()==R.id.gv_channel_region_content){
			WSChooseBean item =(WSChooseBean) parent.getItemAtPosition(position);
			// Clearing every flag before setting one keeps exactly one region marked.
			regionAllNotSelect();
			item.setChSelect(true); 
			mRegionAdapter.notifyDataSetChanged();
			// The region is sent by its title, which is the country string taken from the region
			// list.
			mWiFiApInfoHandle.sendSetWifiChannelRegionCmd(item.getWSChTitle());
		}else if(parent.getId()==R.id.lv_channel_content){
			WSChooseBean item = (WSChooseBean) parent.getItemAtPosition(position);
			// Save is enabled only when the tapped channel differs from the one selected at load.
			// For example, with 6 loaded, tapping 11 enables it and tapping 6 again disables it.
			if (mWSChoiceBean != null &&mWSChoiceBean.getWSChValue() == item.getWSChValue()) {
				okBtnTV.setEnabled(false);
			} else {
				okBtnTV.setEnabled(true);
			}
			channelAllNotSelect();
			item.setChSelect(true);
			// Only records the choice; nothing goes to the device until onClick.
			selectChannel = item.getWSChValue();
			wsChooseAdapter.notifyDataSetChanged();
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ws_main_okll_okbtn:{
			UtilTools.hideSoftKeyboard(mContext, getWindowToken());
			// Writes the pick into the handle's stored Wi-Fi info first, because the 2.4G set
			// command sends that object and the 5G command is sent right after.
			mWiFiApInfoHandle.setWiFiInfoChannel(selectChannel);
			if(WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW){
				mWiFiApInfoHandle.sendSet5GWifiInfoCmd();
			}else{
				 mWiFiApInfoHandle.sendSetWifiApCmd(mWiFiApInfoHandle.getmWifiInfo());
			} 
			sendHandleMsg(26);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Nulls the lists after the parent cleanup. The null check in addRegionList relies on this to
	 * ignore later refreshes.
	 */
	public void deleteObject(){
		super.deleteObject();
		mWSChoiceBean = null;
		mRegionBeans = null;
		mWsChooseBeans = null;
	}

	public void refreshChildValue() {
		super.refreshChildValue();
		// Posts the rebuild rather than running it directly, so the views are touched on the
		// handler's looper even when this is called from the command callback.
		mWSHandler.sendEmptyMessage(WSCV_REFRESH_UI);
	}

	/**
	 * Used before marking a tapped region, so that region is the only one selected when the
	 * adapter redraws.
	 */
	private void regionAllNotSelect(){
		for(WSChooseBean item : mRegionBeans){
			item.setChSelect(false);
		}
	}
	
	private void channelAllNotSelect(){
		for(WSChooseBean item : mWsChooseBeans){
			item.setChSelect(false);
		}
	}
}
