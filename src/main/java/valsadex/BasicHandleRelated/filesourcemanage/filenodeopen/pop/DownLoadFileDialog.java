/*
 * A modal dialog that downloads a queue of FileNodes one at a time into the transfer cache folder,
 * shows an "n / total" counter and a progress bar, and then hands the cached file paths to an
 * IDownloadResultDelefate. When FunctionSwitch.TRANSFER_CURRENT_WAY is 1, a WebDAV command goes
 * through the JNI communication module and results return through the IRecallHandle callbacks. Any
 * other value reads the file on a worker thread via UStorageDeviceCommandAPI while a polling
 * thread samples progress. On success, both paths remove the head of mFileNodes and call
 * downloadActionBegin again; progress reaches the views through mHandler.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop;

import com.wd.jniwlanconst.CommandSendID;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.valsadex.coodisk.R;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadFileDialog extends Dialog implements View.OnClickListener, IRecallHandle {

    /**
     * Command ID attached to the WebDAV download; the cancel request sends the same ID so the
     * module can match the task.
     */
    private final int        DOWNLOAD_TASK_COMMANDID = 201;
    /**
     * The result code from readFileFromPath that counts as a completed file.
     */
    private final int        SUCCESSFUL              = 0;
    private       Context    mContext;
    private       TextView   mLoading;
    private       ProgressBar mDownloadProcess;
    private ColorImageView mDownloadCancel;
    private IDownloadResultDelefate iDownloadResultDelefate;
    /**
     * Pending downloads; index 0 is the file being downloaded, and it is removed once that file
     * completes.
     */
    private List<FileNode> mFileNodes;
    private FileNode mFileNode;
    /**
     * The 1-based position of the current file, incremented each time a download starts; mTotalNum
     * is set to the list size in initData, so the second of three files shows "2 / 3".
     */
    private int mCurrentNum;
    private int mTotalNum;
    //总的进度
    private TextView mTotalProcess;
    private String mDownloadPath;
    private final int DOWNLOAD_UPDATA_PROCESS = 0;
    /**
     * Progress and cancel holder for the storage read; a new one is created for each file on the
     * worker thread, and the polling thread and cancelDownloadFile2Storage read it.
     */
    private ProccessPointInfo mProccessPointInfo = null;
    /**
     * Volatile because it is cleared on the UI or worker thread while the polling thread loops on
     * it.
     */
    private volatile boolean isGetProcess = true;

    public DownLoadFileDialog(Context context) {
        super(context);
    }

    public DownLoadFileDialog(Context context, int theme, List<FileNode> fileNodes, IDownloadResultDelefate iDownloadResultDelefate) {
        super(context, theme);
        mContext = context;
        mFileNodes = fileNodes;
        this.iDownloadResultDelefate = iDownloadResultDelefate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_file);
        // The back key cannot cancel, so cancelling goes through the close button. initView must
        // run before initData, because initData writes to the views.
        setCancelable(false);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mLoading = (TextView) findViewById(R.id.downloadfile_win_tx_title);
        mDownloadProcess = (ProgressBar) findViewById(R.id.downloadfile_win_pb_progress);
        mDownloadCancel = (ColorImageView) findViewById(R.id.downloadfile_win_close_bt);
        mTotalProcess = (TextView) findViewById(R.id.downloadfile_total_process);
    }

    private void initData() {
        mLoading.setText(Strings.getString(R.string.Explorer_Label_Loading, mContext));
        mTotalNum = mFileNodes.size();

        //首先清空缓存文件夹
        clearTempDownloadFile();
        // Polling is needed only for storage reads; WiFi progress arrives through
        // recallHandleProcess.
        if(FunctionSwitch.TRANSFER_CURRENT_WAY != 1) {
            startThread2GetProcess();
        }
        downloadActionBegin();
    }

    /**
     * 功能描述:初始化清空传输文件路径下的缓存文件
     */
    private void clearTempDownloadFile() {
        String tempDownloadPath = AppPathInfo.getTransferCachePath();
        File file = new File(tempDownloadPath);
        // The cache is emptied first because the final result lists every file in this folder, so
        // leftover files would be reported as downloaded. Only direct entries are deleted, and
        // mkdir creates just the last path level.
        if(file.exists()) {
            File[] files = file.listFiles();
            for(File tempFile : files) {
                tempFile.delete();
            }
        } else {
            file.mkdir();
        }
    }

    /**
     * 获得下载目标文件
     */
    private void downloadActionBegin() {
        //存储设备下载文件、网络存储下载文件
        if(mFileNodes.size() == 0) {
            // An empty queue means every queued file succeeded: the cache listing becomes the
            // result, polling stops and the dialog closes. On the storage path this runs on the
            // last download's worker thread.
            LogWD.writeMsg(DownLoadFileDialog.this, LogManagerWD.MODE_TRANSFER, "下载完成");
            //下载全部完成获取下载文件
            String tempDownloadPath = AppPathInfo.getTransferCachePath();
            File file = new File(tempDownloadPath);
            File[] files = file.listFiles();
            List<String> filePaths = new ArrayList<>();
            for(File file2 :files) {
                filePaths.add(file2.getPath());
            }
            iDownloadResultDelefate.downloadFinish(true, filePaths, 0);
            isGetProcess = false;
            dismiss();
        } else {
            // The counter advances before the transfer starts, so the display shows the file now
            // in progress.
            mCurrentNum++;
            mFileNode = mFileNodes.get(0);
            if(FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
                LogWD.writeMsg(DownLoadFileDialog.this, LogManagerWD.MODE_TRANSFER, "wifi 下载");
                downloadFile2WiFiDisk();
            } else {
                LogWD.writeMsg(DownLoadFileDialog.this, LogManagerWD.MODE_TRANSFER, "storage 下载");
                downloadFile2Storage();
            }


        }
    }

    /**
     * 功能描述:下载文件，保存在storage
     */
    private void downloadFile2Storage() {
        new Thread() {
            @Override
            public void run() {
                // Each file gets its own thread; on success it calls downloadActionBegin, which
                // starts the next file's thread or finishes the batch.
                String strFilePath = UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFileDevPath());//得到远程文件路径URL
                mDownloadPath = AppPathInfo.getTransferCachePath() + mFileNode.getFileName();
                LogWD.writeMsg(this,LogManagerWD.MODE_TRANSFER,"sendDownloadCommand() strFilePath = " + strFilePath + " mDownloadPath = " + mDownloadPath);

                // A fresh holder for each file, published through the shared field so that the
                // polling thread and cancel can reach it.
                mProccessPointInfo = new ProccessPointInfo();
                int resultCode = UStorageDeviceCommandAPI.getInstance().readFileFromPath(strFilePath, mDownloadPath, 0, 0, mProccessPointInfo);
                if(resultCode == SUCCESSFUL) {
                    //进行下一个任务下载
                    mFileNodes.remove(0);
                    downloadActionBegin();
                } else {
                    //下载失败的回调
                    iDownloadResultDelefate.downloadFinish(false, null, resultCode);
                }
            }
        }.start();
    }

    /**
     * 获得文件下载进度
     */
    private void startThread2GetProcess() {
        LogWD.writeMsg(DownLoadFileDialog.this, LogManagerWD.MODE_TRANSFER, "startThread2GetProcess()");
        new Thread() {
            @Override
            public void run() {
                LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "startThread2GetProcess() run()");
                // Samples every 300 ms and stops when isGetProcess is cleared, when the holder is
                // null, or when the value exceeds 100.
                while(isGetProcess) {
                    SystemClock.sleep(300);
                    if(mProccessPointInfo == null) {
                        break;
                    }
                    int process = mProccessPointInfo.getProcess();
                    if(process <= 100) {
                        Message message = Message.obtain();
                        message.what = DOWNLOAD_UPDATA_PROCESS;
                        message.obj = process;
                        mHandler.sendMessage(message);
                    } else {
                        break;
                    }
                }
            }
        }.start();
    }

    /**
     * The no-argument constructor binds the handler to the Looper of the thread that builds the
     * dialog, and overriding dispatchMessage handles each message directly. Each message refreshes
     * both the counter and the bar: a value of 45 during the first of two files shows "1 / 2" and
     * sets the bar to 45.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {

                case DOWNLOAD_UPDATA_PROCESS:
                    int process = (int) msg.obj;
                    mTotalProcess.setText(mCurrentNum + " / " + mTotalNum);
                    mDownloadProcess.setProgress(process);
                    break;
            }
        }
    };

    /**
     * 下载文件到局域网盘
     */
    private void downloadFile2WiFiDisk() {
        //下载相关的信息
        String remoteFile = mFileNode.getFileDevPath();
        // The file name is converted with getUTF8CodeInfoFromURL, then the whole path is converted
        // back with getURLCodeInfoFromUTF8 to form the save path given to the device module.
        mDownloadPath = AppPathInfo.getTransferCachePath() + UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFileName());
        String localFile = UtilTools.getURLCodeInfoFromUTF8(mDownloadPath);
        LogWD.writeMsg(DownLoadFileDialog.this, LogManagerWD.MODE_TRANSFER , "sendDownloadCommand() strFilePath = " + remoteFile  + " strSavePath = " + localFile);

        // The device IP and port come from the registered device user info.
        DownloadFile downloadFileDeviceCommand = new DownloadFile(remoteFile,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        downloadFileDeviceCommand.setSavePath(localFile);
        // This dialog is passed as the callback target, so the command's progress, success and
        // failure return through the recallHandle methods below.
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE, DOWNLOAD_TASK_COMMANDID,
                downloadFileDeviceCommand);//发送下载资源命令
    }

    private void initListener() {
        mDownloadCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.downloadfile_win_close_bt:
                cancelDownload();
                break;

            default:
                break;
        }

    }

    /**
     * 文件的取消功能
     */
    private void cancelDownload() {
        if(FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
            LogWD.writeMsg(DownLoadFileDialog.this, LogManagerWD.MODE_TRANSFER,"wifi 下载");
            cancelDownloadFile2WiFiDisk();
        } else {
            LogWD.writeMsg(DownLoadFileDialog.this, LogManagerWD.MODE_TRANSFER,"storage 下载");
            cancelDownloadFile2Storage();
        }
    }

    /**
     * 取消从存储设备下载文件
     */
    private void cancelDownloadFile2Storage() {
        // Tells the running read to stop through the shared holder and ends polling; this method
        // does not close the dialog.
        if (mProccessPointInfo != null) {
            mProccessPointInfo.setIsCancel(true);
        }
        isGetProcess = false;
    }

    /**
     * 取消从局域网盘下载文件
     */
    private void cancelDownloadFile2WiFiDisk() {
        LogWD.writeMsg(DownLoadFileDialog.this, LogManagerWD.MODE_TRANSFER , "sendCancelTaskCommandForWiFiDisk()");
        // Identifies the download to cancel by its type and DOWNLOAD_TASK_COMMANDID, the same pair
        // used when the download was sent.
        TaskSendInfo taskSendInfo=new TaskSendInfo();
        taskSendInfo.setTaskTypeID(CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE);
        taskSendInfo.setTaskCmdID(DOWNLOAD_TASK_COMMANDID);

        TaskSend taskSend = new TaskSend();
        taskSend.setID(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
        taskSend.setTaskSendInfo(taskSendInfo);
        DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
                CommandSendID.COMMAND_SEND_COMMAN_CANCEL_TASK, 1, taskSend);
    }

	@Override
    public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
        // Callbacks are routed by the task type of the command that produced them: a finished
        // cancel closes the dialog, and a finished download advances the queue.
        int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        LogWD.writeMsg(DownLoadFileDialog.this, LogManagerWD.MODE_TRANSFER ,"recallHandleSuccess() successTypeID = " + successTypeID);
        switch (successTypeID) {
            case CommandSendID.COMMAND_SEND_COMMAN_CANCEL_TASK://取消 WiFi下载
                dismiss();
                break;

            case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE:
                //成功后进行下一个下载任务
                mFileNodes.remove(0);
                downloadActionBegin();
                break;


        }
    }

    @Override
    public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
        int successTypeID = taskSend.getTaskSendInfo().getTaskTypeID();
        // A cancel closes the dialog whether it succeeds or fails; a failed download reports false
        // with the module's error code narrowed to int.
        long errorCode = taskReceive.getErrorinfo().getErrCode();
        LogWD.writeMsg(DownLoadFileDialog.this, LogManagerWD.MODE_TRANSFER , "recallHandleSuccess() successTypeID = " + successTypeID);
        switch (successTypeID) {
            case CommandSendID.COMMAND_SEND_COMMAN_CANCEL_TASK://取消 WiFi下载
                dismiss();
                break;

            case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE:
                //下载失败的回调
                iDownloadResultDelefate.downloadFinish(false, null, (int) errorCode);
                break;
        }
    }

    @Override
    public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {
        // Builds the same message the polling thread sends, so WiFi progress updates the same
        // views through mHandler.
        RecallProgressInfo progressInfo = (RecallProgressInfo) taskReceive.getReceiveData();
        int process = progressInfo.getPorgress();
        Message message = Message.obtain();
        message.what = DOWNLOAD_UPDATA_PROCESS;
        message.obj = process;
        mHandler.sendMessage(message);
    }

    @Override
    public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

    }

    /**
     * 功能描述: 多个文件下载完成回调接口
     */
    public interface IDownloadResultDelefate {
        //true 下载成功
        //  false 下载失败
        void downloadFinish(boolean isSuccess, List<String> successFiles , int errorCode);
    }
}
