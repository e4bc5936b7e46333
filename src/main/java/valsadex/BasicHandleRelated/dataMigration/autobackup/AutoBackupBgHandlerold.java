/*
 * Runs a countdown on a background thread while holding the object's lock, ticking once a second.
 * If the device goes offline during the countdown it ends without doing anything. Once the count
 * reaches preChargerTime, it checks again and either switches to data mode and starts the backup
 * transfer, or switches to charge mode and goes to full charge when auto backup isn't selected.
 */
package valsadex.BasicHandleRelated.dataMigration.autobackup;

import valsadex.BasicHandleRelated.dataMigration.backup.BackupHandlerInstance;
import valsadex.BasicHandleRelated.dataMigration.backup.BackupSelectStatus;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class AutoBackupBgHandlerold {
    /**
     * 1800 seconds is 30 minutes; it is compared by equality with currChargerTime, so it must stay
     * positive for the countdown to end on time.
     */
    private int preChargerTime = 1800 ;//account by second
    private int currChargerTime = 0;

    public void startAutoBackupProcess(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                startPreCharger();
            }
        }).start();
    }

    private void startPreCharger(){
        // Because each thread holds the lock for the whole countdown, a second call made meanwhile
        // waits and then runs its own full countdown.
        synchronized (this) {
            boolean isStop = true;
            currChargerTime = 0;
            intoChargeMode();
            while (isStop) {
                try {
                    Thread.sleep(1000);
                    // currChargerTime is reset at the start of each call, so every countdown
                    // on the same object reaches the equality.
                    currChargerTime++;
                    if(!RegistDeviceUserInfoInStance.isDeviceOnline())
                        isStop = false;
                    if (currChargerTime == preChargerTime) {
                        autoBackupHandler();
                        isStop = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void autoBackupHandler() {
        if (!RegistDeviceUserInfoInStance.isDeviceOnline())
            return;
        if (BackupSelectStatus.getInstance().isAutoBackup()) {
            intoDataMode();
            startAutoBackup();
        } else {
            intoChargeMode();
            startFullCharge();
        }
    }

    protected void startAutoBackup() {
        BackupHandlerInstance.getInstance().getTransferContentHandle().startTransferFileHandler();
    }

    private void intoChargeMode(){
    }

    private void intoDataMode(){
    }

    public void startFullCharge(){
    }

    public void endFullCharge(){
    }
}
