/*
 * Runs the WiFi channel screen: a region row plus a choosable list of the channels allowed in that
 * region, with a save button. Construction posts WSCV_SEND_CMD. The handler then requests the
 * channel region (2.4G or 5G by WifiSettingActivity.isInto5GWiFiSetView), and a successful region
 * reply starts the channel-list request. A successful reply to any other command except a WiFi
 * info set calls refreshChildValue, which posts WSCV_REFRESH_UI to rebuild both lists from the
 * handle's cached data. Tapping a channel marks it and enables save only when it differs from the
 * channel that was marked first. Saving writes the channel into the WiFi info and sends the
 * matching set command.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.ChannelRegionList;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;
import java.util.List;
import com.wd.jniwlanconst.CommandSendID;

public class WSChannelCV extends WSCenterView {


    /**
     * Feeds the first list, which holds a single region row built by addRegionList.
     */
    private WSAdapter mRegionAdapter;
    private ArrayList<WSBean> mRegionBeans = new ArrayList<WSBean>();


    private WiFiApInfoHandle mWiFiApInfoHandle;

    /**
     * Keeps its own copy of the context, separate from the parent's private field; both hold the
     * same object.
     */
    private Context context;


    /**
     * Channel rows for the current region, rebuilt on each refresh; deleteObject sets it to null.
     */
    private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
    private WSChooseAdapter wsChooseAdapter;
    /**
     * The channel that was marked when the list was last built; onItemClick compares taps against
     * its value to decide whether saving would change anything.
     */
    private WSChooseBean mWSChoosebean;
    /**
     * Channel value written by onClick on save; each tap on a channel row updates it.
     */
    private int selectChannel;


    /**
     * Created during construction, so the no-argument Handler binds to that thread's Looper;
     * dispatchMessage is overridden, so messages are handled here and not in handleMessage.
     */
    private Handler mWSHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case WSCV_REFRESH_UI:
                    addRegionList();
                    break;
                case WSCV_SEND_CMD://发送命令
                    if (WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW) {
                        mWiFiApInfoHandle.sendGet5GWifiChannelRegionCmd();
                    } else {
                        mWiFiApInfoHandle.sendGetWifiChannelRegionCmd();
                    }
                    // 26 is sent after each outgoing command and 27 after each reply or error;
                    // both go to the parent handler through sendHandleMsg.
                    sendHandleMsg(26);
                    break;
            }
        }
    };

    /**
     * Receives the result of each command sent through mWiFiApInfoHandle; region get leads to
     * channel-list get, which chains the two requests needed before the list can be built.
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int cmdid) {
            if (cmdid == CommandSendID.COMMAND_SEND_WIFINET_CHANNEL_REGION_GET) {
                if (WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW) {
                    mWiFiApInfoHandle.sendGet5GWifiChannelListCmd();
                } else {
                    mWiFiApInfoHandle.sendGetWifiChannelListCmd();
                }
            } else if (cmdid == CommandSendID.COMMAND_SEND_WIFINET_WIFI_INFO_SET ||
                    cmdid == CommandSendID.COMMAND_SEND_WIFINET_5G_WIFI_INFO_SET) {
                // A successful save does not rebuild the list; it sends message 24 to the parent
                // handler.
                sendHandleMsg(24);
                sendHandleMsg(27);
            } else {
                // Any other success, such as the channel-list reply, means both region and channel
                // data are cached and the lists can be rebuilt.
                refreshChildValue();
                sendHandleMsg(27);
            }
        }

        @Override
        public void errorRecall(int cmdid) {
            // On error, message 27 is still sent so the waiting state started by 26 ends, and then
            // a settingError broadcast carries the handle's error text.
            sendHandleMsg(27);
            NotifyCode.sendBoradcastNotify("settingError", 0,
                    "Error Recall " + mWiFiApInfoHandle.getErrorInfo());
        }
    };


    public WSChannelCV(Context context) {
        super(context);
        this.context = context;
        mRegionAdapter = new WSAdapter(context, mRegionBeans, null);
        getWs_main_onell_lv().setAdapter(mRegionAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
        // The handle is shared through DeviceWiFiManageHandle and reports back to this view's
        // callback, so it must exist before sendCmd posts the first request.
        mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
        initChileValue();
        sendCmd();
    }

    public WSChannelCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mRegionAdapter = new WSAdapter(context, mRegionBeans, null);
        getWs_main_onell_lv().setAdapter(mRegionAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
        mWiFiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(mWiFiCmdRecallHandle);
        // Starts from the channel currently reported in the WiFi info.
        selectChannel = mWiFiApInfoHandle.getmWifiInfo().getChannel();
        initChileValue();
        sendCmd();
    }

    private void initChileValue() {
        // The save row stays visible but disabled until a different channel is tapped.
        getWs_main_okll().setVisibility(View.VISIBLE);
        getWs_main_okll_okbtn().setEnabled(false);//初始化
    }

    private void sendCmd() {
        mWSHandler.sendEmptyMessage(WSCV_SEND_CMD);
    }

    private void addRegionList() {
        // deleteObject sets this list to null, so a refresh message still queued after teardown
        // returns here and does nothing.
        if (mRegionBeans == null) {
            return;
        }
        mRegionBeans.clear();
        addBeansConflvList(Strings.getString(R.string.Settings_Label_internet_Region, context), mWiFiApInfoHandle.getmChannelRegionInfo().getCountry(), true);
        mRegionAdapter.notifyDataSetChanged();
        setRegionList();
    }

    /**
     * Builds a new adapter each time because mWsChooseBeans is refilled in place, then shows the
     * second group. The first marked row is stored as mWSChoosebean, the baseline that onItemClick
     * compares against.
     */
    private void setRegionList() {
        getChannelwsChooseBeans();
        wsChooseAdapter = new WSChooseAdapter(context, mWsChooseBeans, null);
        getWs_main_twoll().setVisibility(View.VISIBLE);
        getWs_main_twoll_lv().setAdapter(wsChooseAdapter);
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
        for (WSChooseBean wsChooseBean : mWsChooseBeans) {
            if (wsChooseBean.isChSelect()) {
                mWSChoosebean = wsChooseBean;
                break;
            }
        }
    }


    private boolean getIsSelectThisChannel(String value) {
        return value.equals(String.valueOf(mWiFiApInfoHandle.getmWifiInfo().getChannel()));
    }

    /**
     * Clears the list first, so a missing channel list leaves it empty. Only the first region
     * entry whose country equals the current region is used, and each of its channel strings
     * becomes one row. Channel strings must parse as integers because of Integer.valueOf below.
     */
    private void getChannelwsChooseBeans() {
        mWsChooseBeans.clear();
        ChannelRegionList regionLists = mWiFiApInfoHandle.getmChannelListInfo();

        if (regionLists == null) {
            return;
        }
        for (int i = 0; i < regionLists.getChannelRegionInfos().size(); i++) {
            if (mWiFiApInfoHandle.getmChannelRegionInfo().getCountry().equals(regionLists.getChannelRegionInfos().get(i).getCountry())) {
                ChannelRegionInfo regionLsit = regionLists.getChannelRegionInfos().get(i);
                if (regionLsit == null) {
                    return;
                }
                for (int j = 0; j < regionLsit.getChannelList().size(); j++) {
                    WSChooseBean wsChooseBean = new WSChooseBean();
                    // A userSetChannel of 0 means automatic: only the "0" row is marked, and it is
                    // titled Auto with the live channel in brackets, for example Auto(6) when
                    // getChannel returns 6, or plain Auto when that is 0.
                    if (mWiFiApInfoHandle.getmWifiInfo().getUserSetChannel() == (byte) 0) {  //当用户没有设置过信道信息,固件默认为自动选择(为0),那么先看看他到底选择是第几信道
                        if (regionLsit.getChannelList().get(j).equals("0")) {
                            wsChooseBean.setChSelect(true);
                            int tempChannel = mWiFiApInfoHandle.getmWifiInfo().getChannel();
                            if (tempChannel != 0) {
                                wsChooseBean.setWSChTitle(Strings.getString(R.string.Settings_Label_Auto, context) + "(" + tempChannel + ")");
                            } else {
                                wsChooseBean.setWSChTitle(Strings.getString(R.string.Settings_Label_Auto, context));
                            }
                        } else {
                            wsChooseBean.setChSelect(false);
                            wsChooseBean.setWSChTitle(regionLsit.getChannelList().get(j));
                        }

                    } else {
                        // When a channel was set by the user, the row whose text equals the
                        // current channel number is marked and the "0" row is only titled Auto.
                        wsChooseBean.setChSelect(getIsSelectThisChannel(regionLsit.getChannelList().get(j)));
                        if (regionLsit.getChannelList().get(j).equals("0")) {
                            wsChooseBean.setWSChTitle(Strings.getString(R.string.Settings_Label_Auto, context));
                        } else {
                            wsChooseBean.setWSChTitle(regionLsit.getChannelList().get(j));
                        }
                    }

                    wsChooseBean.setWSChValue(Integer.valueOf(regionLsit.getChannelList().get(j)));
                    mWsChooseBeans.add(wsChooseBean);
                }
                // If the current channel is not in this region's list, the first row is marked
                // instead; for example, channel 14 against a list of "0" to "13" marks row 0.
                if (!isHaveMatcherChannel(regionLsit)) {
                    mWsChooseBeans.get(0).setChSelect(true);
                }
                break;
            }
        }
    }

    /**
     * Compares as text, so the channel number is turned into its decimal string; for example,
     * channel 6 matches the entry "6".
     */
    private boolean isHaveMatcherChannel(ChannelRegionInfo regionLsit) {
        for (String s : regionLsit.getChannelList()) {
            if (s.equals(String.valueOf(mWiFiApInfoHandle.getmWifiInfo().getChannel()))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Clears every mark so that exactly one row is marked after a tap.
     */
    private void allnotSelect() {
        for (WSChooseBean wsChooseBean : mWsChooseBeans) {
            wsChooseBean.setChSelect(false);
        }
    }


    /**
     * Builds a row with a title and a value but no on/off switch.
     */
    private void addBeansConflvList(String wsTitle, String wsInfo, boolean hasInfo) {
        WSBean mWSBean = new WSBean();
        mWSBean.setWSTitle(wsTitle);
        mWSBean.setWSInfo(wsInfo);
        mWSBean.setHasOnOff(false);
        mRegionBeans.add(mWSBean);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        if (parent.getId() == R.id.ws_main_onell_lv) {
            //5G不支持地区设置
            if (WifiSettingActivity.isInto5GWiFiSetView != WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW) {
                // The new region panel is handed to the parent handler as message 21 with the view
                // in obj, and it shares this view's handler.
                CenterView wsRegionListCV = new WSRegionListCV(context);
                wsRegionListCV.setHandler(getHandler());
                wsRegionListCV.setCvTitle(Strings.getString(R.string.Settings_Label_Channel, context));
                Message message = new Message();
                message.what = 21;
                message.obj = wsRegionListCV;
                wsRegionListCV.setHandler(getHandler());
                getHandler().sendMessage(message);
            }
        } else if (parent.getId() == R.id.ws_main_twoll_lv) {
            WSChooseBean click_cWSChooseBean = (WSChooseBean) parent.getItemAtPosition(position);
            // Save stays disabled when the tapped value equals the value marked when the list was
            // built; for example, with 6 marked, tapping 6 disables it and tapping 11 enables it.
            if (mWSChoosebean != null && mWSChoosebean.getWSChValue() == click_cWSChooseBean.getWSChValue()) {
                getWs_main_okll_okbtn().setEnabled(false);
            } else {
                getWs_main_okll_okbtn().setEnabled(true);
            }
            allnotSelect();
            click_cWSChooseBean.setChSelect(true);
            selectChannel = click_cWSChooseBean.getWSChValue();
            wsChooseAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.ws_main_okll_okbtn) {
            UtilTools.hideSoftKeyboard(context, getWindowToken());
            // The new channel is written into the handle's WiFi info first; the 2.4G path sends
            // that whole info object and the 5G path sends its own set command.
            mWiFiApInfoHandle.setWiFiInfoChannel(selectChannel);
            if (WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW) {
                mWiFiApInfoHandle.sendSet5GWifiInfoCmd();
            } else {
                mWiFiApInfoHandle.sendSetWifiApCmd(mWiFiApInfoHandle.getmWifiInfo());
            }
            sendHandleMsg(26);
        }
        super.onClick(v);
    }


    /**
     * Drops the lists and the marked row; later refresh messages then stop at the null check in
     * addRegionList.
     */
    @Override
    public void deleteObject() {
        super.deleteObject();
        mWSChoosebean = null;
        mRegionBeans = null;
        mWsChooseBeans = null;
    }


    /**
     * Posts instead of rebuilding at once, so the list work runs on mWSHandler's thread and not in
     * the command callback.
     */
    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        mWSHandler.sendEmptyMessage(WSCV_REFRESH_UI);
    }


}
