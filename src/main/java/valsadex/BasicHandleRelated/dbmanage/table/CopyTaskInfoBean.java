/*
 * Holds one copy or move task in memory and can be serialized. Most fields line up with the
 * copytaskinfo table that WdSQLite creates, and the rest add batching, conflict handling and error
 * details. The int constants give the codes for status, taskType, operateType, updateStatus and
 * the two replace fields. The setters store any int they get without checking it against these
 * codes.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

import valsadex.BasicHandleRelated.transfer.handlemode.TransferErrorInfo;

import java.io.Serializable;

/**
 * 拷贝任务,数据库表bean
 *
 */
public class CopyTaskInfoBean implements Serializable{
	
	/**
	 * Fixed at 1. Changing it makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 无任务
	 */
	public final static int COPY_TASK_STATUS_NONE = 0;
	/**
	 * 任务等待
	 */
	public final static int COPY_TASK_STATUS_WAIT = 1;
	/**
	 * 任务暂停
	 */
	public final static int COPY_TASK_STATUS_PAUSE = 2;
	/**
	 * 任务正在拷贝/移动
	 */
	public final static int COPY_TASK_STATUS_COPPING = 3;
	/**
	 * 任务错误
	 */
	public final static int COPY_TASK_STATUS_ERROR = 4;
	/**
	 * 任务成功
	 */
	public final static int COPY_TASK_STATUS_SUCCESS = 5;
	/**
	 * 任务已有记录
	 */
	public final static int COPY_TASK_STATUS_FOR_DONE = 6;
	
	public final static int COPY_TASK_STATUS_FOR_UNDONE = 7;
	/**
	 * 任务类型未知
	 */
	public final static int COPY_TASK_TYPE_UNKNOW = 0;
	/**
	 * 任务类型上传拷贝
	 */
	public final static int COPY_TASK_TYPE_UPLOAD_COPY = 1;
	/**
	 * 任务类型上传移动
	 */
	public final static int COPY_TASK_TYPE_UPLOAD_CUT = 2;
	/**
	 * 任务类型下载拷贝
	 */
	public final static int COPY_TASK_TYPE_DOWNLOAD_COPY = 3;
	/**
	 * 任务类型下载移动
	 */
	public final static int COPY_TASK_TYPE_DOWNLOAD_CUT = 4;
	/**
	 * 任务类型设备内拷贝
	 */
	public final static int COPY_TASK_TYPE_DEVICE_COPY = 5;
	/**
	 * 任务类型设备内移动
	 */
	public final static int COPY_TASK_TYPE_DEVICE_CUT = 6;
	/**
	 * 任务类型手机文件内拷贝
	 */
	public final static int COPY_TASK_TYPE_LOCAL_COPY = 7;
	/**
	 * 任务类型手机文件内移动
	 */
	public final static int COPY_TASK_TYPE_LOCAL_CUT = 8;
	/**
	 * 任务操作动作：无操作
	 */
	public final static int COPY_TASK_OPERATE_TYPE_UNDONE = 0;
	/**
	 * 任务覆盖操作
	 */
	public final static int COPY_TASK_OPERATE_TYPE_OVERWRITE = 1;
	/**
	 * 任务继续操作
	 */
	public final static int COPY_TASK_OPERATE_TYPE_CONTINUE = 2;
	/**
	 * 任务新建文件操作
	 */
	public final static int COPY_TASK_OPERATE_TYPE_NEWFILE = 3;
	/**
	 * 任务状态更新,默认为0，1为删除，2为添加
	 */
	public final static int COPY_TASK_UPDATE_STATUS_NONE = 0;
	public final static int COPY_TASK_UPDATE_STATUS_DELETE = 1;
	public final static int COPY_TASK_UPDATE_STATUS_ADD = 2;

	/**
	 * 默认值
	 */
	public final static int REPLACE_DEFAULT = 0;
	/**
	 * 替换
	 */
	public final static int REPLACE_TRUE = 1;
	/**
	 * 不替换
	 */
	public final static int REPLACE_FALSE = 2;
	/**
	 * 全部替换
	 */
	public final static int OVERRIED_ALL = 3;
	/**
	 * 全部不替换
	 */
	public final static int SKIP_ALL = 4;
	/**
	 * 保存原文件名并拷贝
	 */
	public final static int SAVE_COPY = 5;
	
	
	/**
	 * Holds the autoincrement key of copytaskinfo. It stays 0 on a new bean until setTaskID is
	 * called.
	 */
	private int taskID;//任务id
	private int userID;//用户id
	private int taskType;//任务类型
	/**
	 * In copytaskinfo the column with this role is named operateTaskType, not operateType.
	 */
	private int operateType;//任务操作动作类型
	private String fileFolder;//上一级文件目录
	private String fileName;//文件名
	private String saveFolder;//存储文件目录
	private String saveName;//存储文件名
	private int status;//状态
	/**
	 * Kept as a String, while copytaskinfo declares fileSize as an integer column; converting
	 * between the two is left to the code that reads and writes rows.
	 */
	private String fileSize;//文件大小
	/**
	 * The copytaskinfo column for this value is named progress.
	 */
	private int progerss;//百分比
	private int errorCode;//错误码
	/**
	 * copytaskinfo keeps this as the integer column isFolder, so in the table the boolean is held
	 * as a number.
	 */
	private boolean isFolder;//是否是文件夹
	/**
	 * This field, updateStatus, replaceType, createTime, batchReplaceType and errorInfo have no
	 * column in the copytaskinfo table.
	 */
	private long batch;//批量任务的表示
	private int updateStatus;//实时更新task状态，区分删除和添加
	/**
	 * Starts at REPLACE_DEFAULT (0), the same value an int field gets with no initializer.
	 */
	private int replaceType = REPLACE_DEFAULT;//替换类型
	private String createTime;//任务创建时间
	private int batchReplaceType = REPLACE_DEFAULT; //批量任务时替换类型
	/**
	 * Null until setErrorInfo is called, since nothing else in this class assigns it.
	 */
	private TransferErrorInfo errorInfo; //传输库错误详细信息
		
	/**
	 * Leaves every int at 0 and every String null. A fresh task therefore reads as
	 * COPY_TASK_STATUS_NONE, COPY_TASK_TYPE_UNKNOW, COPY_TASK_OPERATE_TYPE_UNDONE and
	 * COPY_TASK_UPDATE_STATUS_NONE, with isFolder false and batch 0.
	 */
	public CopyTaskInfoBean(){
		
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

	public boolean isFolder() {
		return isFolder;
	}

	public void setFolder(boolean isFolder) {
		this.isFolder = isFolder;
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

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public int getTaskID() {
		return taskID;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}


	public int getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(int updateStatus) {
		this.updateStatus = updateStatus;
	}

	public long getBatch() {
		return batch;
	}

	public void setBatch(long batch) {
		this.batch = batch;
	}

	public int getReplaceType() {
		return replaceType;
	}

	public void setReplaceType(int replaceType) {
		this.replaceType = replaceType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getBatchReplaceType() {
		return batchReplaceType;
	}

	public void setBatchReplaceType(int batchReplaceType) {
		this.batchReplaceType = batchReplaceType;
	}

	public TransferErrorInfo getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(TransferErrorInfo errorInfo) {
		this.errorInfo = errorInfo;
	}

	
}
