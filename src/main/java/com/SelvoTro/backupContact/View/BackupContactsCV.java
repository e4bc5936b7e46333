/*
 * Shows the contact backup and restore panel: two buttons, a progress bar with percentage text, an
 * animated image and the last backup time. The view registers itself with the
 * ContactsParserHandler singleton as its UI callback. Each callback method wraps its code and data
 * into a Message for mhandle, and handleMessage is the one place that changes widgets and dialogs.
 * A button click checks the shared status, resets progress and opens a confirmation dialog.
 * Message codes 20 and 21 start the actual backup or restore, and a background thread animates the
 * image until initLoadAnim clears the flag. Only the (Context, AttributeSet) constructor inflates
 * the layout and wires the widgets.
 */
package com.SelvoTro.backupContact.View;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.backupContact.BackupActivity;
import com.SelvoTro.transfer.dialog.CenterSigleButtonDialog;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.backup.contacts.ContactBackupDialog;
import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.backup.contacts.ContactsRecordBean;
import valsadex.BasicHandleRelated.backup.contacts.ContactsUtils;
import valsadex.BasicHandleRelated.backup.contacts.bean.GetContactsInfo;
import valsadex.BasicHandleRelated.backup.contacts.interfaces.IContactsHandlerWithUI;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述:联系人右侧详细备份
 */
public class BackupContactsCV extends BackupCenterView implements View.OnClickListener,IContactsHandlerWithUI {

    private Button start_backup_btn;
    private Button restore_backup_btn;

    /**
     * One Toast is reused, so a new message replaces the text of the current toast instead of
     * queuing another one.
     */
    private Toast mToast;
    /**
     * 是否开始动画
     */
    private boolean showFlashProgress = false;
    /**
     * 是否是恢复动画
     */
    private boolean isRestore = false;
    /**
     * 动画图片
     */
    private ImageView animationImg;
    /**
     * 图片当前显示索引
     */
    private int loadImgIndex = 0;
    private View view;
    /**
     * 获取联系人信息
     */
    private GetContactsInfo getContactsInfo = null;
    /**
     * Set by the two-argument constructor and nulled by clearProperMemory. handleMessage fetches
     * it again from MainFrameHandleInstance when it is null.
     */
    private Context mContext;

