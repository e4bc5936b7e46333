/*
 * Drives an SD-card backup on the connected device and relays the outcome to one
 * BackupSdCardInterface listener. Start and stop send an enable flag through the shared
 * SettingsBackupCmdHandle. When the device acknowledges, successRecall immediately asks for the
 * progress schedule. Each schedule reply either stores the progress or, once its start flag reads
 * 1, reports success or failure. The single instance registers itself as that command handler's
 * callback, so init must supply a listener before any reply arrives.
 */
package valsadex.BasicHandleRelated.backup;

import com.wd.jniwlanconst.CommandSendID;
import com.wd.jnibean.receivestruct.receivestoragestruct.SDBackupSchduleInfo;

import valsadex.BasicHandleRelated.setting.iface.WiFiCmdRecallHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BackupSdCardSingleHandler implements WiFiCmdRecallHandle {
    private static BackupSdCardSingleHandler instance;
    /**
     * Guards the lazy creation in getInstance.
     */
    private static Lock _lock = new ReentrantLock();
    private SettingsBackupCmdHandle backupSendCmdHandler;
    private BackupSdCardInterface _InterfaceHandler;

    //备份开始
    public static final int BACKUP_SART = 0;
    //备份完成
    public static final int BACKUP_FINISH = 1;
    //拷贝失败
    public static final int BACKUP_COPEFAIL = 2;
    //已经有备份文件
    public static final int BACKUP_ALREADHAVE_BAKCUPFILE = 3;
    //空间不足
    public static final int BACKUP_NOENOUGHSPACE = 4;
    //没U盘
    public static final int BACKUP_NODISK = 5;
    //未插入SD卡
    public static final int BACKUP_NOSDCARD = 6;
    //SD卡备份时间
    public static final String LAST_SDBACKUP_BACKUP_TIME_FIELD = "lastsdcardbackuptime";
    public static final String LAST_SDBACKUP_BACKUP_TIME = "lastsdcardbackuptimedata";

    private boolean isBackup= false;
    /**
     * Stays -1 until a failure sets it; status 2 marks a backup that stopped part-way.
     */
    private int backup_status = -1;
    /**
     * Stays -1 until the first in-progress schedule reply arrives.
     */
    private int backup_progress_value = -1;
    private String backup_destpath;

    /**
     * Registers this instance as the recall target, replacing any handler previously set on the
     * shared SettingsBackupCmdHandle.
     */
    private BackupSdCardSingleHandler() {
        if (backupSendCmdHandler == null) {
            backupSendCmdHandler = SettingsBackupCmdHandle.getInstance();
            backupSendCmdHandler.setCmdRecallHandler(BackupSdCardSingleHandler.this);
        }
    }

    /**
     * Double-checked creation: the unlocked test skips locking once the instance exists, and the
     * locked retest stops two threads from both constructing one.
     */
    public static BackupSdCardSingleHandler getInstance() {
        if (instance == null) {
            try {
                _lock.lock();
                if (instance == null) {
                    instance = new BackupSdCardSingleHandler();
                }
            } finally {
                _lock.unlock();
            }
        }
        return instance;
    }

    public void init(BackupSdCardInterface bsci){
        _InterfaceHandler = bsci;
    }

    /**
     * Sends enable flag 1; the acknowledgement comes back through successRecall, which chains a
     * progress request.
     */
    public void StartBackupSDCard(){
        backupSendCmdHandler.sendSetSDCardBackup(1);
    }

    /**
     * Sends flag 0 through the same command, so its acknowledgement also triggers a progress
     * request.
     */
    public void StopBackupSDCard(){
        backupSendCmdHandler.sendSetSDCardBackup(0);
    }

    public void getBackupProgressValue(){
        backupSendCmdHandler.sendGetSDCardBackupProgress();
    }

    @Override
    public void successRecall(int tasktypeID) {
        switch (tasktypeID){
            //设置SD卡备份
            case CommandSendID.COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE:
                // Each enable acknowledgement is followed by one progress query; further queries
                // come only from callers of getBackupProgressValue.
                getBackupProgressValue();
                break;
            //获取SD卡备份进度
            case CommandSendID.COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE:
                SDBackupSchduleInfo sdBackupSchduleInfo
                        = backupSendCmdHandler.getmSDBackupSchduleInfo();
                // A start flag other than 1 means the backup is still running: the schedule value
                // is stored as progress and the listener refreshes.
                if (sdBackupSchduleInfo.getStartflag() != 1) {
                    setBackup_progress_value(sdBackupSchduleInfo.getSchdule());
                    _InterfaceHandler.updateSDCardBakcupProgressValue();
                } else {
                    // With start flag 1 the schedule decides the result. A value strictly between
                    // 0 and 98, such as 50, counts as failure and records status 2. A value of 0,
                    // or 98 and above such as 100, counts as success and saves the destination
                    // path.
                    if(sdBackupSchduleInfo.getSchdule()>0&&sdBackupSchduleInfo.getSchdule()<98){
                        setBackup_status(2);
                        _InterfaceHandler.sdCardBackupFail();
                    }else{
                        setBackup_destpath(sdBackupSchduleInfo.getDest_path());
                        _InterfaceHandler.sdCardBackupSuccess();
                    }
                }
                break;
        }
    }

    @Override
    public void errorRecall(int tasktypeID) {
        // Reached only for task types other than the two SD-backup commands, since
        // SettingsBackupCmdHandle handles those errors without calling back; the start flag of the
        // last cached schedule becomes the status.
        SDBackupSchduleInfo sdBackupSchduleInfo  = backupSendCmdHandler.getmSDBackupSchduleInfo();
        setBackup_status(sdBackupSchduleInfo.getStartflag());
        _InterfaceHandler.sdCardBackupFail();
    }

    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }

    public int getBackup_status() {
        return backup_status;
    }

    public void setBackup_status(int backup_status) {
        this.backup_status = backup_status;
    }

    public int getBackup_progress_value() {
        return backup_progress_value;
    }

    public void setBackup_progress_value(int backup_progress_value) {
        this.backup_progress_value = backup_progress_value;
    }

    public String getBackup_destpath() {
        return backup_destpath;
    }

    /**
     * Normalises null to an empty string, so once this has been called the getter no longer
     * returns null.
     */
    public void setBackup_destpath(String backup_destpath) {
        if(backup_destpath == null||backup_destpath.equals(""))
            this.backup_destpath = "";
        else
            this.backup_destpath = backup_destpath;
    }
}
