/*
 * Restores contacts from a migration backup into the phone's contacts provider. getContactInfo
 * finds the per-phone backup folder, downloads the contacts vCard file to a local temp file, and
 * lets parserContact turn it into ContactData entries in mContactList. Over WiFi those steps run
 * asynchronously: a WebDAV listing request is sent, and recallHandleSuccess or recallHandleError
 * later drives the download and the parse. On the storage-device path everything runs before
 * getContactInfo returns. beginTransferFileHandleProcess must come after parsing, since it reads
 * mContactList and mCurrBackupCount to insert each contact not already present, then deletes the
 * temp file and reports completion.
 */
package valsadex.BasicHandleRelated.dataMigration.migration.tophone.paserhandlerSdk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Base64;

import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.PropertyNode;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.VDataBuilder;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.VNode;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.ContactStruct;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.ContactStruct.ContactMethod;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.ContactStruct.OrganizationData;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.ContactStruct.PhoneData;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.VCardException;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.VCardParser;
import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.FileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindPageFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dataMigration.TransferFileUtils;
import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.TransferFolder;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.TransferParserContactBasicHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData.EmailDetail;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData.NumberDetail;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData.OrganisationDetail;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MigToPhoneParserContactsSDKHandler extends TransferParserContactBasicHandler implements IRecallHandle{
	/**
	 * Task command ID handed to the WebDAV download request that downloadContact sends.
	 */
	private static final int TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID = 111;
	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	/**
	 * Directory on the migration storage in which the per-phone backup folder is looked for. It is
	 * read once, when the object is built.
	 */
	protected String mGetMigrationRootDir = TransferPathInfo.getAppMigrationDir();
	/**
	 * Set by accpetMigartionFile (last folder listed) or by recallHandleSuccess (first entry
	 * listed). It stays null if neither finds one.
	 */
	protected String mGetMigrationPhoneDir;
	/**
	 * Derived from mGetMigrationPhoneDir by accpetFilesByDir, which must run after the phone
	 * directory is known.
	 */
	protected String mGetMigrationContactDir;
	/**
	 * Local directory and file that receive the downloaded contacts file. restoreContacts deletes
	 * both once the restore ends.
	 */
	File tempBackupDir;
	String tempBackupFile;
	TransferFileUtils transferFileUtils;
	/**
	 * True after a successful synchronous download, or whatever status parserContact was last
	 * given. downloadFileStatus returns it.
	 */
	boolean isDownloadSuccess;
	/**
	 * Listener passed to the WiFi download command by downloadContact. It stays null until
	 * setIRecallHandle is called.
	 */
	private IRecallHandle iRecallHandle;

	public MigToPhoneParserContactsSDKHandler(Context systemContext,
			int commandID, String commandTitle,
			String specialCommandID, int message,
			IBackupContentFinished iBackupContentFinished,TransType transType) {
		super(systemContext, commandID, commandTitle, specialCommandID,
				message, iBackupContentFinished,transType);
		mSendProgress = 5;
		// Used only for the synchronous download on the storage-device path.
		transferFileUtils = new TransferFileUtils(null);
		// Reset so that downloadFileStatus reports false until a download succeeds.
		isDownloadSuccess = false;
	}

	@Override
	protected void initNotifyParamInfo() {
		// Notification names that tag this handler's finish, status and check events as part of
		// the migration-to-phone task.
		mCommandFinishNotify = "MigToPhoneTaskCommandFinishNotification";
		mHandlerStatusNotify = "MigToPhoneTaskHandleStatusNotification";
		mCheckTaskNotify = "MigToPhoneTaskCheckTaskNotification";
	}

	@Override
	public void getContactInfo() {
		// Cleared first so that a repeated call does not add the same contacts twice.
		mContactList.clear();
		// 1: transfer over WiFi
		if (FunctionSwitch.TRANSFER_CURRENT_WAY == 1) {

			// Only the listing request is sent here. mContactList is still empty on return and is
			// filled later from the callback.
			accpetMigartionFileForWiFi(mGetMigrationRootDir);
			
		} else {
			// The order matters: accpetFilesByDir reads the phone folder found here. For example,
			// "/mig/PhoneA" gives "/mig/PhoneA/Contacts/" followed by CONTACT_FILE_NAME as the
			// remote path.
			accpetMigartionFile(mGetMigrationRootDir);
			accpetFilesByDir();
			String remoteContactPath=mGetMigrationContactDir + File.separator +  TransferFolder.CONTACT_FILE_NAME;
			tempBackupDir = new File(TransferPathInfo.getAppTempBackupDir());
			// Creates the local directory so the download has somewhere to write. The result of
			// mkdirs is ignored.
			tempBackupDir.mkdirs();
			tempBackupFile=tempBackupDir + File.separator +  TransferFolder.CONTACT_FILE_NAME;
			// The result decides whether parserContact reads the file, and it is kept for
			// downloadFileStatus.
			isDownloadSuccess = transferFileUtils.downloadFile(remoteContactPath, tempBackupDir.toString(), 
					TransferFolder.CONTACT_FILE_NAME, 7, 0l);  
			parserContact(isDownloadSuccess);
		}
	}
	
	/**
	 * Reads the whole temp file into one string and turns each vCard node into a ContactData. If
	 * status is false, mCurrBackupCount is set to 0 and no file is read. Any exception is only
	 * printed, which leaves mContactList holding the contacts parsed so far and mCurrBackupCount
	 * counting them.
	 */
	@Override
	public void parserContact(boolean status){
		try {	
			isDownloadSuccess=status;
			if(isDownloadSuccess){
				VCardParser vcardParse = new VCardParser();
				VDataBuilder builder = new VDataBuilder();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(
								new FileInputStream(tempBackupFile), "UTF-8"));
				// The whole file is held in memory, with every line ending turned into "\n",
				// before it is parsed.
				String vcardString = "";
				String line;

				while ((line = reader.readLine()) != null) {
					vcardString += line + "\n";
				}
				reader.close();
				// A false result is turned into a VCardException, which the catch below swallows,
				// so the count is that of the contacts parsed so far.
				boolean parsed = vcardParse.parse(vcardString, "UTF-8", builder);
				if (!parsed) {
					throw new VCardException("Could not parse vCard file: "
							+ tempBackupDir);
				}

				// Each VNode is one vCard entry and yields exactly one ContactData.
				for (VNode vnode : builder.vNodeList) {

					ContactData contactData = new ContactData();
					ContactStruct contactStruct = ContactStruct
							.constructContactFromVNode(vnode, 1);

					List<PhoneData> list = contactStruct.phoneList;
					// A missing phone list gives an empty list rather than null, so addContacts
					// sees a size of 0.
					ArrayList<NumberDetail> mlist = new ArrayList<ContactData.NumberDetail>();

					if (list != null) {
						for (PhoneData p : list) {
							mlist.add(contactData.new NumberDetail(p.type,
									p.data));
						}
					}
					contactData.setNumber(mlist);
					List<ContactMethod> emailList = contactStruct.contactmethodList;
					ArrayList<EmailDetail> emaillist = new ArrayList<ContactData.EmailDetail>();
					if (emailList != null) {
						for (ContactMethod method : emailList) {
							// kind 1: e-mail
							if (method.kind == 1) {
								emaillist.add(contactData.new EmailDetail(method.type,
										method.data));
							}
						}
					}
					contactData.setEmail(emaillist);
					// A null organization list adds nothing, leaving whatever default ContactData
					// holds.
					List<OrganizationData> organizations = contactStruct.organizationList;
					if (organizations != null) {
						for (OrganizationData o : organizations) {
							contactData.addOrganisation(contactData.new OrganisationDetail(o.companyName,
									o.positionName));
						}
					}

					contactData.setName(contactStruct.name);
					// The phonetic name is stored as PicName, and addContacts later writes it as
					// PHONETIC_FAMILY_NAME.
					contactData.setPicName(contactStruct.phoneticName);
					// The cast needs notes to be an ArrayList at runtime. Any other list type
					// throws into the catch below, which ends the parse.
					contactData.setNotes((ArrayList<String>) contactStruct.notes);
					// Starts from the bytes the parser decoded; the property scan below may
					// replace them.
					byte[] photoByte = contactStruct.photoBytes;
					Iterator<PropertyNode> iterator = vnode.propList.iterator();
					// Only the first PHOTO or LOGO property is examined, because both of its
					// branches break. A URL-valued photo ends the scan and keeps the parser's
					// bytes.
					while (iterator.hasNext()) {
						PropertyNode propertyNode = iterator.next();
						if (propertyNode.propName.equals("PHOTO")
								|| propertyNode.propName.equals("LOGO")) {
							String valueType = propertyNode.paramMap
									.getAsString("VALUE");
							if (valueType != null && valueType.equals("URL")) {
								break;
							}

							// Inline data is decoded only when the parser has not already filled
							// photoBytes. An empty value, or one that is not base64, gives no photo.
							if (contactStruct.photoBytes == null) {
								String photoStr = propertyNode.propValue;
								if (photoStr.length() > 0) {
									try {
										byte[] val = Base64.decode(photoStr,
												Base64.DEFAULT);
										photoByte = val;
									} catch (IllegalArgumentException e) {
										// not base64: no photo
									}
								}
								// A photo with no TYPE parameter leaves photoType unset.
								String type = propertyNode.paramMap_TYPE.isEmpty() ? null
										: propertyNode.paramMap_TYPE.iterator().next();
								if (type != null) {
									contactStruct.photoType = type;
								}
							}
							break;
						}
					}
					// A null photo leaves the ContactData photo unset.
					if (photoByte != null) {
						contactData.setPhoto(photoByte);
					}
					mContactList.add(contactData);
				}
				// The count equals the number of vCard entries turned into contacts.
				mCurrBackupCount = mContactList.size();
			}else{
				// On a failed download the list stays as getContactInfo cleared it, so
				// restoreContacts inserts nothing and reports no errors.
				mCurrBackupCount=0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			mCurrBackupCount = mContactList.size();
		}
	}

	/**
	 * Lists the given directory on the storage device. If the path is missing or has no folder,
	 * mGetMigrationPhoneDir keeps its previous value.
	 */
	protected void accpetMigartionFile(String commandID) {
		if (UStorageDeviceCommandAPI.getInstance().isFileExistAtPath(commandID)) {
			List<FileInfo> list = UStorageDeviceCommandAPI.getInstance()
					.getFileListForPath(commandID, 0, -1, 0, false);
			FileInfo fInfo;
			for (int i = 0; i < list.size(); i++) {
				fInfo = list.get(i);
				if (fInfo.isFolder()) {
					// Each folder overwrites the previous one, so the last folder wins. For
					// example, entries [a.txt, PhoneA/, PhoneB/] give PhoneB.
					mGetMigrationPhoneDir = fInfo.getFilePath();
				}
			}

		}
	}
	
	protected void accpetMigartionFileForWiFi(String commandID) {

		// The path is URL-encoded before it goes into the WebDAV request. Device IP and port come
		// from the registered device info.
		commandID=UtilTools.getURLCodeInfoFromUTF8(commandID);
		DeviceInfoBean deviceInfoBean = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean();
		PropFindPageFile propFindPageFile = new PropFindPageFile(commandID, deviceInfoBean.getDeviceIP(),
				0, 10000, 0, 203, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		// Sent with this object as the callback, so the listing result arrives in
		// recallHandleSuccess or recallHandleError.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST,
				1, propFindPageFile);
	}
	
	private void downloadContact(String remotePath,String localPath){
		// Asynchronous: the result goes to iRecallHandle, not to the caller.
		wifiDJniDaoImpl.sendDownloadCommand(iRecallHandle, remotePath, localPath, TRANSFER_TASK_DOWNLOAD_TASK_COMMANDID);
	}

	private void accpetFilesByDir() {
		// For example, a phone dir of "/data/mig/PhoneA" gives "/data/mig/PhoneA/Contacts". A null
		// phone dir gives "null/Contacts".
		mGetMigrationContactDir = mGetMigrationPhoneDir + File.separator + "Contacts";
	}
	@Override
	public void beginTransferFileHandleProcess() {
		restoreContacts();
	}
	
	private void restoreContacts(){
		// Counts contacts attempted in this pass. It starts from zero so that mErrorCount is
		// computed for this run only.
		mBackupFinishedCount = 0;

		Iterator<ContactData> iter = mContactList.iterator();
		while (iter.hasNext()) {
			// Cancellation is checked before each contact. The flag is cleared so the handler can
			// run again, and the contacts not reached are counted as errors.
			if(isCancelHandler){
				isCancelHandler = false;
				break;
			}
			// Incremented before the insert, so contacts skipped as duplicates or failing inside
			// addContacts still count as finished. Progress is reported with a 1-based index.
			mBackupFinishedCount++;
			mCurrContactInfo = iter.next();
			sendProgressNotity(mBackupFinishedCount);
			addContacts(mCurrContactInfo);
		}
		
		// Cleans up only if a temp file was set up. File.delete removes the directory only when it
		// is empty.
		if(tempBackupFile!=null){
			new File(tempBackupFile).delete();
			tempBackupDir.delete();
		}
		// For example, 10 contacts parsed and a cancel after 6 gives 4 errors. A full run gives 0.
		mErrorCount = mCurrBackupCount - mBackupFinishedCount;
		mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_CONTACTS);
	}

	/**
	 * Skips the contact if it looks present already. Otherwise it creates a raw contact and
	 * inserts one data row per name, phonetic name, photo, number, email, note and organization.
	 */
	private void addContacts(ContactData data) {
		try {
			long rawContactInsertIndex;
			ContentValues values = new ContentValues();

			// A named contact with no numbers is skipped when a name row matches. With numbers, it
			// is skipped when the name matches and any one of its numbers exists in any contact. A
			// contact with no name is never skipped.
			if (data.getName() != null) {
				if (data.getNumbers() == null) {
					if (getExistByName(data.getName())) {
						return;
					}
				}else if(data.getNumbers().size()==0) {
					if (getExistByName(data.getName())) {
						return;
					}
					} else if (data.getNumbers().size() > 0) {
					// For example, "Ann" with ["111","222"] is skipped if "Ann" exists and "222"
					// exists anywhere, even on a different contact.
					for (int i = 0; i < data.getNumbers().size(); i++) {
						String num = data.getNumbers().get(i).getNumber();
						if (getExistByName(data.getName())
								&& getExistByPhone(num)) {
							return;
						}
					}
				}
			}

			// Empty values insert a raw contact with no account set. The parsed row ID links every
			// data row that follows.
			Uri rawContactUri = mSystemContext.getContentResolver().insert(
					RawContacts.CONTENT_URI, values);
			rawContactInsertIndex = ContentUris.parseId(rawContactUri);

			// name
			if (data.getName() != null) {
				// The same ContentValues is reused, so each row clears it first to stop columns
				// from the previous row carrying over.
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactInsertIndex);
				values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
				values.put(StructuredName.GIVEN_NAME, data.getName());
				mSystemContext.getContentResolver().insert(Data.CONTENT_URI,
						values);
			}
			// The phonetic name goes into a second StructuredName row, separate from the given
			// name.
			if (data.getPicName() != null) {
				values.clear();
				values.put(Data.RAW_CONTACT_ID, rawContactInsertIndex);
				values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
				values.put(StructuredName.PHONETIC_FAMILY_NAME, data.getPicName());
				mSystemContext.getContentResolver().insert(Data.CONTENT_URI,values);
			}
			// photo
			if (data.getPhoto() != null) {
				// Empty photo arrays are skipped, so only non-empty images reach DATA15, the blob
				// column for Photo rows.
				if (data.getPhoto().length > 0) {
					values.clear();
					values.put(Data.RAW_CONTACT_ID, rawContactInsertIndex);
					values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
					values.put(android.provider.ContactsContract.Data.DATA15,data.getPhoto());
					mSystemContext.getContentResolver().insert(Data.CONTENT_URI,values);
				}
			}
			// number
			if (data.getNumbers() != null) {
				Iterator<NumberDetail> iterPhone = data.getNumbers().iterator();
				while (iterPhone.hasNext()) {
					NumberDetail curt = iterPhone.next();
					values.clear();
					values.put(Data.RAW_CONTACT_ID, rawContactInsertIndex);
					values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
					values.put(Phone.NUMBER, curt.getNumber());
					values.put(Phone.TYPE, curt.getType());
					mSystemContext.getContentResolver().insert(Data.CONTENT_URI,values);
				}
			}
			// email
			if (data.getEmails() != null) {
				Iterator<EmailDetail> iterEmail = data.getEmails().iterator();
				while (iterEmail.hasNext()) {
					EmailDetail curt = iterEmail.next();
					values.clear();
					values.put(Data.RAW_CONTACT_ID, rawContactInsertIndex);
					values.put(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
					values.put(Email.DATA, curt.getEmail());
					values.put(Email.TYPE, curt.getType());
					mSystemContext.getContentResolver().insert(Data.CONTENT_URI,values);
				}
			}
			// notes
			if (data.getNotes() != null) {
				Iterator<String> iterNote = data.getNotes().iterator();
				while (iterNote.hasNext()) {
					String curt = iterNote.next();
					values.clear();
					values.put(Data.RAW_CONTACT_ID, rawContactInsertIndex);
					values.put(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE);
					values.put(Note.NOTE, curt);
					mSystemContext.getContentResolver().insert(Data.CONTENT_URI,values);
				}
			}
			// organization
			if (data.getOrganisations() != null) {
				Iterator<OrganisationDetail> iterOrgion = data.getOrganisations().iterator();
				while (iterOrgion.hasNext()) {
					OrganisationDetail curt = iterOrgion.next();
					values.clear();
					values.put(Data.RAW_CONTACT_ID, rawContactInsertIndex);
					values.put(Data.MIMETYPE,Organization.CONTENT_ITEM_TYPE);
					values.put(Organization.COMPANY, curt.getOrganisation());
					values.put(Organization.TITLE, curt.getTitle());
					mSystemContext.getContentResolver().insert(Data.CONTENT_URI,values);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Compares the number exactly against data1 of phone rows, so "+1 555" and "1555" do not
     * match. A null number or any query failure returns false.
     */
    public boolean getExistByPhone(String num) {
        ContentResolver mresolver = mSystemContext.getContentResolver();
        Cursor mcursor = null;

        boolean result = false;

        try {
            if (num != null) {
                mcursor = mresolver.query(
                        Data.CONTENT_URI,
                        new String[]{Data.DATA1, Data.CONTACT_ID},
                        "mimetype = ? AND data1 = ?",
                        new String[]{Phone.CONTENT_ITEM_TYPE, num}, null);
                if (mcursor != null) {
                    if (mcursor.moveToFirst()) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
        } finally {
            // Closed in finally so the cursor is released even when the query throws.
            if (mcursor != null && !mcursor.isClosed()) {
                mcursor.close();
                mcursor = null;
            }
        }
        return result;

    }
    /**
     * Same as getExistByPhone, but against data1 of StructuredName rows. A null name or any
     * failure returns false.
     */
    public boolean getExistByName(String name) {
        ContentResolver mresolver = mSystemContext.getContentResolver();
        Cursor mcursor = null;

        boolean result = false;

        try {
            if (name != null) {
                mcursor = mresolver.query(Data.CONTENT_URI, new String[]{
                                Data.DATA1, Data.CONTACT_ID},
                        "mimetype = ? AND data1 = ?",
                        new String[]{StructuredName.CONTENT_ITEM_TYPE, name},
                        null);
                if (mcursor != null) {
                    if (mcursor.moveToFirst()) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        } catch (Exception e) {
        } finally {
            if (mcursor != null && !mcursor.isClosed()) {
                mcursor.close();
                mcursor = null;
            }
        }
        return result;
    }
    /**
     * Reflects only the last download status recorded. Over WiFi it is set when parserContact runs
     * from a callback.
     */
    public boolean downloadFileStatus(){
    	return isDownloadSuccess;
    }

	@Override
	public void setIRecallHandle(IRecallHandle iRecallHandle) {
		this.iRecallHandle=iRecallHandle;
	}

	/**
	 * Progress callbacks are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

	}
	
	
	//wifi逻辑处理
	@Override
	public void recallHandleSuccess(TaskSend taskSend,
			TaskReceive taskReceive) {
		// Dispatches on the task type of the request that produced this result.
		int taskID = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (taskID) {
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
			ReceiveWebdavProfindFileList fileList=(ReceiveWebdavProfindFileList)taskReceive.getReceiveData();
			List<ReceiveWebdavProfindFileInfo> list = fileList.getListFolderInfo();
			// An empty listing downloads nothing and never calls parserContact, so mContactList
			// stays empty.
			if (list.size() > 0) {

				// Only the first listed entry is used. Its path is cut to start at "/data/", so
				// "/dav/data/mig/PhoneA" becomes "/data/mig/PhoneA". A path without "/data/" is
				// kept whole.
				mGetMigrationPhoneDir = list.get(0).getFilePath();
				int pos = mGetMigrationPhoneDir.indexOf("/data/");
				if (pos > -1) {
					mGetMigrationPhoneDir = mGetMigrationPhoneDir
							.substring(pos);
				}
				accpetFilesByDir();
				
				String remoteContactPath=mGetMigrationContactDir + File.separator +  TransferFolder.CONTACT_FILE_NAME;
				tempBackupDir = new File(TransferPathInfo.getAppTempBackupDir());
				if(!tempBackupDir.exists()){
					tempBackupDir.mkdirs();
				}
				tempBackupFile=tempBackupDir.getPath()  + File.separator + TransferFolder.CONTACT_FILE_NAME;
				// The download result comes back as a COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE
				// callback, which parses the file.
				downloadContact(remoteContactPath, tempBackupFile);
			}
			break;
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE:
			// Parses the file at tempBackupFile, on the basis that the download callback means the
			// file is in place.
			parserContact(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void recallHandleError(TaskSend taskSend,
			TaskReceive taskReceive) {
		int taskID = taskSend.getTaskSendInfo().getTaskTypeID();
		switch (taskID) {
		case CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST:
		case CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE:
			// An error in either the listing or the download marks the download as failed and sets
			// the contact count to 0.
			parserContact(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Exceptions are ignored: no parse runs and no counts change.
	 */
	@Override
	public void recallHandleException(TaskSend taskSend,
			TaskReceive taskReceive) {

	}
}
