/*
 * Downloads one device file into the app's transfer cache while showing a full-screen popup with a
 * progress bar, then reports the outcome to an IDownloadFileProgress listener. The constructor
 * builds the views and at once runs the preparation checks and sends the download command, so
 * failures can be posted before Open_Menu_PopWin is ever called. Results come back through the
 * IRecallHandle callbacks, which only post messages; mHandler then moves the bar, calls the
 * listener or shows a toast on the thread that built the object. mOpenFileUri links the start step
 * to the success message.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.StringsExplorer;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadFile;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.GetRecErrorInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 包内说明:
 * 包含对于打开,分享文件时,需要下载动作时,实现下载并弹出进度的对话框类
 * <p/>
 * 类名:
 * DownloadFileProgressPop.java
 */
public class DownloadFileProgressPop implements IRecallHandle {
    /**
     * Passed as the recall id with the download command; the callbacks themselves filter on the
     * task type id 2111, not on this value.
     */
    private final int DOWNLOAD_FILE_JNI_TASK_ID = 1001; //存储下载文件功能的回调ID
    private View parent; // 当前打开的页面view
    private PopupWindow mPopupWindow = null; // view 结构体'
    private View popviewlayout;
    private TextView downloadfile_win_tx_title;
    private TextView downloadfile_win_tx_info;
    private ProgressBar downloadfile_win_pb_progress;
    private ColorImageView downloadfile_win_close_bt;
    private IDownloadFileProgress mIDownloadFileProgress = null;

    private FileNode mfileNode = null;
    /**
     * Local save path of the download, set when the command is sent and handed to
     * downloadFileSuccess; a value set through setOpenFileUri before the success message is
     * handled replaces it.
     */
    private String mOpenFileUri;

    /**
     * Field initializers, mHandler included, run before this body, so the handler already exists
     * when startDownloadFile posts an early failure.
     */
    public DownloadFileProgressPop(View p_View, IDownloadFileProgress pIDownloadFileProgress, FileNode pFileNode) {
        this.parent = p_View;
        this.mIDownloadFileProgress = pIDownloadFileProgress;
        this.mfileNode = pFileNode;
        initUI();
        startDownloadFile();
    }

    public String getOpenFileUri() {
        return mOpenFileUri;
    }

    public void setOpenFileUri(String pOpenFileUri) {
        mOpenFileUri = pOpenFileUri;
    }

