package com.SelvoTro.sdbackup;

import com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupInfo;

/**
 * Status callbacks for an SD backup; the constants tag start, progress, stop and error commands.
 */
public interface ISDBackupStatusDelegate {
	
	int STARTCOMMAND_SD_BACKUP = 0X00;
	int PROCESSCOMMAND_SD_BACKUP = 0X01;
	int STOPCOMMAND_SD_BACKUP = 0X02;
	int BACKUP_ERROR_SD_BACKUP = 0X03;      //错误回调
	
	/**
	 * 开始备份：开启备份成功
	 */
	void sdBackupBeginSuccessful();
	
	/**
	 * 停止备份：停止备份成功
	 */
	void sdBackupStopSuccessful();
	
	/**
	 * 是否正在备份
	 * @param isRuning
	 */
	void sdBackupIsRuning(boolean isRuning);
	
	/**
	 * 正在备份
	 * @param sdBackupInfo 备份的状态信息
	 */
	void sdBackupProcess(SDBackupInfo sdBackupInfo);
	
	/**
	 * 备份出现错误的回调
	 * @param errorType
	 * @param errorStatus
	 */
	void sdBackupError(int errorType,int errorStatus);
	
	
}
