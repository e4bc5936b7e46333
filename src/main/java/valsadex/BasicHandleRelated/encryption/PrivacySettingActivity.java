/*
 * Screen for the disk password setting: a switch shows whether a password exists, and a row opens
 * the change-password flow. onResume asks FingerprintIdentify.checkHasPd on every resume, so the
 * views reflect the device again after EncryptionPdMange returns. Toggling the switch or tapping
 * the row starts EncryptionPdMange with an INTENT_ACTION extra of ADD_LOCK, CLOSE_LOCK or
 * UPDATA_LOCK. A receiver registered in onCreate and removed in onDestroy closes the screen when a
 * device status broadcast reports a status other than 1.
 */
package valsadex.BasicHandleRelated.encryption;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

public class PrivacySettingActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private RelativeLayout changePdLl;
    /**
     * Null until registerBoadcastReceiverHandle runs at the end of onCreate; onDestroy unregisters
     * this same instance.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;
    private Switch mSwitch;
    private ImageView mBack;
    private TextView mTitle;
    private TextView mDiskEncryption;
    private TextView mChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);
        setContentView(R.layout.ws_privacy_setting_view);
        initView();
        initData();
        initListener();
        // Registered after the views and listeners are set up, so a broadcast can only arrive once
        // the screen is complete.
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRegisterBoadcastReceiver);
    }

    private void initView() {
        changePdLl = (RelativeLayout) findViewById(R.id.encryption_manage_updata_lock_rl);
        mSwitch = (Switch) findViewById(R.id.encryption_manage_pd_switch);
        mBack = (ImageView) findViewById(R.id.top_bar_left_img);
        mTitle = (TextView) findViewById(R.id.top_bar_title);
        mDiskEncryption = (TextView) findViewById(R.id.encryption_manage_pd_tv);
        mChangePassword = (TextView) findViewById(R.id.encryption_manage_updata_lock);

    }

    private void initData() {
        mTitle.setText(Strings.getString(R.string.Settings_Label_Privacy, this));
        mDiskEncryption.setText(Strings.getString(R.string.App_Is_Add_Lock_Title, this));
        mChangePassword.setText(Strings.getString(R.string.App_Is_Update_Lock_Title, this));
    }

    private void initListener() {

        changePdLl.setOnClickListener(this);
        mSwitch.setOnCheckedChangeListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // checkHasPd is static, so the instance is only used as the call's qualifier.
        FingerprintIdentify cloudFileDataModel = FingerprintIdentify.getInstance();
        int checkhas = cloudFileDataModel.checkHasPd();
        // A code of 0 hides the change row and unchecks the switch, and 1 shows the row and checks
        // it; any other code leaves both as they were.
        if (checkhas == 0) {
            changePdLl.setVisibility(View.GONE);
            mSwitch.setChecked(false);
        } else if (checkhas == 1) {
            changePdLl.setVisibility(View.VISIBLE);
            mSwitch.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.encryption_manage_updata_lock_rl) {// 更改加密密码
            Intent intent = new Intent();
            intent.setClass(this, EncryptionPdMange.class);
            intent.putExtra("INTENT_ACTION", "UPDATA_LOCK");
            startActivity(intent);
        } else if (view.getId() == R.id.top_bar_left_img) {
            finish();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked in onResume also fires this listener, but the button is not pressed then, so
        // only a real user toggle starts an activity.
        if (!buttonView.isPressed()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, EncryptionPdMange.class);
        // The switch has already flipped when this runs; onResume resets it from the device when
        // the user comes back, even if the flow was abandoned.
        if (isChecked) {
            intent.putExtra("INTENT_ACTION", "ADD_LOCK");//设置加密密码

        } else {
            intent.putExtra("INTENT_ACTION", "CLOSE_LOCK");//关闭加密密码
        }
        startActivity(intent);
    }

    /**
     * 功能: 动态注册广播处理函数
     */
    public void registerBoadcastReceiverHandle() {
        IntentFilter mAPPFilter = new IntentFilter();
        mAPPFilter.addAction("DeviceStatusChangeNotifyReflash");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();

        // On Android 13 and later the not-exported flag is passed, and below it the app's own
        // signature permission, so only this app's device status broadcast reaches the receiver.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU){
            this.registerReceiver(mRegisterBoadcastReceiver,mAPPFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            this.registerReceiver(mRegisterBoadcastReceiver,mAPPFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    /**
     * Inner class so it can finish the enclosing activity.
     */
    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DeviceStatusChangeNotifyReflash": {

                    // A missing DeviceStatus extra defaults to 0, so such a broadcast also closes
                    // the screen; only a value of exactly 1 keeps it open.
                    int deviceStatus = intent.getIntExtra(
                            "DeviceStatus", 0);
                    if (deviceStatus != 1) {
                        PrivacySettingActivity.this.finish();
                    }

                }
                break;

                default:
                    break;
            }
        }
    }

}