    /**
     * Contact count read at init. startBackup opens the confirm dialog only while it is above 0
     * and otherwise reads it again, so the next click sees newly added contacts.
     */
    private int backupCount = 0;
    /**
     * 响应句柄
     */
    public Handler mhandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {// 更新UI界面
            // Taking the current context here lets messages still be handled after
            // clearProperMemory has set mContext to null.
            if (mContext == null) {
                mContext = MainFrameHandleInstance.getInstance().getCurrentContext();
            }
            // Every message first hides the global progress window. Cases 20, 21 and 22 show it
            // again for their long-running work.
            MainFrameHandleInstance.getInstance().showProgressWin(false);
            switch (msg.what) {
                case 1:
                    // arg1 is a percentage filled in by setBackupProgress.
                    int progress = msg.arg1;
                    setTextProgressbar(progress);
                    break;
                case 2:
                    // msg.obj carries the String sent through contactsHandlerSucess.
                    upLoadFileSuccess(msg);
                    break;
                case 3:
                    restoreSuccess();
                    break;
                case 4:
                    showProgressDialog();
                    break;
                case 5:
                    dismisProgress();
                    break;
                case 6:
                    showToast(R.string.ContactBackup_MSG_Error_Download);
                    break;
                case 7:
                    showToast(R.string.ContactBackup_MSG_Error_Upload);
                    break;
                case 8:
                    showToast(R.string.DLNA_Delete_Failed);
                    break;
                case 9:
                    showToast(R.string.ContactBackup_MSG_Error_QueryRoot);
                    break;
                case 10:
                    showToast(R.string.ContactBackup_MSG_Error_Queryfile);
                    break;
                case SHOW_BACKUP:
                    // Stops the animation and restores the backup button text once a backup has
                    // ended.
                    initLoadAnim();
                    confirmBackupText();
                    break;
                case SHOW_RESTORE:
                    initLoadAnim();
                    confirmRestoreText();
                    break;
                case SHOW_RESTORE_EXCEPTION:
                    restoreHaveExcepton();
                    break;
                case 14:
                    // Status 2 gets the backup-failed text, and every other status gets the
                    // file-list text. Resetting the status to 1 afterwards matters because onClick
                    // refuses new work while the status is 2 or 3.
                    if (ContactsParserHandler.getInstance().getBackupRestoreStatus() == 2) {
                        showToast(R.string.Backup_Label_Backup_Failed);
                    } else if (ContactsParserHandler.getInstance().getBackupRestoreStatus() == 3) {
                        showToast(R.string.ContactBackup_MSG_Error_Queryfilelist);
                    } else {
                        showToast(R.string.ContactBackup_MSG_Error_Queryfilelist);
                    }
                    ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
                    break;
                case 15:
                    // msg.obj must be an ArrayList of ContactsRecordBean, because selectFilePath
                    // casts it to that type.
                    selectFilePath(msg);
                    break;
                case 16:
                    cancelRestoreText();
                    break;
                case 17:
                    cancelBackupText();
                    break;
                case 18:
                    showToast(R.string.ContactBackup_MSG_NoDivice);
                    break;
                case 19:
                    showToast(R.string.ContactBackup_MSG_NoFilelist);
                    // With no file list there is nothing to restore, so the status is reset to 1
                    // and the animation is stopped.
                    ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
                    initLoadAnim();
                    confirmRestoreText();
                    break;
                case 20:
                    MainFrameHandleInstance.getInstance().showProgressWin(true);
                    ContactsParserHandler.getInstance().StartBackup();
                    // The flag must be set before showLoadAnimaFlash. The new thread tests it at
                    // once and would otherwise exit without drawing a frame.
                    showFlashProgress = true;
                    showLoadAnimaFlash();
                    break;
                case 21:
                    MainFrameHandleInstance.getInstance().showProgressWin(true);
                    ContactsParserHandler.getInstance().StartRestore();
                    showFlashProgress = true;
                    // isRestore makes the animation ticks use the reverse frames.
                    isRestore = true;
                    showLoadAnimaFlash();
                    break;
                case 22:
                    cancelRestoreText();
                    MainFrameHandleInstance.getInstance().showProgressWin(true);
                    // Restores contacts from the vcf file at the handler's fixed download path.
                    ContactsParserHandler.getInstance().startRestoreVcfToContacts(ContactsParserHandler.DIVCEDOWNLOAD_PATH);
                    break;
                case 23:
                    MainFrameHandleInstance.getInstance().showProgressWin(false);
                    // Clears the abnormal-exit mark kept by ContactsParserHandler after the window
                    // is hidden.
                    ContactsParserHandler.getInstance().setAbnormalExitFalse();
                    break;
                case 24:
                    restoreFail();
                    break;
                case SHOW_LOAD_ANIMFLASH:
                    // Each tick draws the frame at the index the animation thread has reached.
                    // isRestore chooses between the two frame sets.
                    if (isRestore) {
                        showLoadAnimaReverseFlashDetail(loadImgIndex);
                    } else {
                        showLoadAnimaFlashDetail(loadImgIndex);
                    }
                    break;
                case SHOW_RESTORE_EXCEPTION_FINISH:
                    ContactsUtils.isAbnormalExit();
                    break;
                default:
                    break;
            }
        }

        @SuppressWarnings("unchecked")
        private void selectFilePath(Message msg) {
            if (mContext == null) {
                return;
            }
            ArrayList<ContactsRecordBean> filePathList = (ArrayList<ContactsRecordBean>) msg.obj;
            List<String> fileNameList = new LinkedList<String>();
            for (int i = 0; i < filePathList.size(); i++) {
                fileNameList.add(i, filePathList.get(i).getFileName());
            }
            RestoreFileSelectDialog sfd = new RestoreFileSelectDialog(mContext, R.style.wdDialog, mhandle, filePathList, fileNameList);
            sfd.show();
        }

        private void restoreHaveExcepton() {
            // Shows a dialog that reports the earlier restore as abnormally ended.
            // ContactBackupDialog receives mhandle so it can post its answer back here.
            cbdDialog = new ContactBackupDialog(mContext, mhandle, R.string.ContactBackup_MSG_IsAbnormalExitTip, ContactBackupDialog.TYPE_RESTORE_EXCEPTION);
            cbdDialog.dialogShow();
        }

