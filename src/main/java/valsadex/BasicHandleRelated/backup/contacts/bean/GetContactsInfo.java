/*
 * Backs up every raw contact not marked deleted into a local database, on a background thread.
 * doInBackground walks the RawContacts cursor and queries each contact's Data rows. It hands each
 * row, by MIME type, to a private reader that either fills a ContactBean or appends to one of six
 * per-contact lists. It then inserts the contact row and uses the returned id to insert the lists.
 * Progress goes to an optional TextView and ProgressBar, and onPostExecute reports success or
 * error through the Handler. The isCancel flag stops the loop once the current contact is stored.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.util.ArrayList;

/**
 * @ClassName: GetContactsInfo
 * @Description: 获取所有contacts信息
 */
public class GetContactsInfo extends AsyncTask<String, Integer, Integer> {
	/**
	 * Source of the ContentResolver for all queries and the Context passed to DatabaseHelper.
	 */
	private  Context context;
	/**
	 * Receives BACKUP_SUCCESS or BACKUP_ERROR as an empty message from onPostExecute.
	 */
	private  Handler mhandle=null;
	/**
	 * Optional percentage label; onProgressUpdate skips it when null.
	 */
	private TextView percentg=null;
	private ProgressBar progressBar;
	/**
	 * Checked after each contact is stored; doInBackground sets it back to false before returning.
	 */
	private boolean isCancel=false;
	public static final int BACKUP_SUCCESS=1;
	public static final int BACKUP_ERROR=2;
	
	/**
	 * Leaves the handler and both views null.
	 */
	public GetContactsInfo(Context context) {
		this.context = context;
	}
	
	public GetContactsInfo(Context context,Handler handler,ProgressBar progressBar) {
		this.context = context;
		this.mhandle=handler;
		this.progressBar=progressBar;
	}
	
	public GetContactsInfo(Context context,Handler handler,TextView percentg,ProgressBar progressBar) {
		this.context = context;
		this.mhandle=handler;
		this.percentg=percentg;
		this.progressBar=progressBar;
	}
	
	/**
	 * Counts the rows in RawContacts whose DELETED column is 0, using the same query as
	 * doInBackground, so it matches the total that the backup walks.
	 */
	public int getCount(){
		 // 得到ContentResolver对象
        ContentResolver cr = context.getContentResolver();
        int contactNumbers=0;
        // 取得电话本中开始一项的光标
        Cursor cur = cr.query(ContactsContract.RawContacts.CONTENT_URI, 
        		null, ContactsContract.RawContacts.DELETED+"=?", new String[]{"0"}, null);
        // A null cursor from the query leaves the count at 0.
        if(cur!=null){
            contactNumbers = cur.getCount();
        }
        if(cur!= null&&!cur.isClosed()){
			cur.close();
		}
		return contactNumbers;
	}
	
