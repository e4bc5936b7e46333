package com.SelvoTro.newContactBackup.activity;

/**
 * The contacts already backed up on the drive, opened from the backed-up count of the backup
 * screen: the same list the restore screen shows, from which they can also be restored.
 */
public class BackupContactBrowseActivity extends RestoreContactActivity {
}
