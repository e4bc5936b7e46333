package valsadex.BasicHandleRelated.dataMigration.migration.tophone.parserhandler;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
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

import valsadex.BasicHandleRelated.dataMigration.TransferPathInfo;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.TransferParserContactBasicHandler;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData.EmailDetail;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData.NumberDetail;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData.OrganisationDetail;
import valsadex.BasicHandleRelated.dataMigration.migration.tophone.MigToPhoneNotifyParam;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: MigToPhoneParserContactsHandler
 * Description: 接受传输联系人
 */
public class MigToPhoneParserContactsHandler extends TransferParserContactBasicHandler{
	
	protected String mGetMigrationPhoneDir;
	protected String mGetMigrationRootDir = TransferPathInfo.getAppMigrationDir();
	protected String mGetMigrationContactDir;

	public MigToPhoneParserContactsHandler(Context context, int userID,
			String fileRootPath, String backupRootPath, int backupFileType,
			IBackupContentFinished iBackupContentFinished,TransType transType) {
		super(context, userID, fileRootPath, backupRootPath, backupFileType,
				iBackupContentFinished,transType);
		mSendProgress = 5;
	}

	/* (non-Javadoc)
	 * @see valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler#initNotifyParamInfo()
	 */
	@Override
	protected void initNotifyParamInfo() {
		mCommandFinishNotify = MigToPhoneNotifyParam.MIGTOPHONE_COMMAND_FINISH_NOTIFY;

		mHandlerStatusNotify = MigToPhoneNotifyParam.MIGTOPHONE_HANDLE_STATUS_NOTIFY;

		mCheckTaskNotify = MigToPhoneNotifyParam.MIGTOPHONE_CHECK_TASK_NOTIFY;
	}

	/**
	 * function desc:获取联系人
	 *
	 * @see valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.TransferParserContactBasicHandler#getContactInfo()
	 */
	@Override
	public void getContactInfo() {

		try {
			// Cleared first so that a repeated call does not add the same contacts twice.
			mContactList.clear();
			
			VCardParser parser = new VCardParser();
			VDataBuilder builder = new VDataBuilder();
			
			// Sets the phone directory and then mGetMigrationContactDir; the path below depends on
			// both.
			accpetMigartionFile(new File(mGetMigrationRootDir));
			
			// Expects one file named contacts.vcf in the Contacts folder. If it is missing, the
			// open throws, the catch below logs it, and the list stays empty.
			String path = mGetMigrationContactDir + File.separator + "contacts.vcf";
			
			BufferedReader is = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			String line;
			String vcardString = "";
			
			// The parser takes a single string, so the whole file is joined with "\n" line ends.
			// Repeated concatenation makes this cost grow quadratically with file size.
			while ((line = is.readLine()) != null) {
				vcardString += line + "\n";
			}
			
			is.close();
			
			// A parse failure drops every contact, not only the bad entry, and mCurrBackupCount
			// becomes 0.
			if (!parser.parse(vcardString, "UTF-8", builder)) {
				throw new VCardException("Could not parse vCard file: " + path);
			}
			
			for (VNode node : builder.vNodeList) {
				
				ContactData contactData = new ContactData();
				
				ContactStruct contact = ContactStruct.constructContactFromVNode(node, 1);
				
				List<PhoneData> phones = contact.phoneList;
				
				ArrayList<NumberDetail> mNumbers = new ArrayList<ContactData.NumberDetail>();
				
				if(phones != null){
					for (PhoneData phoneData : phones) {
						NumberDetail nd = contactData.new NumberDetail(phoneData.type, phoneData.data);
						
						mNumbers.add(nd);
					}
				}
				
				contactData.setNumber(mNumbers);
				
				List<ContactMethod> methods = contact.contactmethodList;
				
				ArrayList<EmailDetail> mEmails = new ArrayList<ContactData.EmailDetail>();
				
				if(methods != null){
					for (ContactMethod method : methods) {
						
						// Only email entries are kept; other contact method kinds are dropped.
						if (android.provider.Contacts.KIND_EMAIL == method.kind) {
							
							EmailDetail ed = contactData.new EmailDetail(method.type, method.data);
							
							mEmails.add(ed);
						}
					}
				}
				
				List<OrganizationData> organizations = contact.organizationList;
				
				ArrayList<OrganisationDetail> mOrganisations = new ArrayList<ContactData.OrganisationDetail>();
				
				if(organizations != null){
					for (OrganizationData organizationData : organizations) {
						
						OrganisationDetail od = contactData.new OrganisationDetail(organizationData.companyName, organizationData.positionName);
						
						mOrganisations.add(od);
					}
				}
				
				contactData.setEmail(mEmails);
				contactData.setOrganisations(mOrganisations);
				contactData.setName(contact.name);
				contactData.setPicName(contact.phoneticName);
				contactData.setNotes((ArrayList<String>) contact.notes);

				byte[] photo = contact.photoBytes;
				
				
				// Only the first LOGO or PHOTO property is looked at because of the break.
				// URL-valued images are ignored, and the value is decoded only when ContactStruct
				// found no photo bytes itself.
				for (PropertyNode proNode : node.propList) {
					
					String proName = proNode.propName;
					
					if(proName.equals("LOGO") || proName.equals("PHOTO")){
						
						String valueType = proNode.paramMap.getAsString("VALUE");
						
						// If it is a image url, no need to put in parsertools.
						if (valueType == null || !valueType.equals("URL")) {
							
							if (contact.photoBytes == null) {
								String encodedValue = proNode.propValue;
								if (encodedValue.length() > 0) {
									try {
										photo = Base64.decode(encodedValue, Base64.DEFAULT);
									} catch (IllegalArgumentException e) {
										// not base64: no photo
									}
								}
								String photoType = proNode.paramMap_TYPE.isEmpty() ? null : proNode.paramMap_TYPE.iterator().next();
								
								if (photoType != null)
									contact.photoType = photoType;
							}
						}
						
						break;
					}
				}
				
				if (photo != null) {
					contactData.setPhoto(photo);
				}
				
				mContactList.add(contactData);
			}
			
			// The number of parsed contacts; restoreContacts subtracts its processed count from
			// this.
			mCurrBackupCount = mContactList.size();
		
		} catch (Exception e) {
			e.printStackTrace();
			mCurrBackupCount = mContactList.size();
		}
	}
	
