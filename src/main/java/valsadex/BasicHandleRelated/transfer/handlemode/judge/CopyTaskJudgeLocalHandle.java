/*
 * Runs copy-task checks against local phone storage. Each check decodes its URL-encoded path,
 * decides synchronously, and reports the verdict at once through finishJudgeHandle. This differs
 * from the device judge, which waits for callbacks.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.judge;

import android.util.Log;

import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;
import valsadex.BasicHandleRelated.transfer.judgeenum.JudgeType;

import java.io.File;

/**
 * 拷贝判断逻辑，本地与其他设备间的判断
 */

public class CopyTaskJudgeLocalHandle extends CopyTaskJudgeHandle {

	public CopyTaskJudgeLocalHandle(CopyTaskTransferHandle copyTaskTransfer) {
		super(copyTaskTransfer);
	}

	public void judgeCopyFileOperateIsPermit(JudgeType judgeType,
			String desFolderPath) {
		LogWD.writeMsg(
				this,
				Log.INFO,
				"This is local dest path permit judge  __judgeCopyFileOperateIsPermit__");
		mJudgeType = judgeType;
		// Decoding is needed before the path can be tested with java.io.File.
		String desPath = UtilTools.getUTF8CodeInfoFromURL(desFolderPath);
		boolean isPermit = isPermit(desPath);
		LogWD.writeMsg(
				this,
				Log.INFO,
				"This permit judge result = " + isPermit
						+ "  __judgeCopyFileOperateIsPermit__");
		if (isPermit) {
			mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
					COPYTASKJUDGE_STATUS_SUCCESS);
		} else {
			mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
					COPYTASKJUDGE_STATUS_FAILED);
		}
	}

	public void judgeCopyFileIsExistHandle(JudgeType judgeType,
			String desFolderPath, String fileName) {
		LogWD.writeMsg(this, Log.INFO,
				"This is local dest path file isExist judge  __judgeCopyFileIsExistHandle__");
		mJudgeType = judgeType;
		String destFolderPath = UtilTools.getUTF8CodeInfoFromURL(desFolderPath);
		// The file name is URL-encoded as well and is decoded separately.
		String name = UtilTools.getUTF8CodeInfoFromURL(fileName);
		boolean isExist = isFileExist(destFolderPath, name);
		LogWD.writeMsg(this, Log.INFO, "This fileExist judge result = "
				+ isExist + " __judgeCopyFileIsExistHandle__");
		// An existing file with the same name makes the judge FAILED, and an absent one makes it
		// SUCCESS.
		if (isExist) {
			mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
					COPYTASKJUDGE_STATUS_FAILED);
		} else {
			mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
					COPYTASKJUDGE_STATUS_SUCCESS);
		}
	}

	public void judgeCapacityIsEnough(JudgeType judgeType, long fileSize,
			String desFolderPath) {
		LogWD.writeMsg(this, Log.INFO,
				"This is local dest path volum judge  __judgeCapacityIsEnough__");
		mJudgeType = judgeType;
		String destPath = UtilTools.getUTF8CodeInfoFromURL(desFolderPath);
		boolean isEnough = isCapacityEnough(fileSize, destPath);
		LogWD.writeMsg(this, Log.INFO, "This enoughVolume judge result = "
				+ isEnough + " __judgeCapacityIsEnough__");
		if (isEnough) {
			mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
					COPYTASKJUDGE_STATUS_SUCCESS);
		} else {
			mCopyTaskTransfer.finishJudgeHandle(mJudgeType,
					COPYTASKJUDGE_STATUS_FAILED);
		}
	}

	/**
	 * 判断当前路径是否拥有写入权限
	 * 
	 * @param desFolderPath
	 * @return boolean
	 */
	private boolean isPermit(String desFolderPath) {
		boolean isExduSd = desFolderPath.contains(AppPathInfo.app_sdcard);
		// On Android 5, paths outside app_sdcard count as writable without any check; every other
		// path uses File.canWrite.
		if(!isExduSd && SystemUtil.isAndroid5()){
			return true;
		}else{
			return new File(desFolderPath).canWrite();
		}

	}

	/**
	 * 判断当前文件名称是否在所选中的文件夹中存在
	 * 
	 * @param desFolderPath
	 * @return boolean
	 */
	private boolean isFileExist(String desFolderPath, String fileName) {

		// Joins folder and name with the platform separator, so "/sdcard/Download" and "a.txt"
		// become "/sdcard/Download/a.txt".
		return new File(desFolderPath + File.separator + fileName).exists();

	}

	/**
	 * 判断剩余空间是否满足当前所在路径所想要传输的文件或文件夹大小
	 * 
	 * @param fileSize
	 * @param destFolderPath
	 * @return boolean
	 */
	private boolean isCapacityEnough(long fileSize, String destFolderPath) {
		long remainStorage = UtilTools.getCardMemorySize(destFolderPath);
		// A negative size is rejected, and a size equal to the remaining storage is accepted: 100
		// against 100 passes, 101 fails.
		if (fileSize < 0)
			return false;
		if (fileSize > remainStorage) {
			return false;
		} else {
			return true;
		}
	}

}
