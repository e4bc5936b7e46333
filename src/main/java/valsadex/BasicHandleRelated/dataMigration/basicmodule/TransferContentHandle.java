/*
 * Runs a backup of contacts, photos, videos, music and documents as one chain of steps on a worker
 * thread. A start or continue call spawns the thread, which rebuilds the backup paths, reads which
 * types are selected, builds one parser handler per selected type and has it gather its file list,
 * either a fresh one or the files that failed last time. The chain then starts the first selected
 * type. When a handler reports through the shared finish callback, the next selected type starts,
 * and after documents the end status is broadcast. Progress goes out as broadcasts carrying the
 * BH_STATUS codes, and the shared cancel and busy flags stop the chain between types.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule;

import android.content.Context;

import com.renvenix.UStorageDeviceCommandAPI;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.autobackup.AutoBackupInstance;
import valsadex.BasicHandleRelated.dataMigration.backup.BackupSelectStatus;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserBasicHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.TransferParserContactSDKHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.fileparsehandler.TransferParserDocumentsHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.fileparsehandler.TransferParserMusicHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.fileparsehandler.TransferParserPicturesHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.fileparsehandler.TransferParserVideosHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.selectcontent.SelectContent;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The protected init and accept methods are hooks for subclasses. The constructor calls
 * initTransferContentHandle, so an override of initNotifyParamInfo changes both the broadcast name
 * and the branch taken in endTransferHandler.
 */
public class TransferContentHandle {

    /**
     * True while a start or continue flow owns the run, and while it is set further start and
     * continue calls do nothing. It is cleared by endTransferHandler, by endTransferFileHandler
     * and by the cancel path of the finish callback.
     */
    protected boolean mIsBeginWorkThread;
    protected Context mContext;
    /**
     * There is one handler per content type. In an auto backup run, the fields of types that are
     * not selected are set to null, so callers of the getters must handle null.
     */
    protected TransferParserBasicHandler mTransferParserContactHandler;// 联系人
    protected TransferParserBasicHandler mTransferParserPicturesHandler;// 图片
    protected TransferParserBasicHandler mTransferParserMusicHandler;// 音乐
    protected TransferParserBasicHandler mTransferParserVideosHandler;// 视频
    protected TransferParserBasicHandler mTransferParserDocumentsHandler;// 文档
    /**
     * Passed unchanged to every handler constructor.
     */
    protected int mUserID = 1;
    /**
     * Set by endTransferFileHandler and cleared by each new start or continue. It is read when
     * handlers are prepared and before each step of the chain.
     */
    protected boolean mIsCancelTransfer;// 主动取消数据传输操作

    /**
     * Local backup folders, rebuilt by initTransferDir on every run. Contacts have no Sdcard
     * counterpart.
     */
    protected String mContactDir = "";// 联系人相关
    protected String mPicturesDir = "";// 照片相关
    protected String mMusicDir = "";// 音乐相关
    protected String mVideoDir = "";// 视频相关
    protected String mDocumentDir = "";// 文档相关

    // 其它设备的目标地址
    protected String mSdcardPicturesDir = "";// 照片相关
    protected String mSdcardMusicDir = "";// 音乐相关
    protected String mSdcardVideoDir = "";// 视频相关
    protected String mSdcardDocumentDir = "";// 文档相关
    /**
     * Broadcast name for every status notice. It also picks the branch taken in
     * endTransferHandler.
     */
    protected String mHandlerStatusNotify = "";
    /**
     * Status codes sent as the third argument of the broadcasts: 18 while content is gathered, 13
     * to 17 as each type starts, 12 at the end and 19 on cancel.
     */
    public static final int BH_STATUS_BEGIN = 11;
    public static final int BH_STATUS_END = 12;
    public static final int BH_STATUS_TRANSFER_CONTACT = 13;
    public static final int BH_STATUS_TRANSFER_PHOTO = 14;
    public static final int BH_STATUS_TRANSFER_VEDIO = 15;
    public static final int BH_STATUS_TRANSFER_MUSIC = 16;
    public static final int BH_STATUS_TRANSFER_DOCUMENT = 17;
    public static final int BH_STATUS_GET_DATA = 18;
    public static final int BH_STATUS_CANCEL = 19;
    public static final int BH_STATUS_LOWBATTARY = 20;

