/*
 * A lazily created singleton holds the status, the progress number and the current restore
 * handler. The Start methods set the status and hand the work to new backup or restore handlers.
 * The other calls relay events to the registered IContactsHandlerWithUI, dropping them when none
 * is set. Setting the status back to idle also clears the progress to 0.
 */
package valsadex.BasicHandleRelated.backup.contacts;

import valsadex.BasicHandleRelated.backup.contacts.handler.ContactsBackupHandler;
import valsadex.BasicHandleRelated.backup.contacts.handler.ContactsRestoreHandler;
import valsadex.BasicHandleRelated.backup.contacts.interfaces.IContactsHandlerWithUI;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;

import java.io.File;
import java.util.List;

/**
 * Runs one contacts backup or restore at a time and passes its events to the view that shows it.
 * Status: 1 idle, 2 backing up, 3 restoring.
 */
public class ContactsParserHandler {

	/** The vCard file the phone's contacts are exported to before the upload. */
	public static final String BACKUP_PATH = AppPathInfo.getContactsBackupSavePath() + "contacts_backup.vcf";
	/** Where the chosen backup file is downloaded to before it is imported. */
	public static final String DIVCEDOWNLOAD_PATH = AppPathInfo.getContactsRestoreSavePath() + "contacts_restore.vcf";

	public static final int STATUS_IDLE = 1;
	public static final int STATUS_BACKUP = 2;
	public static final int STATUS_RESTORE = 3;

	private static ContactsParserHandler instance;

	private IContactsHandlerWithUI contactsHandlerWithUI;
	private ContactsRestoreHandler restoreHandler;
	/**
	 * Starts idle. The Start methods overwrite it without reading it first.
	 */
	private int backupRestoreStatus = STATUS_IDLE;
	/**
	 * The last value given to setProgress. It is reset to 0 only when the status returns to idle.
	 */
	private int backupRestoreProcess;

	public static synchronized ContactsParserHandler getInstance() {
		if (instance == null) {
			instance = new ContactsParserHandler();
		}
		return instance;
	}

	/**
	 * Only one view is held. A later call replaces it, and null silences every relay below.
	 */
	public void setContactsHandlerWithUI(IContactsHandlerWithUI contactsHandlerWithUI) {
		this.contactsHandlerWithUI = contactsHandlerWithUI;
	}

	public int getBackupRestoreStatus() {
		return backupRestoreStatus;
	}

	public void setBackupRestoreStatus(int status) {
		backupRestoreStatus = status;
		// Only the idle status clears the progress, so a view that comes back mid-run can still
		// read the last value through getBackupRestoreProcess.
		if (status == STATUS_IDLE) {
			backupRestoreProcess = 0;
		}
	}

	public int getBackupRestoreProcess() {
		return backupRestoreProcess;
	}

	public void StartBackup() {
		setBackupRestoreStatus(STATUS_BACKUP);
		// The backup handler is not kept in a field; only getRootDir is called on it.
		new ContactsBackupHandler().getRootDir();
	}

	public void StartRestore() {
		setBackupRestoreStatus(STATUS_RESTORE);
		// A fresh restore handler replaces any earlier one and is kept, so a later file choice
		// through fileListSelectPath reaches this same object.
		restoreHandler = new ContactsRestoreHandler();
		restoreHandler.getRootDir();
	}

	/** The user chose the backup file to restore. */
	public void fileListSelectPath(String filePath) {
		// Created on demand when no restore was started, so the call never uses a null handler.
		if (restoreHandler == null) {
			restoreHandler = new ContactsRestoreHandler();
		}
		restoreHandler.fileListSelectPath(filePath);
	}

	/** Imports a vCard file that is already on the phone. */
	public void startRestoreVcfToContacts(String filePath) {
		// The status becomes restoring here even though no root listing ran first.
		setBackupRestoreStatus(STATUS_RESTORE);
		if (restoreHandler == null) {
			restoreHandler = new ContactsRestoreHandler();
		}
		restoreHandler.startRestoreVcfToContacts(filePath);
	}

	/** Forgets a restore that was cut off. */
	public void setAbnormalExitFalse() {
		// Uses a separate new handler; the kept restoreHandler is left as it is.
		new ContactsRestoreHandler().isAbnormalExit();
	}

	public void setProgress(int progress) {
		// Stored even when no view is registered, so a view registered later can read it.
		backupRestoreProcess = progress;
		if (contactsHandlerWithUI != null) {
			contactsHandlerWithUI.setBackupProgress(progress);
		}
	}

	public void showProgress() {
		if (contactsHandlerWithUI != null) {
			contactsHandlerWithUI.showProgress();
		}
	}

	public void dismisProgress() {
		if (contactsHandlerWithUI != null) {
			contactsHandlerWithUI.dismissProgress();
		}
	}

	public void showErrorMsg(int errorCode) {
		if (contactsHandlerWithUI != null) {
			contactsHandlerWithUI.showErrorMsg(errorCode);
		}
	}

	public void contactsHandlerOtherMsg(int msgWhat) {
		if (contactsHandlerWithUI != null) {
			contactsHandlerWithUI.contactsHandlerOtherMsg(msgWhat);
		}
	}

	public void contactsHandlerSucess(int msgWhat, String fileName) {
		if (contactsHandlerWithUI != null) {
			contactsHandlerWithUI.contactsHandlerSucess(msgWhat, fileName);
		}
	}

	public void handlerFileList(int msgWhat, List<ContactsRecordBean> list) {
		if (contactsHandlerWithUI != null) {
			contactsHandlerWithUI.handlerFileList(msgWhat, list);
		}
	}

	public void isRestoreExceptionExit() {
		if (contactsHandlerWithUI != null) {
			contactsHandlerWithUI.isRestoreExceptionExit();
		}
	}

	public void deleteTempBackupContactsFile() {
		// The delete result is ignored, so a missing file changes nothing.
		new File(BACKUP_PATH).delete();
	}

	public void deleteTempRestoreContactsFile() {
		new File(DIVCEDOWNLOAD_PATH).delete();
	}
}
