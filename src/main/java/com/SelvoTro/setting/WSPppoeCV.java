/*
 * Shows a PPPoE dial-up form on the five label and edit rows inherited from WSConfNetCV: user
 * name, password, server name and two DNS fields. initObj posts code 3 and the PPPoE get reply
 * posts code 1. The handler acts only when a code matches WSCV_REFRESH_UI, which fills the form
 * from cached data, or WSCV_SEND_CMD, which sends the get command. A TextWatcher enables the OK
 * button only while both trimmed user name and password are non-empty. OK hides the keyboard and
 * calls setPppoe, which writes the credentials into the handle's cached WifiWanPPPOE and sends the
 * set command. The callbacks then post codes to the parent handler.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiWanPPPOE;

import valsadex.BasicHandleRelated.common.utils.IPAddresValid;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import com.wd.jniwlanconst.CommandSendID;

/**
 * @Description: 宽带拨号
 */

public class WSPppoeCV extends WSConfNetCV implements TextWatcher {

    private Context context;

    private WiFiWanInfoHandle mWiFiWanInfoHandle;            //wifi wan口信息对象

    //信息设置类型.
    public final int CMD_SET = 1;
    /**
     * CMD_GET is the argument passed to sendGetWiFiWanPppoeCmd.
     */
    public final int CMD_GET = 2;

    public WSPppoeCV(Context context) {
        super(context);
        this.context = context;
        initUI();
        initObj();
        // Listeners are attached after initUI, so any text initChildValue puts in the fields does
        // not trigger afterTextChanged.
        setUIListener();
    }

    /**
     * 初始化UI.
     */
    private void initUI() {
        getWs_confnet_infoll_firsttv().setText(Strings.getString(R.string.Settings_Label_PPPOE_User_Name, context));
        getWs_confnet_infoll_secondtv().setText(Strings.getString(R.string.Settings_Label_PPPOE_PassWord, context));
        getWs_confnet_infoll_thridtv().setText(Strings.getString(R.string.Settings_Label_PPPOE_Serve, context));
        getWs_confnet_infoll_fourthtv().setText(Strings.getString(R.string.Settings_Label_Frist_DNS, context));
        getWs_confnet_infoll_fifthtv().setText(Strings.getString(R.string.Settings_Label_Second_DNS, context));
        initChildValue();
    }

    private void initObj() {
        // The handle comes from the shared manager, which registers this view's callback for WAN
        // replies.
        mWiFiWanInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiWanInfoHandle(mWiFiCmdRecallHandle);
        handler.sendEmptyMessage(3);
    }

