/*
 * Shows a countdown dialog that starts the backup of all classified phone data when the count runs
 * out or OK is pressed, unless the user cancels first. A Timer ticks once a second and posts each
 * tick through mHandler, which updates the label and handles expiry on the handler's thread.
 * Expiry and OK both go through joinAutoBackup, which checks isAutoBackup; cancel clears that
 * flag, so the later expiry of the still-running timer starts nothing.
 */
package com.SelvoTro.AutoBackup.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.newphonebackup.activity.InitPhoneBackupActivity;
import com.SelvoTro.newphonebackup.datasourcehandler.DataSourceManager;
import com.SelvoTro.newphonebackup.transfer.BackupTransferManager;
import com.SelvoTro.newphonebackup.utils.StartBackupClassDataAllUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动备份倒计时提示弹窗
 */
public class AutoBackupPointDialog extends Dialog implements View.OnClickListener {
    /**
     * Set only by the two-argument constructor, yet the title lookup and joinAutoBackup read it,
     * so the one-argument constructor leaves them with null.
     */
    private Context mContext;

    public static final int UPDATA_TIME = 0;
    /**
     * Seconds left. The first tick runs at once, so with a flag set the label shows 3 s right away
     * and expiry comes about three seconds after creation.
     */
    private int mTime = 4;
    private TextView mTimePoint;
    private TextView mTimePointTitle;
    private BaseButtonDialog mBtnOkOrCancel;
    private Timer timer;

    private boolean isAutoBackup = true;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so ticks
     * from the Timer thread reach the views there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == UPDATA_TIME) {
                mTimePoint.setText(mTime + " s");
                if (mTime <= 0) {
                    timer.cancel();
                    dismiss();
                    joinAutoBackup();
                }

            }
        }
    };

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Counts down only while the home page is shown or the screen is off; otherwise the
            // label is refreshed with an unchanged value.
            if(Constant.isHomepageShow||Constant.isScreenOFF) {
                mTime--;
            }
            mHandler.sendEmptyMessage(UPDATA_TIME);
        }
    };

    public AutoBackupPointDialog(Context context) {
        super(context);
    }

    public AutoBackupPointDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_backup_point_dialog);
        initView();
        initData();
        initListener();

    }

    private void initView() {
        mTimePoint = findViewById(R.id.auto_backup_point_time);
        mTimePointTitle = findViewById(R.id.auto_backup_point_title);
        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.auto_backup_point_button);
    }

    private void initData() {
        mTimePointTitle.setText(Strings.getString(R.string.PhotoBackup_Autobackup_MessageTitle,mContext));
        timer = new Timer();
        timer.schedule(timerTask, 0,1000);


    }

    private void initListener() {
        mBtnOkOrCancel.setBtnOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Cancel leaves the timer running; clearing isAutoBackup is what makes its eventual expiry
        // skip the backup.
        if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
            // 取消
            RegistDeviceUserInfoInStance.getInstance().setAutoBackupPointDialog(null);
            RegistDeviceUserInfoInStance.getInstance().setGetData(true);
            isAutoBackup = false;
            dismiss();
        } else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            // 确认
            dismiss();
            timer.cancel();
            joinAutoBackup();
        }
    }

    private void joinAutoBackup(){
        if (isAutoBackup){
            StartBackupClassDataAllUtil.getInstance().startBackupClassDataAll(mContext);
            // With the screen off, a notification that opens InitPhoneBackupActivity is posted as
            // well.
            if (UtilTools.isScreenOFF()) {
                UtilTools.sendNotification(mContext, InitPhoneBackupActivity.class,
                        Strings.getString(R.string.PhotoBackup_Baground_Ready,mContext),
                        Strings.getString(R.string.PhotoBackup_Baground_Start,mContext));
            }
        }
    }

    private void startAutoBackup(){
        List<FileNode> nodes = DataSourceManager.getInstance().getNoBackupData();
        // Returns without any transfer when DataSourceManager reports no data left to back up.
        if (nodes.size() == 0) {
            return;
        }

        FileNode backupPath = new FileNode();
        // Camera folder under the device phone directory, decoded then re-encoded so it has the
        // form getURLCodeInfoFromUTF8 produces.
        String path = UtilTools.getURLCodeInfoFromUTF8(UtilTools.getUTF8CodeInfoFromURL(InitPhoneBackupActivity.uploadDevicePhoneDir + "/" +
                InitPhoneBackupActivity.DEFAULTCAMERA));

        backupPath.setFileName(InitPhoneBackupActivity.DEFAULTCAMERA);
        backupPath.setFilePath(path);
        backupPath.setFileDevPath(path);

        MainFrameHandleInstance.getInstance().showBackupPhoneTransferActivity(mContext);
        BackupTransferManager.getInstance().startBackupTransfer(nodes, backupPath, mContext, true);
    }
}
