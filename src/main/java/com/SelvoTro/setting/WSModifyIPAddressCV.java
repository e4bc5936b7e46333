/*
 * IP-address editor. The constructor sets the label, wires save, gets the LAN info handle from the
 * shared manager with its own callback, then posts WSMIACV_ET_SHOW so showValue fills the field
 * with the current IP on a later message-loop pass. Save rejects empty or invalid input with a
 * broadcast message. Otherwise it posts 26, writes the IP into the handle's LAN IP object and
 * sends the whole object. Errors broadcast and post 27, and sendRefreshUi posts 24.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.IPAddresValid;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiLanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

/**
 * 这个是修改输入ip地址的界面更新。*
 */
public class WSModifyIPAddressCV extends WSModifyCV {

    private Context context;

    private static final int WSMIACV_ET_SHOW = 1001;

    /**
     * Overrides dispatchMessage instead of handleMessage, so messages come straight here; any what
     * other than WSMIACV_ET_SHOW is dropped.
     */
    private Handler handler = new Handler() {

        public void dispatchMessage(Message msg) {
            if (msg.what == WSMIACV_ET_SHOW) {
                showValue();
            }
        }


    };


    View.OnClickListener onClickListener = new OnClickListener() {


        public void onClick(View v) {
            String INPUT_IP = getWs_modify_ll_modifyet().getText().toString().trim();
            if (!INPUT_IP.equals("")) {
                // The false flag selects IP validation; the mask editor passes true.
                if (!IPAddresValid.isStrError(INPUT_IP, false)) {
                    sendHandleMsg(26);
                    // Changes the shared LAN IP object in place and then sends it whole, so the
                    // mask goes along with whatever value that object holds.
                    mWiFiLanInfoHandle.getmWifiLanIP().setIP(INPUT_IP);
                    mWiFiLanInfoHandle.sendSetWiFiLanIpCmd(mWiFiLanInfoHandle.getmWifiLanIP());
                } else {
                    setErrorMsg(Strings.getString(R.string.Settings_MSG_IP_Errors, context).toString());
                    NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
                }

            } else {
                setErrorMsg(Strings.getString(R.string.Settings_MSG_IP_Errors_Empty, context).toString());
                NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
            }
            // The keyboard is hidden on every path, after validation.
            UtilTools.hideSoftKeyboard(context, getWindowToken());
        }
    };

    private WiFiLanInfoHandle mWiFiLanInfoHandle;

    public WSModifyIPAddressCV(Context context) {
        super(context, WSModifyCV.INPUT_TYPE_ID_IPADDRESS);
        this.context = context;
        initShowTv();
        setUIListener();
        mWiFiLanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().
                instanceWiFiLanInfoHandle(mWiFiCmdRecallHandle);
        // Posted only after mWiFiLanInfoHandle is assigned, so showValue's null check passes when
        // the message runs.
        handler.sendEmptyMessage(WSMIACV_ET_SHOW);

    }

    private void initShowTv() {
        String mShowTv = Strings.getString(R.string.Settings_MSG_IP, context);
        getWs_modify_ll_modifytv().setText(mShowTv);
        initChildValue();
    }


    private void setUIListener() {
        getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
    }


    /**
     * Both guards return silently, leaving the field as it is. The setText runs the base watcher,
     * which finds the text equal to the current IP and keeps save disabled.
     */
    private void showValue() {
        if (mWiFiLanInfoHandle == null) {
            return;
        }
        if (getWs_modify_ll_modifyet() == null) {
            return;
        }
        getWs_modify_ll_modifyet().setText(mWiFiLanInfoHandle.getmWifiLanIP().getIP());
    }

    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int cmd) {

        }

        @Override
        public void errorRecall(int cmd) {
            NotifyCode.sendBoradcastNotify("settingError", 0, mWiFiLanInfoHandle.getErrorInfo());
            sendHandleMsg(27);
        }
    };


    /**
     * Overrides the base hook that the base callback calls on success.
     */
    public void sendRefreshUi() {
        sendHandleMsg(24);
    }
}