    /**
     * Type whose handler was last started; getCurrBackupParserHandler maps it back to that
     * handler.
     */
    protected SelectContentType mCurrSelectContentType;
    /**
     * Types selected for the current run. accpetTransferContent refills it, and acceptBSC searches
     * it to decide which steps of the chain run.
     */
    protected ArrayList<SelectContent> mSelectContentList = new ArrayList<SelectContent>();
    /**
     * True for a fresh backup and false to retry failed files. The worker thread sets it before
     * the content is prepared.
     */
    protected boolean isNew = false;

    /**
     * Paths are built here from the current backup name and are built again at the start of every
     * run.
     */
    public TransferContentHandle(Context context) {
        mContext = context;
        mIsCancelTransfer = false;
        initTransferContentHandle();
    }

    /**
     * Called from the constructor, so a subclass override runs before that subclass's own field
     * initialisers have run.
     */
    protected void initTransferContentHandle() {
        initNotifyParamInfo();
        initTransferDir();
    }

    protected void initNotifyParamInfo() {
        mHandlerStatusNotify = "BackupTaskHandleStatusNotification";
    }

    /**
     * With an app backup dir A and a backup name N, contacts go to A/N/Contacts and Sdcard photos
     * go to A/N/Sdcard/Photos.
     */
    protected void initTransferDir() {  // 初始化备份目录

        String backupDirName = TransferPathInfo.getBackupDirName(mContext);
        String backupDir = TransferPathInfo.getAppBackupDir() + File.separator + backupDirName;

        mContactDir = backupDir + File.separator + TransferFolder.TF_CONTACTS;
        mPicturesDir = backupDir + File.separator + TransferFolder.TF_PICTURES;
        mMusicDir = backupDir + File.separator + TransferFolder.TF_MUSIC;
        mVideoDir = backupDir + File.separator + TransferFolder.TF_VIDEOS;
        mDocumentDir = backupDir + File.separator + TransferFolder.TF_DOCUMENTS;

        // 其它设备的目标地址
        mSdcardPicturesDir = backupDir + File.separator + TransferFolder.TF_SDCARD + File.separator + TransferFolder.TF_PICTURES;// 照片相关
        mSdcardMusicDir = backupDir + File.separator + TransferFolder.TF_SDCARD + File.separator + TransferFolder.TF_MUSIC;// 音乐相关
        mSdcardVideoDir = backupDir + File.separator + TransferFolder.TF_SDCARD + File.separator + TransferFolder.TF_VIDEOS;// 视频相关
        mSdcardDocumentDir = backupDir + File.separator + TransferFolder.TF_SDCARD + File.separator + TransferFolder.TF_DOCUMENTS;// 文档相关
    }

    /**
     * Runs on the worker thread. The name is updated before the paths are rebuilt, so this run
     * writes to its own folder. Types are gathered only when auto backup is on; otherwise the list
     * stays empty and the chain goes straight to its end.
     */
    protected void accpetTransferContent() {
        TransferPathInfo.updateBackupDirName(mContext);
        initTransferDir();

        // Tells listeners that content gathering has begun, before any handler is built.
        NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0, BH_STATUS_GET_DATA, -1);

        // Cleared so that a new run never sees types left from the last one, which acceptBSC
        // relies on.
        mSelectContentList.clear();

