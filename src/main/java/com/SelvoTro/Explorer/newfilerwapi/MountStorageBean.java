/*
 * Holds one mounted storage location: its path and name, a type constant, total and free bytes,
 * and an "rw" or "r" access flag. setMSBValue fills all of these from a directory, classifying it
 * and querying sizes through the two StatFs helpers, while copyValue duplicates another bean's
 * fields. A new bean has empty strings, type 0 and zero sizes until set.
 */
package com.SelvoTro.Explorer.newfilerwapi;

import android.os.StatFs;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;

public class MountStorageBean {
	//handle folder type definition
	//
	public static final int MSB_EXTENT_SDCARD = 101;   /** 手机外部sdcard目录   */
	public static final int MSB_SDCARD        = 100;   /** 手机内部sdcard目录   */
	public static final int MSB_USB           = 102;   /** USB disk目录 */

	private String mMSBId;         /** 文件id, 对于上方路径，为空即可 */
    private String mMSBName;       /** 文件名 */
    private String mMSBPath;       /** 文件路径 */
	private int    mMSBType;       /** 文件夹数据源：引用自上面定义的常量 MSB_*** */
    private long mMSBTotalSize;    /** unit : B(byte) */
    private long mMSBAvailableSize;/** unit : B(byte) */
    private String mMSBTime;       /** 更新时间 */
    private String mMSBLimit;      /** 权限 */


	public MountStorageBean() {
		mMSBId   = "";
		mMSBName = "";
		mMSBPath = "";
		mMSBType = 0;
		mMSBTotalSize = 0;
		mMSBAvailableSize = 0;

		mMSBTime = "";
		mMSBLimit = "";
	}


	public String getMSBId() {
		return mMSBId;
	}

	public void setMSBId(String bsbid) {
		mMSBId = bsbid;
	}

	public String getMSBName() {
		return mMSBName;
	}
	public void setMSBName(String bsbname) {
		mMSBName = bsbname;
	}

	public String getMSBPath() {
		return mMSBPath;
	}

	public void setMSBPath(String strPath) {
		mMSBPath = strPath;
	}

	public int getMSBType() {
		return mMSBType;
	}

	public void setMSBType(int type) {
		mMSBType = type;
	}

	public long getMSBTotalSize() {
		return mMSBTotalSize;
	}

	public void setMSBTotalSize(long totalsize) {
		mMSBTotalSize = totalsize;
	}

	public long getMSBAvailableSize() {
		return mMSBAvailableSize;
	}

	public void setMSBAvailableSize(long availableSize) {
		mMSBAvailableSize = availableSize;
	}

	public String getMSBTime() {
		return mMSBTime;
	}

	public void setMSBTime(String strtime) {
		mMSBTime = strtime;
	}

	public String getMSBLimit() {
		return mMSBLimit;
	}

	public void setMSBLimit(String strLimit) {
		mMSBLimit = strLimit;
	}

	public void copyValue(MountStorageBean mountsb) {

		// Copies every field from mountsb, which must not be null; strings are shared rather than
		// duplicated.
		mMSBId   = mountsb.getMSBId();
		mMSBName = mountsb.getMSBName();
		mMSBPath = mountsb.getMSBPath();

		mMSBType = mountsb.getMSBType();
		mMSBTotalSize = mountsb.getMSBTotalSize();
		mMSBAvailableSize = mountsb.getMSBAvailableSize();

		mMSBTime = mountsb.getMSBTime();
		mMSBLimit = mountsb.getMSBLimit();
	}

	/**
	 * 设置本地的挂载文件属性
	 * @param localDir		挂载目录
	 * @param sdcardpath	SDCARD的路径值,即Environment.getExternalStorageDirectory()的值
	 */
	public void setMSBValue(File localDir, String sdcardpath) {
		mMSBName = localDir.getName();
		mMSBPath = localDir.getPath();

	    // Order matters: an exact match with the primary storage path wins, then a name containing
	    // "udisk" or "usb" in any case, and anything else counts as external sdcard; e.g.
	    // "/storage/USBdisk1" becomes MSB_USB and "/storage/0123-4567" MSB_EXTENT_SDCARD.
	    if(localDir.getPath().equals(sdcardpath)){
	    	mMSBType = MountStorageBean.MSB_SDCARD;
	    }else if(mMSBName.toLowerCase().contains("udisk") || mMSBName.toLowerCase().contains("usb")){
	    	mMSBType = MountStorageBean.MSB_USB;
	    }else {
	    	mMSBType = MountStorageBean.MSB_EXTENT_SDCARD;
	    }

	    //获取挂载点的存储空间大小
	    mMSBTotalSize = getStorageTotalSize(localDir.getPath());
	    mMSBAvailableSize = getStorageAvaliableSize(localDir.getPath());

	    //获取挂载点的权限信息, 知道可读可写, getcanRead 也是使用的通过File类获取
		if (localDir.canWrite()) {
			// Only writability is checked; a directory that cannot be written is recorded as "r"
			// without testing readability.
			mMSBLimit = "rw";
		}else {
			mMSBLimit = "r";
		}
	}

	/**
	 * Free bytes are available blocks times block size, both held as long, so 1,000,000 blocks of
	 * 4096 give 4,096,000,000 without int overflow; any failure, such as a path StatFs cannot
	 * open, is logged and reported as 0.
	 */
	public long getStorageAvaliableSize(String path) {
	    try {
	        StatFs statFs = new StatFs(path);
	        long blocSize = statFs.getBlockSize();
	        long availaBlock = statFs.getAvailableBlocks();

	        return availaBlock*blocSize;
	    }catch(Exception e) {
	    	LogWD.writeMsg(e);

	    	return 0;
	    }
	}

	/**
	 * Same computation with the total block count; 0 means the size could not be read, not
	 * necessarily an empty volume.
	 */
	public long getStorageTotalSize(String path) {
	    try {
	    	//路径下不一定有可用的存储
	        StatFs statFs = new StatFs(path);
	        long blocSize = statFs.getBlockSize();
	        long totalBlock = statFs.getBlockCount();

	        return totalBlock * blocSize;
	    }catch(Exception e) {
	    	LogWD.writeMsg(e);

	    	return 0;
	    }
	}

}
