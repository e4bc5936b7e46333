/*
 * Collects a six-character password in a code-entry view and, depending on the action string in
 * the launching intent, unlocks, removes, sets or changes the password through
 * FingerprintIdentify. Each entry flows from the view's text listener into a per-action method.
 * The add and change flows step through several entries kept in fields before any work starts.
 * Every blocking call runs on a new thread and posts its int result to mHandler under a message
 * code; the handler treats 0 as success, then updates the prompts, stores the password in SpUtils,
 * or finishes. A broadcast receiver closes the screen when the reported device status is anything
 * other than 1.
 */
package valsadex.BasicHandleRelated.encryption;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.renvenix.utils.Constants;
import com.valsadex.coodisk.R;
import com.jni.UStorageDeviceModule;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.SpUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.common.utils.VerifyCodeView;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/**
 * 指纹秘钥管理
 */
public class EncryptionPdMange extends AppCompatActivity implements View.OnClickListener {
    //启动动作
    public static final String INTENT_ACTION = "INTENT_ACTION";
    //点亮指纹
    public static final String USE_FINGERPRINT = "USE_FINGERPRINT";
    //加密开锁
    public static final String UNLOCK = "UNLOCK";
    //加密关锁
    public static final String CLOSE_LOCK = "CLOSE_LOCK";
    //加密加锁
    public static final String ADD_LOCK = "ADD_LOCK";
    //加密更新
    public static final String UPDATA_LOCK = "UPDATA_LOCK";

    /**
     * Preference key for the last password that succeeded in an add, change or unlock; formatDisk
     * reads it back to verify before formatting.
     */
    public static final String SAVA_PD = "SAVA_PD";

    /**
     * Message codes posted from worker threads to mHandler; each message's obj carries the
     * operation's Integer result, and 0 counts as success.
     */
    public static final int ADD_LOCK_END = 1;
    public static final int CLOSE_LOCK_END = 2;
    public static final int UPDATE_LOCK_END = 3;
    public static final int UN_LOCK_END = 4;
    /**
     * Failure codes for a rejected old password in the change flow and a rejected password before
     * removing the lock; both carry the verifyPassword code.
     */
    public static final int UPDATA_LOCK_UNLOKC_ERROR = 5;
    public static final int CLOSE_LOCK_UNLOKC_ERROR = 6;
    /**
     * Posted by formatDisk's worker with the result of whichever step in its verify, close and
     * format chain ran last.
     */
    public static final int FORMART_DISK_END = 7;


    /**
     * Read from INTENT_ACTION and switched on in initData and the text listener, so the intent
     * must carry one of the four action strings; a switch on a null String throws
     * NullPointerException.
     */
    private String mCurrentAction;

    private TextView mPdText, mTitleText, mTopRightTv;
    private ImageView mBack;

    private VerifyCodeView verifyCodeView;

    /**
     * Latest complete entry; worker threads and the handler read this field rather than a method
     * argument, so it must be set before an operation starts.
     */
    private String password;

    /**
     * Built on the first tap of the top-right text and reused afterwards; it receives mHandler so
     * it can post codes back to this screen.
     */
    private GeneralDialog dialog;


    /**
     * Shared by every operation: whichever runs first creates it, and later operations reuse it
     * and replace its text.
     */
    private PartitionProgressDialog mProgressDialog;

    private SpUtils spUtils;


