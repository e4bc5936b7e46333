/*
 * Coordinates automatic backup on its own worker thread, allowing only one at a time. In
 * background mode the worker, if the device is online, starts the transfer of the selected
 * content, guarded by a one-hour timer that ends it and switches to charging, or goes to full
 * charge when nothing is selected. Otherwise the worker waits in 60-second rounds until no
 * migration, restore, transfer, file opening or list deletion is active. A separate 20-second plug
 * watch sets C, and A is kept as B & C.
 */
package valsadex.BasicHandleRelated.dataMigration.autobackup;

import android.util.Log;

import com.renvenix.UStorageDeviceCommandAPI;

import valsadex.BasicHandleRelated.dataMigration.backup.BackupHandlerInstance;
import valsadex.BasicHandleRelated.dataMigration.backup.BackupSelectStatus;
import valsadex.BasicHandleRelated.dataMigration.migration.todevice.MigrationHandlerInstance;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.MigToPhoneHandlerInstance;
import valsadex.BasicHandleRelated.dataMigration.restore.RestoreContactsHandlerInstance;
import valsadex.BasicHandleRelated.dataMigration.transfer.instance.TransferFileHandleInStance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class AutoBackupHandler {
    /**
     * While A is 1 the background worker only marks B busy and starts no transfer.
     */
    public static int A ;
    public static final int AB_USER_BG = 0;
    public static final int AB_USER_NOTBG = 1;
    private int userWhichHanlder = AB_USER_BG;
    private int currWaitTime = 0;
    private boolean isWaitEnd = true;
    /**
     * Set by endAutoBackup and cleared at the start of each worker run.
     */
    private boolean isEndAutoBackup = false;
    private Thread mAutoBackupThread = null;
    private boolean mIsBeginWorkThread = false;

    public void startAutoBackupProcess() {
        synchronized (this) {
            if (!RegistDeviceUserInfoInStance.isDeviceOnline())
                return;
            // Only one work thread at a time; the flag is cleared when the thread's work ends.
            if (!mIsBeginWorkThread) {
                mIsBeginWorkThread = true;
                mAutoBackupThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        isEndAutoBackup = false;
                        // The mode is read once when the thread runs, so changing it later doesn't
                        // switch a running worker.
                        if (userWhichHanlder == AB_USER_BG) {
                            autoBackupHandler();
                            mIsBeginWorkThread = false;
                        } else {
                            noAccesswait5minutus();
                        }
                    }
                });
                mAutoBackupThread.start();
            }
        }
    }

    private void noAccesswait5minutus(){
        isWaitEnd = true;
        while (isWaitEnd) {
            try {
                Thread.sleep(1000);
                setCurrWaitTime(false);
                // Checked after the tick, so endAutoBackup stops the loop within about a second;
                // its interrupt only cuts the current sleep short.
                if(isEndAutoBackup){
                    isWaitEnd = false;
                    continue;
                }
                // Each round restarts the count, and the loop ends only when a round finishes with
                // nothing else copying. Example: setWaitEnd sets the count to 60, the next tick
                // makes it 61, and the check runs at once.
                if(currWaitTime >= WAITTIME){
                    setCurrWaitTime(true);
                    if(!isCopyNow()){
                        isWaitEnd = false;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mIsBeginWorkThread = false;
    }

    private void autoBackupHandler() {
        if(A == 1){
            setBStatus(1);
        }else{
            if (!RegistDeviceUserInfoInStance.isDeviceOnline())
                return;
            if (BackupSelectStatus.getInstance().isAutoBackup()) {
                setBStatus(1);
                startAutoBackup();
            } else {
                setBStatus(1);
                startFullCharge();
            }
        }
    }

    protected void startAutoBackup() {
        // Bitwise | evaluates all five getters; if none is selected there is nothing to copy and
        // charging is chosen instead.
        boolean isContinue = BackupSelectStatus.getInstance().getContactStatus()|
                BackupSelectStatus.getInstance().getPhotoStatus()
                |BackupSelectStatus.getInstance().getVideoStatus()
                |BackupSelectStatus.getInstance().getMusicStatus()
                |BackupSelectStatus.getInstance().getDocumentStatus();
        if(!isContinue){
            startFullCharge();
        }else{
            BackupHandlerInstance.getInstance().getTransferContentHandle().startTransferFileHandler();
            // Starts the one-hour guard once the transfer has begun; cancelBackupWait stops the
            // guard without ending the transfer.
            waitBackupTimeHandler();
        }
    }

    public void startFullCharge() {
    }
    public void setCurrWaitTime(boolean isZero) {
        synchronized (this){
            if(isZero)
                currWaitTime = 0;
            else
                currWaitTime++;
        }
    }

    private boolean isCopyNow(){
        // isOpenFile alone reports busy; otherwise any active migration, transfer, restore or
        // file-list deletion counts.
        if(isOpenFile)
            return true;
        else
        return MigrationHandlerInstance.getInstance().ismIsBeginWorkThread()
                    ||MigToPhoneHandlerInstance.getInstance().ismIsBeginWorkThread()
                    ||TransferFileHandleInStance.getInstance().ismIsBeginWorkThread()
                    ||RestoreContactsHandlerInstance.getInstance().ismIsBeginWorkThread()
                    ||isFileListDeleting();
    }

    private boolean isFileListDeleting(){
        return FileListDeleteInstance.isDeleting
                || FileListDeleteInstance.isGetData;
    }

    public void setWaitEnd(){
        currWaitTime = WAITTIME;
    }

    public static final int WAITTIME = 60;
    public static boolean isOpenFile = false;
    public void setUserWhichHanlder(int useHandler) {
        userWhichHanlder = useHandler;
    }

    public int getUserWhichHanlder() {
        return userWhichHanlder;
    }

    public void endAutoBackup(){
        isEndAutoBackup = true;
        if(mAutoBackupThread!=null)
            mAutoBackupThread.interrupt();
    }

    /**
     * True while the wait loop runs, and also before any wait has run, since the field starts
     * true.
     */
    public boolean isWaitEnd(){
        return isWaitEnd;
    }

    /*A=B&C*/
    public static int B;
    public static int C;
    /**
     * A running C wait is cancelled, and its thread recomputes A when it ends; otherwise A is
     * recomputed now.
     */
    public void setAStatus(){
        if(isWaitCStart)
            cancelWaitC();
        else
            setABCStatus();
    }
    private void setABCStatus(){
        // With B and C kept at 0 or 1, A is 1 only when both are 1; for example, B=1 and C=0 give
        // A=0.
        A = B & C;
        Log.v("Tag A",A+"");
    }
    /*B busy*/
    public void setBStatus(int busyStatus){
        B = busyStatus;
    }
    /*C means long time o plug stand*/
    boolean otgPlug = true;
    boolean isWaitCStart = false;
    private Thread mWaitCThread = null;
    private int currCWaitTime = 0;
    private int plugWaitTime = 20;
    /**
     * Needs mWaitCThread from setCStatus; setAStatus only calls this while isWaitCStart is true,
     * which that thread sets. The interrupted sleep is caught and the cleared otgPlug ends the
     * loop.
     */
    public void cancelWaitC(){
        otgPlug = false;
        mWaitCThread.interrupt();
    }
    public void setCStatus(){
        if(isWaitCStart){
            // A call during a running watch restarts the 20-second count instead of starting a
            // second thread.
            currCWaitTime = 0;
        }else {
            mWaitCThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    otgPlug = true;
                    isWaitCStart =true;
                    while (otgPlug) {
                        try {
                            currCWaitTime++;
                            Thread.sleep(1000);
                            if (RegistDeviceUserInfoInStance.isDeviceOnline())
                                otgPlug = false;
                            if (currCWaitTime >= plugWaitTime) {
                                otgPlug = false;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: the device stays offline, the count reaches 20 after about 20 ticks
                    // and C becomes 0; if the device comes online at tick 5, C becomes 1.
                    if (currCWaitTime >= plugWaitTime)
                        C = 0;
                    else
                        C = 1;
                    setABCStatus();
                    isWaitCStart = false;
                    currCWaitTime = 0;
                }
            });
            mWaitCThread.start();
        }
    }
    boolean isBacking = false;
    private int backupMaxTime = 3600 * 1;
    public void cancelBackupWait(){
        isBacking = false;
    }

    public void waitBackupTimeHandler(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                isBacking = true;
                int currBackupTime = 0;
                while (isBacking){
                    currBackupTime++;
                    try {
                        Thread.sleep(1000);
                        if(currBackupTime >= backupMaxTime)
                            isBacking = false;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Only reaching the limit ends the transfer and switches the device to charging;
                // cancelBackupWait skips both.
                if(currBackupTime >= backupMaxTime){
                    BackupHandlerInstance.getInstance().getTransferContentHandle().endTransferFileHandler();
                    UStorageDeviceCommandAPI.getInstance().charge2Power();
                }
            }
        }).start();
    }

}
