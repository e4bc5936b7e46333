/*
 * Reads every contact from the Android contacts provider into ContactData objects, then writes
 * them as vCard 3.0 text. Over USB storage the cards go straight into a file on the device; over
 * WiFi they go into a local cache file that is uploaded by WebDAV. getContactInfo must run first
 * to fill mContactList and mCurrBackupCount, and beginTransferFileHandleProcess then starts a
 * worker thread that picks one of the two paths. The WiFi path is driven by callbacks: PROPFIND
 * and MKCOL replies arriving in recallHandleSuccess and recallHandleError walk down the migration
 * root, phone-name and backup-type folders before the file is written and uploaded. Completion is
 * reported through backupFinishedHandle with mErrorCount set.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;

import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.ContactStruct;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.VCardComposer;
import com.renvenix.UStorageDeviceCommandAPI;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DeleteFile;
import com.wd.jnibean.sendstruct.sendwebdavstruct.MkcolFoloder;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.TransferFolder;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.filetransferhandle.ValsadexCreateFolder;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * 实现针对联系人的类
 */
public class TransferParserContactSDKHandler extends TransferParserContactBasicHandler implements IRecallHandle{

    /**
     * Every argument goes straight to the base handler, which owns the shared state used here
     * (mContactList, the counters, mBackupPath and the cancel flags).
     */
    public TransferParserContactSDKHandler(Context context,int sourceDeviceType,String backupPath,String restorePath,int contactsCount,IBackupContentFinished iBackupContentFinished,TransType transType)
	{
		super(context,sourceDeviceType,backupPath,restorePath,contactsCount,iBackupContentFinished,transType);
	}

	/**
	 * Used only by creatSucc2backup to upload the cached vCard file, passing this object as the
	 * callback target.
	 */
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();


