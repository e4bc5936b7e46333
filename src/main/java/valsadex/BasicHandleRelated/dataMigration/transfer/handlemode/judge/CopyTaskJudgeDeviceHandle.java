/*
 * Runs three checks before copying to an external storage device. Each check stores the judge type
 * first, then reports success or failure through finishJudgeHandle on the transfer handle. The
 * permission check always passes. The existence check asks UStorageDeviceCommandAPI whether the
 * decoded target path is already taken. The capacity check compares the file size with the free
 * space on the chosen card.
 */
package valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.judge;

import com.SelvoTro.dataMigration.util.PathTransTool;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.UsbDiskInfo;
import com.renvenix.utils.Constants;

import valsadex.BasicHandleRelated.dataMigration.JudgeType;
import valsadex.BasicHandleRelated.dataMigration.transfer.handlemode.CopyTaskTransferHandle;

import java.io.File;

public class CopyTaskJudgeDeviceHandle extends CopyTaskJudgeHandle {

    private long fileSize ;

    private String mFilePath = "";
    public CopyTaskJudgeDeviceHandle(CopyTaskTransferHandle mCopyTaskTransfer) {
        super(mCopyTaskTransfer);
    }

    public void judgeCopyFileOperateIsPermit(JudgeType judgeType, String path)
    {
        this.mJudgeType = judgeType;
        // No device-side permission test is made, so every call reports success.
        mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,COPYTASKJUDGE_STATUS_SUCCESS);
    }
    public void judgeCopyFileIsExistHandle(JudgeType judgeType, String path,String fileName)
    {
        this.mJudgeType = judgeType;
        String filePath = path + File.separator + PathTransTool.getUTF8CodeInfoFromURL(fileName);

        // If a file already exists at the target, the copy would collide, so the check reports
        // failure.
        if (UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(filePath))  //存在
        {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,COPYTASKJUDGE_STATUS_FAILED);
        }
        else
        {
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,COPYTASKJUDGE_STATUS_SUCCESS);
        }
    }
    public void judgeCapacityIsEnough(JudgeType judgeType,long fileSize, String path,String fileName)
    {
        this.mJudgeType = judgeType;
        UsbDiskInfo usbDiskInfo = new UsbDiskInfo();
        int devItem = 0;
        // The target's card is queried: card0 while it is online, unless the path is on card1;
        // otherwise card1 is assumed, even if card1 is absent.
        if(Constants.CARD0_IS_ONLINE && !path.startsWith("/card1")) {
            devItem = 0; //card0
        }
        else
            devItem = 1; //card1
        UStorageDeviceCommandAPI.getInstance().getDiskInfo(usbDiskInfo,devItem);
        // Equal sizes still pass: a 100-byte file with 100 bytes free gives true.
        boolean isCapacityEnough = fileSize > usbDiskInfo.getDiskAvailSize() ? false : true;
        if(isCapacityEnough){
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,COPYTASKJUDGE_STATUS_SUCCESS);
        }else{
            mCopyTaskTransfer.get().finishJudgeHandle(mJudgeType,COPYTASKJUDGE_STATUS_FAILED);
        }
    }
}
