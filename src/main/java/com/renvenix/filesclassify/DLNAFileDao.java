/*
 * Stores and reads records of files in the SQLite table dlnafile, and keeps each device's rows
 * apart through the deviceUUID column. Every method first calls
 * DatabaseManager.initializeInstance(mHelper), then takes a database from
 * DatabaseManager.getInstance(), runs one statement, and calls closeDatabase in a finally block.
 * The public fields sortFiled, sortOrder, dlnaType and deviceUUID work as query settings that
 * callers change between calls. fileIndex, total and requestDateStr hold paging state that
 * getDlnaFileDBInfoListWithStartIndex sets when a listing starts, so the instance should not be
 * shared by two listings that run at the same time.
 */
package com.renvenix.filesclassify;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvenix.bean.FileInfo;
import com.renvenix.utils.UtilTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DLNAFileDao {
    private static final String TAG = "DLNAFileDao";

    /**
     * Table and column names shared by every query here; the raw SQL strings below join them into
     * the statement text.
     */
    static public String DLNADBTableNameKey = "dlnafile";
    static public String DLNADBDlnaTypeKey = "dlnaType";
    static public String DLNADBFileNameKey = "fileName";
    static public String DLNADBFilePathKey = "filePath";
    static public String DLNADBFileTimeKey = "fileTime";
    static public String DLNADBFileTypeKey = "fileType";
    static public String DLNADBFileSizeKey = "fileSize";
    static public String DLNADBRecordTimeKey = "recordTime";
    static public String DLNADBDeviceUUIDKey = "deviceUUID";

    /**
     * Column used by the sorted queries; it is pasted into the SQL text rather than bound, so it
     * must name a real column.
     */
    public String sortFiled;
    /**
     * Pasted after COLLATE NOCASE, so it must hold SortOrderASC or SortOrderDESC.
     */
    public String sortOrder;
    /**
     * Type filter used by the two dlnaType listings; it is joined into the SQL as a number.
     */
    public int dlnaType;
    /**
     * Row offset for the paged query; the paged query sets it to 0 when a listing starts.
     */
    public int fileIndex;
    /**
     * Row count found when a paged listing starts, matching the same type, device and time cutoff
     * as its pages.
     */
    public int total;
    /**
     * Time snapshot for paging: only rows whose recordTime compares lower than this string are
     * listed.
     */
    public String requestDateStr;
    public String deviceUUID;

    public static String SortOrderDESC = "DESC";
    public static String SortOrderASC = "ASC";

    DLNAOpenHelper mHelper = null;

    /**
     * Defaults to sorting by fileName DESC, a placeholder device id "uuid", and the current time
     * as the paging snapshot.
     */
    public DLNAFileDao(Context context){
        sortFiled = DLNADBFileNameKey;
        sortOrder = SortOrderDESC;
        requestDateStr = UtilTools.dateFormat(new Date());
        deviceUUID = "uuid";
        mHelper = new DLNAOpenHelper(context);
        Log.d(TAG, "DLNAFileDao context" + context);
    }

    /**
     * Returns every row for the current deviceUUID in the order the database gives, with no type
     * filter or sort; the result is empty, never null, when nothing matches.
     */
    public List<DLNAFileDBInfo> getAllDBInfoList(){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            DatabaseManager.initializeInstance(mHelper);
            db = DatabaseManager.getInstance().getReadableDatabase();
            Log.d(TAG, "getAllDBInfoList db" + db);
            cursor=db.query(DLNADBTableNameKey, null, "deviceUUID=?", new String[]{deviceUUID}, null, null, null);
            List<DLNAFileDBInfo> result = new ArrayList<DLNAFileDBInfo>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DLNAFileDBInfo info = new DLNAFileDBInfo();
                    info.fileName = cursor.getString(cursor.getColumnIndex(DLNADBFileNameKey));
                    info.filePath = cursor.getString(cursor.getColumnIndex(DLNADBFilePathKey));
                    info.fileSize = cursor.getLong(cursor.getColumnIndex(DLNADBFileSizeKey));
                    info.fileTime = cursor.getString(cursor.getColumnIndex(DLNADBFileTimeKey));
                    info.fileType = cursor.getString(cursor.getColumnIndex(DLNADBFileTypeKey));
                    // dlnaType is read as a string and parsed, so a null or non-numeric value in
                    // the column throws NumberFormatException out of the method.
                    info.dlnaType = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DLNADBDlnaTypeKey)));
                    result.add(info);
                }
            }
            return result;
        } finally {
            // The shared database is released through DatabaseManager and not closed directly, and
            // only when it was obtained, so a failure inside initializeInstance or
            // getReadableDatabase skips the release.
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }

            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns one page of rows with the current dlnaType and deviceUUID, sorted by sortFiled and
     * sortOrder; returns null, not an empty list, when deviceUUID is empty. The LIMIT offset comes
     * from fileIndex; startIndex only decides whether a new listing starts.
     */
    public List<DLNAFileDBInfo> getDlnaFileDBInfoListWithStartIndex(int startIndex, int length){
        int deviceLength = deviceUUID.length();
        if(deviceLength == 0){
            return null;
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            DatabaseManager.initializeInstance(mHelper);
            db = DatabaseManager.getInstance().getReadableDatabase();

            // A start index of 0 begins a listing: the time snapshot is taken again, total is
            // counted under the same filter, and fileIndex goes back to 0.
            if(startIndex == 0){
                requestDateStr = UtilTools.dateFormat(new Date());

                // dlnaType is joined into the text while deviceUUID and the snapshot are bound;
                // the recordTime filter keeps rows added after the snapshot out of the count and
                // the pages.
                cursor = db.rawQuery("select count(*) from " + DLNADBTableNameKey +
                    " where " + DLNADBDlnaTypeKey + "=" + dlnaType + " and " +
                    DLNADBDeviceUUIDKey + "=? and " +
                    DLNADBRecordTimeKey + "<?", new String[]{deviceUUID, requestDateStr});
                // count(*) gives a single row, so this loop sets total once.
                while (cursor.moveToNext()){
                    total = cursor.getInt(0);
                }
                // Closed here because the cursor variable is reused for the page query; the
                // finally block only closes the last cursor.
                cursor.close();
                fileIndex = 0;
            }
            // With fileIndex 0 and length 20 the clause reads "limit 0,20", which is rows 1 to 20
            // of the sorted result. COLLATE NOCASE makes the sort ignore letter case.
            cursor = db.rawQuery("select * from " + DLNADBTableNameKey +
                    " where " + DLNADBDlnaTypeKey + "=" + dlnaType + " and " +
                    DLNADBDeviceUUIDKey + "=? and " +
                    DLNADBRecordTimeKey + "<? order by " +
                    sortFiled + " COLLATE NOCASE " + sortOrder + " limit " +
                    fileIndex + "," + length, new String[]{deviceUUID, requestDateStr});
            List<DLNAFileDBInfo> result = new ArrayList<>();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DLNAFileDBInfo info = new DLNAFileDBInfo();
                    info.fileName = cursor.getString(cursor.getColumnIndex(DLNADBFileNameKey));
                    info.filePath = cursor.getString(cursor.getColumnIndex(DLNADBFilePathKey));
                    info.fileSize = cursor.getLong(cursor.getColumnIndex(DLNADBFileSizeKey));
                    info.fileTime = cursor.getString(cursor.getColumnIndex(DLNADBFileTimeKey));
                    info.fileType = cursor.getString(cursor.getColumnIndex(DLNADBFileTypeKey));
                    info.dlnaType = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DLNADBDlnaTypeKey)));
                    result.add(info);
                }
            }
            return result;
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }

            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns every row for the current dlnaType and deviceUUID, sorted like the paged query but
     * without the recordTime snapshot or a limit.
     */
    public List<DLNAFileDBInfo> getDlnaFileDBInfoList(){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            DatabaseManager.initializeInstance(mHelper);
            db = DatabaseManager.getInstance().getReadableDatabase();

            cursor = db.rawQuery("select * from " + DLNADBTableNameKey +
                    " where " + DLNADBDlnaTypeKey + "=" +
                    dlnaType + " and " + DLNADBDeviceUUIDKey + "=?" + " order by " +
                    sortFiled + " COLLATE NOCASE " + sortOrder, new String[]{deviceUUID});

            List<DLNAFileDBInfo> result = new ArrayList<DLNAFileDBInfo>();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DLNAFileDBInfo info = new DLNAFileDBInfo();
                    info.fileName = cursor.getString(cursor.getColumnIndex(DLNADBFileNameKey));
                    info.filePath = cursor.getString(cursor.getColumnIndex(DLNADBFilePathKey));
                    info.fileSize = cursor.getLong(cursor.getColumnIndex(DLNADBFileSizeKey));
                    info.fileTime = cursor.getString(cursor.getColumnIndex(DLNADBFileTimeKey));
                    info.fileType = cursor.getString(cursor.getColumnIndex(DLNADBFileTypeKey));
                    info.dlnaType = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DLNADBDlnaTypeKey)));
                    result.add(info);
                }
            }
            return result;
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }

            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Searches the current device's rows by part of the file name and of the path, across all dlna
     * types. A null directory throws NullPointerException, and an empty one throws
     * StringIndexOutOfBoundsException from substring(-1).
     */
    public List<DLNAFileDBInfo> getSearchDBInfoList(String keyword, String directory, int device){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            String tempDirestory = directory;
            // Adds a trailing slash so the path pattern matches a folder boundary; with "/music"
            // the path pattern becomes "%%/music/%%", which matches "/sd/music/a.mp3" but not
            // "/sd/musicbox/a.mp3".
            if(!tempDirestory.substring(tempDirestory.length() - 1).equals("/")){
                tempDirestory = tempDirestory.concat("/");
            }

            DatabaseManager.initializeInstance(mHelper);
            db = DatabaseManager.getInstance().getReadableDatabase();

            // In LIKE, "%%" acts the same as a single "%", so both arguments match anywhere in the
            // column; any % or _ inside keyword or directory also acts as a wildcard, since
            // nothing is escaped here. SQLite's LIKE ignores case for ASCII letters.
            cursor = db.rawQuery("select * from " + DLNADBTableNameKey +
                    " where " + DLNADBDeviceUUIDKey + "=? and " +
                    DLNADBFileNameKey + " like ? and " +
                    DLNADBFilePathKey + " like ? order by " +
                    sortFiled + " COLLATE NOCASE " + sortOrder,
                    new String[]{deviceUUID, "%%" + keyword + "%%", "%%" + tempDirestory + "%%"});

            List<DLNAFileDBInfo> result = new ArrayList<DLNAFileDBInfo>();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DLNAFileDBInfo info = new DLNAFileDBInfo();
                    info.fileName = cursor.getString(cursor.getColumnIndex(DLNADBFileNameKey));
                    info.filePath = cursor.getString(cursor.getColumnIndex(DLNADBFilePathKey));
                    info.fileSize = cursor.getLong(cursor.getColumnIndex(DLNADBFileSizeKey));
                    info.fileTime = cursor.getString(cursor.getColumnIndex(DLNADBFileTimeKey));
                    info.fileType = cursor.getString(cursor.getColumnIndex(DLNADBFileTypeKey));
                    info.dlnaType = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DLNADBDlnaTypeKey)));
                    result.add(info);
                }
            }
            return result;
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }

            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts one row built from fileInfo, tagged with the current deviceUUID and the current time
     * as recordTime. Returns false without touching the database when deviceUUID is empty or
     * fileInfo is null.
     */
    public boolean addRecordWithFileInfo(FileInfo fileInfo) {
        int deviceLength = deviceUUID.length();
        if(deviceLength == 0){
            return false;
        }

        if(fileInfo == null){
            return false;
        }

        DLNAFileDBInfo dbInfo = new DLNAFileDBInfo();
        // DLNAFileDBInfo turns the FileInfo into the column values written below, including
        // dlnaType.
        dbInfo.initWithFileInfo(fileInfo);

        String requestDate = UtilTools.dateFormat(new Date());

        SQLiteDatabase db = null;
        try {
            DatabaseManager.initializeInstance(mHelper);
            db = DatabaseManager.getInstance().getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(DLNADBDlnaTypeKey, dbInfo.dlnaType);
            cv.put(DLNADBFileNameKey, dbInfo.fileName);
            cv.put(DLNADBFilePathKey, dbInfo.filePath);
            cv.put(DLNADBFileTimeKey, dbInfo.fileTime);
            cv.put(DLNADBFileTypeKey, dbInfo.fileType);
            cv.put(DLNADBFileSizeKey, dbInfo.fileSize);
            cv.put(DLNADBRecordTimeKey, requestDate);
            cv.put(DLNADBDeviceUUIDKey, deviceUUID);

            // SQLiteDatabase.insert returns -1 when the row could not be written and the new row
            // id otherwise.
            long isInsert = db.insert(DLNADBTableNameKey, null, cv);
            if (isInsert != -1) {
                Log.d(TAG, "addRecordWithFileInfo File insert success！");
                return true;
            } else {
                Log.d(TAG, "addRecordWithFileInfo File insert failed！");
            }
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return false;
    }

    /**
     * Rewrites name, path, size, time, type and recordTime of the current device's rows whose
     * filePath equals originPath; dlnaType is left unchanged. Returns false early on an empty
     * deviceUUID or a null fileInfo.
     */
    public boolean updateRecordForFilePath(String originPath, FileInfo fileInfo) {
        int deviceLength = deviceUUID.length();
        if(deviceLength == 0){
            return false;
        }

        if(fileInfo == null){
            return false;
        }

        DLNAFileDBInfo dbInfo = new DLNAFileDBInfo();
        dbInfo.initWithFileInfo(fileInfo);

        String requestDate = UtilTools.dateFormat(new Date());

        SQLiteDatabase db = null;
        try {
            DatabaseManager.initializeInstance(mHelper);
            db = DatabaseManager.getInstance().getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(DLNADBFileNameKey, dbInfo.fileName);
            cv.put(DLNADBFilePathKey, dbInfo.filePath);
            cv.put(DLNADBFileSizeKey, dbInfo.fileSize);
            cv.put(DLNADBFileTimeKey, dbInfo.fileTime);
            cv.put(DLNADBFileTypeKey, dbInfo.fileType);
            cv.put(DLNADBRecordTimeKey, requestDate);
            cv.put(DLNADBDeviceUUIDKey, deviceUUID);

            // update returns the number of rows changed, which is 0 when no row has originPath.
            long isInsert = db.update(DLNADBTableNameKey, cv, "filePath=? and deviceUUID=?",
                    new String[]{originPath, deviceUUID});
            if (isInsert != -1) {
                Log.d(TAG, "updateRecordForFilePath File update success！");
                return true;
            } else {
                Log.d(TAG, "updateRecordForFilePath File update failed！");
            }
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return false;
    }

    /**
     * Deletes the current device's rows whose filePath equals path and returns true only if at
     * least one row was removed.
     */
    public boolean removeRecordForFilePath(String path) {
        SQLiteDatabase  db = null;
        try {
            DatabaseManager.initializeInstance(mHelper);
            db = DatabaseManager.getInstance().getWritableDatabase();
            long isInsert = db.delete(DLNADBTableNameKey, "filePath=? and deviceUUID=?",
                    new String[]{path, deviceUUID});
            if (isInsert != 0) {
                Log.d(TAG, "removeRecordForFilePath File delete success！");
                return true;
            } else {
                Log.d(TAG, "removeRecordForFilePath File delete failed！");
            }
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return false;
    }

    /**
     * Deletes every row of the device given by mUUID, not the deviceUUID field, and returns true
     * only if at least one row was removed.
     */
    public boolean removeAllRecordInfo(String mUUID){
        SQLiteDatabase  db = null;
        try {
            DatabaseManager.initializeInstance(mHelper);
            db = DatabaseManager.getInstance().getWritableDatabase();
            long isRemove = db.delete(DLNADBTableNameKey, "deviceUUID=?",
                    new String[]{mUUID});
            if (isRemove != 0) {
                Log.d(TAG, "removeAllRecordInfo File remove success！");
                return true;
            } else {
                Log.d(TAG, "removeAllRecordInfo File remove failed！");
            }
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return false;
    }

    /**
     * Deletes the current device's rows for files below dir, at any depth; a row whose path equals
     * dir itself is kept. Does nothing when deviceUUID is empty.
     */
    public void removeRecordForDir(String dir){
        int deviceLength = deviceUUID.length();
        if(deviceLength == 0){
            return;
        }

        String query = dir;
        SQLiteDatabase db = null;
        try {
            // Escape LIKE wildcards in the directory and match everything below it
            query = query.replace("%", "\\%").replace("_", "\\_");
            // With dir "/a_b" the pattern becomes "/a\_b/%", which matches "/a_b/x" and "/a_b/x/y"
            // but not "/aXb/x", because the escaped underscore only matches itself.
            query = query.toString() + "/%";

            DatabaseManager.initializeInstance(mHelper);
            db = DatabaseManager.getInstance().getReadableDatabase();
            // execSQL binds the device id and the pattern; escape '\' tells LIKE that a backslash
            // makes the next % or _ literal.
            db.execSQL("delete from " + DLNADBTableNameKey +
                " where " + DLNADBDeviceUUIDKey + "=? and " +
                DLNADBFilePathKey + " like ? escape '\\'", new Object[]{deviceUUID, query});
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * Sets filePath to destDir on the current device's rows whose filePath equals srcDir exactly;
     * rows for files below srcDir keep their old paths. Names and other columns are not changed.
     */
    public boolean updateRecordForSrcDir(String srcDir, String destDir) {
        SQLiteDatabase db = null;
        try {
            DatabaseManager.initializeInstance(mHelper);
            db = DatabaseManager.getInstance().getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("filePath", destDir);

            // update returns the number of rows changed, so no matching row gives 0.
            int isInsert = db.update(DLNADBTableNameKey, cv, "filePath=? and deviceUUID =?",
                    new String[]{srcDir, deviceUUID});
            if (isInsert != -1) {
                Log.d(TAG, "updateRecordForSrcDir File update success！");
                return true;
            } else {
                Log.d(TAG, "updateRecordForSrcDir File update failed！");
            }
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return false;
    }

    /**
     * Returns the current device's rows whose filePath equals pathStr; the list is empty when
     * there is no such record.
     */
    public List<DLNAFileDBInfo> queryFile(String pathStr){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            DatabaseManager.initializeInstance(mHelper);
            db = DatabaseManager.getInstance().getReadableDatabase();
            cursor = db.query(DLNADBTableNameKey, null, "deviceUUID=? and filePath=?", new String[]{deviceUUID, pathStr}, null, null, null);

            List<DLNAFileDBInfo> result = new ArrayList<DLNAFileDBInfo>();

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DLNAFileDBInfo info = new DLNAFileDBInfo();
                    info.fileName = cursor.getString(cursor.getColumnIndex(DLNADBFileNameKey));
                    info.filePath = cursor.getString(cursor.getColumnIndex(DLNADBFilePathKey));
                    info.fileSize = cursor.getLong(cursor.getColumnIndex(DLNADBFileSizeKey));
                    info.fileTime = cursor.getString(cursor.getColumnIndex(DLNADBFileTimeKey));
                    info.fileType = cursor.getString(cursor.getColumnIndex(DLNADBFileTypeKey));
                    info.dlnaType = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DLNADBDlnaTypeKey)));
                    result.add(info);
                }
            }
            return result;
        } finally {
            if (db != null) {
                DatabaseManager.getInstance().closeDatabase();
            }

            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
