/*
 * Receives the sdbackup value that the disk polling loop forwards on each pass.
 */
package com.SelvoTro.backupsdcard;

/**
 * Des:用这个回调，监视一键备份的备份情况，目前是SD卡一键备份到NAS
 */
public interface ISBrandDskMonitoStatusDelegate {
        void sdBackupStatus(int status
                       );
}
