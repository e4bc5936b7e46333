/*
 * Subnet-mask editor built like the IP editor. The constructor sets the label, wires save, gets
 * the LAN info handle with its own callback and posts WSMIACV_ET_SHOW so etShow fills the field
 * with the current mask later. Save rejects empty or invalid masks. Otherwise it posts 26, writes
 * the mask into the handle's LAN IP object, sends it, and then checks the handle's error text.
 * Error replies broadcast and post 27, and sendRefreshUi posts 24.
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
 * 这个是修改输入子网掩码的界面更新。*
 */
public class WSModifyMaskAddressCV extends WSModifyCV {

    /**
     * Same value as in the IP editor, but each class has its own handler, so the two never
     * collide.
     */
    private static final int WSMIACV_ET_SHOW = 1001;
    private Context context;
    private WiFiLanInfoHandle mWiFiLanInfoHandle;


    /**
     * Only WSMIACV_ET_SHOW is acted on; any other message is dropped.
     */
    private Handler handler = new Handler() {

        public void dispatchMessage(Message msg) {
            if (msg.what == WSMIACV_ET_SHOW) {
                etShow();
            }
        }


    };

    View.OnClickListener onClickListener = new OnClickListener() {


        public void onClick(View v) {
            String INPUT_Mask_IP = getWs_modify_ll_modifyet().getText().toString().trim();
            if (!INPUT_Mask_IP.equals("")) {
                // The true flag selects mask validation rather than IP validation.
                if (!IPAddresValid.isStrError(INPUT_Mask_IP, true)) {
                    getHandler().sendEmptyMessage(26);
                    // The IP field of the shared object is left as held, so the send carries the
                    // current IP with the new mask.
                    mWiFiLanInfoHandle.getmWifiLanIP().setMask(INPUT_Mask_IP);
                    mWiFiLanInfoHandle.sendSetWiFiLanIpCmd(mWiFiLanInfoHandle.getmWifiLanIP());
                    // The error text is read right after sending. The value "error" gives the
                    // argument message.
                    if (mWiFiLanInfoHandle.getErrorInfo().equals("error")) {
                        setErrorMsg(Strings.getString(R.string.Settings_MSG_Mask_Error_ARGUMENT, context).toString());
                        NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
                    }
                } else {
                    setErrorMsg(Strings.getString(R.string.Settings_MSG_Mask_Error, context).toString());
                    NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
                }
            } else {
                // An empty trimmed input gets its own message before any validation.
                setErrorMsg(Strings.getString(R.string.Settings_MSG_Mask_Error_Empty, context).toString());
                NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
            }
            UtilTools.hideSoftKeyboard(context, getWindowToken());
        }
    };

    /**
     * The handle is assigned before the message is posted, so etShow can read it when the message
     * runs.
     */
    public WSModifyMaskAddressCV(Context context) {
        super(context, WSModifyCV.INPUT_TYPE_ID_MASS_ADDRESS);
        this.context = context;
        initShowTv();
        setUIListener();
        mWiFiLanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().
                instanceWiFiLanInfoHandle(mMaskAddWiFiCmdRecallHandle);
        handler.sendEmptyMessage(WSMIACV_ET_SHOW);
    }


    private void initShowTv() {
        String mShowTv02 = Strings.getString(R.string.Settings_Label_Enter_Mask, context);
        getWs_modify_ll_modifytv().setText(mShowTv02);
        initChildValue();
    }


    private void setUIListener() {
        getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
    }

    private WiFiCmdRecallHandle mMaskAddWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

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
     * Filling the field runs the base watcher, which sees the device's own mask and keeps save
     * disabled.
     */
    private void etShow() {
        getWs_modify_ll_modifyet().setText(mWiFiLanInfoHandle.getmWifiLanIP().getMask());
    }

    /**
     * Runs the parent refresh, resets the label and button, then refills the field from the
     * handle's current mask.
     */
    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        initShowTv();
        etShow();
    }

    /**
     * Overrides the base hook that the base callback calls on success.
     */
    public void sendRefreshUi() {
        sendHandleMsg(24);
    }

}
