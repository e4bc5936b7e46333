/*
 * Holds one saved DLNA file record for a user: path, name, size, time, file type, save type, a
 * local flag and an origin type. DlnaDataSourceHandle fills one from a FileNode when adding a
 * favorite, and lists of these come back from the database query when a top-25 or favorite folder
 * is opened.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

public class DlnaFileInfoBean {
	
	/**
	 * Save-type values stored in mSaveType; DlnaDataSourceHandle writes and queries with TOP25 (1)
	 * and FAVORITE (2), which are also the indexes of those folders in its root name list.
	 */
	public static final int DLNA_FILE_SAVE_TYPE_NONE=0;
	public static final int DLNA_FILE_SAVE_TYPE_TOP25=1;
	public static final int DLNA_FILE_SAVE_TYPE_FAVORITE=2;
	public static final int DLNA_TOP25_SIZE=25;
	
	
	private int mFileID;
	private int mUserID;
	private String mFilePath;
	private String mFileName;
	/**
	 * Size and time stay strings, copied unchanged from the FileNode's size and creation time, so
	 * no number or date parsing happens here.
	 */
	private String mFileSize;	
	private String mFileTime;
	/**
	 * DlnaDataSourceHandle fills this from its current DLNA file type, which is also the filter
	 * used when records are read back.
	 */
	private int mFileType;
	private int mSaveType;
	/**
	 * An int flag, not a boolean: DlnaDataSourceHandle stores 1 for local and 0 otherwise, and
	 * queries with the same value.
	 */
	private int mIsLocal;
	private int mFileOriginType;
	public int getFileID() {
		return mFileID;
	}
	public void setFileID(int mFileID) {
		this.mFileID = mFileID;
	}
	public int getUserID() {
		return mUserID;
	}
	public void setUserID(int mUserID) {
		this.mUserID = mUserID;
	}
	public String getFilePath() {
		return mFilePath;
	}
	public void setFilePath(String mFilePath) {
		this.mFilePath = mFilePath;
	}
	public String getFileName() {
		return mFileName;
	}
	public void setFileName(String mFileName) {
		this.mFileName = mFileName;
	}
	public String getFileSize() {
		return mFileSize;
	}
	public void setFileSize(String mFileSize) {
		this.mFileSize = mFileSize;
	}
	
	public String getFileTime() {
		return mFileTime;
	}
	public void setFileTime(String mFileTime) {
		this.mFileTime = mFileTime;
	}
	public int getFileType() {
		return mFileType;
	}
	public void setFileType(int mFileType) {
		this.mFileType = mFileType;
	}
	public int getSaveType() {
		return mSaveType;
	}
	public void setSaveType(int mSaveType) {
		this.mSaveType = mSaveType;
	}
	public int getIslocal() {
		return mIsLocal;
	}
	public void setIslocal(int mIslocal) {
		this.mIsLocal = mIslocal;
	}
	public int getFileOriginType() {
		return mFileOriginType;
	}
	public void setFileOriginType(int fileOriginType) {
		this.mFileOriginType = fileOriginType;
	}
	

}