        if (BackupSelectStatus.getInstance().isAutoBackup()) {
            // Each selected type adds its list entry, builds its handler and prepares its data. An
            // unselected type drops its old handler, so the getter returns null for it.
            if (BackupSelectStatus.getInstance().getContactStatus()) {
                SelectContent selContent = new SelectContent();
                selContent.setBSCType(SelectContentType.SCT_CONTACTS);
                mSelectContentList.add(selContent);

                acceptContactContent();
                // Contacts are read through getContactInfo instead of accpetTransferFileList, so
                // neither the fresh-or-retry choice nor the cancel flag is passed to this handler
                // here.
                mTransferParserContactHandler.getContactInfo();
            } else {
                mTransferParserContactHandler = null;
            }
            if (BackupSelectStatus.getInstance().getPhotoStatus()) {
                SelectContent selContent = new SelectContent();
                selContent.setBSCType(SelectContentType.SCT_PHOTO);
                mSelectContentList.add(selContent);

                acceptPicturesContent();
                accpetTransferFileList(isNew, mTransferParserPicturesHandler);
            } else {
                mTransferParserPicturesHandler = null;
            }
            if (BackupSelectStatus.getInstance().getVideoStatus()) {
                SelectContent selContent = new SelectContent();
                selContent.setBSCType(SelectContentType.SCT_VIDEO);
                mSelectContentList.add(selContent);

                acceptVideosContent();
                accpetTransferFileList(isNew, mTransferParserVideosHandler);
            } else {
                mTransferParserVideosHandler = null;
            }

            if (BackupSelectStatus.getInstance().getMusicStatus()) {
                SelectContent selContent = new SelectContent();
                selContent.setBSCType(SelectContentType.SCT_MUSIC);
                mSelectContentList.add(selContent);

                acceptMusicContent();
                accpetTransferFileList(isNew, mTransferParserMusicHandler);
            } else {
                mTransferParserMusicHandler = null;
            }

            if (BackupSelectStatus.getInstance().getDocumentStatus()) {
                SelectContent selContent = new SelectContent();
                selContent.setBSCType(SelectContentType.SCT_DOCUMENT);
                mSelectContentList.add(selContent);

                acceptDocumentContent();
                accpetTransferFileList(isNew, mTransferParserDocumentsHandler);
            } else {
                mTransferParserDocumentsHandler = null;
            }
        }
    }

    /**
     * An empty string is passed where the other types pass their Sdcard folder.
     */
    protected void acceptContactContent() {
        mTransferParserContactHandler = new TransferParserContactSDKHandler(mContext,
                19, mContactDir, "", mUserID, iBackupContentFinished, TransType.BackupFile);
    }

    protected void acceptReadyBackupFileListBack(List<ReceiveWebdavProfindFileInfo> fileInfoList) {
    }

    /**
     * Each file handler gets its local and Sdcard folders plus the shared finish callback, and
     * that callback drives the chain on to the next type.
     */
    protected void acceptPicturesContent() {
        mTransferParserPicturesHandler = new TransferParserPicturesHandler(mContext,
                2, mPicturesDir, mSdcardPicturesDir, mUserID, iBackupContentFinished, TransType.BackupFile);
    }

    protected void acceptVideosContent() {
        mTransferParserVideosHandler = new TransferParserVideosHandler(mContext,
                6, mVideoDir, mSdcardVideoDir, mUserID, iBackupContentFinished, TransType.BackupFile);
    }

    protected void acceptMusicContent() {
        mTransferParserMusicHandler = new TransferParserMusicHandler(mContext,
                4, mMusicDir, mSdcardMusicDir, mUserID, iBackupContentFinished, TransType.BackupFile);
    }

    protected void acceptDocumentContent() {
        mTransferParserDocumentsHandler = new TransferParserDocumentsHandler(mContext,
                12, mDocumentDir, mSdcardDocumentDir, mUserID, iBackupContentFinished, TransType.BackupFile);
    }

    /**
     * Passes the current cancel flag to the handler, then uses isNew to choose between gathering a
     * fresh file list and reloading the files that failed last time.
     */
    protected void accpetTransferFileList(boolean isNew, TransferParserBasicHandler handle) {

        handle.setCancelTransferTask(mIsCancelTransfer);

        if (isNew) {
            handle.acceptReadyBackupFileList();// 新的备份
        } else {
            handle.getFailedFileList();// Continue
        }
    }

    /**
     * Same as accpetTransferFileList, except that a fresh list is reported to recallHandle; a
     * retry does not use it.
     */
    protected void accpetTransferFileListForWiFi(boolean isNew, TransferParserBasicHandler handle, IRecallHandle recallHandle) {

        handle.setCancelTransferTask(mIsCancelTransfer);

        if (isNew) {
            handle.acceptReadyBackupFileList(recallHandle);// 新的备份
        } else {
            handle.getFailedFileList();// Continue
        }
    }

    /**
     * The lock is held only while the thread is started, and the nested synchronized in the flow
     * is reentrant. The backup itself runs on the new thread, so this returns at once.
     */
    public void startTransferFileHandler() {
        synchronized (this) {
            startTransferFileFlow(false);// 新的备份
        }
    }

    /**
     * Same start, but when TRANSFER_CURRENT_WAY is 1 the run only prepares content and leaves the
     * chain unstarted.
     */
    public void startTransferFileHandlerToPhone(){
        synchronized (this) {
            startTransferFileFlow(true);// 新的备份
        }
    }

    /**
     * A call made while mIsBeginWorkThread is set is dropped without notice. Clearing
     * mIsCancelTransfer here undoes an earlier cancel before the new run reads it.
     */
    private void startTransferFileFlow(final boolean isToPhone) {
        synchronized (this) {
            if (!mIsBeginWorkThread) {
                mIsBeginWorkThread = true;
                mIsCancelTransfer = false;
                Thread msgThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        isNew = true;
                        // In this case the chain is not started here; startTransferContact is
                        // public and can start it later.
                        if(FunctionSwitch.TRANSFER_CURRENT_WAY==1&&isToPhone) {
                            accpetTransferContent();
                        }else {
                            accpetTransferContent();
                            startTransferContact();
                        }
                    }
                });

                msgThread.start();
            }
        }
    }

    public void continueTransferFailedFileHandler() {
        synchronized (this) {
            continueTransferFileFlow();// 继续备份
        }
    }

    /**
     * Same as the start flow, but isNew is false, so every file handler reloads its failed files
     * instead of gathering a fresh list.
     */
    private void continueTransferFileFlow() {
        synchronized (this) {
            if (!mIsBeginWorkThread) {
                mIsBeginWorkThread = true;
                mIsCancelTransfer = false;
                Thread msgThread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        isNew = false;
                        accpetTransferContent();
                        startTransferContact();
                    }
                });

                msgThread.start();
            }
        }
    }

    private void sendLowBattaryNotfication() {
        NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0, BH_STATUS_LOWBATTARY, -1);
    }

    /**
     * Marks the run as cancelled and idle, then tells every built handler to stop and delete its
     * tasks. The chain sees the flag at its next step and broadcasts the cancel status there.
     */
    public void endTransferFileHandler() {
        synchronized (this) {
            mIsBeginWorkThread = false;
            mIsCancelTransfer = true;
            // Handlers of unselected types are null and are skipped inside the helper.
            endTransferFileHandler(mTransferParserContactHandler);
            endTransferFileHandler(mTransferParserPicturesHandler);
            endTransferFileHandler(mTransferParserVideosHandler);
            endTransferFileHandler(mTransferParserMusicHandler);
            endTransferFileHandler(mTransferParserDocumentsHandler);
        }
    }

    /**
     * Used by startTransferContact only, when a cancel arrived before the chain began.
     */
    private void deleteTransferFileHandler() {
        synchronized (this) {
            deleteTransferFileHandler(mTransferParserContactHandler);
            deleteTransferFileHandler(mTransferParserPicturesHandler);
            deleteTransferFileHandler(mTransferParserVideosHandler);
            deleteTransferFileHandler(mTransferParserMusicHandler);
            deleteTransferFileHandler(mTransferParserDocumentsHandler);
        }
    }

    /**
     * Sets the handler's cancel flag before deleting its tasks, and ignores null.
     */
    private void endTransferFileHandler(TransferParserBasicHandler parserBasicHandler) {
        if (parserBasicHandler != null) {
            parserBasicHandler.setCancelTransferTask(true);
            parserBasicHandler.deleteAllTransferTask(1);
        }
    }

    private void deleteTransferFileHandler(TransferParserBasicHandler parserBasicHandler) {
        if (parserBasicHandler != null) {
            parserBasicHandler.deleteTransferTask();
        }
    }

    /**
     * Entry to the chain. Each step starts its type if it is selected and otherwise falls through
     * to the next step. With nothing selected, the calls run straight down to endTransferHandler
     * on the caller's thread.
     */
    public void startTransferContact() {
        // A cancel that came in before the chain started removes the handlers' pending transfer
        // tasks. The chain then stops without starting any type.
        if (mIsCancelTransfer) {
            deleteTransferFileHandler();
            NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0,
                    BH_STATUS_CANCEL, -1);
            return;
        }
        SelectContent selContent = acceptBSC(SelectContentType.SCT_CONTACTS);
        if (selContent != null) {
            NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0,
                    BH_STATUS_TRANSFER_CONTACT, -1);
            mCurrSelectContentType = SelectContentType.SCT_CONTACTS;
            // This only starts the work. The chain moves on when the handler calls
            // backupFinishedHandle with SCT_CONTACTS.
            mTransferParserContactHandler.beginTransferFileHandleProcess();
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 联系人 mHandlerStatusNotify ="
                    + mHandlerStatusNotify);
        } else {
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 不备份联系人 开始备份照片 ");
            startTransferPictures();
        }
    }

    /**
     * Same pattern as contacts: broadcast, record the current type, start the handler and wait for
     * its callback. If photos are not selected, go straight to videos.
     */
    private void startTransferPictures() {
        SelectContent selContent = acceptBSC(SelectContentType.SCT_PHOTO);
        if (selContent != null) {
            NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0,
                    BH_STATUS_TRANSFER_PHOTO, -1);
            mCurrSelectContentType = SelectContentType.SCT_PHOTO;
            mTransferParserPicturesHandler.beginTransferFileHandleProcess();

            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 照片 mHandlerStatusNotify ="
                    + mHandlerStatusNotify);
        } else {
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 不备份照片 开始备份视频 ");
            startTransferVideos();
        }
    }

    /**
     * Follows photos and skips to music when videos are not selected.
     */
    private void startTransferVideos() {
        SelectContent selContent = acceptBSC(SelectContentType.SCT_VIDEO);
        if (selContent != null) {
            NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0,
                    BH_STATUS_TRANSFER_VEDIO, -1);
            mCurrSelectContentType = SelectContentType.SCT_VIDEO;
            mTransferParserVideosHandler.beginTransferFileHandleProcess();
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 视频  mHandlerStatusNotify ="
                    + mHandlerStatusNotify);
        } else {
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 不备份视频 开始备份音乐 ");
            startTransferMusic();
        }
    }

    /**
     * Follows videos and skips to documents when music is not selected.
     */
    private void startTransferMusic() {
        SelectContent selContent = acceptBSC(SelectContentType.SCT_MUSIC);
        if (selContent != null) {
            NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0,
                    BH_STATUS_TRANSFER_MUSIC, -1);
            mCurrSelectContentType = SelectContentType.SCT_MUSIC;
            mTransferParserMusicHandler.beginTransferFileHandleProcess();
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 音乐  mHandlerStatusNotify ="
                    + mHandlerStatusNotify);
        } else {
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 不备份音乐 开始备份文档 ");
            startTransferDocument();
        }
    }

    /**
     * Last type in the chain; when documents are not selected, the run ends here.
     */
    private void startTransferDocument() {
        SelectContent selContent = acceptBSC(SelectContentType.SCT_DOCUMENT);
        if (selContent != null) {
            NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0,
                    BH_STATUS_TRANSFER_DOCUMENT, -1);
            mCurrSelectContentType = SelectContentType.SCT_DOCUMENT;
            mTransferParserDocumentsHandler.beginTransferFileHandleProcess();
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 文档 mHandlerStatusNotify ="
                    + mHandlerStatusNotify);
        } else {
            LogWD.writeMsg(this, LogManagerWD.MODE_MIGRATION, "开始备份到设备 --》 备份结束 ");
            endTransferHandler();
        }
    }

    /**
     * Clears the busy flag first so that a new run can start, then waits one second before the end
     * broadcast.
     */
    private void endTransferHandler() {
        mIsBeginWorkThread = false;
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0,
                BH_STATUS_END, -1);
        // Compared by reference with the literal set in initNotifyParamInfo, so only that default
        // name takes the else branch, which cancels the auto backup wait and starts charging. Any
        // other name resets the wait time instead.
        if ("BackupTaskHandleStatusNotification" != mHandlerStatusNotify) {
            AutoBackupInstance.getInstance().getAutoBackupHandler().setCurrWaitTime(true);
        } else {
            AutoBackupInstance.getInstance().getAutoBackupHandler().cancelBackupWait();
            startCharger();
        }
    }

    /**
     * Runs on its own thread so the device command does not hold up the end of the run, and the
     * command is sent only when the device status is 1.
     */
    protected void startCharger() {
        Thread msgThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1) {
                    UStorageDeviceCommandAPI.getInstance().charge2Power();
                }
            }
        });
        msgThread.start();
    }

    /**
     * Scans the whole list, keeps the last match and returns null when the type was not selected.
     * For example, with [CONTACTS, VIDEO], asking for PHOTO returns null, so the chain skips
     * photos.
     */
    protected SelectContent acceptBSC(SelectContentType type) {
        SelectContent contentType = null;
        for (int index = 0; index < mSelectContentList.size(); index++) {
            SelectContent selContent = mSelectContentList.get(index);
            if (selContent.getBSCType() == type) {
                contentType = selContent;
            }
        }
        return contentType;
    }

    /**
     * Runs on whatever thread the handler reports from. A cancel stops the chain here and frees
     * the busy flag. Otherwise the finished type picks the next step, and a type not listed does
     * nothing.
     */
    private void transferContentRecallHandlerProcess(SelectContentType selType) {
        if (mIsCancelTransfer) {
            mIsBeginWorkThread = false;
            NotifyCode.sendBoradcastNotify(mHandlerStatusNotify, 0,
                    BH_STATUS_CANCEL, -1);
            return;
        }

        if (selType == SelectContentType.SCT_CONTACTS) {// 联系人
            startTransferPictures();
        } else if (selType == SelectContentType.SCT_PHOTO) {// 照片
            startTransferVideos();
        } else if (selType == SelectContentType.SCT_VIDEO) {// 视频
            startTransferMusic();
        } else if (selType == SelectContentType.SCT_MUSIC) {// 音乐
            startTransferDocument();
        } else if (selType == SelectContentType.SCT_DOCUMENT) {// 文档
            endTransferHandler();
        }

    }

    /**
     * Passed to every handler at construction, and the only caller of
     * transferContentRecallHandlerProcess.
     */
    protected IBackupContentFinished iBackupContentFinished = new IBackupContentFinished() {

        @Override
        public void backupFinishedHandle(SelectContentType selType) {
            transferContentRecallHandlerProcess(selType);// 执行下一个子项
        }
    };

    /**
     * Returns null before any type has started. It also returns null when a later run dropped the
     * handler of the type recorded last.
     */
    public TransferParserBasicHandler getCurrBackupParserHandler() {
        TransferParserBasicHandler currParserHanlde = null;
        if (mCurrSelectContentType == SelectContentType.SCT_CONTACTS) {
            currParserHanlde = mTransferParserContactHandler;
        } else if (mCurrSelectContentType == SelectContentType.SCT_PHOTO) {
            currParserHanlde = mTransferParserPicturesHandler;
        } else if (mCurrSelectContentType == SelectContentType.SCT_VIDEO) {
            currParserHanlde = mTransferParserVideosHandler;
        } else if (mCurrSelectContentType == SelectContentType.SCT_MUSIC) {
            currParserHanlde = mTransferParserMusicHandler;
        } else if (mCurrSelectContentType == SelectContentType.SCT_DOCUMENT) {
            currParserHanlde = mTransferParserDocumentsHandler;
        }
        return currParserHanlde;
    }

    public boolean ismIsBeginWorkThread() {
        return mIsBeginWorkThread;
    }

    public TransferParserBasicHandler getTransferParserContactHandler() {
        return mTransferParserContactHandler;
    }

    public TransferParserBasicHandler getTransferParserPicturesHandler() {
        return mTransferParserPicturesHandler;
    }

    public TransferParserBasicHandler getTransferParserMusicHandler() {
        return mTransferParserMusicHandler;
    }

    public TransferParserBasicHandler getTransferParserVideosHandler() {
        return mTransferParserVideosHandler;
    }

    public TransferParserBasicHandler getTransferParserDocumentsHandler() {
        return mTransferParserDocumentsHandler;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect which steps the chain
     * runs.
     */
    public ArrayList<SelectContent> getTransferSelectContentList() {
        return mSelectContentList;
    }
}
