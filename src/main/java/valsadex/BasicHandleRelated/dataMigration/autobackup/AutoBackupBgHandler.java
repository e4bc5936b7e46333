/*
 * Runs a one-shot auto-backup check on a new background thread: if the device is online and auto
 * backup is selected, it asks the shared backup handler's transfer handle to start transferring
 * files, with startAutoBackup left protected so a subclass can add steps before the transfer.
 */
package valsadex.BasicHandleRelated.dataMigration.autobackup;

import valsadex.BasicHandleRelated.dataMigration.backup.BackupHandlerInstance;
import valsadex.BasicHandleRelated.dataMigration.backup.BackupSelectStatus;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class AutoBackupBgHandler {
    public void startAutoBackupProcess() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                autoBackupHandler();
            }
        }).start();
    }

    private void autoBackupHandler() {
        if (!RegistDeviceUserInfoInStance.isDeviceOnline())
            return;
        if (BackupSelectStatus.getInstance().isAutoBackup())
            startAutoBackup();
    }

    protected void startAutoBackup() {
        BackupHandlerInstance.getInstance().getTransferContentHandle().startTransferFileHandler();
    }

    public void startFullCharge() {
    }
}
