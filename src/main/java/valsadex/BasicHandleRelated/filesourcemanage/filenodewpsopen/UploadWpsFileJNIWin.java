/*
 * Open_Menu_PopWin checks that the saved local copy exists and describes it as a single copy task
 * from the local folder to the device folder. It queues that task on the shared
 * TransferFileParserHandle and starts processing. The constructor only stores its arguments;
 * nothing is read or queued until Open_Menu_PopWin is called.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen;

import android.view.View;

import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.util.ArrayList;

/**
 * After a document of the device was edited in WPS, puts the saved local copy back into the
 * device folder it was opened from, over the old file. The upload runs as a copy task of the
 * transfer list (upload, overwrite), so its progress shows there.
 */
public class UploadWpsFileJNIWin {
    private View mParentView;
    private String mLocalFilePath;
    private String mDevFolder;
    private String mFileName;

    /**
     * @param parentView    the file list that opened the document
     * @param localFilePath the copy WPS saved on the phone
     * @param devFolder     the device folder of the document
     * @param fileName      the document's name on the device
     */
    public UploadWpsFileJNIWin(View parentView, String localFilePath, String devFolder, String fileName) {
        mParentView = parentView;
        mLocalFilePath = localFilePath;
        mDevFolder = devFolder;
        mFileName = fileName;
    }

    public void Open_Menu_PopWin() {
        LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNIT, "Open_Menu_PopWin() local = " + mLocalFilePath + " dest = " + mDevFolder + "/" + mFileName);
        // A null or empty path, or a file that no longer exists, returns silently with nothing
        // queued.
        if (mLocalFilePath == null || mLocalFilePath.equals("")) {
            return;
        }
        File localFile = new File(mLocalFilePath);
        if (!localFile.exists()) {
            return;
        }

        CopyTaskInfoBean taskInfoBean = new CopyTaskInfoBean();
        taskInfoBean.setTaskType(CopyTaskInfoBean.COPY_TASK_TYPE_UPLOAD_COPY);
        taskInfoBean.setOperateType(CopyTaskInfoBean.COPY_TASK_OPERATE_TYPE_OVERWRITE);
        taskInfoBean.setReplaceType(CopyTaskInfoBean.REPLACE_TRUE);
        taskInfoBean.setStatus(CopyTaskInfoBean.COPY_TASK_STATUS_WAIT);
        taskInfoBean.setFileFolder(localFile.getParent());
        taskInfoBean.setFileName(localFile.getName());
        taskInfoBean.setSaveFolder(mDevFolder);
        // Only the name goes through getUTF8CodeInfoFromURL; the device folder is used as given.
        taskInfoBean.setSaveName(UtilTools.getUTF8CodeInfoFromURL(mFileName));
        // The size is the byte length at queue time as decimal text, so a 20480-byte file is
        // recorded as "20480". Later edits to the file are not reflected.
        taskInfoBean.setFileSize(Long.toString(localFile.length()));
        taskInfoBean.setFolder(false);
        taskInfoBean.setUserID(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID());

        TransferFileParserHandle parserHandle = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
        ArrayList<CopyTaskInfoBean> taskArray = new ArrayList<CopyTaskInfoBean>();
        taskArray.add(taskInfoBean);
        // The task must be in the queue before processing begins. Because the handle is a shared
        // instance, the task joins whatever other tasks are already queued.
        parserHandle.addCopyTaskFileArray(taskArray);
        parserHandle.beginCopyTaskFileHandleProcess();
    }
}