	/**
	 * Copies the eight StructuredName columns onto the bean; if a contact has more than one name
	 * row, the last row read wins.
	 */
	private void getNameInfo(Cursor cur,ContactBean bean)throws Exception{
    	String givenName = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
    	String familyName = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
    	String prefix = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX));
    	String middleName = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
    	String suffix = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX));
    	String pGivenName = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME));
    	String pMiddleName = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME));
    	String pFamilyName = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME));
    	bean.setFirstName(givenName);
    	bean.setLastName(familyName);
    	bean.setNamePrefix(prefix);
    	bean.setMiddleName(middleName);
    	bean.setNameSuffix(suffix);
    	bean.setPhoneticGivenName(pGivenName);
    	bean.setPhoneticMiddleName(pMiddleName);
    	bean.setPhoneticFamilyName(pFamilyName);
    }
    
    private void getOrgaInfo(Cursor cur,ContactBean bean)throws Exception{
    	String company = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
    	String department = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
    	String title = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
    	bean.setTitle(title);
    	bean.setCompany(company);
    	bean.setDepartment(department);
    }
    
    /**
     * Type 0 is the platform's custom phone type: it is stored as typeID 0 with its user label,
     * and every other type goes through ContactUtils.convertPhoneType.
     */
    private void getPhoneInfo(Cursor cur,ArrayList<PublicBean> list)throws Exception{
    	PublicBean pBean=new PublicBean();
    	int type = cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
		 if(type==0){
			 pBean.setTypeID(0);
			 String label=cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
			 pBean.setLabel(label);
		 }else{
			 pBean.setTypeID(ContactUtils.convertPhoneType(type));
		 }
		 String number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)); 
		 pBean.setContent(number);
		 list.add(pBean);
    }
    
    /**
     * Maps email types onto the 0 custom, 1 other, 2 home, 3 work scheme, with mobile folded into
     * 1; a type outside the switch leaves PublicBean's own default typeID.
     */
    private void getEmailInfo(Cursor cur,ArrayList<PublicBean> list)throws Exception{
    	PublicBean pBean=new PublicBean();
    	int type = cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
		 switch(type){
		 case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM://自定义
			 pBean.setTypeID(0);
			 String label=cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));
			 pBean.setLabel(label);
			 break;
		 case ContactsContract.CommonDataKinds.Email.TYPE_HOME://住宅
			 pBean.setTypeID(2);
			 break;
		 case ContactsContract.CommonDataKinds.Email.TYPE_OTHER://其他
			 pBean.setTypeID(1);
			 break;
		 case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE://手机
			 pBean.setTypeID(1);
			 break;
		 case ContactsContract.CommonDataKinds.Email.TYPE_WORK://工作
			 pBean.setTypeID(3);
			 break;
		 }
		String content = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
    	pBean.setContent(content);
    	list.add(pBean);
    }
    
    /**
     * Same type mapping as emails, minus mobile, followed by the seven postal parts from street to
     * country; the region column is stored as the province.
     */
    private void getAddressInfo(Cursor cur,ArrayList<AddressBean> list)throws Exception{
    	AddressBean aBean=new AddressBean();
    	int type = cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
		switch (type) {
		case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM:
			 aBean.setTypeID(0);
		  	 String label=cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL));
			 aBean.setLabel(label);
			 break;
		case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
			 aBean.setTypeID(2);
			 break;
		case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER:
			 aBean.setTypeID(1);
			 break;
		case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK:
			 aBean.setTypeID(3);
			 break;
		}
    	String street = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
    	String pobox = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
    	String neighbor = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD));
    	String city = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
    	String pro = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
    	String postcode = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
    	String country = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
    	aBean.setStreet(street);
    	aBean.setPobox(pobox);
    	aBean.setNeighborhood(neighbor);
    	aBean.setCity(city);
    	aBean.setProvince(pro);
    	aBean.setPostcode(postcode);
    	aBean.setCountry(country);
    	list.add(aBean);
    }
    
    /**
     * Runs two independent switches: one maps the category onto typeID, the other maps the
     * protocol onto IMType codes. Any value not listed keeps IMBean's default of 1. Only a custom
     * protocol stores its name in IMLabel.
     */
    private void getIMInfo(Cursor cur,ArrayList<IMBean> list)throws Exception{
    	IMBean imBean=new IMBean();
    	int type = cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE));
		switch (type) {
		case Im.TYPE_CUSTOM:
			 imBean.setTypeID(0);
			 String label=cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Im.LABEL));
			 imBean.setLabel(label);
			 break;
		case Im.TYPE_HOME:
			 imBean.setTypeID(2);
			 break;
		case Im.TYPE_OTHER:
			 imBean.setTypeID(1);
			 break;
		case Im.TYPE_WORK:
			 imBean.setTypeID(3);
			 break;
		}
		int protocol = cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Im.PROTOCOL));
		switch (protocol) {
		case Im.PROTOCOL_QQ:
			 imBean.setIMType(9);
			 break;
		case Im.PROTOCOL_CUSTOM:
			 String protocolLabel = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL));
			 imBean.setIMType(0);
			 imBean.setIMLabel(protocolLabel);
			 break;
		case Im.PROTOCOL_AIM:
			 imBean.setIMType(3);
			 break;
		case Im.PROTOCOL_MSN://MSN
			 imBean.setIMType(7);
			 break;
		case Im.PROTOCOL_YAHOO://yahoo
			 imBean.setIMType(11);
			 break;
		case Im.PROTOCOL_SKYPE://Skype
			 imBean.setIMType(10);
			 break;
		case Im.PROTOCOL_GOOGLE_TALK://Google Talk
			 imBean.setIMType(4);
			 break;
		case Im.PROTOCOL_ICQ:
			 imBean.setIMType(5);
			 break;
		case Im.PROTOCOL_JABBER:
			 imBean.setIMType(6);
			 break;
		case Im.PROTOCOL_NETMEETING:
			 imBean.setIMType(8);
			 break;
		}
		String data1=cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA1));
		imBean.setIMContent(data1);
		list.add(imBean);
    }
    
    /**
     * Type 3 is Event.TYPE_BIRTHDAY: that date is stored on the contact itself and the DateBean is
     * dropped. Anniversary, other, custom and any unlisted types are added to the events list.
     */
    private void getEventInfo(Cursor cur,ContactBean bean,ArrayList<DateBean> list)throws Exception{
    	DateBean dateBean=new DateBean();
    	int type = cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE));
    	switch (type) {
		case Event.TYPE_ANNIVERSARY:
			 dateBean.setTypeID(2);
			 break;
		case Event.TYPE_OTHER:
			 dateBean.setTypeID(1);
			 break;
		case Event.TYPE_CUSTOM:
			 dateBean.setTypeID(0);
			 String label=cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL));
			 dateBean.setLabel(label);
			 break;
		}
    	String data1=cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Event.DATA1));
    	if(type==3){
    		bean.setBirthday(data1);
    	}else{
    		dateBean.setDate(data1);
        	list.add(dateBean);
    	}
    }
    
    /**
     * Custom websites keep their label under typeID 0; every other type is converted by
     * ContactUtils.convertWebType, and the URL becomes the content.
     */
    private void getWebsiteInfo(Cursor cur,ArrayList<PublicBean> list)throws Exception{
    	PublicBean pBean=new PublicBean();
    	int type = cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));
    	if(type==ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM){
    		pBean.setTypeID(0);
    		String label = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Website.LABEL));
    		pBean.setLabel(label);
    	}else{
    		pBean.setTypeID(ContactUtils.convertWebType(type));
    	}
    	String url= cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
    	pBean.setContent(url);
    	list.add(pBean);
    }

	@Override
	protected Integer doInBackground(String... params) {
		// 0表示全部联系人备份完成,取消或出错时为1
		int result=1;
		// 获得电话本所有联系人
		Cursor cur =null;
		try {
			 // 得到ContentResolver对象
	        ContentResolver cr = context.getContentResolver();
			cur = cr.query(ContactsContract.RawContacts.CONTENT_URI,
					null, ContactsContract.RawContacts.DELETED+"=?", 
					new String[]{"0"}, null);
			// Total number of contacts, used as the denominator for progress percentages and as a
			// guard on the inner loop.
			int count = cur.getCount();
			// params[0] names the backup database, opened at version 1, so execute must be given
			// at least one string.
			DatabaseDao dao=new DatabaseDao(new DatabaseHelper(context, params[0], null, 1));
			// Number of contacts fully stored so far; it drives progress reporting.
			int time=0;
			while (true) {
				// Reaching the end of the cursor is the only way result becomes 0. With zero
				// contacts this happens at once, so no progress is published and nothing is
				// divided by zero.
				if(!cur.moveToNext()){
					result=0;
					break;
				}
				// 取得联系人ID
				String id = cur.getString(cur.getColumnIndex(ContactsContract.RawContacts._ID));
				Log.i("GetContactsInfo", "The contact ID:"+id);
				// Fetches every Data row of this raw contact: name, phones, emails, photo and so
				// on.
				Cursor datas = cr.query(
						ContactsContract.Data.CONTENT_URI,
						null, ContactsContract.Data.RAW_CONTACT_ID + "=?",
						new String[] { id + "" }, null);
				// A new bean and new lists for each contact keep one contact's rows from leaking
				// into the next.
				ContactBean bean = new ContactBean();
				//Phone,email,website,address,IM,event
				ArrayList<PublicBean> phones=new ArrayList<PublicBean>();
				ArrayList<PublicBean> emails=new ArrayList<PublicBean>();
				ArrayList<PublicBean> webs=new ArrayList<PublicBean>();
				ArrayList<AddressBean> addresses=new ArrayList<AddressBean>();
				ArrayList<IMBean> ims=new ArrayList<IMBean>();
				ArrayList<DateBean> events=new ArrayList<DateBean>();
				// time only reaches count after the last contact is stored, so inside the outer
				// loop the time guard stays true and the Data cursor decides when to stop.
				while (time < count&&datas.moveToNext()) {
					String mimetype = datas.getString(
							datas.getColumnIndex(ContactsContract.Data.MIMETYPE));
					Log.i("GetContactsInfo", "The mimetype:"+mimetype);
					// Single-valued kinds (name, nickname, organization, note, photo) overwrite
					// the bean, multi-valued kinds append to a list, and unknown MIME types are
					// skipped.
					if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {//名称
						getNameInfo(datas, bean);
					}else if(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE.equals(mimetype)){//昵称
						String nickname = datas.getString(datas.getColumnIndex(
								ContactsContract.CommonDataKinds.Nickname.DATA1));
						bean.setNickName(nickname);
					}else if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {//企业信息
						getOrgaInfo(datas, bean);
					}else if(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimetype)){//电话
						getPhoneInfo(datas,phones);
					}else if(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimetype)){//电子邮箱
						getEmailInfo(datas,emails);
					}else if(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)){//地址
						getAddressInfo(datas, addresses);
					}else if(ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mimetype)){//IM
						getIMInfo(datas, ims);
					}else if(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(mimetype)){//特殊日
						getEventInfo(datas, bean, events);
					}else if(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mimetype)){//站点
						getWebsiteInfo(datas, webs);
					}else if (ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(mimetype)) {//备注
						String note = datas.getString(
								datas.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
						bean.setNotes(note);
					}else if(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE.equals(mimetype)){//头像
						byte[] photo = datas.getBlob(
								datas.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
						bean.setImage(photo);
					}
				}
				// The Data cursor is closed before the database writes, so only the outer cursor
				// stays open across contacts.
				if(!datas.isClosed()){
					datas.close();
				}
				// The contact row has to be inserted first, because its returned id is the key for
				// every child table written below.
				int contactId = dao.insertContactstable(bean);
				dao.insertContent(contactId, "phonetable", 
						"phone", phones);
				dao.insertContent(contactId, "emailtable", 
						"email", emails);
				dao.insertContent(contactId, "websitetable", 
						"url", webs);
				dao.insertAddress(contactId, addresses);
				dao.insertDates(contactId, events);
				dao.insertIMS(contactId, ims);
				++time;
				// Publishes after every third contact and again at the last one. For count 7: time
				// 3 gives 300/7 = 42, time 6 gives 85, time 7 gives 100 (integer division).
				if((time%3==0 && time<count) || time==count){
					publishProgress(time * 100 / count);
				}
				// Cancelling breaks with result still 1, so a cancelled backup is reported as
				// BACKUP_ERROR; contacts already inserted stay in the database.
				if(isCancel()){
					break;
				}
			}
		} catch (Exception e1) {
			// Any exception, whether from a query, a missing column or an insert, ends the loop
			// with result 1, so the error path is taken.
			LogWD.writeMsg(e1);
		}finally{
			if(cur!= null&&!cur.isClosed()){
				cur.close();
			}
		}
		// Clears the cancel request so that a stale true value does not stay on the object.
		setCancel(false);
		return result;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		// values[0] is the 0–100 percentage computed in doInBackground.
		if(percentg!=null)percentg.setText(values[0] + "%");
		if(progressBar!=null)progressBar.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		// 0 means every contact was read and stored; 1 covers both cancellation and failure.
		if(result==0){
    		mhandle.sendEmptyMessage(BACKUP_SUCCESS);
    	}else{
    		mhandle.sendEmptyMessage(BACKUP_ERROR);
    	}
	}

	/**
	 * Read by the worker after each stored contact; setCancel is how a caller asks the loop to
	 * stop.
	 */
	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}
}
