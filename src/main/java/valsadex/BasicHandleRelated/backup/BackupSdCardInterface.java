/*
 * Listener callbacks for SD-card backup progress, success and failure.
 */
package valsadex.BasicHandleRelated.backup;

public interface BackupSdCardInterface {
    void updateSDCardBakcupProgressValue();
    void sdCardBackupSuccess();
    void sdCardBackupFail();
}