	private void accpetMigartionFile(File file){
		if (file.exists()) {
			File[] files = file.listFiles();
			for (File subfile : files) {
				if (subfile.isDirectory()) {
					mGetMigrationPhoneDir = subfile.getAbsolutePath();
				}
			}
			
			accpetFilesByDir();
		}
	}

	/**
	 * function desc:设置联系人所在目录
	 */
	protected void accpetFilesByDir() {
		mGetMigrationContactDir = mGetMigrationPhoneDir + File.separator + "Contacts";
	}

	/* (non-Javadoc)
	 * @see valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.TransferParserHandler#beginTransferFileHandleProcess()
	 */
	@Override
	public void beginTransferFileHandleProcess() {
		restoreContacts();
	}
	
	/**
	 * function desc: 恢复联系人
	 * @return void
	 */
	private void restoreContacts() {
		// Counts attempts rather than inserts: a contact skipped as a duplicate still raises
		// mBackupFinishedCount.
		mBackupFinishedCount = 0;

		for(ContactData contact : mContactList) {

			// The flag is reset so the next run is not cancelled at once.
			if (isCancelHandler) {
				//没做处理  具体的函数中
				isCancelHandler = false;

				break;
			}

			mBackupFinishedCount++;

			mCurrContactInfo = contact;

			sendProgressNotity(mBackupFinishedCount);

			addContacts(contact);
		}

		// After a cancel this equals the contacts not reached. For example, 10 parsed and a cancel
		// before the 5th gives 10 - 4 = 6.
		mErrorCount = mCurrBackupCount - mBackupFinishedCount;

		mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_CONTACTS);
	}
	
	/**
	 * function desc:恢复联系人到手机
	 * @param contactData
	 */
	private void addContacts(ContactData contactData) {
		try {

			// Duplicate rules. With no number list, skip if the name exists. With an empty list,
			// skip if the name and the number "" exist. Otherwise, skip if the name and the first
			// number exist. The name and number are looked up separately, so they may match
			// different contacts. A contact with a null name is always inserted.
			if (contactData.getName() != null && contactData.getNumbers() == null) {
				
				//已存在同名联系人则跳过
				if(getExistByName(contactData.getName())){
					return ;
				}
				
			} else if (contactData.getName() != null && contactData.getNumbers() != null && contactData.getNumbers().size() == 0){
				//无号码，检查名称和空号码是否已存在
				if(getExistByName(contactData.getName()) && getExistByPhone("")){
					return ;
				}
			} else if(contactData.getName() != null && contactData.getNumbers() != null && contactData.getNumbers().size() > 0){
				//如有号码
				if(getExistByName(contactData.getName()) && getExistByPhone(contactData.getNumbers().get(0).getNumber())){
					return ;
				}
			}

			ContentValues values = new ContentValues();
			// An empty raw contact is inserted first to get the id that every data row below
			// points to. Any failure is caught below and the rest of that contact is lost.
			long rawContactId = ContentUris.parseId(mSystemContext.getContentResolver().insert(RawContacts.CONTENT_URI , values));
			
			if(contactData.getName() != null){
				values.clear();
				values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
				values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
				values.put(CommonDataKinds.StructuredName.GIVEN_NAME, contactData.getName());
				mSystemContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			
			// The phonetic name goes in as a second StructuredName row, separate from the given
			// name row.
			if(contactData.getPicName() != null){
				values.clear();
				values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
				values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
				values.put(CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, contactData.getPicName());
				mSystemContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}

			if(contactData.getPhoto() != null && contactData.getPhoto().length > 0){
				values.clear();
				values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
				values.put(StructuredName.MIMETYPE, CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
				values.put(CommonDataKinds.Photo.PHOTO, contactData.getPhoto());
				mSystemContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
			}
			
			if(contactData.getNumbers() != null){
				for (NumberDetail nd : contactData.getNumbers()) {
					values.clear();
					values.put(Phone.RAW_CONTACT_ID, rawContactId);
					values.put(StructuredName.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
					values.put(CommonDataKinds.Phone.NUMBER, nd.getNumber());
					values.put(CommonDataKinds.Phone.TYPE, nd.getType());
					mSystemContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
			}

			if(contactData.getEmails() != null){
				for (EmailDetail nd : contactData.getEmails()) {
					values.clear();
					values.put(Email.RAW_CONTACT_ID, rawContactId);
					values.put(StructuredName.MIMETYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE);
					values.put(CommonDataKinds.Email.ADDRESS, nd.getEmail());
					values.put(CommonDataKinds.Email.TYPE, nd.getType());
					mSystemContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
			}

			if(contactData.getNotes() != null){
				for (String note : contactData.getNotes()) {
					values.clear();
					values.put(Email.RAW_CONTACT_ID, rawContactId);
					values.put(StructuredName.MIMETYPE, CommonDataKinds.Note.CONTENT_ITEM_TYPE);
					values.put(CommonDataKinds.Note.NOTE, note);
					mSystemContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
			}
			
			if(contactData.getOrganisations() != null){
				for(OrganisationDetail organisation : contactData.getOrganisations()){
					values.clear();
					values.put(Email.RAW_CONTACT_ID, rawContactId);
					values.put(StructuredName.MIMETYPE, CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
					values.put(CommonDataKinds.Organization.COMPANY, organisation.getOrganisation());
					values.put(CommonDataKinds.Organization.TITLE, organisation.getTitle());
					mSystemContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * function desc:手机系统联系人验证是否存在
	 * @param phone
	 * @return boolean
	 */
	public boolean getExistByPhone(String phone) {
	    boolean result = false;
	    ContentResolver cr = mSystemContext.getContentResolver();
	    Cursor cursor = null;
	    try {
	        String cols[] = new String[] { ContactsContract.Data.DATA1,
	                ContactsContract.Data.CONTACT_ID };
	        // A null phone returns false without running a query.
	        if (phone != null) { //此处不写这一句的话，则会检索出raw_contacts表中所有的联系人数据
	            String select = ContactsContract.Data.MIMETYPE 
	                    + " = ? AND "
	                    + ContactsContract.Data.DATA1
	                    + " = ?";
	            String[] selectArgs = new String[] {
	                    CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
	                    phone };

	            cursor = cr.query(
	                    ContactsContract.Data.CONTENT_URI, 
	                    cols, 
	                    select,
	                    selectArgs, 
	                    null); 

	            if (cursor != null) {
	            	result = cursor.moveToFirst();
	            }
	        }
	    } catch (Exception e) {
	    } finally {
	        if (cursor != null
	        		  && !cursor.isClosed()) {
	            cursor.close();
	        }
	    } 
	    return result;
	}
	
	/**
	 * function desc:根据姓名验证联系人是否存在
	 * @param name
	 * @return boolean
	 */
	public boolean getExistByName(String name) {
	    boolean result = false;
	    ContentResolver cr = mSystemContext.getContentResolver();
	    Cursor cursor = null;
	    try {
	        String cols[] = new String[] { ContactsContract.Data.DATA1,
	                ContactsContract.Data.CONTACT_ID };
	        // A null name returns false. Errors are logged and also count as absent.
	        if (name != null) { //此处不写这一句的话，则会检索出raw_contacts表中所有的联系人数据
	            String select = ContactsContract.Data.MIMETYPE 
	                    + " = ? AND "
	                    + ContactsContract.Data.DATA1
	                    + " = ?";
	            String[] selectArgs = new String[] {
	                    CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
	                    name };

	            cursor = cr.query(
	                    ContactsContract.Data.CONTENT_URI, 
	                    cols, 
	                    select,
	                    selectArgs, 
	                    null); 

	            if (cursor != null) {
	                result = cursor.moveToFirst();
	            }
	        }
	    } catch (Exception e) {
	    	LogWD.writeMsg(e);
	    } finally {
	        if (cursor != null && !cursor.isClosed()) {
	            cursor.close();
	        }
	    } 
	    return result;
	}
}
