/*
 * Host-name editor. The constructor sets the label, wires the save button and a second watcher,
 * then requests the current host name through its own WifiDeviceHandle. On a successful get reply,
 * mhandle stores the name as beforeNameStr and fills the field, and the watcher enables save only
 * while the text differs from that stored name. Save trims the text, checks a length of 2 to 8 and
 * the format, posts 26 and sends the set command. Every reply posts 27, a set success also posts
 * 24, and errors are broadcast.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import com.wd.jniwlanconst.CommandSendID;

public class WSModifyHostNameCV extends WSModifyCV {

    /**
     * Null until the first get reply arrives; while it is null or empty the watcher keeps save
     * disabled, so the field cannot be saved before the device's name is known.
     */
    private String beforeNameStr;
    private Context context;
    private WifiDeviceHandle mWifiDeviceHandle;
    private String curNameStr;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds this view; the message content is ignored.
     */
    private Handler mhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String nameStr = mWifiDeviceHandle.getHostName().getName();
            beforeNameStr = nameStr;
            getWs_modify_ll_modifyet().setText(nameStr);
        }
    };
    View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            UtilTools.hideSoftKeyboard(context, getWindowToken());
            String hostNameStr = getWs_modify_ll_modifyet().getText().toString().trim();
            // Length is measured after trimming: "ab" (2) through "abcdefgh" (8) pass, while 1 or
            // 9 characters fail.
            int mLength = hostNameStr.length();
            if ((mLength >= 2) && (mLength <= 8)) {
                //校验主机名格式
                boolean isValidatorHostName = UtilTools.isMatchValidator2(hostNameStr);
                if (isValidatorHostName) {
                    // 26 is posted before the set command is sent.
                    sendHandleMsg(26);
                    mWifiDeviceHandle.sendSetHostName(hostNameStr);
                } else {
                    setErrorMsg(Strings.getString(R.string.Settings_MSG_Host_Name_Is_Nil, context));
                    NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
                }
            } else {
                // Too short and too long both show the same message as a format failure.
                setErrorMsg(Strings.getString(R.string.Settings_MSG_Host_Name_Is_Nil, context));
                NotifyCode.sendBoradcastNotify("settingError", 0, getErrorMsg());
            }

        }
    };
    /**
     * Compares the raw, untrimmed text, so "dev1 " against a stored "dev1" enables save even
     * though the click handler trims it back to "dev1".
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ((beforeNameStr == null) || (beforeNameStr.isEmpty())) {
                getWs_modify_ll02_okbtn().setEnabled(false);
            } else {
                curNameStr = s.toString();
                if (!TextUtils.equals(beforeNameStr, curNameStr)) {
                    getWs_modify_ll02_okbtn().setEnabled(true);
                } else {
                    getWs_modify_ll02_okbtn().setEnabled(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before,
                                      int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Subclass fields such as mWiFiCmdRecallHandle are initialized after super returns and before
     * these calls, so sendCmd can pass the callback.
     */
    public WSModifyHostNameCV(Context context) {
        super(context, WSModifyCV.INPUT_TYPE_ID_HOSTNAME);
        this.context = context;
        initShowTv();
        setUIListener();
        sendCmd();
    }

    private void sendCmd() {
        // A new handle per instance, rather than one from the shared manager used by the base
        // class.
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
        mWifiDeviceHandle.sendGetHostName();
    }


    private void initShowTv() {
        String hostNameTip = Strings.getString(R.string.Settings_Label_Input_Hsot_Name, context);
        getWs_modify_ll_modifytv().setText(hostNameTip);
        getWs_modify_ll_modifyet().setInputType(InputType.TYPE_CLASS_TEXT);
        initChildValue();
    }

    private void setUIListener() {
        getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
        getWs_modify_ll_modifyet().addTextChangedListener(mTextWatcher);
    }

    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int cmd) {
            sendHandleMsg(27);
            // The cmd id separates the get reply, which fills the field, from the set reply, which
            // posts 24.
            if (cmd == CommandSendID.COMMAND_SEND_SYSTEM_GET_HOST_NAME) {
                mhandle.sendEmptyMessage(0);
            } else if (cmd == CommandSendID.COMMAND_SEND_SYSTEM_SET_HOST_NAME) {
                sendHandleMsg(24);
            }
        }

        @Override
        public void errorRecall(int cmd) {
            NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
            sendHandleMsg(27);
        }
    };

    /**
     * Resets the label and button, then refills the field from mWifiDeviceHandle.getHostName(). It
     * sends no get command and leaves beforeNameStr unchanged.
     */
    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        initShowTv();
        String getDeviceName = mWifiDeviceHandle.getHostName().getName();
        getWs_modify_ll_modifyet().setText(getDeviceName);
    }

}