	/**
	 * Rebuilds mContactList from scratch with one outer query over all contacts and, for each
	 * contact, one Data query for its detail rows. mCurrBackupCount is set only when the outer
	 * cursor has at least one row, so with a null or empty cursor it keeps its previous value.
	 */
	@Override
	public void getContactInfo() {
		mContactList.clear();
		// A null projection asks for all columns of every contact, with no filter and default
		// ordering.
		Cursor cursor_all=queryContact(null);
		if (cursor_all != null && cursor_all.moveToFirst()) {

			do {

				// 键值
				String ID = cursor_all.getString(cursor_all.getColumnIndex(CommonDataKinds.Phone._ID));
				// 用户名
				String name = cursor_all.getString(cursor_all.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
				// The phonetic name is stored through setPicName, and both backup paths later
				// write it out as the vCard phonetic name.
				String phoenticName=cursor_all.getString(cursor_all.getColumnIndex(CommonDataKinds.Phone.PHONETIC_NAME));

				ContactData contact = new ContactData();
				contact.setName(name);
				contact.setPicName(phoenticName);

				// The selection has seven placeholders after the contact id, one for each MIME
				// type in the argument array, so adding a type needs both lists changed together.
				// Rows are ordered super-primary first, then by raw contact, then primary first
				// within each raw contact.
				Cursor childCursor = mSystemContext.getContentResolver().query(
						ContactsContract.Data.CONTENT_URI,
						new String[] { Data.MIMETYPE, Data.IS_PRIMARY,
								Data.DATA1
								, Data.DATA2, Data.DATA4, Data.DATA15 }, Data.CONTACT_ID
								+ " = ? AND "
								+ Data.MIMETYPE
								+ " IN ( ?, ?, ?, ?, ?, ? ,?) ",
						new String[] { String.valueOf(ID),
								CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
								CommonDataKinds.Email.CONTENT_ITEM_TYPE,
								CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
								CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
								CommonDataKinds.Note.CONTENT_ITEM_TYPE,
								CommonDataKinds.Event.CONTENT_ITEM_TYPE,
								CommonDataKinds.Photo.CONTENT_ITEM_TYPE },
						Data.IS_SUPER_PRIMARY + " DESC, " + Data.RAW_CONTACT_ID
								+ ", " + Data.IS_PRIMARY + " DESC");
				while (childCursor.moveToNext()) {
					String mimetype = childCursor.getString(childCursor.getColumnIndex(Data.MIMETYPE));
					if (mimetype
							.equals(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) // 如果是电话号码
					{
						// For phone rows DATA2 holds the type constant and DATA1 the number.
						contact.addNumber(contact.new NumberDetail(
								childCursor.getInt(childCursor.getColumnIndex(Data.DATA2)),
								childCursor.getString(childCursor.getColumnIndex(Data.DATA1))));

					} else if (mimetype
							.equals(CommonDataKinds.Email.CONTENT_ITEM_TYPE)) // 如果是Email地址
					{
						contact.addEmail(contact.new EmailDetail(
								childCursor.getInt(childCursor.getColumnIndex(Data.DATA2)),
								childCursor.getString(childCursor.getColumnIndex(Data.DATA1))));

					} else if (mimetype
							.equals(CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)) // 如果是Address地址
					{
						// Only DATA1 (the formatted address) and the DATA2 type are kept; the
						// structured address parts are not read.
						contact.addAddress(contact.new AddressDetail(
								childCursor.getInt(childCursor.getColumnIndex(Data.DATA2)),
								childCursor.getString(childCursor.getColumnIndex(Data.DATA1))));

					} else if (mimetype
							.equals(CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) // 如果是组织
					{
						// For organization rows DATA1 is the company and DATA4 is the job title.
						contact.addOrganisation(contact.new OrganisationDetail(
								childCursor.getString(childCursor.getColumnIndex(Data.DATA1)),
								childCursor.getString(childCursor.getColumnIndex(Data.DATA4))));

					} else if (mimetype
							.equals(CommonDataKinds.Note.CONTENT_ITEM_TYPE)) {
						contact.addNote(childCursor.getString(childCursor
								.getColumnIndex(Data.DATA1)));
					} else if (mimetype
							.equals(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
							&& childCursor
							.getInt(childCursor
									.getColumnIndex(ContactsContract.Data.DATA2)) == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
						contact.setBirthday(childCursor.getString(childCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE)));
					} else if (mimetype
							.equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
						// DATA15 carries the raw photo blob, copied unchanged into the contact.
						contact.setPhoto(childCursor.getBlob(childCursor
								.getColumnIndex(ContactsContract.Data.DATA15)));
					}

				}
				mContactList.add(contact);
				// The child cursor is closed per contact, after the contact is added, so each
				// iteration opens and releases its own Data query.
				childCursor.close();
			} while (cursor_all.moveToNext());

			mCurrBackupCount = mContactList.size();
			cursor_all.close();
		}

	}

	/**
	 * Maps Android type constants to small codes: for phones TYPE_MOBILE gives 2, TYPE_WORK 1,
	 * TYPE_FAX_HOME 3, TYPE_FAX_WORK 4 and TYPE_PAGER 5; for email and postal only TYPE_WORK gives
	 * 1. Any other type or class yields 0.
	 */
	private int convertBackendTypeToType(Class<?> clsType, int backendType) {
		int retType = 0;
		if (clsType == ContactsContract.CommonDataKinds.Phone.class) {
			switch (backendType) {
				case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
					retType = 2;
					break;
				case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
					retType = 1;
					break;
				case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
					retType = 4;
					break;
				case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
					retType = 3;
					break;
				case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
					retType = 5;
					break;
				default:
					break;
			}
		} else if (clsType == ContactsContract.CommonDataKinds.Email.class) {
			switch (backendType) {
				case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
					retType = 1;
					break;
				default:
					break;
			}
		} else if (clsType == ContactsContract.CommonDataKinds.StructuredPostal.class) {
			switch (backendType) {
				case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
					retType = 1;
					break;
				default:
					break;
			}
		}
		return retType;
	}

	/**
	 * May return null, which getContactInfo checks before reading.
	 */
	private Cursor queryContact(String[] columns) {
		Cursor cursor = mSystemContext.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI, columns, null, null,
				null);
		return cursor;
	}

	/**
	 * USB path: writes all contacts as vCards into one file on the storage device.
	 */
	private void backupContacts() {
		String contactPath = "";
		String backupPath = "";
		boolean fileIsExist = false;

		// A cancel that arrives before any work counts every contact not yet finished as an error
		// and reports completion without touching files.
		if (isCancelTransferTask()) {
			mErrorCount = mCurrBackupCount - mBackupFinishedCount;
			mIsBeginWorkThread = false;
			mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_CONTACTS);
			return;
		}

		try {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			mBackupFinishedCount = 0;
			ValsadexCreateFolder.createDirs(mBackupPath);

			// Any existing contact file is renamed to the backup name first, so
			// backupCVFNameHandler can put it back if this run fails or is cancelled.
			contactPath = mBackupPath + File.separator + TransferFolder.CONTACT_FILE_NAME;
			// 如果手机中存在vcf或其他vcf文件先备份
			fileIsExist = UStorageDeviceCommandAPI.getInstance()
					.isFileExistAtPath(contactPath);
			if (fileIsExist) {
				backupPath = mBackupPath + File.separator + TransferFolder.CONTACT_FILE_BAK_NAME;
				UStorageDeviceCommandAPI.getInstance().renameFile(contactPath,
						backupPath);
			}
			long dateCreated = System.currentTimeMillis();
			// A fresh empty file is created, then opened in mode 2 at offset 0, so each card is
			// appended in list order.
			UStorageDeviceCommandAPI.getInstance().createFile(contactPath,
					false, dateCreated);

			Object objHandle = UStorageDeviceCommandAPI.getInstance().openFile(
					contactPath, 2);
			UStorageDeviceCommandAPI.getInstance().seekFile(objHandle, 0);
			VCardComposer vCardComposer = new VCardComposer();
			for (ContactData contact : mContactList) {
				// A cancel only stops the loop; the finally block decides what to delete or
				// restore.
				if (isCancelHandler) {
					break;
				}

				// The counter rises before the card is written, so the progress value is 1-based
				// (the first contact reports 1).
				mBackupFinishedCount++;
				mCurrContactInfo = contact;
				sendProgressNotity(mBackupFinishedCount);

				ContactStruct mDestContact = new ContactStruct();
				if (contact.getName() != null) {
					mDestContact.name = contact.getName();
				}

				if (contact.getPicName() != null) {
					mDestContact.phoneticName = contact.getPicName();
				}

				if (contact.getPhoto() != null) {
					// The photo type is always labelled jpg, whatever format the blob has.
					mDestContact.photoType = "jpg";
					mDestContact.photoBytes = contact.getPhoto();
				}

				if (contact.getNumbers() != null) {
					for (ContactData.NumberDetail nd : contact.getNumbers()) {
						mDestContact.addPhone(nd.getType(), nd.getNumber(), "",
								true);
					}
				}

				if (contact.getEmails() != null) {
					for (ContactData.EmailDetail ed : contact.getEmails()) {
						mDestContact.addContactmethod(
								Contacts.KIND_EMAIL, ed.getType(), ed.getEmail(),
								null, true);
					}
				}

				if (contact.getNotes() != null) {
					ArrayList<String> notes = contact.getNotes();
					if (notes != null) {
						mDestContact.notes = notes;
					}
				}
				if (contact.getOrganisations() != null) {
					for (ContactData.OrganisationDetail o : contact
							.getOrganisations()) {
						// Every organization is added with the fixed type 4.
						mDestContact.addOrganization(4,
								o.getOrganisation(),
								o.getTitle(), true);
					}
				}

				String strContact = vCardComposer.createVCard(mDestContact,
						VCardComposer.VERSION_VCARD30_INT);
				// The length comes from the same default-charset encoding that supplies the bytes,
				// so the count matches the buffer written.
				int nCount = strContact.getBytes().length;
				UStorageDeviceCommandAPI.getInstance().writeFile(objHandle,
						strContact.getBytes(), nCount);

			}

			UStorageDeviceCommandAPI.getInstance().closeFile(objHandle);
		} catch (Exception e) {
			// On any failure the partial file is deleted, the older file is restored and the
			// finished count is zeroed, so every contact counts as an error.
			e.printStackTrace();
			UStorageDeviceCommandAPI.getInstance().deleteFile(contactPath,
					false);
			backupCVFNameHandler(contactPath, backupPath, fileIsExist);
			mBackupFinishedCount = 0;

		} finally {
			// A cancel discards the new file and restores the old one. Otherwise the older copy at
			// backupPath is deleted.
			if(isCancelHandler){
				UStorageDeviceCommandAPI.getInstance().deleteFile(contactPath,
						false);
				backupCVFNameHandler(contactPath, backupPath, fileIsExist);
			}else {
				UStorageDeviceCommandAPI.getInstance().deleteFile(backupPath,
						false);
			}
			isCancelHandler = false;
			// For example, with 10 contacts and a cancel after the 4th card, mErrorCount becomes
			// 6.
			mErrorCount = mCurrBackupCount - mBackupFinishedCount;
			mIsBeginWorkThread = false;
			mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_CONTACTS);
		}

	}

