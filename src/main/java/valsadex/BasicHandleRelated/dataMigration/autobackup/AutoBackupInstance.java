/*
 * Holds one eagerly created AutoBackupHandler for the whole process and forwards start and mode
 * requests to it, starting nothing while the device is offline.
 */
package valsadex.BasicHandleRelated.dataMigration.autobackup;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class AutoBackupInstance {
    private static AutoBackupInstance ourInstance = new AutoBackupInstance();

    public static AutoBackupInstance getInstance() {
        return ourInstance;
    }

    private AutoBackupHandler autoBackupHandler;
    private AutoBackupInstance() {
        autoBackupHandler = new AutoBackupHandler();
    }

    public void startAutoBackupHanlder(){
        if(!RegistDeviceUserInfoInStance.isDeviceOnline())
            return;
        autoBackupHandler.startAutoBackupProcess();
    }

    /**
     * Switching to background mode first pushes the wait counter to its limit, so a running wait
     * checks at its next tick whether it may finish.
     */
    public void setUseWhichHanlder(int userWhich){
        if(userWhich == AutoBackupHandler.AB_USER_BG)
            autoBackupHandler.setWaitEnd();
        autoBackupHandler.setUserWhichHanlder(userWhich);
    }
    public AutoBackupHandler getAutoBackupHandler(){
        return autoBackupHandler;
    }

}
