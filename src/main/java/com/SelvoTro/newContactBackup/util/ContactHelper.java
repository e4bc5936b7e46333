/*
 * Copies contacts between the Android contacts provider and UserBean objects in both directions.
 * getPhoneContacts1 walks the phone-number rows and runs separate per-contact queries for email,
 * organization, note, postal address, IM and website. getPhoneContacts reads every Data row in one
 * pass, ordered by raw_contact_id, and routes each row by its MIME type. Both readers merge rows
 * into one bean per contact through list contains/indexOf, so grouping depends on UserBean's
 * equals. saveContact goes the other way: one RawContacts insert per bean, then one Data insert
 * per field, all tied to that raw contact id, with photos passed as strings through
 * BackUpPhotoUtil.
 */
package com.SelvoTro.newContactBackup.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.SelvoTro.newContactBackup.entity.UserBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and no instance state, so every method depends only on the Context and
 * arguments it is given.
 */
public class ContactHelper {

    private final static String TAG = "ContactHelper";


    /**
     * The order of these columns defines the PHONES_*_INDEX constants below; inserting or
     * reordering a column shifts every index read in getPhoneContacts1.
     */
    private static final String[] PHONES_PROJECTION = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID, ContactsContract.CommonDataKinds.Phone.LABEL };
    
    /** * 得到手机通讯录联系人信息 **/
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    private static final int PHONES_NUMBER_TYPE_INDEX = 2;
    /**
     * Index 3 points at CONTACT_ID in the projection.
     */
    private static final int PHONES_CONTACT_ID_INDEX = 3;
    private static final int PHONES_PHOTO_ID_INDEX = 4;
    /**
     * Index 5 reads the LABEL column, which holds the custom label text for a number.
     */
    private static final int PHONES_PHONE_LABEL = 5;


	/**
	 * Builds a fresh bean for every phone row and then folds it into the result list. A contact
	 * with three numbers produces three beans: the first is kept together with its extra fields,
	 * and the other two only add their PhoneInfo to it. Every phone row triggers up to six more
	 * queries and a possible photo read, so the cost grows with the number of phone rows rather
	 * than contacts.
	 */
	public static List<UserBean> getPhoneContacts1(Context mContext){
		List<UserBean> userBeans = new ArrayList<>();
		ContentResolver resolver = mContext.getContentResolver();
		// Null selection and sort order return every phone row in the provider's default order.
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				UserBean userBean = new UserBean();
				UserBean.PhoneInfo phoneInfo = new UserBean.PhoneInfo();
				// Column 1 is the NUMBER column, the same position as PHONES_NUMBER_INDEX.
				String phoneNum = phoneCursor.getString(1);
				// Logs only the digits-only form of the number, or null.
				Log.d("phoneNumber", "phoneNumber: ********" + (phoneNum == null ? null : phoneNum.replaceAll("[^\\d]", "")));
				// Rows with a null or empty number are skipped before any per-contact query runs,
				// so a contact whose numbers are all empty never reaches the result.
				if (TextUtils.isEmpty(phoneNum))
				{
					continue;
				}
				
				int phontType = phoneCursor.getInt(PHONES_NUMBER_TYPE_INDEX);
				String label = phoneCursor.getString(PHONES_PHONE_LABEL);
				
				if (phoneNum != null) {
					// The regex removes every non-digit character. For example, "+1 (555)
					// 010-0199" becomes "15550100199", and the leading plus is lost.
					phoneInfo.number = phoneNum.replaceAll("[^\\d]","");
				}else {
					phoneInfo.number = "";
				}
				phoneInfo.type = phontType;
				phoneInfo.label = label;
				userBean.getPhoneList().add(0, phoneInfo);
                
				String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
				// This value comes from the CONTACT_ID column. It is used both as the contact
				// filter in the queries below and as the bean's user id.
				Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
				Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);
				// getLong returns 0 for a null PHOTO_ID, so only rows that reference a stored
				// photo trigger the photo read.
				if (photoid > 0) {
	                // The photo URI is built from the contact id rather than the photo id, because
	                // openContactPhotoInputStream expects a Contacts URI.
	                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
	                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver , uri);
				
	                Bitmap contactPhoto = BitmapFactory.decodeStream(input);
                    userBean.setAvatarDatas(BackUpPhotoUtil.encodePic(contactPhoto));
                }
				
				//根据联系人id查找email
				Cursor emailCursor = mContext.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI, 
                        null, 
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=" + contactid, 
                        null, null);
				// The selection matches every email row of this contact, so a contact with several
				// addresses adds all of them.
				if (emailCursor != null) {
					while (emailCursor.moveToNext()) {
						String email = emailCursor.getString(emailCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
						int emailtype = emailCursor.getInt(emailCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                        String label2 = emailCursor.getString(emailCursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
						UserBean.EmailInfo emailInfo = new UserBean.EmailInfo();
						Log.d("ContactHelper", "email: --------" + email);
						if (email != null) {
							// Only spaces are removed; other characters of the address are kept.
							emailInfo.email = email.replace(" ", "");
							emailInfo.type = emailtype;
							emailInfo.label = label2;
							// Inserting at index 0 reverses the list relative to cursor order;
							// later sections use the same prepend, except IM.
							userBean.getEmailList().add(0, emailInfo);
						}
					}
					emailCursor.close();
				}
				
			    //获取公司
                String organizationWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + 
                                           ContactsContract.Data.MIMETYPE + " = ?"; 
                // This and the following Data queries bind the contact id and one MIME type
                // through ? placeholders, so each query returns only that kind of row for this
                // contact.
                String[] organizationWhereParams = new String[]{String.valueOf(contactid),
                		ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE}; 
                Cursor organizationCur = resolver.query(       
                		ContactsContract.Data.CONTENT_URI, 
                		null, organizationWhere, organizationWhereParams, null); 
                if(organizationCur != null){
                	// Only the first organization row is used, even when the contact has several.
                	if (organizationCur.moveToFirst()) {    
                		String company = organizationCur.getString(organizationCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)); 
                		String title  = organizationCur.getString(organizationCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)); 
                		int type = organizationCur.getInt(organizationCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE)); 
                		
                		userBean.setCompany(company);
                	}
                	
                	organizationCur.close();
                }
             
                //获取notes
                String notesWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + 
                                    ContactsContract.Data.MIMETYPE + " = ?"; 
                String[] notesWhereParams = new String[]{String.valueOf(contactid), 
                		ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE}; 
                Cursor notesCur = resolver.query(
                		ContactsContract.Data.CONTENT_URI, 
                		null, notesWhere, notesWhereParams, null); 
                if(notesCur != null){
                	// Only the first note row is used.
                	if (notesCur.moveToFirst()) {
                        String notes = notesCur.getString(notesCur.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                        userBean.setNote(notes);
                	}
                	
                	notesCur.close();
                }
                
                //获取地址
                String addrWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + 
                                   ContactsContract.Data.MIMETYPE + " = ?"; 
                String[] addrWhereParams = new String[]{String.valueOf(contactid), 
                		ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE}; 
                Cursor addrCur = mContext.getContentResolver().query(
                		ContactsContract.Data.CONTENT_URI, 
                		null, addrWhere, addrWhereParams, null); 
                if(addrCur != null){
                	// Every postal address row is read, unlike the single-row organization, note
                	// and website lookups.
                	while(addrCur.moveToNext()) {
                		
                		String address = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                		int type = addrCur.getInt(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
                		String label2  = addrCur.getString(addrCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL)); 

                		UserBean.AddressInfo addressInfo = new UserBean.AddressInfo();
                		if (address != null) {
                			// Spaces, newlines and commas are all stripped. For example, "12 Main
                			// St,\nSpringfield" becomes "12MainStSpringfield".
                			addressInfo.address = address.replace(" ", "").replace("\n", "").replace(",", "");
                			addressInfo.type = type;
                			addressInfo.label = label2;
                        	userBean.getAddressList().add(0, addressInfo);
                		}
                	}

                	addrCur.close();
                }
                
                //获取Im
                String imWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + 
                                 ContactsContract.Data.MIMETYPE + " = ?"; 
                String[] imWhereParams = new String[]{String.valueOf(contactid), 
                		ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE}; 
                Cursor imCur = mContext.getContentResolver().query(
                		ContactsContract.Data.CONTENT_URI, 
                		null, imWhere, imWhereParams, null); 
                if(imCur != null){
                	while(imCur.moveToNext()) {
                		String im = imCur.getString(imCur.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                		int type = imCur.getInt(imCur.getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE));

                		UserBean.ImInfo imInfo = new UserBean.ImInfo();
                		if (im != null) {
                			imInfo.im = im.replace(" ", "");
                			imInfo.type = type;
                			// IM entries are appended rather than prepended, so they keep cursor
                			// order, and no label is read for them.
                			userBean.getImList().add(imInfo);
                		}
                	}
                	imCur.close();
                }
                
                //获取网站
                String webWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + 
                                 ContactsContract.Data.MIMETYPE + " = ?"; 
                String[] webWhereParams = new String[]{String.valueOf(contactid), 
                		ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE}; 
                Cursor webCur = mContext.getContentResolver().query(
                		ContactsContract.Data.CONTENT_URI, 
                		null, webWhere, webWhereParams, null); 
                if(webCur != null){
                	// Only the first website row is used, and its type is stored next to it.
                	if(webCur.moveToFirst()) {
                		String website = webCur.getString(webCur.getColumnIndex(ContactsContract.CommonDataKinds.Website.DATA));
                		int type = webCur.getInt(webCur.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));

                		userBean.setWebsite(website);
                		userBean.setWebsiteType(type);
                	}
                	
                	webCur.close();
                }

                // Id and name are set only after all field queries, so the equality lookup below
                // sees a fully identified bean.
                userBean.setUserId(contactid);
				userBean.setUserName(contactName);

				// Matching relies on UserBean.equals. When an earlier bean matches, the new bean
				// and the extras just queried for it are dropped. Only its PhoneInfo is prepended
				// to the stored bean, and only when PhoneInfo.equals finds no equal entry there.
				if (!userBeans.contains(userBean)) {
					userBeans.add(userBean);
				} else {
					UserBean tempBean = userBeans.get(userBeans
							.indexOf(userBean));
					if (!tempBean.getPhoneList().contains(phoneInfo)) {
						tempBean.getPhoneList().add(0, phoneInfo);
					}
				}
				
				Log.d(TAG, "getPhoneContacts: ------" + userBean.getUserName() + userBean.getPhoneList() + userBean.getEmailList() + userBean.getAddressList() + userBean.getCompany() + userBean.getNote());
			}
				
			// Closed after the loop, once every phone row has been processed.
			phoneCursor.close();
		}
		return userBeans;
	}
    
    /**
     * Returns false for a null or empty list without touching the provider. Otherwise each bean
     * becomes a new raw contact. An exception stops the loop and returns false, but beans inserted
     * before it stay in the provider because nothing is batched or rolled back.
     */
    public static boolean saveContact(Context context, List<UserBean> userBeen, String accountName) {
		boolean mIsSuccess = false;
		if (userBeen == null || userBeen.size() == 0) {
			return false;
		}	    
	    
	    try {
			for (UserBean userBean : userBeen) {
				ContentValues contentValues = new ContentValues();

		        // Inserting empty values creates the raw contact row, and parseId reads the new
		        // row id from the end of the returned URI. If insert returns null, parseId throws,
		        // and the catch below makes the call return false.
		        long rawContactId = ContentUris.parseId(context.getContentResolver().insert(
		                ContactsContract.RawContacts.CONTENT_URI, contentValues));

		        // The same ContentValues object is reused for every row, so each insert first
		        // clears it; otherwise keys from the previous row would be written into the next
		        // one.
		        contentValues.clear();
		        contentValues.put(
		                ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
		                rawContactId);
		        contentValues.put(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, 
		                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
		        contentValues.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, 
		                userBean.getUserName());
		        context.getContentResolver().insert(
		                ContactsContract.Data.CONTENT_URI, contentValues);

		        // One Data row is written per phone entry. Only number and type are stored.
		        for (UserBean.PhoneInfo userPhone : userBean.getPhoneList()) {
		            contentValues.clear();
		            contentValues.put(
		                    ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
		                    rawContactId);
		            contentValues.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE,
		                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
		            contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, 
		                    userPhone.number);
		            contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, userPhone.type);
		            context.getContentResolver().insert(
		                    ContactsContract.Data.CONTENT_URI, contentValues);
		        }

		        // Null and empty email lists are both skipped.
		        if (null != userBean.getEmailList() && userBean.getEmailList().size() > 0) {
		            for (UserBean.EmailInfo email : userBean.getEmailList()) {
		                contentValues.clear();
		                contentValues.put(
		                        ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
		                        rawContactId);
		                contentValues.put(ContactsContract.CommonDataKinds.Email.MIMETYPE,
		                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
		                contentValues.put(ContactsContract.CommonDataKinds.Email.DATA, email.email);
		                contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE,
		                        email.type);
		                context.getContentResolver().insert(
		                        ContactsContract.Data.CONTENT_URI, contentValues);
		            }
		        }

		        //添加公司
		        if (null != userBean.getCompany()) {
		            // A company row is written only when the company is non-null, together with
		            // the stored company type.
		            contentValues.clear();
		            contentValues.put(
		                    ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID,
		                    rawContactId);
		            contentValues.put(
		                    ContactsContract.CommonDataKinds.Organization.MIMETYPE,
		                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
		            contentValues.put(ContactsContract.CommonDataKinds.Organization.COMPANY, 
		                                userBean.getCompany());
		            contentValues.put(ContactsContract.CommonDataKinds.Organization.TYPE, 
		                                userBean.getCompanyType());
		            context.getContentResolver().insert(
		                    ContactsContract.Data.CONTENT_URI, contentValues);
		        }
		        
		        //添加note
		        if (null != userBean.getNote()) {
		            // The note goes into a single Note row when it is non-null.
		            contentValues.clear();
		            contentValues.put(ContactsContract.CommonDataKinds.Note.RAW_CONTACT_ID,
		                    rawContactId);
		            contentValues.put(ContactsContract.CommonDataKinds.Note.MIMETYPE,
		                    ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
		            contentValues.put(ContactsContract.CommonDataKinds.Note.NOTE, userBean.getNote());
		            context.getContentResolver().insert(
		                    ContactsContract.Data.CONTENT_URI, contentValues);
		        }

		        //添加地址
		        if (null != userBean.getAddressList() && userBean.getAddressList().size() > 0) {
		            // One StructuredPostal row per address, with the text stored as
		            // FORMATTED_ADDRESS.
		            for (UserBean.AddressInfo address : userBean.getAddressList()) {
		                contentValues.clear();
		                contentValues.put(ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID,
		                        rawContactId);
		                contentValues.put(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE,
		                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
		                contentValues.put(
		                        ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
		                        address.address);
		                contentValues.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
		                        address.type);
		                Uri uri = ContactsContract.Data.CONTENT_URI;
		                context.getContentResolver().insert(
		                        ContactsContract.Data.CONTENT_URI, contentValues);
		            }

		        }
		        
		        //添加Im
		        if (null != userBean.getImList() && userBean.getImList().size() > 0) {
                    // One Im row per entry, storing the handle in DATA and its type.
                    for (UserBean.ImInfo Im : userBean.getImList()) {
		                contentValues.clear();
                        contentValues.put(ContactsContract.CommonDataKinds.Im.RAW_CONTACT_ID,
                                rawContactId);
                        contentValues.put(ContactsContract.CommonDataKinds.Im.MIMETYPE,
                                ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
                        contentValues.put(ContactsContract.CommonDataKinds.Im.DATA, 
                                Im.im);
                        contentValues.put(ContactsContract.CommonDataKinds.Im.TYPE, Im.type);
                        context.getContentResolver().insert(
                                ContactsContract.Data.CONTENT_URI, contentValues);
		            }
		        }
		        
		        //添加网站
		        if (null != userBean.getWebsite()) {
		            // At most one website row is written, because the bean holds a single website
		            // and type.
		            contentValues.clear();
		            contentValues.put(
		                    ContactsContract.CommonDataKinds.Website.RAW_CONTACT_ID, rawContactId);
		            contentValues.put(ContactsContract.CommonDataKinds.Website.MIMETYPE,
		                    ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
		            contentValues.put(ContactsContract.CommonDataKinds.Website.DATA, 
		                                            userBean.getWebsite());
		            contentValues.put(ContactsContract.CommonDataKinds.Website.TYPE, userBean.getWebsiteType());
		            context.getContentResolver().insert(
		                    ContactsContract.Data.CONTENT_URI, contentValues);
		        }		        

		        //插入手机联系人头像
		        if (!TextUtils.isEmpty(userBean.getAvatarDatas())) {
		            
		        	// The avatar string is decoded to a bitmap and re-encoded as JPEG at quality
		        	// 100. The resulting bytes go into the Photo row's PHOTO blob.
		        	contentValues.clear();
		            ByteArrayOutputStream out = new ByteArrayOutputStream();
		            Bitmap bitMap = BackUpPhotoUtil.decodePic(userBean.getAvatarDatas());
		            
		            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		            byte[] avater = out.toByteArray();
		            contentValues
		                    .put(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, rawContactId);
		            contentValues.put(ContactsContract.Data.MIMETYPE,
		                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
		            contentValues.put(ContactsContract.CommonDataKinds.Photo.PHOTO, avater);
		            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI,
		                    contentValues);
		        }
		        
			}

			// Reached only after every bean has been inserted without an exception.
			mIsSuccess = true;
		} catch (Exception e) {
			Log.d(TAG, "saveContactFail: _______" + e.getMessage());
		}     
	    
	    
		return mIsSuccess;

    }
	
/**
 * Reads the contacts in one query over all Data rows instead of one query per field. Sorting by
 * raw_contact_id keeps the rows of a raw contact together. Each row finds or creates its contact's
 * bean and then adds the field its MIME type names. Unlike getPhoneContacts1, contacts without a
 * phone number still appear, numbers and addresses keep their original text, and IM labels are
 * stored.
 */
public static List<UserBean> getPhoneContacts(Context mContext) {
		List<UserBean> mContactsList = new ArrayList<UserBean>();

		// A null projection returns all columns, including the generic DATA1 to DATA3 columns read
		// below.
		Cursor cursor = mContext.getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI,
						null, null, null, "raw_contact_id");

		// A null cursor yields an empty list rather than null.
		if(cursor == null){
			
			return mContactsList;
		}

		while (cursor.moveToNext()) {
			
			String name = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
			long id = cursor.getInt(cursor
					.getColumnIndex(ContactsContract.Data.CONTACT_ID));
			
			UserBean mContectInfo = new UserBean();
			mContectInfo.setUserId(id);
			mContectInfo.setUserName(name);
			
			// When the contact is already in the list, mContectInfo is switched to the stored bean
			// so the field added below lands there. The name from the first row seen for that
			// contact is the one kept.
			if(!mContactsList.contains(mContectInfo))
				mContactsList.add(mContectInfo);
			else{
				mContectInfo = mContactsList.get(mContactsList.indexOf(mContectInfo));
				Log.d(TAG,"存在------contactId:" + mContectInfo.getUserId()+"---name:" + mContectInfo.getUserName());
			}
				
			String typeValues = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Data.MIMETYPE));
			
			// For phone rows, DATA1 is the number, DATA2 the type and DATA3 the label, as in the
			// CommonDataKinds.Phone column aliases.
			if ("vnd.android.cursor.item/phone_v2".equals(typeValues)) {
				int type = cursor.getInt(cursor
						.getColumnIndex(ContactsContract.Data.DATA2));
				String content = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Data.DATA1));
				String label2 = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Data.DATA3));
				
				UserBean.PhoneInfo phone = new UserBean.PhoneInfo();
				phone.number = content;
				phone.label = label2;
				phone.type = type;
				
                Long photoid = cursor.getLong(cursor
                        .getColumnIndex(ContactsContract.Data.PHOTO_ID));
                
				// The photo is loaded at most once per contact: only while no avatar is stored yet
				// and the row's PHOTO_ID is above 0.
				if(mContectInfo.getAvatarDatas() == null && photoid > 0)
				{
	                Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
	                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(mContext.getContentResolver() , uri);
	                Bitmap contactPhoto = BitmapFactory.decodeStream(input);
	                mContectInfo.setAvatarDatas(BackUpPhotoUtil.encodePic(contactPhoto));
				}
				
				// Prepending means numbers end up in reverse cursor order.
				mContectInfo.getPhoneList().add(0, phone);
			
			}else if("vnd.android.cursor.item/email_v2".equals(typeValues)){
				// For email rows, DATA1 is the address, DATA2 the type and DATA3 the label. The
				// address is kept without removing spaces.
				String email =
						cursor.getString(cursor
								.getColumnIndex(ContactsContract.Data.DATA1));
				int type = cursor.getInt(cursor
							.getColumnIndex(ContactsContract.Data.DATA2));
				String label2 = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Data.DATA3));
				
				
				Log.d(TAG,"邮箱------type:" + type+"---email:" + email +"----label:"+label2 + "--id:" + mContectInfo.getUserId()+"---name:" + mContectInfo.getUserName());
                
				Log.d(TAG,"邮箱------type:" + type+"---email:" + email +"----label:"+label2 + "--id:" + mContectInfo.getUserId()+"---name:" + mContectInfo.getUserName());
				UserBean.EmailInfo e = new UserBean.EmailInfo();
				e.email = email;
				e.type = type;
				e.label = label2;
				mContectInfo.getEmailList().add(0, e);
				
			}
			else if("vnd.android.cursor.item/im".equals(typeValues)){
				// IM rows use DATA1 for the handle, DATA2 for the type and DATA3 for the label.
				String im = 
						cursor.getString(cursor
								.getColumnIndex(ContactsContract.Data.DATA1));
				String label2 = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Data.DATA3));
				int type = cursor.getInt(cursor
						.getColumnIndex(ContactsContract.Data.DATA2));
				
				UserBean.ImInfo e = new UserBean.ImInfo();
				e.im = im;
				e.type = type;
				e.label = label2;
				mContectInfo.getImList().add(0, e);
			}else if("vnd.android.cursor.item/postal-address_v2".equals(typeValues)){
				String address = 
						cursor.getString(cursor
								.getColumnIndex(ContactsContract.Data.DATA1));
				String label2 = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Data.DATA3));
				int type = cursor.getInt(cursor
						.getColumnIndex(ContactsContract.Data.DATA2));
				
				UserBean.AddressInfo e = new UserBean.AddressInfo();
				e.address = address;
				e.type = type;
				e.label = label2;
				mContectInfo.getAddressList().add(0, e);
			}else if("vnd.android.cursor.item/website".equals(typeValues)){
				// The first website row seen wins, and later ones for the same contact are
				// ignored.
				if(mContectInfo.getWebsite() == null)
				{
					String website = 
						cursor.getString(cursor
								.getColumnIndex(ContactsContract.Data.DATA1));
					int type = 
							cursor.getInt(cursor
									.getColumnIndex(ContactsContract.Data.DATA2));
					
					mContectInfo.setWebsite(website);
					mContectInfo.setWebsiteType(type);
				}
			}else if("vnd.android.cursor.item/organization".equals(typeValues)){
				// The first organization row wins. DATA1 holds the company name and DATA2 the
				// type, which saveContact later writes back.
				if(mContectInfo.getCompany() == null)
				{
					String noteStr = 
						cursor.getString(cursor
								.getColumnIndex(ContactsContract.Data.DATA1));
					int type = 
							cursor.getInt(cursor
									.getColumnIndex(ContactsContract.Data.DATA2));
					
					mContectInfo.setCompany(noteStr);
					mContectInfo.setCompanyType(type);
				}
			}else if("vnd.android.cursor.item/note".equals(typeValues))
			{
			    // The first note row wins, and later notes are ignored.
			    if(mContectInfo.getNote() == null)
			    {
			        String noteStr = 
			            cursor.getString(cursor
			                    .getColumnIndex(ContactsContract.Data.DATA1));
			        mContectInfo.setNote(noteStr);
			    }
			}
		}
		// Closed only after all rows have been read.
		cursor.close();

		Log.d(TAG, "联系人总数:" + mContactsList.size());
		for (UserBean userBean : mContactsList) {
			Log.d(TAG, "0**********联系人=id-->" + userBean.getUserId() + "--name->" + userBean.getUserName()
					+ "--email->" + userBean.getEmailList() + "--phone->" + userBean.getPhoneList() + "--address-->"
					+ userBean.getAddressList() + "--Im-->" + userBean.getImList() + "--company-->" + userBean.getCompany()
					+ "--note-->" + userBean.getNote() + "--Website-->" + userBean.getWebsite() + "--avater-->"
					+ userBean.getAvatarDatas());
		}
		// The list keeps the order in which each contact first appeared in the
		// raw_contact_id-sorted cursor.
		return mContactsList;
	}
}