	/**
	 * WiFi path: splits mBackupPath into folder names and starts the callback chain that checks or
	 * creates each remote folder.
	 */
	private void backupContactsForWiFi() {
		if (isCancelTransferTask()) {
			mErrorCount = mCurrBackupCount - mBackupFinishedCount;
			mIsBeginWorkThread = false;
			mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_CONTACTS);
			return;
		}
		SystemClock.sleep(500);
		mBackupFinishedCount = 0;

		// 拆分出迁移根目录、手机名和备份类型
		String backupUrl = UtilTools.getURLCodeInfoFromUTF8(mBackupPath);
		// Example: for "/x/Migration/Phone/Contacts", start + 9 keeps "/x/Migration" without the
		// slash, and start + 10 leaves "Phone/Contacts".
		int start = backupUrl.indexOf("Migration/");
		migrationRoot = backupUrl.substring(0,start + 9);
		String strName = backupUrl.substring(start + 10);
		// At least two segments must follow "Migration/", or segments[1] throws. Only the first two
		// segments are kept as the phone name and the backup type.
		String[] segments = strName.split("/");
		phoneName = segments[0];
		backupType = segments[1];
		// Only the first PROPFIND is sent here; recallHandleSuccess and recallHandleError drive
		// the remaining steps.
		isExistFileInMigrationDirForWiFi(migrationRoot);

	}
	/**
	 * The remote folder last probed; the callbacks compare its suffix with migrationRoot,
	 * phoneName and backupType to choose the next step.
	 */
	private String tempPath;
	private String phoneName;
	private String backupType;
	private String migrationRoot;
	/**
	 * Task id handed to sendUploadRangeFile for the contact upload.
	 */
	private static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 0XD3;// 211;



	/**
	 * Depth 0 asks only about the folder itself, not its children. tempPath is recorded first so
	 * the reply can tell which level was probed.
	 */
	public void isExistFileInMigrationDirForWiFi(String remoteFilePatp) {

		this.tempPath = remoteFilePatp;
		PropFindFile propFindFile = new PropFindFile(remoteFilePatp,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		propFindFile.setDepth(0);
		DeviceCommunicateJniLibInstance.getInstance()
				.sendTaskSendcommand(this,
						CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 11,
						propFindFile);

	}
	/**
	 * Does not change tempPath, so a successful MKCOL resumes the chain at the same level as the
	 * probe that failed.
	 */
	public void creatMigrationDirForWiFi(String remoteFilePatp) {
		MkcolFoloder mkcolFoloder = new MkcolFoloder(remoteFilePatp,
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());

        DeviceCommunicateJniLibInstance.getInstance()
                .sendTaskSendcommand(this,
						CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER, 1,
						mkcolFoloder);
	}

	/**
	 * Writes the vCards into a local cache file in UTF-8, replacing any earlier copy, then uploads
	 * it to mBackupPath.
	 */
	private void creatSucc2backup(){
		String contactPath = "";
		OutputStreamWriter writer = null;
		try{
			contactPath = AppPathInfo.getTransferCachePath() + TransferFolder.CONTACT_FILE_NAME;
			File file = new File(contactPath);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			file.setLastModified(System.currentTimeMillis());

			writer = new OutputStreamWriter(
					new FileOutputStream(contactPath), "UTF-8");
			VCardComposer vCardComposer = new VCardComposer();
			// The progress counter and mCurrContactInfo change for every contact, but one with a
			// null name writes no card and still counts as finished.
			for (ContactData contact : mContactList) {
				if (isCancelHandler) {
					break;
				}

				mBackupFinishedCount++;
				mCurrContactInfo = contact;
				sendProgressNotity(mBackupFinishedCount);

				ContactStruct mDestContact = new ContactStruct();
				if (contact.getName() != null) {
					mDestContact.name = contact.getName();

					if (contact.getPicName() != null) {
						mDestContact.phoneticName = contact.getPicName();
					}

					if (contact.getPhoto() != null) {
						mDestContact.photoType = "jpg";
						mDestContact.photoBytes = contact.getPhoto();
					}

					if (contact.getNumbers() != null) {
						for (ContactData.NumberDetail nd : contact.getNumbers()) {
							mDestContact.addPhone(nd.getType(), nd.getNumber(), "",
									true);
						}
					}

					if (contact.getEmails() != null) {
						for (ContactData.EmailDetail ed : contact.getEmails()) {
							mDestContact.addContactmethod(
									Contacts.KIND_EMAIL, ed.getType(), ed.getEmail(),
									null, true);
						}
					}

					if (contact.getNotes() != null) {
						ArrayList<String> notes = contact.getNotes();
						if (notes != null) {
							mDestContact.notes = notes;
						}
					}
					if (contact.getOrganisations() != null) {
						for (ContactData.OrganisationDetail o : contact
								.getOrganisations()) {
							mDestContact.addOrganization(4,
									o.getOrganisation(),
									o.getTitle(), true);
						}
					}

					String strContact = vCardComposer.createVCard(mDestContact,
							VCardComposer.VERSION_VCARD30_INT);
					writer.write(strContact);
					// A newline separates consecutive cards in the cache file.
					writer.write("\n");
				}
			}
		} catch (Exception e) {
			// Errors are only logged; the finally block still closes the writer and uploads
			// whatever was written.
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The path is decoded from URL form and encoded again before use as the upload target.
			String uploadPath = UtilTools.getUTF8CodeInfoFromURL(
					mBackupPath);
			uploadPath = UtilTools.getURLCodeInfoFromUTF8(uploadPath);

			wifiDJniDaoImpl.sendUploadRangeFile(this,
					contactPath, uploadPath,
					TransferFolder.CONTACT_FILE_NAME, 0, 1,
					TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
		}



	}

	/**
	 * Ends the WiFi backup. After a cancel it also sends a WebDAV DELETE for the remote file; that
	 * reply returns to the callbacks, which take no action for that command.
	 */
	private void backupContactFinish(boolean isSuccess){

		if (isCancelHandler) {
			String serverPath = mBackupPath + File.separator + TransferFolder.CONTACT_FILE_NAME;
			String desPath = UtilTools.getURLCodeInfoFromUTF8(UtilTools
					.getUTF8CodeInfoFromURL(serverPath));
			DeleteFile deleteFile = new DeleteFile(desPath,
					RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
					RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());

			DeviceCommunicateJniLibInstance.getInstance()
					.sendTaskSendcommand(this,
							CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE, 1,
							deleteFile);

		}
		// The local cache file is removed on every outcome.
		String contactPath = AppPathInfo.getTransferCachePath() + TransferFolder.CONTACT_FILE_NAME;
		File contactFile = new File(contactPath);
		if (contactFile.exists()) {
			contactFile.delete();
		}


		// The flag is cleared before the test, so the branch depends only on isSuccess. With 10
		// contacts, success after 10 cards gives 0 errors, while failure gives 10.
		isCancelHandler = false;
		if (isSuccess && !isCancelHandler) {
			mErrorCount = mCurrBackupCount - mBackupFinishedCount;
		} else {
			mErrorCount = mCurrBackupCount;
		}
		mIsBeginWorkThread = false;
		mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_CONTACTS);

	}
	

	/**
	 * Renames the saved older file back to the contact path, but only when one was found earlier
	 * and both paths are non-empty.
	 */
	private void backupCVFNameHandler(String contactPath, String backupPath,
			boolean fileIsExist) {

		if (!fileIsExist) {
			return;
		}

		if (backupPath.equals("")) {
			return;
		}

		if (contactPath.equals("")) {
			return;
		}

		UStorageDeviceCommandAPI.getInstance().renameFile(backupPath,
				contactPath);
	}

	/**
	 * Copies a local file to the device in 256 KiB chunks. With backupType 8 the local file is
	 * then deleted and the delete result returned; otherwise it returns true, and any exception
	 * returns false.
	 */
	private boolean copyFileToDevice(String localFilePath,
			String deviceFilePath, int backupType) {
		boolean isOperatRest = false;
		try {
			int byteread = 0; // 读取的字节数
			InputStream ins = new FileInputStream(localFilePath);
			Object objHandle = UStorageDeviceCommandAPI.getInstance().openFile(
					deviceFilePath, 2);
			UStorageDeviceCommandAPI.getInstance().seekFile(objHandle, 0);
			byte[] buffer = new byte[256 * 1024];
			while ((byteread = ins.read(buffer)) > 0) {
				UStorageDeviceCommandAPI.getInstance().writeFile(objHandle,
						buffer, byteread);
			}
			ins.close();
			UStorageDeviceCommandAPI.getInstance().closeFile(objHandle);

			if (backupType == 8) {
				File filDel = new File(localFilePath);
				isOperatRest = filDel.delete();
			} else {
				isOperatRest = true;
			}
		} catch (Exception e) {
			isOperatRest = false;
		}
		return isOperatRest;
	}

	/**
	 * The flag allows only one worker at a time; each backup path clears it once it reports
	 * completion.
	 */
	@Override
	public void beginTransferFileHandleProcess() {

		if (!mIsBeginWorkThread) {
			mIsBeginWorkThread = true;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// A value of 1 selects the WiFi upload path; any other value writes to the
					// storage device.
					if(FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {
						backupContactsForWiFi();
					}else{
						backupContacts();
					}
				}
			}).start();
		}
	}
	/**
	 * Drops the gathered contacts and their count, so getContactInfo must run again before another
	 * backup.
	 */
	@Override
	public void deleteTransferTask() {
		mCurrBackupCount = 0;
		mContactList.clear();
	}
	/**
	 * A successful PROPFIND or MKCOL moves one folder deeper. For example, root "/x/Migration"
	 * leads to "/x/Migration/Phone", then "/x/Migration/Phone/Contacts", then the cards are
	 * written and uploaded. The suffix checks run root first, so a path matching several suffixes
	 * takes the first branch.
	 */
	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		int requestCMD = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (requestCMD){
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
				if (tempPath.endsWith(migrationRoot)) {
					isExistFileInMigrationDirForWiFi(tempPath + File.separator + phoneName);
                } else if (tempPath.endsWith(phoneName)) {
					isExistFileInMigrationDirForWiFi(tempPath + File.separator + backupType);
                }else if (tempPath.endsWith(backupType)) {
					creatSucc2backup();
                }
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE:
				// A successful upload ends the backup with errors counted as total minus finished.
				backupContactFinish(true);
				break;
		}

	}

	/**
	 * A failed PROPFIND is treated as a missing folder and creates it. A failed MKCOL or upload
	 * ends the backup with every contact counted as an error.
	 */
	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		int requestCMD = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (requestCMD){
			case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
				creatMigrationDirForWiFi(tempPath);
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER:
				backupContactFinish(false);
				break;
			case CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE:
				backupContactFinish(false);
				break;
		}
	}

	/**
	 * Progress replies are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

	}

	/**
	 * Nothing here reports completion or clears mIsBeginWorkThread.
	 */
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

	}

}
