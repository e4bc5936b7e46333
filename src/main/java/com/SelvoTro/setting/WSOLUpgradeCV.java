/*
 * Shows whether a Wi-Fi firmware upgrade is available and lets the user start it. The constructor
 * resets the view and posts WSCV_SEND_CMD, and the handler then asks WifiDeviceHandle for the
 * upgrade version. The success callback stores the AutoUpdate and calls refreshChildValue, which
 * posts WSCV_REFRESH_UI; the handler then resets the view and picks either the upgrade state or
 * the cannot-update text. The OK button sends the set-upgrade command and opens an UpdataDialog
 * that holds this same handler. Code 19 on that handler posts codes 25 and 27 upward, finishes the
 * current activity and sends a broadcast.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.UpdataDialog;
import com.valsadex.coodisk.R;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.setting.handle.WifiDeviceHandle;
import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;
import com.wd.jniwlanconst.CommandSendID;

/**
 * @Description: wifi升级UI显示
 */

public class WSOLUpgradeCV extends CenterView {

    /**
     * Stays null until the OK button is clicked, so errorRecall checks for null before dismissing
     * it.
     */
    private UpdataDialog updataDialog;
    private Context context;
    private ImageView upgradeStatusIV;
    private TextView ws_upgrade_ll_title;
    private TextView ws_upgrade_ll02_okbtn;

    private WifiDeviceHandle mWifiDeviceHandle;                            //获取统一命令管理对象
    /**
     * Stays null until the get-upgrade reply arrives, and isCanUpgrade reports no upgrade while it
     * is null.
     */
    private AutoUpdate mAutoUpdate = null;                                    //升级信息对象

    public WSOLUpgradeCV(Context context) {
        super(context);
        this.context = context;

        getInflater().inflate(R.layout.ws_upgrade_info, this);
        upgradeStatusIV = (ImageView) findViewById(R.id.iv_upgrade_status_icon);
        ws_upgrade_ll_title = (TextView) findViewById(R.id.ws_upgrade_ll_title);
        ws_upgrade_ll02_okbtn = (TextView) findViewById(R.id.ws_upgrade_ll02_okbtn);
        // onListener is a field initializer, and Java runs those after super() returns and before
        // this body, so it is already set here.
        ws_upgrade_ll02_okbtn.setOnClickListener(onListener);
        initUI();
        // initUI runs first, so the view is in the no-upgrade state before the version request
        // goes out.
        initObj();
    }

    //初始化视图
    private void initUI() {
        ws_upgrade_ll_title.setText("");
        // setAllCaps is called only on SDK 21 and above; on older versions the button keeps its
        // default caps.
        if (Build.VERSION.SDK_INT >= 21) {
            ws_upgrade_ll02_okbtn.setAllCaps(false);
        }
        ws_upgrade_ll02_okbtn.setText(Strings.getString(R.string.App_Button_OK, context));
        upgradeStatusIV.setImageResource(R.drawable.ic_nofirmware_upgradge);
        // The OK button stays hidden until intoUpgradeUI finds an upgrade, so the user cannot
        // start an upgrade before version info arrives.
        ws_upgrade_ll02_okbtn.setVisibility(View.GONE);
    }

    private void initObj() {
        mWifiDeviceHandle = new WifiDeviceHandle(mWiFiCmdRecallHandle);
        // The get command is sent from dispatchMessage when this message is handled, not directly
        // from the constructor.
        handler.sendEmptyMessage(WSCV_SEND_CMD);
    }

    private void upgradeVersion() {
        if (isCanUpgrade()) {
            //可以升级
            intoUpgradeUI();
        } else {

            final String msg = Strings.getString(R.string.Settings_Label_Can_Not_Updata, context);
            ws_upgrade_ll_title.setText(msg);
            ws_upgrade_ll_title.setVisibility(View.VISIBLE);
            upgradeStatusIV.setImageResource(R.drawable.ic_nofirmware_upgradge);
            ws_upgrade_ll02_okbtn.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否可以升级
     *
     * @return
     */
    public boolean isCanUpgrade() {
        // This compares the versions as strings for inequality only: local "1.2" and new "1.1"
        // still return true, and only identical strings return false.
        if (mAutoUpdate != null && !mAutoUpdate.getLocalFirmwareVersion().equals(mAutoUpdate.getNewFirmwareVersion())) {
            return true;
        }
        return false;
    }

    /**
     * 进入升级页面.
     */
    private void intoUpgradeUI() {
        // The new version string goes between two localized pieces, for example prefix + "2.0" +
        // suffix.
        final String msg = Strings.getString(R.string.Settings_MSG_Can_Updata1, context) + mAutoUpdate.getNewFirmwareVersion() + Strings.getString(R.string.Settings_MSG_Can_Updata2, context);
        ws_upgrade_ll_title.setText(msg);
        upgradeStatusIV.setImageResource(R.drawable.ic_havefirmware_upgradge);
        ws_upgrade_ll02_okbtn.setVisibility(View.VISIBLE);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case CenterView.WSCV_REFRESH_UI:
                    // initUI resets to the no-upgrade state first, so upgradeVersion only has to
                    // switch into the upgrade state or set the cannot-update title.
                    initUI();
                    upgradeVersion();
                    break;
                case CenterView.WSCV_SEND_CMD:
                    // The reply comes back through mWiFiCmdRecallHandle.successRecall or
                    // errorRecall.
                    mWifiDeviceHandle.sendGetFWUpgradeVersion();
                    break;
                //隐藏提示框.
                case 19:
                    //关闭整个单元的界面.
                    sendHandleMsg(25);
                    sendHandleMsg(27);
                    MainFrameHandleInstance.getInstance().finishCurrActivity();
                    NotifyCode.sendBoradcastNotify("updata dialog dismiss");
                    break;
                default:
                    break;
            }
        }
    };

    View.OnClickListener onListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ws_upgrade_ll02_okbtn:
                    // The set command is sent before the dialog is shown, and a failure dismisses
                    // that dialog in errorRecall.
                    mWifiDeviceHandle.sendSetFWUpgradeVersion();
                    updataDialog = new UpdataDialog(context, handler);
                    updataDialog.show();
                    updataDialog.showUpdataView();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 注册设置WIFI底层回调对象
     */
    private WiFiCmdRecallHandle mWiFiCmdRecallHandle = new WiFiCmdRecallHandle() {

        @Override
        public void successRecall(int cmd) {
            switch (cmd) {
                //获取wifi升级信息
                case CommandSendID.COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE:
                    //获取wifi升级版本信息.
                    mAutoUpdate = mWifiDeviceHandle.getAutoUpdate();
                    refreshChildValue();
                    // The parent handler gets code 27 only after the refresh has been queued.
                    sendHandleMsg(27);
                    break;
                default:
                    break;

            }
        }

        @Override
        public void errorRecall(int cmd) {
            if (updataDialog != null && updataDialog.isShowing()) {
                updataDialog.dismiss();
            }
            // Any failing command, whatever cmd is, sends the handle's error info in a
            // "settingError" broadcast.
            NotifyCode.sendBoradcastNotify("settingError", 0, mWifiDeviceHandle.getErrorInfo());
        }
    };

    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        // This posts to the handler rather than updating widgets directly, so the UI work runs in
        // dispatchMessage on the handler's thread.
        handler.sendEmptyMessage(WSCV_REFRESH_UI);
    }
}
