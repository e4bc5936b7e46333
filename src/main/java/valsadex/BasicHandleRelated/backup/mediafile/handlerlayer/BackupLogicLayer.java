/*
 * Coordinates a backup run for the UI. startBackupData stores the device user path and starts a
 * thread that checks and creates the backup folders. The data layer's finish messages arrive on
 * mHandler and decide the next step. A successful folder check starts a second thread that scans
 * and queues files. A failed check or an empty scan ends in a BackupCompletedStatusNotification
 * broadcast. sendGetUdir is a separate request whose result reaches the UI handler as
 * HANDLER_FINISH_GET_ROOT_DIR with a Boolean.
 */
package valsadex.BasicHandleRelated.backup.mediafile.handlerlayer;

import android.os.Handler;
import android.os.Message;

import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

public class BackupLogicLayer
{

    /***************** 主页面刷新handle编号 ***********************/
    //逻辑处理层处理完数据后，通知显示层处理
    public static final int LOGICLAYER_FINISH_CHECKANDCREATPATHS = 1;
    public static final int LOGICLAYER_FINISH_NO_BACKUP_FILES = 2;
    public static final int LOGICLAYER_FINISH_GET_ROOT_DIR = 3;

    /***************** NotifyCode通知code ***********************/
    public static final int BC_HANDLE_STATUS_FINISH_CHECK_PATH_FAUIL = 1;
    /**
     * These are the status codes carried by the broadcast: 1 for a failed folder check and 2 for
     * an empty scan.
     */
    public static final int BC_HANDLE_STATUS_FINISH_NO_NEED_BACKUP = 2;

    //逻辑处理层处理完数据后，通知显示层处理
    public static final int HANDLER_FINISH_GET_ROOT_DIR = 40;


    /***************** 自动备份相关内容  *********************/
    public static final String LAST_PHONE_BACKUP_TIME = "lastphonebackuptimedata";
    public static final String LAST_PHONE_BACKUP_TIME_FIELD = "lastphonebackuptime";

    protected Handler mHandler;

    protected Handler mUIhandler;

    protected BackupDataLayer mDataLayer;

    public BackupLogicLayer(Handler uiHandler)
    {
        mUIhandler = uiHandler;
        // The command handler must exist before the data layer, which keeps it for its replies.
        initCommandHandler();
        initBackupDataLayer();
    }

    protected void initCommandHandler()
    {
        // Handler() with no Looper argument binds to the constructing thread's Looper, so this
        // class must be built on a thread that has one. Data-layer messages are then handled on
        // that thread.
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                handlerMessageCommandHandler(msg);
            }
        };
    }

    protected void handlerMessageCommandHandler(Message msg)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "handlerMessageCommandHandler() "+"msg = "+msg);
        switch( msg.what )
        {
            case LOGICLAYER_FINISH_GET_ROOT_DIR:
                // arg1 holds the data layer's status, and anything other than 0 counts as failure.
                int finishStatus = msg.arg1;
                if( finishStatus == BackupDataLayer.DATALAYER_FINISH_STATUS_SUCCESS)
                {
                    handerFinishGetRootDir(true);

                }else{

                    handerFinishGetRootDir(false);
                }
                break;
            case LOGICLAYER_FINISH_CHECKANDCREATPATHS:
                finishCheckAndCreatPath(msg.arg1);
                break;
            case LOGICLAYER_FINISH_NO_BACKUP_FILES:
                handlerNoBackupFiles();
                break;
            default:
                break;
        }
    }

    protected void initBackupDataLayer()
    {
        mDataLayer = new BackupDataLayer(mHandler);
    }


    /***************************** 显示层处理操作 **************************************/




    /**
     * 首先检查并建立文件夹
     */
    private void checkAndCreatDevicePath(){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "checkAndCreatDevicePath()");
        BackupFilelistThreadHandle backupThreadFile=new BackupFilelistThreadHandle(this, BackupFilelistThreadHandle.CHECK_AND_CREAT_PATH);
        // startCheckAndCreatPaths runs on a new thread, and the run then continues through device
        // callbacks.
        Thread thread=new Thread(backupThreadFile);
        thread.start();
    }


    public void sendGetUdir() {
       LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "sendGetUdir()");
       mDataLayer.sendGetUdir();
    }

    /**
     * 开始备份文件
     */
    private void addBackupFileList()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "addBackupFileList()");
        BackupFilelistThreadHandle backupThreadFile=new BackupFilelistThreadHandle(this, BackupFilelistThreadHandle.ADD_BACKUP_DATA);
        Thread thread=new Thread(backupThreadFile);
        thread.start();
    }

    /**
     * 启动备份
     */
    public void startBackupData(String path)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "startBackupData() "+"deviceUserPath = "+path);
        mDataLayer.setCurrentUserPath(path) ;
        // The path is set before the thread starts, so the folder list is built from it.
        checkAndCreatDevicePath();
    }

    public void cancelBackupData(){
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "cancelBackupData()");
        mDataLayer.cancelBackup();
    }

    private void finishCheckAndCreatPath(int status)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "finishCheckAndCreatPath() "+"status = "+status);
        if (status == BackupDataLayer.DATALAYER_FINISH_STATUS_SUCCESS)
        {
            addBackupFileList();
        }else {
            NotifyCode.sendBoradcastNotify("BackupCompletedStatusNotification", BC_HANDLE_STATUS_FINISH_CHECK_PATH_FAUIL,-1,-1);
        }
    }

    private void handlerNoBackupFiles()
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "handlerNoBackupFiles()");
        NotifyCode.sendBoradcastNotify("BackupCompletedStatusNotification", BC_HANDLE_STATUS_FINISH_NO_NEED_BACKUP,-1,-1);
    }

    private void handerFinishGetRootDir(boolean isSuccess)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP, "handerFinishGetRootDir() "+"isSuccess = "+isSuccess);
        Message message = new Message();
        message.what = HANDLER_FINISH_GET_ROOT_DIR;
        message.arg1 = -1;
        message.arg2 = -1;
        // obj carries the result as a Boolean.
        message.obj=isSuccess;
        // Dropped if called after clearProperMemory, which sets mUIhandler to null.
        Handler uiHandler = mUIhandler;
        if (uiHandler != null) {
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Messages still queued on the old handler can arrive after this. A thread they start finds no
     * data layer and does nothing.
     */
    public void clearProperMemory(){
        if( mDataLayer != null ){
            mDataLayer.clearProperMemory();
            mDataLayer = null;
        }
        mUIhandler = null;
        mHandler = null;
    }

    public BackupDataLayer getBackupDataLayer()
    {
        return mDataLayer;
    }

    /**
     * Replacing the data layer does not change which handler that layer reports to.
     */
    public void setBackupDataLayer(BackupDataLayer backupDataLayer)
    {
        mDataLayer = backupDataLayer;
    }

}
