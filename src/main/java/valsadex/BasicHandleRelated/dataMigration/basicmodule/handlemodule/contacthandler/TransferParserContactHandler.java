/*
 * Backs up device contacts to a vCard file. getContactInfo queries the contacts provider, then
 * runs one data query per contact and gathers phones, emails, addresses, organisations, notes,
 * birthday and photo into ContactData objects in mContactList. beginTransferFileHandleProcess then
 * turns each contact into a ContactStruct and writes it as a vCard to a single UTF-8 file under
 * mBackupPath. It sends progress broadcasts along the way and ends by reporting completion.
 * getContactInfo must run first, since the backup only writes what is already in the list.
 */
package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;

import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.ContactStruct;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.VCardComposer;
import com.SelvoTro.newContactBackup.a_vcard.android.syncml.pim.vcard.VCardException;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.TransferFolder;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.SelectContentType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransType;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleiface.IBackupContentFinished;
import valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.contacthandler.bean.ContactData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class TransferParserContactHandler extends TransferParserContactBasicHandler{

	public TransferParserContactHandler(Context parserContext, int handlerTaskId, String handlerPath,
                                        String handlerName, int handlerType, IBackupContentFinished iBackupContentFinished, TransType transType) {
		super(parserContext, handlerTaskId, handlerPath, handlerName, handlerType, iBackupContentFinished, transType);
		
	}
	
	/**
	 * 获取联系人概要信息
	 * (姓名、电话、邮箱、头像信息、机构、备注、生日)
	 */
	@Override
	public void getContactInfo() {
		// Clearing first keeps repeated calls from adding the same contacts twice.
		mContactList.clear();
		// A null projection returns every contact column, with no filter and no sort order.
		Cursor cursor = queryContact(null);
        // When there are no contacts nothing is added, and mCurrBackupCount keeps its earlier
        // value.
        if (cursor.moveToFirst()) { 
            do { 
            	 String contactId = cursor.getString(cursor.getColumnIndex(Contacts._ID));
                 String name = cursor.getString(cursor.getColumnIndex(Contacts.DISPLAY_NAME));
                 
                 ContactData contact = new ContactData();
                 contact.setName(name);

                 ContentResolver pickPhoneResolver = mSystemContext.getContentResolver();
	             // The data columns read below for email, address, note, event and organisation
	             // resolve even though they are not named in this projection. Those constants
	             // share the generic column names data1, data2, data4 and data15 with the listed
	             // ones. The seven placeholders after the contact id match the seven MIME types.
	             // Rows are ordered with super-primary entries first, then by raw contact, with
	             // primary entries first inside each raw contact.
	             Cursor phone = pickPhoneResolver.query(					
	            		ContactsContract.Data.CONTENT_URI, 
	            		new String[] {
	            			ContactsContract.Data.MIMETYPE,
	            			ContactsContract.Data.IS_PRIMARY,
	            			
	            			ContactsContract.CommonDataKinds.Phone.NUMBER, // 电话号码 
	            			ContactsContract .CommonDataKinds.Phone.TYPE, // 电话号码类型
	            			
	            			ContactsContract .CommonDataKinds.Organization.TITLE,  // 公司Title
	            			
	            			ContactsContract.CommonDataKinds.Photo.PHOTO  // 头像
	            			},		
	            		ContactsContract.Data.CONTACT_ID + " = ? AND " + 
	            		ContactsContract.Data.MIMETYPE + " IN ( ?, ?, ?, ?, ?, ? ,?) ", 
	            		new String[] { 
	            			String.valueOf(contactId),
	            			Phone.CONTENT_ITEM_TYPE,
	            			Email.CONTENT_ITEM_TYPE,
	            			Organization.CONTENT_ITEM_TYPE,
	            			StructuredPostal.CONTENT_ITEM_TYPE,
	            			Note.CONTENT_ITEM_TYPE,
	            			Event.CONTENT_ITEM_TYPE,
	            			Photo.CONTENT_ITEM_TYPE
	            		},
	            		ContactsContract.Data.IS_SUPER_PRIMARY + " DESC, "+
	            		ContactsContract.Data.RAW_CONTACT_ID + ", " + 
	            		ContactsContract.Data.IS_PRIMARY + " DESC");

	            // Each data row holds one item, and its MIME type decides which ContactData field
	            // receives it; other types are skipped.
	            while(phone.moveToNext()) { 
                    String mimeType = phone.getString(phone.getColumnIndex(ContactsContract.Data.MIMETYPE));
                    if (mimeType.equals(Phone.CONTENT_ITEM_TYPE)) {
                    	contact.addNumber(
                    			contact.new NumberDetail (
                    					phone.getInt(phone.getColumnIndex(Phone.TYPE)),
                    					phone.getString(phone.getColumnIndex(Phone.NUMBER))
                    					)
                    			);
                    } else if (mimeType.equals(Email.CONTENT_ITEM_TYPE)) {
                    	contact.addEmail(
                    			contact.new EmailDetail (
                    					phone.getInt(phone.getColumnIndex(Email.TYPE)),
                    					phone.getString(phone.getColumnIndex(Email.DATA)) 
                    					)
                    			);
                    	
                    } else if (mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
                    	contact.addAddress(
                    			contact.new AddressDetail(
                    					phone.getInt(phone.getColumnIndex(StructuredPostal.TYPE)),
                    					phone.getString(phone.getColumnIndex(StructuredPostal.DATA)) 
                    					)
                    			);
                    	
                    } else if (mimeType.equals(Organization.CONTENT_ITEM_TYPE)) {
                    	contact.addOrganisation(
                    			contact.new OrganisationDetail(
                    					phone.getString(phone.getColumnIndex(Organization.DATA)), 
                    					phone.getString(phone.getColumnIndex(Organization.TITLE)) 
                    					)
                    			);

                    } else if (mimeType.equals(Note.CONTENT_ITEM_TYPE)) {
                    	contact.addNote(phone.getString(phone.getColumnIndex(Note.NOTE)));

                    } else if (mimeType.equals(Event.CONTENT_ITEM_TYPE)) {
                    	// Only birthday events are kept, so anniversaries and other event types
                    	// are dropped.
                    	if (phone.getInt(phone.getColumnIndex(Event.TYPE)) == Event.TYPE_BIRTHDAY) {
                    		contact.setBirthday(phone.getString(phone.getColumnIndex(Event.START_DATE))); 
                    	}
                    } else if (mimeType.equals(Photo.CONTENT_ITEM_TYPE)) {
                    	contact.setPhoto(phone.getBlob(phone.getColumnIndex(Photo.PHOTO)));
                    }
                    
                }
	            phone.close();
	            // A contact is added even when it has no data rows, with only its display name
	            // set.
	            mContactList.add(contact);
            } while (cursor.moveToNext()); 
            

            // This total later yields the error count as mCurrBackupCount minus
            // mBackupFinishedCount.
            mCurrBackupCount = mContactList.size();
            cursor.close(); 
        }
	}

	/**
	 * 获取类型
	 */
	private int convertBackendTypeToType(Class<?> attribute, int number) {
		// Any attribute class or type value not listed returns 0. For example, Phone.TYPE_MOBILE
		// gives 2, Email.TYPE_WORK gives 1, and Email.TYPE_HOME gives 0.
		int type = 0;
		if (attribute == Phone.class) {
			switch (number) {
			case Phone.TYPE_MOBILE://Mobile
				type = 2;
				break;
			case Phone.TYPE_WORK://Work
				type = 1;
				break;
			case Phone.TYPE_FAX_WORK://Fax Work
				type = 4;
				break;
			case Phone.TYPE_FAX_HOME://Fax Home
				type = 3;
				break;
			case Phone.TYPE_PAGER://Pager
				type = 5;
				break;
			default:
				break;
			}
		} else if (attribute == Email.class) {
			switch (number) {
			case Email.TYPE_WORK://Work
				type = 1;
				break;
			default:
				break;
			}
			
		} else if (attribute == StructuredPostal.class) {
			switch (number) {
			case StructuredPostal.TYPE_WORK://Work
				type = 1;
				break;
			default:
				break;
			}
			
		}
	
		return type; 
	}

	/**
	 * 查找联系人
	 */
	private Cursor queryContact(String[] projection) {
		ContentResolver contentResolver = mSystemContext.getContentResolver();
		// This returns all contacts, with no selection and no sort order.
		return contentResolver.query(Contacts.CONTENT_URI, projection, null, null, null); 
	}
	
	/**
	 * 备份联系人信息
	 */
	private void backupContacts() {
		try {
			// Reset so the counter and the later error count describe only this run.
			mBackupFinishedCount = 0;
			// Creates any missing parent folders; it does nothing if the folder already exists.
			new File(mBackupPath).mkdirs();
			String contactPath = mBackupPath + File.separator + TransferFolder.CONTACT_FILE_NAME;
			
			// Opening the stream replaces any backup file already at this path.
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(contactPath), "UTF-8"); 
			VCardComposer composer = new VCardComposer();
            for (ContactData contact : mContactList) {
            	// The flag is cleared before breaking out, so the next run is not cancelled at
            	// once. The contacts left unwritten show up as errors in the finally block.
            	if (isCancelHandler) { // 如果设置被取消了, 则不再做任何处理
            		isCancelHandler = false;
            		break;
            	}
            	// The counter goes up before the contact is written, so a contact that fails while
            	// writing is still counted as finished.
            	mBackupFinishedCount++;
            	mCurrContactInfo = contact;
            	sendProgressNotity(mBackupFinishedCount);
            	
            	ContactStruct item = new ContactStruct();
            	
            	if (contact.getName() != null) {
            		item.name = contact.getName();
            	}
            	
            	if (contact.getPhoto() != null) {
            		// The photo is always tagged jpg, whatever format the stored bytes are in.
            		item.photoType = "jpg";
            		item.photoBytes = contact.getPhoto();
            	}
            	
            	if (contact.getNumbers() != null) {
                	for (ContactData.NumberDetail number : contact.getNumbers()) {
                		// The raw provider phone type is passed through unchanged.
                		item.addPhone(number.getType(), number.getNumber(), null, true);
                	}
            	}
             	
            	if (contact.getEmails() != null) {
	            	for (ContactData.EmailDetail email : contact.getEmails()) {
	            		// The literals 1 here and 4 in addOrganization are handed to ContactStruct
	            		// exactly as written.
	            		item.addContactmethod(1, email.getType(), email.getEmail(), null, true);
	            	}
            	}
            	
            	if (contact.getNotes() != null) {
	            	ArrayList<String> notes = contact.getNotes();
	            	if (notes != null) {	            		
	            		item.notes = notes;
	            	}
            	}
            	
            	if (contact.getOrganisations() != null) {
	            	for (ContactData.OrganisationDetail organisation : contact.getOrganisations()) {
	            		item.addOrganization(4, organisation.getOrganisation(), organisation.getTitle(), true);
	            	}
            	}
            	
        	    String vcardString = composer.createVCard(item, 2);
        	    writer.write(vcardString);
        	    // Flushing after each card puts every completed card into the file before the next
        	    // one is composed.
        	    writer.flush();
            }
            writer.close();
            
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (VCardException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
        	// This runs after success, cancel or any caught exception. For example, with 120
        	// contacts and a cancel after 50, 70 are counted as errors; if writing the 30th fails,
        	// 90 are counted as errors.
        	mErrorCount = mCurrBackupCount - mBackupFinishedCount;
            // The finish callback is always called, so the caller is told even when the backup
            // failed.
            mIBackupContentFinished.backupFinishedHandle(SelectContentType.SCT_CONTACTS);
		}
	}
	
	@Override
    public void beginTransferFileHandleProcess() {
    	// The contacts must already be loaded by getContactInfo, or an empty file is written.
    	backupContacts();
    }
}
