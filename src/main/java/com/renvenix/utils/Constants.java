/*
 * Holds process-wide settings and code tables: the public static fields that are not final act as
 * shared mutable state that any class can read or overwrite at runtime, and each enum pairs its
 * names with fixed int codes read through a getter.
 */
package com.renvenix.utils;

public class Constants {
	
	/**
	 * The online flags for both cards start false and keep that value until other code assigns
	 * them.
	 */
	public static boolean CARD0_IS_ONLINE=false;
	public static boolean CARD1_IS_ONLINE=false;
	
	public static int CARD=0;
	public static int DLNA_VIDEO_SORTTYPE = 4;
	public static int DLNA_PHOTO_SORTTYPE =5;
	public static int DLNA_MUSIC_SORTTYPE =4;
	public static int DLNA_EXPLOR_SORTTYPE =4;
	/**
	 * Device kinds the app can log in to; the current choice is kept in loginDeviceType below.
	 */
	public static enum LoginDdevice{
		DEFAULTDEVICE,			//默认认为是U盘设备（OTG设备）
		USTORAGE_OTGDEVICE,
		USTORAGE_AOADEVICE,
		WIFIDISKDEVICE,
		SMARTHDDDEVICE,
		PRINCETONDEVICE,
		AIGODEVICE,
		ZEBAOSTORAGE,
		EMTEC_WiFi_STORAGE,
		NEW_FLASH
	};
	/**
	 * Starts as NEW_FLASH, not DEFAULTDEVICE, so any code reading it before an assignment sees
	 * that value.
	 */
	public static LoginDdevice loginDeviceType = LoginDdevice.NEW_FLASH;
	public static String EXTENDSD_PATH="/storage/sdcard1/";
	
	
	public static final int FILE_LIST_PAGE_ACCEPT_ALL_COUNT = -1;
	
	/**
	 * 文件打开权限方式
	 * OpenFileModeWithRead    	 以只读的形式打开文件
	 * OpenFileModeWithWrite     以读写方式打开文件
	 *
	 */
	public enum OpenMode{
		OpenFileModeWithRead(0),
		OpenFileModeWithWrite(1);
		private int fileOpenType;
		private OpenMode(int type)
		{
			this.fileOpenType = type;
		}
		public int getFileType() {
			return fileOpenType;
		}
	}
	
	/**
	 * file classifies type
	 * FileTypeWithMusic= 1
	 * FileTypeWithMovie=2
	 * FileTypeWithPic=3
	 * FileTypeWithDocument=4
	 * FileTypeWithNone=0
	 *
	 */
	public enum FileClassifiesType{
		FileTypeWithNone(0),
		FileTypeWithMusic(1),
		FileTypeWithMovie(2),
		FileTypeWithPic(3),
		FileTypeWithDocument(4);
		private int fileType;
		private FileClassifiesType(int type)
		{
			this.fileType = type;
		}
		public int getFileType() {
			return fileType;
		}
	}
	
	/**
	 * file list sort type
	 * FileListSortTypeWithNameAscending 			按名称升序排序
	 * FileListSortTypeWithTimeAscending 			按时间升序排序
	 * FileListSortTypeWithSizeAscending 			按大小升序排序
	 * FileListSortTypeWithTypeAscending 			按类型升序排序
	 * 
	 * FileListSortTypeWithNameDescending 			按名称降序排序
	 * FileListSortTypeWithTimeDescending(6) 		按时间降序排序
	 * FileListSortTypeWithSizeDescending(8)  		按大小降序排序
	 * FileListSortTypeWithTypeDescending(7)        按类型降序排序
	 *
	 */
	public enum FileListSortType{
		/**
		 * Codes follow declaration order, so type sorts take 3 and 7 and size sorts take 4 and 8,
		 * whatever order the list above gives.
		 */
		FileListSortTypeWithNone(0),
		FileListSortTypeWithNameAscending(1),
		FileListSortTypeWithTimeAscending(2),
		FileListSortTypeWithTypeAscending(3),
		FileListSortTypeWithSizeAscending(4),
		FileListSortTypeWithNameDescending(5),
		FileListSortTypeWithTimeDescending(6),
		FileListSortTypeWithTypeDescending(7),
		FileListSortTypeWithSizeDescending(8);
		private int sortType;
		private FileListSortType(int type)
		{
			this.sortType = type;
		}
		public int getSortType() {
			return sortType;
		}
	}
	
	
	
	public static final int SUCCESS_CODE = 0;
	public static final int ERROR_CODE = -1;
	// web service action
	public static final String HTTP_INTENT_ACTION = "com.renvenix.httpserver.WebService";
	//The default host
	public static final String  LOCAL_SERVERL_DEFAULT_HOST_IP = "127.0.0.1";
    public static final int  LOCAL_SERVER_DAFAULT_PORT = 5000;
    //resource web root
    public static final String WEBROOT = "/";
    //OTG USB Insertion
    public static final int DEVICE_INIT_STATUS_BEGIN = 1;
    public static final int DEVICE_INIT_STATUS_END = 2;
    public static final int DEVICE_STATUS_MOUNT = 1;
    public static final int DEVICE_STATUS_UNMOUNT = 2;
	/**
	 * Both card paths carry leading and trailing slashes, so a file name can be appended without
	 * an extra separator.
	 */
	public static final String FIND_OTG_DEVICE_PAHT = "/card0/";
	public static final String  FIND_OTG_DEVICE_PAHT_CARD1 = "/card1/";

}
