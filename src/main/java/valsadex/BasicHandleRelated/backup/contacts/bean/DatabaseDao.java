/*
 * Writes one contact into the backup SQLite database built by DatabaseHelper. insertContactstable
 * must run first: it stores the main contact row and returns the generated contactsID. The caller
 * then passes that id to insertContent, insertDates, insertIMS and insertAddress, which add child
 * rows keyed by it. Each write method opens a writable database from the helper and closes it
 * before returning. The list methods do nothing, and open nothing, when the list is empty.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 联系人导入导出时操作数据库类
 *
 */
public class DatabaseDao {
    SQLiteDatabase mydb = null;
    /**
     * Supplies a fresh writable database for each call; the methods here never keep a handle
     * across calls.
     */
    DatabaseHelper datahelper;

    public DatabaseDao(DatabaseHelper datahelper) {
        this.datahelper = datahelper;
    }

    /**
     * 联系人基本数据插入
     *
     * @param bean 联系人数据类
     * @return 生成的联系人id
     * @throws Exception
     */
    public int insertContactstable(ContactBean bean) throws Exception {
        SQLiteDatabase db = datahelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("namePrefix", bean.getNamePrefix());
        values.put("firstName", bean.getFirstName());
        values.put("middleName", bean.getMiddleName());
        values.put("lastName", bean.getLastName());
        values.put("nameSuffix", bean.getNameSuffix());
        values.put("phoneticFamilyName", bean.getPhoneticFamilyName());
        values.put("phoneticMiddleName", bean.getPhoneticMiddleName());
        values.put("phoneticGivenName", bean.getPhoneticGivenName());
        values.put("company", bean.getCompany());
        values.put("title", bean.getTitle());
        values.put("department", bean.getDepartment());
        values.put("nickName", bean.getNickName());
        // A missing birthday is stored as SQL NULL. Otherwise the birthday's toString() text is
        // stored, and later reads must parse that text format.
        if (bean.getBirthday() == null) {
            values.putNull("birthday");
        } else {
            Log.d("", bean.getBirthday().toString());
            values.put("birthday", bean.getBirthday().toString());
        }
        values.put("image", bean.getImage());
        values.put("notes", bean.getNotes());
        // The values map always holds every column key, even when a value is null, so the
        // "contactsID" null-column hack never applies. insertOrThrow throws an SQLException when
        // the insert fails.
        long id = db.insertOrThrow("contactstable", "contactsID", values);
        db.close();
        if (id == -1)
            Log.d("", "insert操作失败");
        else
            Log.d("", "insert操作成功--id:" + id);
        // The long row id is narrowed to int, which is exact for ids up to 2147483647.
        return (int) id;

    }

    /**
     * 插入电话、邮箱
     *
     * @param id       联系人id
     * @param table    插入的数据库表
     * @param contents 插入之前需要确保该列表有值(即数组长度大于0)
     * @throws Exception
     */
    public void insertContent(int id, String table,
                              String columnRecord,
                              ArrayList<PublicBean> contents) throws Exception {
        // The caller picks the table and the value column, and these must match DatabaseHelper's
        // schema: "phonetable" with "phone", "emailtable" with "email", or "websitetable" with
        // "url". A null list throws NullPointerException.
        if (contents.size() > 0) {
            PublicBean item;
            SQLiteDatabase db = datahelper.getWritableDatabase();
            for (Iterator<PublicBean> it = contents.iterator(); it.hasNext(); ) {
                item = it.next();
                ContentValues values = new ContentValues();
                values.put("contactsID", id);
                values.put("typeID", item.getTypeID());
                values.put("label", item.getLabel());
                values.put(columnRecord, item.getContent());
                // SQLiteDatabase.insert returns -1 instead of throwing when a row fails, so that
                // row is skipped and the loop goes on to the next one.
                db.insert(table, null, values);
            }
            db.close();
        }
    }

    /**
     * 插入日期
     *
     * @param id    联系人id
     * @param items 插入之前需要确保该列表有值(即数组长度大于0)
     * @throws Exception
     */
    public void insertDates(int id, ArrayList<DateBean> items) throws Exception {
        if (items.size() > 0) {
            DateBean item;
            SQLiteDatabase db = datahelper.getWritableDatabase();
            for (Iterator<DateBean> it = items.iterator(); it.hasNext(); ) {
                item = it.next();
                ContentValues values = new ContentValues();
                values.put("contactsID", id);
                values.put("typeID", item.getTypeID());
                values.put("label", item.getLabel());
                // getDate() must not be null, because toString() is called on it. Its text form is
                // what lands in the date-typed dateValue column.
                values.put("dateValue", item.getDate().toString());
                db.insert("datetable", null, values);
            }
            db.close();
        }
    }

    /**
     * 插入即时通讯
     *
     * @param id    联系人id
     * @param items 插入之前需要确保该列表有值(即数组长度大于0)
     * @throws Exception
     */
    public void insertIMS(int id, ArrayList<IMBean> items) throws Exception {
        if (items.size() > 0) {
            IMBean item;
            SQLiteDatabase db = datahelper.getWritableDatabase();
            for (Iterator<IMBean> it = items.iterator(); it.hasNext(); ) {
                item = it.next();
                ContentValues values = new ContentValues();
                values.put("contactsID", id);
                values.put("typeID", item.getTypeID());
                values.put("label", item.getLabel());

                // Each IMtable row stores two type/label pairs: typeID/label, and IMType/IMLabel,
                // followed by the IMContent text.
                values.put("IMType", item.getIMType());
                values.put("IMLabel", item.getIMLabel());
                values.put("IMContent", item.getIMContent());
                db.insert("IMtable", null, values);
            }
            db.close();
        }
    }

    /**
     * Writes one addresstable row per AddressBean, with the seven address parts in the schema's
     * column names. An empty list opens no database.
     */
    public void insertAddress(int id, ArrayList<AddressBean> items) throws Exception {
        if (items.size() > 0) {
            AddressBean item;
            SQLiteDatabase db = datahelper.getWritableDatabase();
            for (Iterator<AddressBean> it = items.iterator(); it.hasNext(); ) {
                item = it.next();
                ContentValues values = new ContentValues();
                values.put("contactsID", id);
                values.put("typeID", item.getTypeID());
                values.put("label", item.getLabel());
                values.put("country", item.getCountry());
                values.put("province", item.getProvince());
                values.put("city", item.getCity());
                values.put("street", item.getStreet());
                values.put("postcode", item.getPostcode());
                values.put("pobox", item.getPobox());
                values.put("neighborhood", item.getNeighborhood());
                db.insert("addresstable", null, values);
            }
            db.close();
        }
    }
}
