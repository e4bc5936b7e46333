/*
 * SSID editor. The constructor shows the label and fills the field with the current SSID decoded
 * from UTF-8 URL form, then wires save. Save checks the trimmed text against a pattern,
 * URL-encodes it into the shared AP info object and sends either the 5G command or the normal AP
 * command, depending on a static flag in WifiSettingActivity. A format failure is broadcast
 * instead.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.text.InputType;
import android.view.View;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

/**
 * 修改SSID。*
 */
public class WSModifySSIDCV extends WSModifyCV {

    private Context context;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            UtilTools.hideSoftKeyboard(context, getWindowToken());
            String wifiNewSSID = getWs_modify_ll_modifyet().getText().toString().trim();
            // The pattern allows 1 to 31 characters, none of them '&'; despite its name, error is
            // true when the input passes.
            boolean error = UtilTools.isMatch("[^&]{1,31}", wifiNewSSID);
            if (error) {
                //对SSID进行URL编码
                String getURLCodeInfoFromUTF8 = UtilTools.getURLCodeInfoFromUTF8(wifiNewSSID);
                // Stores the encoded SSID in the same object the base watcher reads, so later
                // typing is compared against the new value.
                mwifiApInfoHandle.getmWifiInfo().setSSID(getURLCodeInfoFromUTF8);
                //因为获取的5G wifi 接口是其他接口，所以做区分
                if (WifiSettingActivity.isInto5GWiFiSetView == WifiSettingActivity.IsInto5GWiFiSetView.IS_INTO_5G_WIFI_SETVIEW) {
                    mwifiApInfoHandle.sendSet5GWifiInfoCmd();
                } else {
                    mwifiApInfoHandle.sendSetWifiApCmd(mwifiApInfoHandle.getmWifiInfo());
                }
                // Unlike the host-name and IP editors, 26 is posted after the command is sent.
                sendHandleMsg(26);
            } else {
                String message22 = Strings.getString(R.string.Settings_MSG_WiFi_SSID_Format, context);
                setErrorMsg(message22);
                NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
            }
        }
    };

    public WSModifySSIDCV(Context context) {
        super(context, WSModifyCV.INPUT_TYPE_ID_SSID);
        this.context = context;
        initShowTv();
        setUIListener();
    }

    private void initShowTv() {
        String getWifiSSIDData = Strings.getString(R.string.Settings_Label_SSID_SubHead, context);
        getWs_modify_ll_modifytv().setText(getWifiSSIDData);
        // Without AP info the field stays empty, and only the label and button are set.
        if (mwifiApInfoHandle.getmWifiInfo() != null) {
            String infoUTF8toStr = UtilTools.getInfoUTF8toStr(mwifiApInfoHandle.getmWifiInfo().getSSID());
            // Text longer than 32 characters is cut to its first 31; text of exactly 32 is kept.
            // Example: 40 characters become 31.
            if(infoUTF8toStr.length() > 32){
            	infoUTF8toStr = infoUTF8toStr.substring(0, 31);
            }
            getWs_modify_ll_modifyet().setText(infoUTF8toStr);
        }
        getWs_modify_ll_modifyet().setInputType(InputType.TYPE_CLASS_TEXT);
        initChildValue();
    }


    private void setUIListener() {
        getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
    }


    /**
     * Unlike the other editors, it does not call super.refreshChildValue(); it only re-runs
     * initShowTv.
     */
    @Override
    public void refreshChildValue() {
        initShowTv();
    }


    /**
     * Overrides the base hook that the base callback calls on success.
     */
    public void sendRefreshUi() {
        sendHandleMsg(24);
    }


}