    /**
     * Views must be found before initData sets their text and before initListener attaches to
     * them, so this call order matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);
        setContentView(R.layout.activity_encryption_manage2);

        Intent intent = getIntent();
        mCurrentAction = intent.getStringExtra(INTENT_ACTION);

        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
    }

    /**
     * Re-reads the action so a reused instance switches mode, then repeats view lookup, text
     * setup, listener binding and receiver registration.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mCurrentAction = intent.getStringExtra(INTENT_ACTION);
        initView();
        initData();
        initListener();
        registerBoadcastReceiverHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters whichever receiver the field holds at this point, that is, the one
        // registered most recently.
        unregisterReceiver(mRegisterBoadcastReceiver);
    }



    private void initView() {

        verifyCodeView = findViewById(R.id.lengthVc);
        mPdText = findViewById(R.id.encrypted_pd_title);
        mBack = findViewById(R.id.top_bar_left_img);
        mTitleText = findViewById(R.id.top_bar_title);
        mTitleText.setSelected(true);
        mTopRightTv = findViewById(R.id.top_bar_right_tv);

    }

    /**
     * Sets title and prompt per action. UNLOCK also shows the top-right reset text. ADD_LOCK and
     * UPDATA_LOCK start with setCloseKeyboard(false), which their later steps switch to true for
     * the final entry and back to false on a restart.
     */
    private void initData() {
        spUtils = new SpUtils(this);
        switch (mCurrentAction) {
            case UNLOCK:
                LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "解锁action ");
                mTopRightTv.setVisibility(View.VISIBLE);
                mTopRightTv.setText(Strings.getString(R.string.Fingerprint_Manage_Reset_Password, this));
                mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd, this));
                mTitleText.setText(Strings.getString(R.string.App_Is_Un_Lock_Title, this));
                break;
            case CLOSE_LOCK:
                LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "关锁action ");
                mTitleText.setText(Strings.getString(R.string.App_Is_Close_Lock_Title, this));
                mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd, this));
                break;
            case ADD_LOCK:
                LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "加锁action ");
                verifyCodeView.setCloseKeyboard(false);
                mTitleText.setText(Strings.getString(R.string.App_Is_Add_Lock_Title, this));
                mPdText.setText(Strings.getString(R.string.Settings_Label_WiFi_Security_PassWord, this));
                break;
            case UPDATA_LOCK:
                LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "修改锁action ");
                verifyCodeView.setCloseKeyboard(false);
                mPdText.setText(Strings.getString(R.string.Guide_Setting_Old_Pd_Hint, this));
                mTitleText.setText(Strings.getString(R.string.App_Is_Update_Lock_Title, this));
                break;
        }


    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mTopRightTv.setOnClickListener(this);

        verifyCodeView.setListener(new VerifyCodeView.OnTextChangListener() {
            @Override
            public void afterTextChanged(String s) {
                // Shorter input only shows a toast, so the action methods receive complete
                // six-character entries only.
                if (s.length() < 6) {
                    UtilTools.showToast(EncryptionPdMange.this, "请输入6位密码");
                    return;
                }
                // Stored before dispatch because unLock, closeLock and the handler's success
                // branches use this field.
                password = s;
                switch (mCurrentAction) {
                    case UNLOCK:
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "解锁");
                        unLock();
                        break;
                    case CLOSE_LOCK:
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "关锁");
                        closeLock();
                        break;
                    case ADD_LOCK:
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "加锁");
                        addLockUi(s);
                        break;
                    case UPDATA_LOCK:
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "修改锁");
                        updateLockUi(s);
                        break;
                }


            }
        });

    }


    @Override
    public void onClick(View v) {
        // Back closes the keyboard, then finishes. The top-right text opens the reset dialog,
        // which setCancelable(false) keeps from closing on the back key.
        switch (v.getId()) {
            case R.id.top_bar_left_img:
                if (verifyCodeView != null) {
                    verifyCodeView.CloseKeyboard();
                }
                finish();
                break;
            case R.id.top_bar_right_tv:
                if (dialog == null) {
                    dialog = new GeneralDialog(this, R.style.wdDialog, mHandler, R.string.Fingerprint_Manage_Reset_Password_Title);
                    dialog.setCancelable(false);
                }
                dialog.show();
                break;

        }
    }

    /**
     * Two-step confirmation keyed on which of newPd and newPdAgain is still empty. Example: 123456
     * then 123456 starts addLock; 123456 then 654321 clears both fields and restores the first
     * prompt, so the user starts over.
     */
    private void addLockUi(String pd) {
        if (TextUtils.isEmpty(newPd)) {
            LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "加锁 记录 第一次输入密码");
            newPd = pd;
            mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd_Again_Hint, this));
            verifyCodeView.setCloseKeyboard(true);
        } else if (TextUtils.isEmpty(newPdAgain)) {
            LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "加锁 记录 第二次输入密码");
            newPdAgain = pd;
            if (newPdAgain.equals(newPd)) {
                LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "加锁 开始");
                // Returns before clearText, so the view is only cleared for steps that wait for
                // more input.
                addLock();
                return;
            } else {
                LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "加锁 两次密码输入不一致");
                UtilTools.showToast(this, Strings.getString(R.string.Guide_Setting_Pd_Err, this));
                newPd = null;
                newPdAgain = null;
                mPdText.setText(Strings.getString(R.string.Settings_Label_WiFi_Security_PassWord, this));
                verifyCodeView.setCloseKeyboard(false);
            }
        }
        verifyCodeView.clearText();
    }

    /**
     * 添加加密锁
     */
    private void addLock() {
        // Reached only when both entries match, so password equals newPd here. createAdminPassword
        // runs off the main thread, and its code goes to ADD_LOCK_END.
        if (mProgressDialog == null) {
            mProgressDialog = new PartitionProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setText(Strings.getString(R.string.App_Is_Add_Lock_Logining, this));
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = FingerprintIdentify.getInstance().createAdminPassword(password, "");
                mHandler.sendMessage(mHandler.obtainMessage(ADD_LOCK_END, result));
            }
        }).start();
    }

    /**
     * 关锁
     */
    private void closeLock() {
        if (mProgressDialog == null) {
            mProgressDialog = new PartitionProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setText(Strings.getString(R.string.App_Is_Close_Lock_Logining, this));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // closePassword runs only after verifyPassword returns 0; otherwise the verify
                // code is posted as CLOSE_LOCK_UNLOKC_ERROR, whose handler keeps the screen open
                // for another try.
                int code = FingerprintIdentify.getInstance().verifyPassword(password);
                if (code == 0) {
                    //验证密码成功
                    int result = FingerprintIdentify.getInstance().closePassword();
                    mHandler.sendMessage(mHandler.obtainMessage(CLOSE_LOCK_END, result));
                } else {
                    mHandler.sendMessage(mHandler.obtainMessage(CLOSE_LOCK_UNLOKC_ERROR, code));
                }
            }
        }).start();
    }

    /**
     * 指纹修改密码UI
     */
    private void updateLockUi(String pd) {
        // Three stages keyed on which of oldPd, newPd and newPdAgain is still empty. The old
        // password is checked with verifyPassword directly on this thread, unlike the other
        // operations. On a non-zero code, UPDATA_LOCK_UNLOKC_ERROR leads to updateUi, which clears
        // all three fields.
        if (TextUtils.isEmpty(oldPd)) {
            LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "修改锁  输入旧密码  验证密码是否正确");
            int code = FingerprintIdentify.getInstance().verifyPassword(pd);
            if (code == 0) {
                LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "修改锁  旧密码验证成功");
                oldPd = pd;
                mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd_Hint, this));
            } else {
                verifyCodeView.CloseKeyboard();
                mHandler.sendMessage(mHandler.obtainMessage(UPDATA_LOCK_UNLOKC_ERROR, code));
            }
        } else if (TextUtils.isEmpty(newPd)) {
            LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "修改锁 记录 第一次输入新密码 ");
            newPd = pd;
            mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd_Again_Hint, this));
            verifyCodeView.setCloseKeyboard(true);
        } else if (TextUtils.isEmpty(newPdAgain)) {
            LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "修改锁 记录 第二次输入新密码 ");
            newPdAgain = pd;
            // Example: after old password 111111 is verified, entries 222222 then 222222 start
            // updateLock; 222222 then 333333 clears only the new entries and keeps oldPd.
            if (newPdAgain.equals(newPd)) {
                LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "修改锁 开始 ");
                updateLock();
                return;
            } else {
                LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "修改锁 两次密码输入不一致  ");
                UtilTools.showToast(this, Strings.getString(R.string.Guide_Setting_Pd_Err, this));
                newPd = null;
                newPdAgain = null;
                mPdText.setText(Strings.getString(R.string.Guide_Setting_Pd_Hint, this));
                verifyCodeView.setCloseKeyboard(false);
            }
        }
        // Reached after every stage except the one that starts updateLock.
        verifyCodeView.clearText();
    }

    /**
     * 修改加密锁
     */
    private void updateLock() {
        if (mProgressDialog == null) {
            mProgressDialog = new PartitionProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setText(Strings.getString(R.string.App_Is_Update_Lock_Logining, this));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // oldPd holds the verified old entry, and password holds the confirmed new one,
                // because the listener sets password before each call.
                int result = FingerprintIdentify.getInstance().changePassword(oldPd, password);
                mHandler.sendMessage(mHandler.obtainMessage(UPDATE_LOCK_END, result));
            }
        }).start();
    }

    /**
     * 解锁
     */
    private void unLock() {
        if (mProgressDialog == null) {
            mProgressDialog = new PartitionProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
        mProgressDialog.setText(Strings.getString(R.string.App_Is_Logining, this));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On code 0 the thread waits for a card before posting. Any other code is posted
                // at once, so the handler's failure branch can clear the entry for a retry.
                int result = FingerprintIdentify.getInstance().verifyPassword(password);
                if (result == 0) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "解锁成功  等待卡插入后进入主页");

                    // Polls Constants.CARD every 50 ms and leaves once it is positive. The flag is
                    // shared with the same loop in formatDisk.
                    while (whileTure) {
                        if (Constants.CARD > 0) {
                            whileTure = false;

                        }
                        SystemClock.sleep(50);
                    }


                    LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "卡已插入  准备进入主页");

                }
                mHandler.sendMessage(mHandler.obtainMessage(UN_LOCK_END, result));
            }
        }).start();
    }

    /**
     * Entry state for the multi-step add and change flows. Null means that step has not been
     * entered; TextUtils.isEmpty treats null and "" alike.
     */
    private String newPdAgain = null;
    private String newPd = null;
    private String oldPd = null;
    /**
     * Loop flag for the card-polling waits in unLock and formatDisk.
     */
    private Boolean whileTure = true;

    /**
     * The field initializer runs when the activity is constructed on the main thread, so messages
     * are handled there. Overriding dispatchMessage routes every message through this switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            new Intent();
            // A message with no obj keeps result at -1, which every result check treats as
            // failure.
            int result = -1;
            if (msg.obj != null) {
                result = ((Integer) msg.obj).intValue();
            }

            switch (msg.what) {
                // On success the password is saved and a success dialog opens with mHandler. On
                // failure a toast appears and the screen finishes.
                case ADD_LOCK_END:
                    if (result == 0) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "加密成功 ");
                        spUtils.putString(SAVA_PD, password);
                        mProgressDialog.dismiss();
                        new AddLockSussDialog(EncryptionPdMange.this, mHandler).show();
                    } else {
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "加密失败 " + result);
                        UtilTools.showToast(getApplicationContext(), Strings.getString(R.string.Fingerprint_Manage_Add_Lock_Error, EncryptionPdMange.this));
                        finish();
                    }
                    break;
                // Both outcomes finish the screen; only the toast text differs.
                case CLOSE_LOCK_END:
                    if (result == 0) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "解除加密成功 ");
                        UtilTools.showToast(getApplicationContext(), Strings.getString(R.string.App_Close_Lock_Suss2, EncryptionPdMange.this));
                    } else {
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "解除加密失败 " + result);
                        UtilTools.showToast(getApplicationContext(), Strings.getString(R.string.App_Close_Lock_Err2, EncryptionPdMange.this));
                    }
                    finish();
                    break;
                // On failure updateUi returns the change flow to its old-password stage instead of
                // finishing.
                case UPDATE_LOCK_END:
                    if (result == 0) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "修改密码成功 ");
                        UtilTools.showToast(getApplicationContext(), Strings.getString(R.string.Fingerprint_Manage_Update_Pd_Suss, EncryptionPdMange.this));
                        spUtils.putString(SAVA_PD, password);
                        finish();
                    } else {
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "修改密码失败 " + "错误码: " + result);

                        updateUi();
                        UtilTools.showToast(EncryptionPdMange.this, Strings.getString(R.string.Fingerprint_Manage_Update_Pd_Err, EncryptionPdMange.this));
                    }
                    break;
                // Success saves the password and hands off to the home page. Failure dismisses
                // progress and clears the entry so the user can retry.
                case UN_LOCK_END:
                    if (result == 0) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "解锁成功 ");
                        spUtils.putString(SAVA_PD, password);
                        MainFrameHandleInstance.getInstance().showHomePageActivity(EncryptionPdMange.this);

                    } else {
                        LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "解锁失败 " + result);
                        mProgressDialog.dismiss();
                        verifyCodeView.clearText();
                        UtilTools.showToast(EncryptionPdMange.this, Strings.getString(R.string.Fingerprint_Pd_Err, EncryptionPdMange.this));
                    }
                    break;
                case UPDATA_LOCK_UNLOKC_ERROR:

                    LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "修改密码操作失败  原密码校验失败 " + result);
                    updateUi();
                    UtilTools.showToast(EncryptionPdMange.this, Strings.getString(R.string.Fingerprint_Pd_Err, EncryptionPdMange.this));
                    break;
                // Unlike CLOSE_LOCK_END, this keeps the screen open and clears the entry for
                // another try.
                case CLOSE_LOCK_UNLOKC_ERROR:

                    LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "解除加密操作失败  密码校验失败 " + result);
                    mProgressDialog.dismiss();
                    verifyCodeView.clearText();
                    UtilTools.showToast(EncryptionPdMange.this, Strings.getString(R.string.App_Close_Lock_Err2, EncryptionPdMange.this) + " : " + Strings.getString(R.string.Fingerprint_Pd_Err, EncryptionPdMange.this));
                    break;

                // These two literal codes have no named constant here; 0x898 is this screen's only
                // path into formatDisk.
                case 33:
                    finish();
                    break;
                case 0x898:
                    formatDisk();
                    break;
                case FORMART_DISK_END:
                    // Progress is dismissed in both cases; only success finishes the screen.
                    mProgressDialog.dismiss();
                    if (result == 0) {
                        UtilTools.showToast(EncryptionPdMange.this, Strings.getString(R.string.App_Format_Suss, EncryptionPdMange.this));
                        finish();
                    } else {
                        UtilTools.showToast(EncryptionPdMange.this, Strings.getString(R.string.App_Format_Error, EncryptionPdMange.this));
                    }
                    break;
                default:

                    break;
            }
        }
    };


    /**
     * 格式化磁盘
     */
    private void formatDisk() {


        if (mProgressDialog == null) {
            mProgressDialog = new PartitionProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();

        mProgressDialog.setText(Strings.getString(R.string.Settings_Label_Formatting_ProgerssLable, this));
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "开始格式化");

                // Verifies using the password stored under SAVA_PD. If nothing was stored, the
                // default "" is passed.
                String oldPd = spUtils.getString(SAVA_PD, "");
                int result = FingerprintIdentify.getInstance().verifyPassword(oldPd);
                LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "解锁 code" + result);

                // Each step runs only if the previous one returned 0, so the posted result comes
                // from the last step that ran. Example: verify 0, close 0, format 3 posts 3, and
                // the handler shows the format-error toast.
                if (result == 0) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "解锁成功 等待盘挂载");

                    while (whileTure) {
                        if (Constants.CARD > 0) {
                            whileTure = false;

                        }
                        SystemClock.sleep(50);
                    }


                    LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "盘已挂载  开始格式化");
                    result = FingerprintIdentify.closePassword();

                    if (result == 0) {
                        result = UStorageDeviceModule.getInstance().gStorageCommandHandle.vsFormatDisk(0, 1, "public");
                        if (result == 0)
                            LogWD.writeMsg(this, LogManagerWD.MODE_ALL, "格式化成功 清除历史记录");


                    }
                }

                mHandler.sendMessage(mHandler.obtainMessage(FORMART_DISK_END, result));

            }
        }).start();
    }

    /**
     * 修改密码 失败 还原密码 flag
     */
    private void updateUi() {
        // Returns the change flow to its first stage. It is used both after a failed
        // changePassword and after a rejected old password.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        verifyCodeView.clearText();
        verifyCodeView.setCloseKeyboard(false);
        mPdText.setText(Strings.getString(R.string.Guide_Setting_Old_Pd_Hint, EncryptionPdMange.this));
        oldPd = null;
        newPd = null;
        newPdAgain = null;
    }

    /**
     * Replaced by each registerBoadcastReceiverHandle call; onDestroy unregisters whatever it
     * holds.
     */
    private OfflineRegisterReceiver mRegisterBoadcastReceiver = null;

    private class OfflineRegisterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {
                case "DeviceStatusChangeNotifyReflash":
                    // A missing extra defaults to 0, so any status other than 1, including an
                    // absent one, finishes the screen.
                    int intValue = intent.getIntExtra("DeviceStatus", 0);
                    if (intValue != 1) {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * registerBoadcastReceiverHandle: 注册接受设备插入/拔除广播. <br/>
     */
    public void registerBoadcastReceiverHandle() {
        // Each call creates a new receiver. API 33 and above registers it with
        // RECEIVER_NOT_EXPORTED; older versions require senders to hold
        // WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
        IntentFilter filter = new IntentFilter();
        filter.addAction("DeviceStatusChangeNotifyReflash");
        mRegisterBoadcastReceiver = new OfflineRegisterReceiver();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mRegisterBoadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else {
            registerReceiver(mRegisterBoadcastReceiver, filter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }


}
