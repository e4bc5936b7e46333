/*
 * Runs the same pre-copy checks as the device variant, but for targets on locally mounted storage.
 * Each public method decodes the URL-style path and name with PathTransTool, runs a private test,
 * and reports success or failure to the transfer handle under the judge type it has just stored.
 * The private tests branch on the path returned by getSdcardStoragePath(101). If that result is
 * empty, or the target lies outside it, plain java.io.File checks decide. If the target lies
 * inside it, Android 5 takes a separate route.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.judge;

import com.SelvoTro.Explorer.newfilerwapi.DocumentFileSDKUtil;
import com.SelvoTro.Explorer.newfilerwapi.MountStorageManage;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;
import com.SelvoTro.dataMigration.util.PathTransTool;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dataMigration.JudgeType;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.CopyTaskTransferHandle;

import java.io.File;

public class CopyTaskJudgeLocalHandle extends CopyTaskJudgeHandle {

    public CopyTaskJudgeLocalHandle(CopyTaskTransferHandle mCopyTaskTransfer) {
        super(mCopyTaskTransfer);

    }



    public void judgeCopyFileOperateIsPermit(JudgeType judgeType, String path)
    {
        this.mJudgeType = judgeType;
        if(isPermit(PathTransTool.getUTF8CodeInfoFromURL(path)))
        {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,COPYTASKJUDGE_STATUS_SUCCESS);
        }
        else
        {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,COPYTASKJUDGE_STATUS_FAILED);
        }

    }
    public void judgeCopyFileIsExistHandle(JudgeType judgeType, String path,String fileName)
    {
        this.mJudgeType = judgeType;

        // A file already present at the target is a failure, since the copy would collide with it.
        if(isFileExist(PathTransTool.getUTF8CodeInfoFromURL(path),PathTransTool.getUTF8CodeInfoFromURL(fileName)))
        {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,COPYTASKJUDGE_STATUS_FAILED);
        }
        else
        {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,COPYTASKJUDGE_STATUS_SUCCESS);
        }
    }
    public void judgeCapacityIsEnough(JudgeType judgeType,long fileSize, String path)
    {
        this.mJudgeType = judgeType;
        if(isCapacityEnough(fileSize,PathTransTool.getUTF8CodeInfoFromURL(path)))
        {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,COPYTASKJUDGE_STATUS_SUCCESS);
        }
        else
        {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,COPYTASKJUDGE_STATUS_FAILED);
        }

    }


    private boolean isPermit(String path)
    {
        String sdcardPath= MountStorageManage.getInstance().getSdcardStoragePath(101);
        // An empty result means no SD card path is known, so File.canWrite decides for any path.
        if (sdcardPath.equals("")) {
            File filepath = new File(path);
            return filepath.canWrite();
        }
        else
        {
            if (path.startsWith(sdcardPath)) {
                // On Android 5, a path under the SD card root is granted without any File test.
                if(SystemUtil.isAndroid5())
                {
                    return true;
                }
                else {
                    File filepath = new File(path);
                    return filepath.canWrite();

                }
            }else {
                File filepath = new File(path);
                return filepath.canWrite();
            }
        }

    }

    private boolean isFileExist(String path,String mFileName)
    {
        String sdcardPath= MountStorageManage.getInstance().getSdcardStoragePath(101);
        if (sdcardPath.equals("")) {
            File filepath = new File(path+File.separator+mFileName);
            return filepath.exists();

        }
        else
        {
            if (path.startsWith(sdcardPath)) {
                if(SystemUtil.isAndroid5())
                {
                    // On Android 5, the SD card is searched through DocumentFileSDKUtil, and a
                    // null result means the file is absent.
                    return DocumentFileSDKUtil.FindFileInUsbdisk(path+File.separator+mFileName)!=null;
                }
                else {
                    File filepath = new File(path+File.separator+mFileName);
                    return filepath.exists();

                }
            }else {
                File filepath = new File(path+File.separator+mFileName);
                return filepath.exists();
            }
        }

    }

    private boolean isCapacityEnough(long fileSize,String path)
    {
        // Passes when the size does not exceed what UtilTools.getCardMemorySize reports for the
        // path, so 2048 bytes against 2048 available is enough.
        return fileSize <= UtilTools.getCardMemorySize(path);
    }
}