    private void setUIListener() {
        getWs_confnet_infoll02_okbtn().setOnClickListener(onClickListener);
        getWs_confnet_infoll_firstet().addTextChangedListener(this);
        getWs_confnet_infoll_secondet().addTextChangedListener(this);
        getWs_confnet_infoll_thridet().addTextChangedListener(this);
        getWs_confnet_infoll_fourthet().addTextChangedListener(this);
        getWs_confnet_infoll_fifthet().addTextChangedListener(this);
        // Only the first three fields are forced to plain text; the DNS fields keep whatever input
        // type was set before.
        getWs_confnet_infoll_firstet().setInputType(InputType.TYPE_CLASS_TEXT);
        getWs_confnet_infoll_secondet().setInputType(InputType.TYPE_CLASS_TEXT);
        getWs_confnet_infoll_thridet().setInputType(InputType.TYPE_CLASS_TEXT);
    }

    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case CenterView.WSCV_REFRESH_UI:
                    loadPPPOEUI();
                    break;
                case CenterView.WSCV_SEND_CMD:
                    //获取PPPOE信息.
                    mWiFiWanInfoHandle.sendGetWiFiWanPppoeCmd(CMD_GET);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 加载PPPOE信息
     */
    private void loadPPPOEUI() {
        // With no cached PPPoE data, for example after a failed get, the form keeps its current
        // contents and the OK button's visibility is not changed.
        if (mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE() == null) {
            return;
        }
        //获取pppoe信息.
        getWs_confnet_infoll_firstet().setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getName());
        // The field shows the result of changeSecurityPwd, and setPppoe later saves whatever text
        // the field holds as the password.
        String pwdStr = UtilTools.changeSecurityPwd(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getPwd());
        getWs_confnet_infoll_secondet().setText(pwdStr);
        //设置地址名称与DNS.
        getWs_confnet_infoll_thridet().setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getServerName());
        getWs_confnet_infoll_fourthet().setText(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS1());
        //第二DNS为0.0.0.0时显示为空.
        String DNS2Str = mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS2();
        if (DNS2Str.equals("0.0.0.0")) {
            DNS2Str = "";
        }
        getWs_confnet_infoll_fifthet().setText(DNS2Str);
        getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
        getWs_confnet_infoll02_okbtn().setVisibility(View.VISIBLE);
    }

    /**
     * 判断是否能够设置静态IP字符串是否有错.
     *
     * @return
     */
    public String isCanSettingStatic(String IPStr, String MaskStr) {
        // An empty result means both values passed. If both the IP and the mask fail, the mask
        // message wins because it is assigned last. An empty mask is accepted.
        String str = "";
        if (IPStr.equals("")) {
            str = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt_Empty, context);
        } else if (IPAddresValid.isStrError(IPStr, false)) {
            str = Strings.getString(R.string.Settings_MSG_DNS_Error_Prompt, context);
        }

        if (!MaskStr.equals("") && IPAddresValid.isStrError(MaskStr, false)) {
            str = Strings.getString(R.string.Settings_MSG_DNS_Alter_Error_Prompt, context);
        }
        return str;
    }

    /**
     * 设置pppoe,名称密码必填.
     */
    private void setPppoe() {
        //设置pppoe信息.
        String username = getWs_confnet_infoll_firstet().getText().toString().trim();
        String pwd = getWs_confnet_infoll_secondet().getText().toString().trim();
        getWs_confnet_infoll_thridet().getText().toString();
        getWs_confnet_infoll_fourthet().getText().toString();
        getWs_confnet_infoll_fifthet().getText().toString();
        String errorstr = "";
        // Only user name and password are required; the server and DNS fields are not checked or
        // written here.
        if (username.equals("") || pwd.equals("")) {
            errorstr = Strings.getString(R.string.Settings_MSG_WiFi_PPPOE_Error, context);
        }

        if (errorstr.equals("")) {

            if (mWiFiWanInfoHandle == null) {
                return;
            }
            // An empty WifiWanPPPOE is created so the credentials can be stored even when the get
            // returned no PPPoE data.
            if (mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE() == null) {
                mWiFiWanInfoHandle.getWifiWanInfoPPPOE().setWanPPPOE(new WifiWanPPPOE());
            }
            mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setName(username);
            mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().setPwd(pwd);
            mWiFiWanInfoHandle.getWifiWanInfoPPPOE().setMode(2);
            // Code 26 goes to the parent handler before the set command, and the set reply then
            // posts 27 and 11.
            getHandler().sendEmptyMessage(26);
            mWiFiWanInfoHandle.sendSetWifiwanPoppoe();
        } else {
            // The error text is stored through setErrorMsg before code 101 is posted to the parent
            // handler.
            setErrorMsg(errorstr);
            getHandler().sendEmptyMessage(101);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //监控PPPOE数据输入框.
        String username = getWs_confnet_infoll_firstet().getText().toString().trim();
        String pwd = getWs_confnet_infoll_secondet().getText().toString().trim();

        // This uses the same rule as setPppoe, so a user name of only spaces counts as empty and
        // keeps OK disabled.
        if (username.equals("") || pwd.equals("")) {
            getWs_confnet_infoll02_okbtn().setEnabled(false);
        } else {
            getWs_confnet_infoll02_okbtn().setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public boolean isCanSaveIpSetting(String username, String pwd, String servernameStr, String dnsStr, String dnsSecondStr) {

        if (!username.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getName())) {
            return true;
        }
        if (!pwd.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getPwd())) {
            return true;
        }
        if (!servernameStr.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getServerName())) {
            return true;
        }
        if (!dnsStr.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS1())) {
            return true;
        }
        if (!dnsSecondStr.equals(mWiFiWanInfoHandle.getWifiWanInfoPPPOE().getWanPPPOE().getDNS2())) {
            return true;
        }
        return false;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The keyboard is hidden before validation, so an error prompt is not covered by it.
            UtilTools.hideSoftKeyboard(context, getWindowToken());
            setPppoe();
        }
    };

    /**
     * 注册设置WIFI底层回调对象
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int cmd) {
            switch (cmd) {
                //设置返回.
                case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_SET:
                    //跳回上一界面.
                    getHandler().sendEmptyMessage(27);
                    getHandler().sendEmptyMessage(11);
                    break;
                case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_PPPOE_GET:
                    //更新界面.
                    handler.sendEmptyMessage(1);
                    getHandler().sendEmptyMessage(27);
                    break;
            }

        }

        @Override
        public void errorRecall(int cmd) {
            // Every failure posts code 27 first. A failed get also posts code 1 so the form
            // reloads from any data already cached.
            getHandler().sendEmptyMessage(27);
            switch (cmd) {
                case CommandSendID.COMMAND_SEND_WIFINET_WIFI_WAN_PPPOE_GET:
                    handler.sendEmptyMessage(1);
                    break;
            }
        }
    };

    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        // This redraws the labels and reloads the cached data directly, without going through the
        // handler.
        initUI();
        loadPPPOEUI();
    }


}