        private void restoreSuccess() {
            // The posted SHOW_RESTORE runs after this method returns and stops the animation. The
            // 100% values are set directly right now.
            mhandle.sendEmptyMessage(SHOW_RESTORE);
            percentagetv.setText("100%");
            backupProgressbar.setProgress(100);
            String fileName = Strings.getString(R.string.Backup_Label_Restore_Success, mContext);
            // The dialog is attached to mContext only while it is a BackupActivity that is not
            // finishing. Otherwise the main frame's current context is used, so the dialog is not
            // shown on a closing screen.
            if ((Activity) mContext instanceof BackupActivity && !((Activity) mContext).isFinishing()) {
                // 12 is the value of SHOW_RESTORE, and mhandle is passed along with it to the
                // dialog.
                finishConformDialog = new CenterSigleButtonDialog(mContext, fileName, 12, mhandle);
            } else {
                finishConformDialog = new CenterSigleButtonDialog(MainFrameHandleInstance.getInstance().getCurrentContext(), fileName, 12, mhandle);
            }
            finishConformDialog.show();
            confirmRestoreText();
            if (ContactsParserHandler.getInstance() != null) {
                // The temporary restore file is removed once the contacts have been written.
                ContactsParserHandler.getInstance().deleteTempRestoreContactsFile();
            }
        }

        //恢复数据失败
        public void restoreFail() {
            // This follows the success path: it stops the animation, sets the text to 0%, restores
            // the button label and deletes the temp file. The toast uses the main frame's context
            // rather than mContext.
            mhandle.sendEmptyMessage(SHOW_RESTORE);
            percentagetv.setText("0%");
            confirmRestoreText();
            if (ContactsParserHandler.getInstance() != null) {
                ContactsParserHandler.getInstance().deleteTempRestoreContactsFile();
            }
            Toast.makeText(MainFrameHandleInstance.getInstance().getCurrentContext(), Strings.getString(R.string.Backup_Label_Restore_Failed, MainFrameHandleInstance.getInstance().getCurrentContext()),
                    Toast.LENGTH_SHORT).show();
        }

