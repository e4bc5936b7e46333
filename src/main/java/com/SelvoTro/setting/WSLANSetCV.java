/*
 * Shows the device's LAN settings as a list of rows and opens an editor screen for the row that is
 * tapped. The constructor registers a callback with the LAN info handle, sends the get-LAN-IP
 * command and shows a progress dialog; until a reply is cached the rows carry empty text and are
 * marked canNotSelect. When the reply succeeds, the callback hides the dialog on the UI thread and
 * calls refreshChildValue, which posts to mWSHandler to rebuild the rows from the handle's cached
 * LAN IP. Message 27 is sent whether the reply succeeds or fails. Row positions are fixed (0 MAC,
 * 1 IP, 2 mask, 3 DLNA when that switch is on), and onItemClick relies on this order.
 */
package com.SelvoTro.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.adapter.WSAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSBean;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiLanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.ArrayList;

public class WSLANSetCV extends WSCenterView {

    /**
     * Row data shared with mLANSetLvAdapter; it is cleared and refilled in place so the adapter
     * keeps the same list object, and deleteObject sets it to null.
     */
    private ArrayList<WSBean> mLANSetLvbeans = new ArrayList<WSBean>();
    private WSAdapter mLANSetLvAdapter;
    /**
     * Created with no looper argument, so messages are handled on the looper of the thread that
     * constructs this view; only what == 1 rebuilds the rows.
     */
    private Handler mWSHandler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if(msg.what == 1)
            {
                addBeansConflvList();
            }
        }
    };
    private WiFiLanInfoHandle mWiFiLanInfoHandle;
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int reCode) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                }
            });
            refreshChildValue();
            sendHandleMsg(27);
        }

        @Override
        public void errorRecall(int reCode) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                }
            });
            // The error text is read from the handle that ran the failed command.
            NotifyCode.sendBoradcastNotify("settingError",0,mWiFiLanInfoHandle.getErrorInfo());
            sendHandleMsg(27);
        }
    };

    /**
     * Kept for string lookups, the Activity cast in the callbacks, and building the child screens.
     */
    private Context context;

    public WSLANSetCV(Context context) {
        super(context);
        this.context = context;
        mLANSetLvAdapter = new WSAdapter(context, mLANSetLvbeans, null);
        getWs_main_onell_lv().setAdapter(mLANSetLvAdapter);
        // Must run before listAddBeans, because addBeansConflvList reads mWiFiLanInfoHandle; the
        // adapter is already attached, so the first build shows up through notifyDataSetChanged.
        initCmdHandle();
        listAddBeans();
        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
    }

    private void initCmdHandle() {
        mWiFiLanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiLanInfoHandle(mWiFiCmdRecallHandle);
        mWiFiLanInfoHandle.sendGetWiFiLanIpCmd();
        MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
    }

    private void listAddBeans() {
        addBeansConflvList();
    }

    private void addBeansConflvList() {
        // Returns at once after deleteObject, so a late refresh does not touch a released list.
        if(mLANSetLvbeans == null)
        {
            return;
        }
        mLANSetLvbeans.clear();
        // With no cached LAN IP, the list gets the same number of rows as the filled case, but
        // each has empty text and is marked canNotSelect.
        if(mWiFiLanInfoHandle.getmWifiLanIP() == null)
        {
            addBeansConflvList("", "", true);
            addBeansConflvList("", "", true);
            addBeansConflvList("", "", true);
            // 根据标志位 判断 是否支持 内网设备DLNA设置
            if (FunctionSwitch.support_can_set_dlnapath) {
                addBeansConflvList("", "", true);// dlna功能
            }
        }else
        {
            // Only the MAC row is marked canNotSelect here; the IP, mask and DLNA rows map to the
            // editors in onItemClick by position.
            addBeansConflvList(Strings.getString(R.string.Settings_Label_Mac, context), mWiFiLanInfoHandle.getmWifiLanIP().getMac(), true);
            addBeansConflvList(Strings.getString(R.string.Settings_Label_IP_Setting, context), mWiFiLanInfoHandle.getmWifiLanIP().getIP(), false);
            addBeansConflvList(Strings.getString(R.string.Settings_Label_Mask, context), mWiFiLanInfoHandle.getmWifiLanIP().getMask(), false);
            // 根据标志位 判断 是否支持 内网设备DLNA设置
            if (FunctionSwitch.support_can_set_dlnapath) {
                addBeansConflvList(Strings.getString(R.string.Settings_Label_Dlna_Service, context), "", false);// dlna功能
            }
        }
        mLANSetLvAdapter.notifyDataSetChanged();
    }
    /**
     * Every row is built without an on/off switch.
     */
    private void addBeansConflvList(String title,String info,boolean canNotSelect) {
        WSBean bean = new WSBean();
        bean.setWSTitle(title);
        bean.setWSInfo(info);
        bean.setCanNotSelect(canNotSelect);
        bean.setHasOnOff(false);
        mLANSetLvbeans.add(bean);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CenterView centerView = null;
        int ids = 0;
        // Only clicks from the main list are handled; position 0 (MAC) or any unmapped position
        // leaves centerView null and returns.
        if(parent.getId() == R.id.ws_main_onell_lv)
        {
            if(position == 1)
            {
                centerView = new WSModifyIPAddressCV(context);
                ids = R.string.Settings_Label_IP_Setting;
            }
            else if(position == 2)
            {
                centerView = new WSModifyMaskAddressCV(context);
                ids = R.string.Settings_Label_Mask;
            }
            else if(position == 3)
            {
                centerView = new WSDlnaServiceCV(context);
                ids = R.string.Settings_Label_Dlna_Service;
            }
        }
        if(centerView == null)
        {
            return;
        }
        // The child gets its title and this view's handler before message 21 carries the child
        // itself as obj to that handler.
        centerView.setCvTitle(ids);
        Message message = new Message();
        message.what = 21;
        message.obj = centerView;
        centerView.setHandler(getHandler());
        getHandler().sendMessage(message);
    }
    @Override
    public void deleteObject() {
        super.deleteObject();
        // After this, addBeansConflvList returns without doing anything.
        mLANSetLvbeans = null;
    }

    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        // Posts instead of rebuilding directly, so the rebuild runs on mWSHandler's thread rather
        // than on the thread that called back.
        mWSHandler.sendEmptyMessage(WSCV_REFRESH_UI);

    }

}
