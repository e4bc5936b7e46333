/*
 * Delays the inherited auto-backup: before starting the file transfer, it blocks the calling
 * thread one second per tick until 300 seconds, five minutes, have been counted, then resets the
 * counter.
 */
package valsadex.BasicHandleRelated.dataMigration.autobackup;

import valsadex.BasicHandleRelated.dataMigration.backup.BackupHandlerInstance;

public class AutoBackupNotBgHandler extends AutoBackupBgHandler {
    private int waitTime = 300;//unit account by second
    private int currWaitTime = 0;
    private boolean isWaitEnd = true;
    @Override
    protected void startAutoBackup() {
        isWaitEnd = true;
        while (isWaitEnd) {
            try {
                Thread.sleep(1000);
                setCurrWaitTime(false);
                if(currWaitTime == waitTime){
                    isWaitEnd = false;
                    setCurrWaitTime(true);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        BackupHandlerInstance.getInstance().getTransferContentHandle().startTransferFileHandler();
    }

    public void setCurrWaitTime(boolean isZero) {
        synchronized (this){
            if(isZero)
                currWaitTime = 0;
            else
                currWaitTime++;
        }
    }
}