    private void initUI() {
        LayoutInflater minflater = LayoutInflater.from(parent.getContext());
        Context mcontext = parent.getContext();
        // Inflated with no parent root; the view is attached only when Open_Menu_PopWin wraps it
        // in a PopupWindow.
        popviewlayout = minflater.inflate(R.layout.downloadfile_win, null);// 设置弹出的自定义布局
        downloadfile_win_tx_title = (TextView) popviewlayout.findViewById(R.id.downloadfile_win_tx_title);
        downloadfile_win_tx_info = (TextView) popviewlayout.findViewById(R.id.downloadfile_win_tx_info);
        downloadfile_win_pb_progress = (ProgressBar) popviewlayout.findViewById(R.id.downloadfile_win_pb_progress);
        downloadfile_win_close_bt = (ColorImageView) popviewlayout.findViewById(R.id.downloadfile_win_close_bt);
        downloadfile_win_close_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Close_Menu_PopWin();
            }
        });
        //数据填充
        downloadfile_win_tx_title.setText(StringsExplorer.getExplorerLoading(mcontext));
        // The info text is a placeholder and is hidden right away; only the progress bar changes
        // during the download.
        downloadfile_win_tx_info.setText("_/_");
        downloadfile_win_tx_info.setVisibility(View.INVISIBLE);
    }

    //开始下载文件
    private void startDownloadFile() {
        // Order matters: the cache is emptied and recreated first, then storage presence, free
        // space and the directory are checked; the first check that returns false stops here and
        // no command is sent.
        if (!deleteFileSavePathTmpFile())
            return;
        if (!isExistExternalStoragePath())
            return;
        if (!judgeCapacityIsEnough())
            return;
        if (!isNeedCreateDir())
            return;

        //准备下载数据
        int index = mfileNode.getFileDevPath().lastIndexOf("/");
        String downfilename = mfileNode.getFileDevPath().substring(index + 1, mfileNode.getFileDevPath().length());
        // No separator is inserted, so the converted name is appended directly to whatever the
        // cache path string ends with.
        mOpenFileUri = AppPathInfo.getTransferCachePath() + UtilTools.getInfoUTF8toStr(downfilename);
        sendDownloadCommand(this, mfileNode.getFileDevPath(), mOpenFileUri, DOWNLOAD_FILE_JNI_TASK_ID);
    }

    //显示当前的信息值
    private void showInfo(Object pObj) {
        // msg.obj is the boxed Integer posted by recallHandleProcess; it is applied as is, with no
        // scaling to the bar's maximum.
        int msg = (Integer) pObj;
        downloadfile_win_pb_progress.setProgress(msg);
    }

    /**
     * 方法描述:
     * pop框的启动与关闭
     */
    public void Open_Menu_PopWin() {
        // Relies on initUI having run in the constructor; each call builds a new window that fills
        // the parent and is created with focusable set to false.
        mPopupWindow = new PopupWindow(popviewlayout,
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT, false);
        // 设置动画
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The animation style is set after showAtLocation, and update() is what applies it to the
        // window that is already showing.
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.update();
    }

    public void Close_Menu_PopWin() {
        // Does nothing when no window exists or it is already hidden, so calling it twice has no
        // further effect.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            while (mPopupWindow.isShowing())
                ;
            // Clears the layout background once the window is gone and drops the window reference,
            // so a later Open_Menu_PopWin starts with a new window.
            LinearLayout downloadfile_win_layout = (LinearLayout) popviewlayout.findViewById(R.id.downloadfile_win_layout);
            downloadfile_win_layout.setBackgroundDrawable(null);
            mPopupWindow = null;
            System.gc();
        }
    }

    //==============消息处理
    private static final int DFW_CHANGE_PB = 0;
    private static final int DFW_DOWNLOAD_FIAL = 1;
    public static final int DFW_DOWNLOAD_SUCCESS = 2;
    public static final int SHOW_ERROR_INFO = 3;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this object, and every listener call and toast below runs on that thread.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case DFW_CHANGE_PB:
                    showInfo(msg.obj);
                    break;
                case DFW_DOWNLOAD_FIAL:
                    mIDownloadFileProgress.downloadFileFailed();
                    break;
                case DFW_DOWNLOAD_SUCCESS:
                    // mOpenFileUri is read when the message is handled, not when it was posted.
                    mIDownloadFileProgress.downloadFileSuccess(mOpenFileUri);
                    break;
                case SHOW_ERROR_INFO://消息错误提示
                    String errorinfo = "";
                    // Device errors carry a RecErrorInfo that is translated by its code; the local
                    // storage checks post a ready String, and any other object type would fail the
                    // String cast.
                    if (msg.obj instanceof RecErrorInfo)
                        errorinfo = GetRecErrorInfo.getErrorString(parent.getContext(), ((RecErrorInfo) msg.obj).getErrCode());
                    else
                        errorinfo = (String) msg.obj;
                    Toast.makeText(parent.getContext(), errorinfo, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };

    // ========== 异步任务动作的回调功能
    @Override
    public void recallHandleSuccess(TaskSend pTaskSend, TaskReceive pTaskReceive) {
        if (mHandler == null)
            return;
        // Only task type 2111 leads to a message; success of any other task is ignored.
        int taskid = pTaskSend.getTaskSendInfo().getTaskTypeID();
        if (taskid == 2111) {
            mHandler.sendEmptyMessage(DFW_DOWNLOAD_SUCCESS);//下载文件成功
        }
    }

    @Override
    public void recallHandleError(TaskSend pTaskSend, TaskReceive pTaskReceive) {
        if (mHandler == null)
            return;
        int taskid = pTaskSend.getTaskSendInfo().getTaskTypeID();
        if (taskid == 2111) {
            RecErrorInfo _RecErrorInfo = pTaskReceive.getErrorinfo();
            // The failure message is queued before the error toast message, so the listener is
            // told first and the toast follows in queue order.
            mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);//下载文件失败

            Message msg = new Message();
            msg.what = SHOW_ERROR_INFO;
            msg.arg1 = -1;
            msg.arg2 = -1;
            msg.obj = _RecErrorInfo;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    public void recallHandleException(TaskSend pTaskSend, TaskReceive pTaskReceive) {
    }

    @Override
    public void recallHandleProcess(TaskSend pTaskSend, TaskReceive pTaskReceive) {
        // Unlike success and error, progress is not filtered by task type, and the receive data is
        // cast to RecallProgressInfo, so any other payload throws ClassCastException here.
        if (mHandler == null)
            return;
        //进度显示
        RecallProgressInfo ProgressInfo = (RecallProgressInfo) pTaskReceive.getReceiveData();
        Integer mCurrentProgress = ProgressInfo.getPorgress();
        Message msg = new Message();
        msg.what = DFW_CHANGE_PB;
        msg.obj = mCurrentProgress;
        mHandler.sendMessage(msg);
    }
    //==============下载文件前的准备动作

    /**
     * 方法描述:
     * 删除在转换空间的临时缓存数据文件
     *
     * @return (是否删除成功)
     */
    private boolean deleteFileSavePathTmpFile() {
        // fileAllDel gets the transfer cache path and the context, then createFolderInSdcard is
        // called on the same path; the method always returns true, so this step never stops the
        // download.
        DeleteFile mDeleteFile = new DeleteFile();
        mDeleteFile.fileAllDel(AppPathInfo.getTransferCachePath(), parent.getContext());
        UtilTools.createFolderInSdcard(AppPathInfo.getTransferCachePath());
        return true;
    }

    // if sdcard exist or not 是否存在
    private boolean isExistExternalStoragePath() {
        // mHandler is a final field set before the constructor body, so this branch always runs; a
        // null external storage path posts the failure and a no-SD-card toast.
        if (mHandler != null) {
            if (UtilTools.getExternalStoragePath() == null) {
                mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);//下载文件失败

                Message msg = new Message();
                msg.what = SHOW_ERROR_INFO;
                msg.arg1 = -1;
                msg.arg2 = -1;
                msg.obj = StringsExplorer.getExplorerNoSdCard(parent.getContext());
                mHandler.sendMessage(msg);
                return false;
            }
        }
        return true;
    }

    /**
     * 方法描述:
     * 判断是否有足够的存储空间
     *
     * @return 是否成功
     */
    public boolean judgeCapacityIsEnough() {
        // A null node passes this check; a non-numeric size string makes Long.parseLong throw
        // NumberFormatException, which escapes from the constructor.
        if (null == mfileNode) {
            return true;
        } else {
            long fileSize = Long.parseLong(mfileNode.getFileSize());
            // Free space is read for AppPathInfo.app_sdcard; only a strictly smaller total fails,
            // e.g. 500 free and 500 needed proceeds while 499 free fails.
            long totalSize = UtilTools.getAvailableStore(AppPathInfo.app_sdcard);
            if (mHandler != null) {
                if (totalSize < fileSize) {
                    mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);//下载文件失败

                    Message msg = new Message();
                    msg.what = SHOW_ERROR_INFO;
                    msg.arg1 = -1;
                    msg.arg2 = -1;
                    msg.obj = StringsExplorer.getExplorerSdcardInsMemory(parent.getContext());
                    mHandler.sendMessage(msg);
                    return false;
                }
            }
            return true;
        }
    }

    // 判断是否需要创建目录
    public boolean isNeedCreateDir() {
        try {
            File mDir = new File(AppPathInfo.getTransferCachePath());
            if (!mDir.exists()) {
                // mkdirs runs under the class lock, so two instances cannot create the directory
                // at the same moment; a false result skips the log and still returns true.
                synchronized (DownloadFileProgressPop.class) {
                    if (mDir.mkdirs()) {
                        LogWD.writeMsg(this, Log.INFO, "create success");
                    }
                }
            }
        } catch (Exception e) {
            // Only an exception, such as a SecurityException from File, makes this check fail.
            return false;
        }
        return true;
    }

    // ==============下载文件功能
    public void sendDownloadCommand(Object _this, String pDevPath, String pSavePath, int recallId) {
        // IP and port come from the registered device user info singleton, so the download targets
        // whichever device is registered there at this moment.
        final DownloadFile mDownloadFile = new DownloadFile(pDevPath,
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
                RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        mDownloadFile.setSavePath(pSavePath);
        // _this receives the IRecallHandle callbacks, and recallId travels with the download
        // command id.
        DeviceCommunicateJniLibInstance.getInstance().
                sendTaskSendcommand(_this, CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE,
                        recallId,
                        mDownloadFile
                );
    }
}
