/*
 * Lets the user set a new password for the device's "admin" account. onCreate creates the device
 * command handle, then binds the views, listeners and localized text, in that order. The save
 * button stays disabled until the first field has text. Pressing save checks both entries locally,
 * shows the shared progress dialog and sends the change through WifiDeviceHandle. Its callback
 * object hides the dialog and, on success, shows a toast and closes the screen.
 */
package com.SelvoTro.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.themecolor.view.ColorLinearLayout;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

public class SmartHDDUseSettingActivity extends Activity implements View.OnClickListener{
    private ColorLinearLayout topBarLayout;

    private TextView topTitleTV;
    private ColorImageView backTVBtn;
    private ColorImageView delIVBtn;

    private TextView toptipTV;
    private TextView errTipTV;
    private EditText firstInputPWDET;
    private EditText secondInputPWDET;

    private TextView saveCTVBtn;

    private boolean isShowing;
    private final int UPDATAINTERNETSPEED = 1;
    private final int UPDATAINTERNETSTATUS = 2;
    private WifiDeviceHandle mWifiDeviceHandle;

    /**
     * Logs the code of every message except UPDATAINTERNETSPEED and does nothing else with it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != UPDATAINTERNETSPEED) {
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "mHandler handleMessage() msgWhat = " + msg.what);
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onCreate()");
        
        this.setContentView(R.layout.activity_use_pwd_setting);
        
        initData();
        
        initView();
        initListener();
        setComponetValue();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onResume()");
        // Rebuilt on every resume and made non-cancelable. setCurrentContext points the shared
        // frame at this activity, so the showCenterProgressDialog calls in onClick and the
        // callbacks draw here.
        MainFrameHandleInstance.getInstance().initCenterProgressDialog(this);
        MainFrameHandleInstance.getInstance().getmCenterProgressWin().setCancelable(false);
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initData()");
        // mWiFiCmdRecallHandle is set by a field initializer, so it already exists when onCreate
        // runs. The handle reports the result of sendSetAlterPwd through it.
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
        
    }
    
    private void initView(){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initView()");
        topBarLayout = (ColorLinearLayout) this.findViewById(R.id.include_speedtest_toplayout);
        
        backTVBtn = (ColorImageView) topBarLayout.findViewById(R.id.top_tool_back_bt);
        topTitleTV = (TextView) topBarLayout.findViewById(R.id.top_tool_title_textview);

        delIVBtn = (ColorImageView) topBarLayout.findViewById(R.id.top_tool_delete_bt);
        // INVISIBLE rather than GONE, so the hidden delete button still takes up its space in the
        // top bar.
        delIVBtn.setVisibility(View.INVISIBLE);
        
        
        toptipTV = (TextView) this.findViewById(R.id.tv_useSetView_tip);
        errTipTV = (TextView) this.findViewById(R.id.tv_useSetView_errTip_msg);
        firstInputPWDET = (EditText) this.findViewById(R.id.et_useSetView_firstInput);
        secondInputPWDET = (EditText) this.findViewById(R.id.et_useSetView_secondInput);
        
        saveCTVBtn = (TextView) this.findViewById(R.id.ctv_useSetView_saveBtn);
        
        // Starts disabled; only textChangeWatcher on the first field turns it on.
        saveCTVBtn.setEnabled(false);
    }
    
    private void initListener() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initListener()");
        backTVBtn.setOnClickListener(this);
        saveCTVBtn.setOnClickListener(this);
        
        // Only the first field is watched, so the save button follows that field alone. An empty
        // or different second entry is caught in onClick instead.
        firstInputPWDET.addTextChangedListener(textChangeWatcher);
    }
    
    private void setComponetValue() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setComponetValue()");
        topTitleTV.setText(Strings.getString(R.string.Setting_Label_UseSetting, this));
        toptipTV.setText(Strings.getString(R.string.Login_MSG_User_name, this));
        
        errTipTV.setText(Strings.getString(R.string.Setting_UseSet_Msg_ErrorTip, this));
        firstInputPWDET.setHint(Strings.getString(R.string.Settings_Label_Mod_PassWord_Filed_Placeholder, this));
        secondInputPWDET.setHint(Strings.getString(R.string.Settings_Label_Mod_Re_Pwd_Filed_Placeholder, this));
        
        saveCTVBtn.setText(Strings.getString(R.string.Settings_Button_Save, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_tool_back_bt:
            backActivity();
            break;
        case R.id.ctv_useSetView_saveBtn:
            String firstInputStr = firstInputPWDET.getText().toString();
            String secondInputStr = secondInputPWDET.getText().toString();
            
            // The format rules apply only to a non-empty first entry: no spaces, 5 to 32
            // characters, and a pass from UtilTools.isMatchValidator3. For example, "abcd" (4
            // characters) and "ab cde" both stop here with a toast.
            if(!firstInputStr.equals("")){
                if(firstInputStr.contains(" ")){
                    UtilTools.showToast(this, Strings.getString(R.string.Settings_MSG_Password_Error_Space, this));
                    return;
                }
            
                // Lengths of exactly 5 and 32 pass the range check. A value in range that fails
                // isMatchValidator3 gets the same length message.
                if(firstInputStr.length() < 5 || firstInputStr.length() > 32){
                    UtilTools.showToast(this, Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, this));
                    return;
                }else{
                    if(UtilTools.isMatchValidator3(firstInputStr) == false){
                        UtilTools.showToast(this, Strings.getString(R.string.Settings_MSG_WiFi_Security_Length, this));
                        return;
                    }
                }
            }
            
            // Runs before the empty check, so an empty first field with text in the second gets
            // the mismatch message. Only when both are empty does the next check show its toast.
            if(!firstInputStr.equals(secondInputStr)){
                UtilTools.showToast(this, Strings.getString(R.string.Settings_user_pwd_confpwd, this));
                return;
            }
            
            if(firstInputStr.equals("")){
                UtilTools.showToast(this, Strings.getString(R.string.Settings_user_pwdconfim, this));
                return;
            }
            
            // The progress dialog is shown before sending and is hidden only by the success or
            // error callback. The account name is fixed as "admin", and both entries, equal by
            // now, are sent.
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
            mWifiDeviceHandle.sendSetAlterPwd("admin", firstInputStr, secondInputStr);
            break;
        default:
            break;
        }
    }
    
    private void backActivity(){
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "backActivity()");
        // Hides the soft keyboard through each field's window token before closing.
        UtilTools.hideSoftKeyboard(this, firstInputPWDET.getWindowToken());
        UtilTools.hideSoftKeyboard(this, secondInputPWDET.getWindowToken());
        this.finish();
    }
    
    /**
     * 第一个密码输入框监听
     */
    private TextWatcher textChangeWatcher = new TextWatcher() {
        
        // Runs on every edit of the first field. Empty text disables save; anything else,
        // including text of only spaces, enables it.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ((firstInputPWDET != null) && ("".equals(firstInputPWDET.getText().toString()))) {
                saveCTVBtn.setEnabled(false);
            } else {
                saveCTVBtn.setEnabled(true);
            }
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            
        }
    };
    
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {
        @Override
        public void successRecall(int cmdID) {
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "mWiFiCmdRecallHandle successRecall() commandSendID = " + cmdID);
            // The UI work is posted with runOnUiThread: hide the progress dialog, show the success
            // toast, then finish the screen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                    UtilTools.showToast(SmartHDDUseSettingActivity.this, Strings.getString(R.string.Settings_Msg_SS_ChangePassword_Susscess, SmartHDDUseSettingActivity.this));
                    finish();
                }
            });
        }

        @Override
        public void errorRecall(int cmdID) {
            // On failure the progress dialog is hidden and the handle's error code is logged. No
            // message is shown, and the screen stays open with the entered values.
            LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "mWiFiCmdRecallHandle errorRecall() commandSendID = " + cmdID + " errorCode = "
                    + mWifiDeviceHandle.getErrorCode());
            MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
        }
    };
}