        private void upLoadFileSuccess(Message msg) {
            // Stops the animation, sets the display to 100% and refreshes the last-backup-time
            // label from ContactsUtils.
            mhandle.sendEmptyMessage(SHOW_BACKUP);
            percentagetv.setText("100%");
            backupProgressbar.setProgress(100);
            remainValue.setText(ContactsUtils.getLastTimeFromData());
            String collect = (String) msg.obj;
            // The String from msg.obj is appended to the localized success text. For example, text
            // "Backup succeeded: " plus "a.vcf" gives "Backup succeeded: a.vcf".
            String fileshow = Strings.getString(R.string.ContactBackup_MSG_Backup_Success, mContext) + collect;
            if ((Activity) mContext instanceof BackupActivity && !((Activity) mContext).isFinishing()) {
                // 11 is the value of SHOW_BACKUP. The context is chosen the same way as in
                // restoreSuccess.
                finishConformDialog = new CenterSigleButtonDialog(mContext, fileshow, 11, mhandle);
            } else {
                finishConformDialog = new CenterSigleButtonDialog(MainFrameHandleInstance.getInstance().getCurrentContext(), fileshow, 11, mhandle);
            }
            finishConformDialog.show();
            if (ContactsParserHandler.getInstance() != null) {
                // The local temporary backup file is deleted once the backup has finished
                // successfully.
                ContactsParserHandler.getInstance().deleteTempBackupContactsFile();
            }
        }
    };

    public BackupContactsCV(Context context) {
        // Only calls super, so no layout is inflated and the widget fields stay null.
        super(context);
    }

    public BackupContactsCV(Context context, AttributeSet attrs) {
        // The order matters. The layout must be inflated before views are looked up, and widgets
        // must exist before any text is set. GetContactsInfo needs percentagetv and
        // backupProgressbar. checkStatus runs last so it can resume a backup or restore that is
        // already running.
        super(context, attrs);
        view = getInflater().inflate(R.layout.backup_constact_detail, this);
        mContext = context;
        initWightUI();
        initLanguage();
        initBackupContactsInfo();
        checkStatus();//检测当前的状态
    }

    private void initWightUI() {

        // Binds the contact-specific widget ids from backup_constact_detail. Both buttons send
        // their clicks to onClick.
        start_backup_btn = (Button) view.findViewById(R.id.start_backup_contact_btn);
        restore_backup_btn = (Button) view.findViewById(R.id.restore_backup_contact_btn);
        animationImg = (ImageView) view.findViewById(R.id.backup_animation_contacts_progress_img);
        percentagetv = (TextView) view.findViewById(R.id.backup_contacts_percent);
        backup_remaintime = (LinearLayout) view.findViewById(R.id.backup_contacts_remaintime);
        remainTitle = (TextView) view.findViewById(R.id.backup_contacts_remaintime_title);
        remainValue = (TextView) view.findViewById(R.id.backup_contacts_remaintime_value);
        remainTime = (TextView) view.findViewById(R.id.backup_contacts_remaintime_time);
        backupProgressbar = (ProgressBar) view.findViewById(R.id.backup_contacts_progressbar);

        start_backup_btn.setOnClickListener(this);
        restore_backup_btn.setOnClickListener(this);

    }

    private void initLanguage() {
        confirmRestoreText();
        confirmBackupText();
        // remainTitle and remainTime both receive the remaining-time title string.
        remainTitle.setText(Strings.getString(R.string.Backup_Label_Remaintime_Title, mContext));
        remainTime.setText(Strings.getString(R.string.Backup_Label_Remaintime_Title, mContext));
    }

    /**
     * @Title: initBackupContactsInfo
     * @Description: 初始化联系人信息，在显示到联系人备份详情界面中
     */
    private void initBackupContactsInfo() {

        // Registering this view routes ContactsParserHandler's progress and result callbacks into
        // mhandle.
        ContactsParserHandler.getInstance().setContactsHandlerWithUI(this);
        getContactsInfo = new GetContactsInfo(mContext, mhandle, percentagetv, backupProgressbar);
        backupCount = getContactsInfo.getCount();

        String uploadTime = ContactsUtils.getLastTimeFromData();
        // An empty string means there is no recorded backup, so the time row keeps the visibility
        // it has in the layout.
        if (!("".equals(uploadTime))) {
            remainValue.setText(uploadTime);
            backup_remaintime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检测联系人备份和恢复的状态
     */
    private void checkStatus() {
        // Status 2 resumes the forward animation and status 3 the reverse one. The stored progress
        // is replayed through setBackupProgress as a code 1 message.
        if (ContactsParserHandler.getInstance().getBackupRestoreStatus() == 2) {
            this.setBackupProgress(ContactsParserHandler.getInstance().getBackupRestoreProcess());
            showFlashProgress = true;
            showLoadAnimaFlash();
        } else if (ContactsParserHandler.getInstance().getBackupRestoreStatus() == 3) {
            this.setBackupProgress(ContactsParserHandler.getInstance().getBackupRestoreProcess());
            showFlashProgress = true;
            isRestore = true;
            showLoadAnimaFlash();
        }

    }

    private void confirmBackupText() {
        start_backup_btn.setText(Strings.getString(R.string.Backup_Label_Start_Backup, mContext));
    }

    private void confirmRestoreText() {
        restore_backup_btn.setText(Strings.getString(R.string.Backup_Label_Restore_Backup, mContext));
    }

    private void cancelBackupText() {
    }

    private void cancelRestoreText() {
    }

    /**
     * 备份联系人信息
     */
    private void startBackup() {
        if (mContext == null) {
            return;
        }
        // Only device status 1 allows a backup. Any other status shows the log-in-device toast.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
            if (backupCount > 0) {
                // Nothing starts here. The confirm dialog gets mhandle, and the backup begins only
                // when code 20 reaches the handler.
                cbdDialog = new ContactBackupDialog(mContext, mhandle, R.string.ContactBackup_MSG_Confirom_Backup, ContactBackupDialog.TYPE_BACKUP);
                cbdDialog.dialogShow();
            } else {
                showToast(R.string.Backup_Label_No_Address_Contacts);
                confirmBackupText();
                // Counts the contacts again after the toast, so contacts added since init enable
                // the next attempt.
                backupCount = getContactsInfo.getCount();
            }
        } else {
            showToast(R.string.Backup_Label_LogDevice_Backup);
            confirmBackupText();
        }

    }

    /**
     * 恢复联系人备份信息
     */
    private void startRestoreBackup() {
        if (mContext == null) {
            return;
        }
        // Unlike backup, restore does not check the contact count, only the device status.
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {

            // The restore begins later, when code 21 reaches handleMessage.
            cbdDialog = new ContactBackupDialog(mContext, mhandle, R.string.ContactBackup_MSG_Confirom_Restore, ContactBackupDialog.TYPE_RESTORE);
            cbdDialog.dialogShow();
        } else {
            showToast(R.string.Backup_Label_LogDevice_Restore);
            confirmRestoreText();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_backup_contact_btn:// 开始备份
                // A backup or restore already in progress, status 3 or 2, blocks the click with a
                // wait toast.
                if (ContactsParserHandler.getInstance().getBackupRestoreStatus() == 3) {
                    showToast(R.string.Backup_Label_Restoring_Wait);
                } else if (ContactsParserHandler.getInstance().getBackupRestoreStatus() == 2) {
                    showToast(R.string.Backup_Label_Backuping_Wait);
                } else {
                    // Progress is cleared before the confirm flow, so the old percentage is not
                    // left on screen.
                    restoreTextProgressbar();
                    startBackup();
                    // Records an analytics event whose single key names the action taken.
                    Map<String, String> backup = new HashMap<String, String>();
                    backup.put("backup", "联系人备份");
                    UMengEventUtil.onContactBackupModulEvent(getContext(), backup);
                }
                break;
            case R.id.restore_backup_contact_btn://开始恢复备份
                // Same guard as for backup, checked in the opposite order. Either status shows its
                // own wait toast.
                if (ContactsParserHandler.getInstance().getBackupRestoreStatus() == 2) {
                    showToast(R.string.Backup_Label_Backuping_Wait);
                } else if (ContactsParserHandler.getInstance().getBackupRestoreStatus() == 3) {
                    showToast(R.string.Backup_Label_Restoring_Wait);
                } else {
                    restoreTextProgressbar();
                    startRestoreBackup();
                    Map<String, String> restore = new HashMap<String, String>();
                    restore.put("restore", "联系人恢复");
                    UMengEventUtil.onContactBackupModulEvent(getContext(), restore);
                }
                break;
        }
    }

    private void showToast(int strId) {
        if (mToast != null) {
            // The toast is created on the first call with mContext and afterwards only has its
            // text changed.
            mToast.setText(Strings.getString(strId, mContext));
        } else {
            mToast = Toast.makeText(mContext, Strings.getString(strId, mContext), Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 重置动画状态
     */
    private void initLoadAnim() {
        // Clearing the flag stops the animation thread. The transparent frame then blanks the
        // image.
        showFlashProgress = false;
        isRestore = false;
        loadImgIndex = 0;
        animationImg.setImageResource(R.drawable.backup_flash_transparent);
    }

    private ProgressBar backupProgressbar;
    //控件更新
    private TextView percentagetv;
    private LinearLayout backup_remaintime;
    private TextView remainTitle;

    private void restoreTextProgressbar() {
        backupProgressbar.setProgress(0);
        percentagetv.setText("0%");
    }

    private void setTextProgressbar(int progress) {
        backupProgressbar.setProgress(progress);
        // For example, progress 42 sets the bar to 42 and the text to "42%". The code treats 100
        // as complete.
        percentagetv.setText(progress + "%");
    }

    private TextView remainValue;
    private TextView remainTime;

    private CenterSigleButtonDialog finishConformDialog;

    private ContactBackupDialog cbdDialog;

    private void showLoadAnimaFlash() {
        // Each call starts a new thread. It posts a frame tick, advances the index and sleeps 600
        // ms, for as long as showFlashProgress stays true.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (showFlashProgress && mhandle != null) {
                    mhandle.sendEmptyMessage(SHOW_LOAD_ANIMFLASH);
                    changeIndex();
                    try {
                        Thread.sleep(600);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged. The loop continues while the flag
                        // stays set.
                        LogWD.writeMsg(e);
                    }
                }
            }
        }).start();
    }

    // 改变图片 显示
    private void changeIndex() {
        // Cycles through 0, 1, 2, 3 and back to 0. Frame 0 is transparent, so each 2.4 s cycle
        // includes one blank frame.
        loadImgIndex = (loadImgIndex + 1) % 4;
    }

    private void showLoadAnimaFlashDetail(int i) {
        // The index must be 0 to 3, as produced by changeIndex.
        int[] draableIds = new int[]
                {R.drawable.backup_flash_transparent, R.drawable.ic_backup_flash_1,
                        R.drawable.ic_backup_flash_2, R.drawable.ic_backup_flash_3
                };
        animationImg.setImageResource(draableIds[i]);
    }

    // 反向动画
    private void showLoadAnimaReverseFlashDetail(int i) {
        int[] draableIds = new int[]{R.drawable.backup_flash_transparent,
                R.drawable.ic_backup_flash_reverse_1,
                R.drawable.ic_backup_flash_reverse_2,
                R.drawable.ic_backup_flash_reverse_3};
        animationImg.setImageResource(draableIds[i]);
    }

    @Override
    public void contactsHandlerSucess(int msgWhat, String msgStr) {
        // The code and the String are carried as what and obj. Case 2 reads obj as the backup file
        // text.
        Message msg = Message.obtain();
        msg.what = msgWhat;
        msg.obj = msgStr;
        if (mhandle != null) {
            mhandle.sendMessage(msg);
        }
    }

    @Override
    public void setBackupProgress(int progress) {
        Message msg = Message.obtain();
        // Code 1 carries the percentage in arg1 for setTextProgressbar.
        msg.what = 1;
        msg.arg1 = progress;
        if (mhandle != null) {
            mhandle.sendMessage(msg);
        }
    }

    // 通知恢复是否是异常关闭的
    @Override
    public void isRestoreExceptionExit() {
        if (mhandle != null) {
            mhandle.sendEmptyMessage(SHOW_RESTORE_EXCEPTION);
        }
    }

    @Override
    public void showProgress() {
        if (mhandle != null) {
            // Code 4 opens the waiting dialog through the handler.
            mhandle.sendEmptyMessage(4);
        }
    }

    @Override
    public void dismissProgress() {
        if (mhandle != null) {
            // Code 5 dismisses the waiting dialog.
            mhandle.sendEmptyMessage(5);
        }
    }

    // 备份等待窗口
    BackupWaittingDialog backupWaittingsDialog;

    public void showProgressDialog() {
        if (mContext == null) {
            return;
        }

        backupWaittingsDialog = new BackupWaittingDialog(mContext);
        // Touching outside does not dismiss the dialog, so it stays up until code 5 arrives.
        backupWaittingsDialog.setCanceledOnTouchOutside(false);
        backupWaittingsDialog.show();
    }

    public void dismisProgress() {
        if (backupWaittingsDialog != null) {
            backupWaittingsDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(int msgWhat) {
        if (mhandle != null) {
            // The code is forwarded unchanged. Codes 6 to 10, 14, 18 and 24 map to error handling
            // in handleMessage.
            mhandle.sendEmptyMessage(msgWhat);
        }
    }

    // 获取好File列表
    @Override
    public void handlerFileList(int msgWhat, List<ContactsRecordBean> lists) {
        Message msg = Message.obtain();
        msg.what = msgWhat;
        // For code 15 the list must be an ArrayList, because selectFilePath casts obj to
        // ArrayList.
        msg.obj = lists;
        if (mhandle != null) {
            mhandle.sendMessage(msg);
        }
    }

    @Override
    public void contactsHandlerOtherMsg(int msgWhat) {
        if (mhandle != null) {
            // Passes any other code straight to handleMessage, for example 19 to 23.
            mhandle.sendEmptyMessage(msgWhat);
        }
    }

    @Override
    public void clearProperMemory() {
        // Releases the image drawables and the context. The handler later takes a context from the
        // main frame, and startBackup, startRestoreBackup and showProgressDialog return early
        // while mContext is null.
        if (animationImg != null) {
            animationImg.setBackgroundDrawable(null);
            animationImg.setImageBitmap(null);
        }
        getContactsInfo = null;
        mContext = null;
        cbdDialog = null;
    }

    public enum Directory {
        LEFT_IN, RIGNTH_IN
    }

    /**
     * These codes share one number space with the literal cases 1 to 24 in handleMessage. The
     * values 11, 12 and 13 fill slots the literals skip.
     */
    private static final int SHOW_LOAD_ANIMFLASH = 25;
    public final static int SHOW_BACKUP = 11;
    public final static int SHOW_RESTORE = 12;
    public final static int SHOW_RESTORE_EXCEPTION = 13;
    public final static int SHOW_RESTORE_EXCEPTION_FINISH = 27;
}
