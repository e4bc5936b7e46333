/*
 * Copies or moves a local file into a destination directory, choosing between a direct java.io
 * stream copy and a copy through DocumentFile when the destination lies on the external sdcard.
 * Both copy paths read in 256 KiB chunks, stop early when mIsCancelTask is set and then delete the
 * partial output, and delete the source afterwards when the operation type is 8. Each returns true
 * only when the copy, and for a move the source deletion, succeeded.
 */
package com.SelvoTro.Explorer.newfilerwapi;

import android.support.v4.provider.DocumentFile;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TransferFileUtils {
	protected int mCurrTransferSize;        		/** 当前转换的大小，临时局部变量   */
	protected String mTmpSuffix = "TMP";    		/** 本地操作时，临时文件后缀统一标志      */
	private boolean mIsCancelTask;          		/** 是否要取消任务        */

	public boolean localFileTransfer(String souFurl, String det, String copyName, int sou, long curSize){
		//先判定目标目录是否为SD卡
		MountStorageManage mMountStorageMP1 = MountStorageManage.getInstance();
		String sdPath = mMountStorageMP1.getSdcardStoragePath(MountStorageBean.MSB_EXTENT_SDCARD);

		// An empty path means the last scan found no external sdcard, so plain copying is used;
		// otherwise a destination such as "/storage/0123-4567/Movies" that starts with that path
		// goes through DocumentFile when SystemUtil.isAndroid5() returns true.
		if ( sdPath.equals("")  == false ) {
			if( det.startsWith(sdPath) ) {
				//外部SD卡需要通过DocumentFile写入
				if (SystemUtil.isAndroid5()){
					return localFileCopyDocumentFileSDK(souFurl, det, copyName, sou, curSize);
				}else{
					return localFileCopy(souFurl, det, copyName, sou, curSize);
				}
			}else{
				return localFileCopy(souFurl, det, copyName, sou, curSize);
			}
		}else{
			return localFileCopy(souFurl, det, copyName, sou, curSize);
		}

	}

	/**
	 * 用流方式进行文件拷贝
	 * @param souFurl		源文件全路径名
	 * @param det			目的文件路径
	 * @param copyName  	目的文件名；目的文件全路径 = 目的文件路径 + 文件分割符 + 目的文件名
	 * @param sou       	操作类型，8 为剪切，拷贝成功后删除源文件
	 */
	@SuppressWarnings("rawtypes")
	public boolean localFileCopy(String souFurl, String det, String copyName, int sou, long curSize) {
		boolean isFcopy = false;
		//目的文件全路径
		String defdet = det + File.separator + copyName;
		try {
			// 开始字节流拷贝文件
			int byteread = 0; // 读取的字节数
			InputStream in = null;
			OutputStream out = null;

			// 读入原文件
			in = new FileInputStream(souFurl);
			out = new FileOutputStream(defdet);
			byte[] buffer = new byte[262144];
			// read returns -1 at end of stream; the loop ends on any value not above zero.
			while ( (byteread = in.read(buffer)) > 0) {
				if(mIsCancelTask == true) {
					break;
				}
				out.write(buffer, 0, byteread);
			}
			out.close();
			in.close();

			// Cancellation is checked between chunks, so up to one buffer may be written before
			// the partial file is removed.
			if(mIsCancelTask == true) {
				//如果是取消删除生成新文件
				(new File(defdet)).delete();
				isFcopy = false;
			}else {
				// For a move the result is the source deletion's outcome, so a finished copy whose
				// source could not be deleted reports false.
				if ( sou == 8 ) {
					File sourceFile = new File(souFurl);
					isFcopy = sourceFile.delete();
				}else {
					isFcopy = true;
				}
			}

		}catch(Exception e) {
			LogWD.writeMsg(e);
			isFcopy = false;
		}

		return isFcopy;
	}

	public boolean localFileCopyDocumentFileSDK(String souFurl, String det, String newName, int opertype, long curSize){

		boolean isFcopy = false;
		DocumentFile destfile = null;
		try {
			// 开始字节流拷贝文件
			int byteread = 0; // 读取的字节数
			InputStream in = null;
			OutputStream out = null;

			// 读入原文件
			in = new FileInputStream(souFurl); //源文件

			// det must be a directory under the sdcard root known to DocumentFileSDKUtil; a
			// document already there with the same name is reused and overwritten, otherwise a new
			// one is created with no MIME type given.
			DocumentFile documentFile = DocumentFileSDKUtil.FindFileInUsbdisk(det);
			DocumentFile filecreated = documentFile.findFile(newName);
			if (filecreated != null){
				destfile = filecreated;
			}else{
				destfile = documentFile.createFile(null, newName);
			}

			// Writes go through the ContentResolver on the document's Uri because the destination
			// is addressed as a DocumentFile, not a File path.
			out = WDApplication.getInstance().getContentResolver().openOutputStream(destfile.getUri());


			byte[] buffer = new byte[262144];

			while ( (byteread = in.read(buffer)) != -1) {
				if(mIsCancelTask == true) {
					break;
				}
				out.write(buffer, 0, byteread);
			}
			out.close();
			in.close();

			if(mIsCancelTask == true) {
				//如果是取消删除生成新文件
				destfile.delete();
				isFcopy = false;
			}else {
				if ( opertype == 8 ) {
					File sourceFile = new File(souFurl);
					isFcopy = sourceFile.delete();
				}else {
					isFcopy = true;
				}
			}

		}catch(Exception e) {
			LogWD.writeMsg(e);
			// On any exception the destination document is deleted, whether it was created here or
			// found already present.
			if (destfile != null) {
				destfile.delete();
			}
			isFcopy = false;
		}



		return isFcopy;

	}

}
