/*
 * Serializable holder for the fields of one copy task, with a getter and setter per field and
 * copyNew to take a snapshot. Fields change only through their setters or by copyNew. Nothing is
 * checked, so null strings and any integer codes are kept as given.
 */
package valsadex.BasicHandleRelated.dataMigration.dbmanage.table;

import java.io.Serializable;

/**
 * A copy task of backup and migration. Unlike the explorer's copy task it keeps the file time as a
 * number (handed to the transfer calls) and can copy itself for the status broadcasts.
 */
public class CopyTaskInfoBean implements Serializable {

	/**
	 * A fixed version id keeps the serialized form's version check independent of the
	 * compiler-computed default; subclasses declare their own.
	 */
	private static final long serialVersionUID = 1L;

	private int taskID;//任务id
	private int userID;//用户id
	private int taskType;//任务类型
	private int operateType;//任务操作动作类型
	private String fileFolder;//上一级文件目录
	private String fileName;//文件名
	private String saveFolder;//存储文件目录
	private String saveName;//存储文件名
	private int status;//状态
	/**
	 * The size is kept as text, so readers must parse it before doing any arithmetic.
	 */
	private String fileSize;//文件大小
	private int progerss;//百分比
	private int errorCode;//错误码
	private boolean isFolder;//是否是文件夹
	private long batch;//批量任务的标识
	private int updateStatus;//实时更新task状态，区分删除和添加
	private int replaceType;//替换类型
	private long createTime;//文件时间，传输时写给目标文件

	public int getTaskID() {
		return taskID;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public int getOperateType() {
		return operateType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public String getFileFolder() {
		return fileFolder;
	}

	public void setFileFolder(String fileFolder) {
		this.fileFolder = fileFolder;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSaveFolder() {
		return saveFolder;
	}

	public void setSaveFolder(String saveFolder) {
		this.saveFolder = saveFolder;
	}

	public String getSaveName() {
		return saveName;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public int getProgerss() {
		return progerss;
	}

	public void setProgerss(int progerss) {
		this.progerss = progerss;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean isFolder() {
		return isFolder;
	}

	/**
	 * The setter is named setFolder, not setIsFolder, so JavaBeans-style tools see a property
	 * named folder.
	 */
	public void setFolder(boolean isFolder) {
		this.isFolder = isFolder;
	}

	public long getBatch() {
		return batch;
	}

	public void setBatch(long batch) {
		this.batch = batch;
	}

	public int getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(int updateStatus) {
		this.updateStatus = updateStatus;
	}

	public int getReplaceType() {
		return replaceType;
	}

	public void setReplaceType(int replaceType) {
		this.replaceType = replaceType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * A new task with the same values, so a receiver of a broadcast does not share the running one.
	 */
	public CopyTaskInfoBean copyNew() {
		// Copies all seventeen fields one by one. The strings are shared, which is harmless
		// because String is immutable, so later setters on either object leave the other
		// unchanged. A field added to the class must also be added here, or the copy keeps that
		// field's default of 0, null or false. For example, a copy taken when status is 1 still
		// holds 1 after the original is set to 2.
		CopyTaskInfoBean copy = new CopyTaskInfoBean();
		copy.taskID = taskID;
		copy.userID = userID;
		copy.taskType = taskType;
		copy.operateType = operateType;
		copy.fileFolder = fileFolder;
		copy.fileName = fileName;
		copy.saveFolder = saveFolder;
		copy.saveName = saveName;
		copy.status = status;
		copy.fileSize = fileSize;
		copy.progerss = progerss;
		copy.errorCode = errorCode;
		copy.isFolder = isFolder;
		copy.batch = batch;
		copy.updateStatus = updateStatus;
		copy.replaceType = replaceType;
		copy.createTime = createTime;
		return copy;
	}
}
