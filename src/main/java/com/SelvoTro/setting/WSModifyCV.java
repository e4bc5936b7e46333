/*
 * A settings panel base that shows a label, one editable field and a save button, and keeps the
 * button disabled while the typed text equals the device's current value for the chosen input
 * type. Each constructor stores the context and, if given, the input type, then initBindViewId
 * inflates the layout, binds the three views, attaches the watcher and fetches the Wi-Fi AP info
 * handle from the shared manager with this class's callback. Subclasses call initChildValue to
 * label and disable the button. The callback posts 27 to the parent handler on both outcomes, then
 * calls sendRefreshUi on success or broadcasts the error on failure.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.ClearEditText;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.handle.DeviceWiFiManageHandle;
import valsadex.BasicHandleRelated.setting.handle.WiFiApInfoHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

/**
 * 该组件中包含有输入框和提示信息、确定按钮。*
 */
public class WSModifyCV extends CenterView {

    /**
     * Values for mInputTypeId that pick the watcher branch. HOSTNAME has no case there, so for
     * that type the base watcher never touches the button.
     */
    public final static int INPUT_TYPE_ID_SSID = 1;
    public final static int INPUT_TYPE_ID_IPADDRESS = 2;
    public final static int INPUT_TYPE_ID_HOSTNAME = 3;
    public final static int INPUT_TYPE_ID_MASS_ADDRESS = 4;
    private TextView ws_modify_ll_modifytv;
    private EditText ws_modify_ll_modifyet;
    private TextView ws_modify_ll02_okbtn;


    /**
     * Set only by the constructors that take inputtypeid; the AttributeSet-only constructor leaves
     * it at 0, which matches no case.
     */
    private int mInputTypeId;

    /**
     * Runs on every text change and compares the whole text with the live device value: equal
     * disables save, different enables it. Example: current SSID "Home", typing "Home1" enables
     * it, deleting back to "Home" disables it again.
     */
    TextWatcher tw_list = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (mInputTypeId) {
                case INPUT_TYPE_ID_SSID:
                    String wifiSSID = mwifiApInfoHandle.getmWifiInfo().getSSID();
                    if (s.toString().equals(wifiSSID)) {
                        ws_modify_ll02_okbtn.setEnabled(false);
                    } else {
                        ws_modify_ll02_okbtn.setEnabled(true);
                    }
                    break;
                case INPUT_TYPE_ID_IPADDRESS:
                    // The LAN info handle is looked up through the shared manager on every
                    // keystroke, passing this class's callback.
                    String wifiIP = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiLanInfoHandle(mWifiWiFiCmdRecallHandle).getmWifiLanIP().getIP();
                    if (s.toString().equals(wifiIP)) {
                        ws_modify_ll02_okbtn.setEnabled(false);
                    } else {
                        ws_modify_ll02_okbtn.setEnabled(true);
                    }
                    break;
                case INPUT_TYPE_ID_MASS_ADDRESS:
                    String maskIP = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiLanInfoHandle(mWifiWiFiCmdRecallHandle).getmWifiLanIP().getMask();
                    if (s.toString().equals(maskIP)) {
                        ws_modify_ll02_okbtn.setEnabled(false);
                    } else {
                        ws_modify_ll02_okbtn.setEnabled(true);
                    }
                    break;
                default:
                    break;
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


    public TextView getWs_modify_ll_modifytv() {
        return ws_modify_ll_modifytv;
    }

    public void setWs_modify_ll_modifytv(TextView ws_modify_ll_modifytv) {
        this.ws_modify_ll_modifytv = ws_modify_ll_modifytv;
    }

    public EditText getWs_modify_ll_modifyet() {
        return ws_modify_ll_modifyet;
    }

    public void setWs_modify_ll_modifyet(EditText ws_modify_ll_modifyet) {
        this.ws_modify_ll_modifyet = ws_modify_ll_modifyet;
    }

    public TextView getWs_modify_ll02_okbtn() {
        return ws_modify_ll02_okbtn;
    }

    public void setWs_modify_ll02_okbtn(TextView ws_modify_ll02_okbtn) {
        this.ws_modify_ll02_okbtn = ws_modify_ll02_okbtn;
    }

    /**
     * Used by initChildValue to look up the localized button text.
     */
    private Context context;

    /**
     * Set in initBindViewId; the SSID watcher branch, the SSID subclass and the error callback all
     * read from it.
     */
    protected WiFiApInfoHandle mwifiApInfoHandle;

    public WSModifyCV(Context context, int inputtypeid) {
        super(context);
        this.mInputTypeId = inputtypeid;
        this.context = context;
        initBindViewId();
    }

    public WSModifyCV(Context context, AttributeSet attrs, int inputtypeid) {
        super(context, attrs);
        this.context = context;
        this.mInputTypeId = inputtypeid;
        initBindViewId();
    }

    /**
     * mInputTypeId keeps its default 0 here, so the watcher never changes the button state.
     */
    public WSModifyCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBindViewId();
    }

    //初始化数据
    private void initBindViewId() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Because a root is passed, inflate attaches the layout to this view and returns this
        // view, so the cast and the MATCH_PARENT params apply to this view itself.
        LinearLayout linearLayout = (LinearLayout) getInflater().inflate(R.layout.ws_modify_info, this);
        linearLayout.setLayoutParams(layoutParams);
        setWs_modify_ll_modifytv((TextView) findViewById(R.id.ws_modify_ll_modifytv));
        // The cast requires the layout to declare this id as a ClearEditText.
        setWs_modify_ll_modifyet((ClearEditText) findViewById(R.id.ws_modify_ll_modifyet));
        setWs_modify_ll02_okbtn((TextView) findViewById(R.id.ws_modify_ll02_okbtn));
        // Subclasses may add their own watchers later; this one stays attached, and all of them
        // run on each change.
        ws_modify_ll_modifyet.addTextChangedListener(tw_list);

        mwifiApInfoHandle = DeviceWiFiManageHandle.getDeviceWiFiManageHandle().instanceWiFiApInfoHandle(mWifiWiFiCmdRecallHandle);
    }

    /**
     * Each subclass calls this from its initShowTv after any initial setText, so the button ends
     * up disabled even if the watcher enabled it during that fill.
     */
    public void initChildValue() {
        String setting = Strings.getString(R.string.Settings_Button_Save, context);
        if (Build.VERSION.SDK_INT >= 21) {
            // setAllCaps exists only from API 21, hence the version check.
            ws_modify_ll02_okbtn.setAllCaps(false);
        }
        ws_modify_ll02_okbtn.setText(setting);
        ws_modify_ll02_okbtn.setEnabled(false);
    }

    /**
     * 设置回调接口
     **/
    private WiFiCmdRecallHandle mWifiWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int cmd) {
            getHandler().sendEmptyMessage(27);
            sendRefreshUi();
        }

        @Override
        public void errorRecall(int cmd) {
            getHandler().sendEmptyMessage(27);
            // Broadcasts "settingError" with the AP handle's error text, regardless of which
            // command failed.
            NotifyCode.sendBoradcastNotify("settingError", 0, mwifiApInfoHandle.getErrorInfo());
        }
    };

    /**
     * Empty hook reached from the success path above; the IP, mask and SSID subclasses override it
     * to post 24.
     */
    public void sendRefreshUi() {
    }


}
