/*
 * Reads and writes rows of the dlnafileinfo SQLite table, turning each row into a DlnaFileInfoBean
 * and each bean back into column values. Rows are found either by the key of user ID, save type
 * and file path, or by fileID, and the query methods pass each cursor row to
 * getDlnaFileInfoFromCursor to build a bean. Each method that opens the database locks on the
 * object getWdSQLite returns and closes the database in its finally block. Composite operations
 * such as saving, existence checks and trimming lock on this instance and then call those methods,
 * and Java monitors are reentrant, so nested locking on the same object is allowed.
 * saveDlnaFileInfo chooses between insert and update through isExistRecord, then reads the row
 * back so the caller's bean carries the stored fileID.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance data, so synchronized(this) only serialises callers that share the same
 * instance, not separate instances.
 */
public class DlnaFileInfoDataOpt
{
    
    public DlnaFileInfoDataOpt()
    {
        
    }
    
    // DlnaFileInfo表的列名
    public final static String DLNAFILEINFO_TABLENAME = "dlnafileinfo";
    
    /**
     * These names serve both as query selections and as ContentValues keys, so they must match the
     * table's columns exactly.
     */
    public final static String DLNAFILEINFO_FILEID = "fileID";
    
    public final static String DLNAFILEINFO_USERID = "userID";
    
    public final static String DLNAFILEINFO_FILEPATH = "filePath";
    
    public final static String DLNAFILEINFO_FILENAME = "fileName";
    
    public final static String DLNAFILEINFO_FILESIZE = "fileSize";
    
    public final static String DLNAFILEINFO_FILETIME = "fileTime";
    
    public final static String DLNAFILEINFO_FILETYPE = "fileType";
    
    public final static String DLNAFILEINFO_SAVETYPE = "saveType";
    
    public final static String DLNAFILEINFO_ISLOCAL = "isLocal";
    
    public final static String DLNAFILEINFO_FILEORIGIN = "fileOrigin";
    
    /**
     * @param userID
     *            用户ID
     * @param saveType
     *            保存类型
     * @param fileType
     *            文件类型
     * @param isLocal
     *            是否本地
     * @return List<DlnaFileInfoBean> 文件信息数组
     */
     public List<DlnaFileInfoBean> acceptDlnaFileArrayWithFileInfo(
     int userID, int saveType, int fileType, int isLocal)
     {
     
     // Locks on the object getWdSQLite returns, the same monitor the other database-opening
     // methods here use.
     synchronized (WDApplication.getInstance().getWdSQLite())
     {
     List<DlnaFileInfoBean> dlnaFileArray = new ArrayList<DlnaFileInfoBean>();
     SQLiteDatabase wdSQLiteDB = null;
     Cursor wdSQLiteCur = null;
     
     try
     {
     wdSQLiteDB = WDApplication.getInstance().getWdSQLite()
     .getReadableDatabase();
     // All four conditions are bound as strings, and with no orderBy the rows come back in
     // whatever order SQLite returns them.
     wdSQLiteCur = wdSQLiteDB.query(DLNAFILEINFO_TABLENAME, null,
     DLNAFILEINFO_USERID + "=? and " + DLNAFILEINFO_SAVETYPE
     + "=? and " + DLNAFILEINFO_FILETYPE + "=? and "
     + DLNAFILEINFO_ISLOCAL + "=?", new String[] {
     String.valueOf(userID), String.valueOf(saveType),
     String.valueOf(fileType), String.valueOf(isLocal) },
     null, null, null);
     if (wdSQLiteCur == null)
     {
     return dlnaFileArray;
     }
     // For an empty result moveToFirst leaves the cursor after the last row, so the loop body
     // never runs and an empty list is returned.
     wdSQLiteCur.moveToFirst();
     
     while (!wdSQLiteCur.isAfterLast())
     {
     DlnaFileInfoBean bean = getDlnaFileInfoFromCursor(wdSQLiteCur);
     if (bean != null)
     {
     dlnaFileArray.add(bean);
     }
     wdSQLiteCur.moveToNext();
     }
     }
     finally
     {
     if (wdSQLiteDB != null)
     {
     wdSQLiteDB.close();
     }
     if (wdSQLiteCur != null)
     {
     wdSQLiteCur.close();
     }
     }
     return dlnaFileArray;
     }
     }

    /**
     * Returns only the first row matching user ID, save type and path, or null when none matches;
     * any further matches are ignored.
     */
    public DlnaFileInfoBean acceptDlnaFileInfoFromUserIDAndFilePath(
            int userID, String filePath, int saveType)
    {
        
        synchronized (WDApplication.getInstance().getWdSQLite())
        {
            SQLiteDatabase wdSQLiteDB = null;
            Cursor wdSQLiteCur = null;
            try
            {
                wdSQLiteDB = WDApplication.getInstance().getWdSQLite()
                        .getReadableDatabase();
                // filePath is a bound argument, so its characters are compared literally and are
                // not parsed as SQL.
                wdSQLiteCur = wdSQLiteDB.query(DLNAFILEINFO_TABLENAME, null,
                        DLNAFILEINFO_USERID + "=? and " + DLNAFILEINFO_SAVETYPE
                                + "=? and " + DLNAFILEINFO_FILEPATH + "=?",
                        new String[] { String.valueOf(userID),
                                String.valueOf(saveType), filePath }, null,
                        null, null);
                if (wdSQLiteCur != null)
                {
                    DlnaFileInfoBean bean = null;
                    wdSQLiteCur.moveToFirst();
                    if (!wdSQLiteCur.isAfterLast())
                    {
                        bean = getDlnaFileInfoFromCursor(wdSQLiteCur);
                    }
                    // The bean is built before the finally block closes the cursor, and it holds
                    // values copied out of the row.
                    return bean;
                }
            }
            finally
            {
                if (wdSQLiteDB != null)
                {
                    wdSQLiteDB.close();
                }
                if (wdSQLiteCur != null)
                {
                    wdSQLiteCur.close();
                }
            }
            // Reached only when query returned a null cursor.
            return null;
        }
    }

    /**
     * Copies the row at the cursor's current position into a new bean without moving the cursor,
     * so callers handle the positioning. Each column, fileID included, is looked up by name, so
     * the column order in the table does not matter.
     */
    public DlnaFileInfoBean getDlnaFileInfoFromCursor(Cursor cursor)
    {
        synchronized (this)
        {
            if (cursor == null)
            {
                return null;
            }
            DlnaFileInfoBean bean = new DlnaFileInfoBean();
            bean.setFileID(cursor.getInt(cursor
                    .getColumnIndex(DLNAFILEINFO_FILEID)));
            bean.setUserID(cursor.getInt(cursor
                    .getColumnIndex(DLNAFILEINFO_USERID)));
            bean.setFilePath(cursor.getString(cursor
                    .getColumnIndex(DLNAFILEINFO_FILEPATH)));
            bean.setFileName(cursor.getString(cursor
                    .getColumnIndex(DLNAFILEINFO_FILENAME)));
            bean.setFileSize(cursor.getString(cursor
                    .getColumnIndex(DLNAFILEINFO_FILESIZE)));
            bean.setFileTime(cursor.getString(cursor
                    .getColumnIndex(DLNAFILEINFO_FILETIME)));
            bean.setFileType(cursor.getInt(cursor
                    .getColumnIndex(DLNAFILEINFO_FILETYPE)));
            bean.setSaveType(cursor.getInt(cursor
                    .getColumnIndex(DLNAFILEINFO_SAVETYPE)));
            bean.setIslocal(cursor.getInt(cursor
                    .getColumnIndex(DLNAFILEINFO_ISLOCAL)));
            bean.setFileOriginType(cursor.getInt(cursor
                    .getColumnIndex(DLNAFILEINFO_FILEORIGIN)));
            return bean;
        }
    }

    /**
     * Upserts by the user ID, file path and save type key, and on success writes the stored fileID
     * into the caller's bean. Example: saving a bean for user 3, path /a, save type 1 when no such
     * row exists inserts it and then reads the row back for its fileID; saving the same bean again
     * finds the row and updates it in place.
     */
    public boolean saveDlnaFileInfo(DlnaFileInfoBean bean)
    {
        synchronized (this)
        {
            boolean flag = false;
            if (!isExistRecord(bean.getUserID(), bean.getFilePath(),
                    bean.getSaveType()))
            {
                // 若不存在记录则需要存入
                flag = insertDlnaFileInfoRecord(bean);
            }
            else
            {
                // The update matches on the bean's fileID, not on the path key, so the fileID of
                // the existing row is copied to the bean first.
                DlnaFileInfoBean existBean = acceptDlnaFileInfoFromUserIDAndFilePath(
                        bean.getUserID(), bean.getFilePath(),
                        bean.getSaveType());
                // If no row comes back here, flag stays false, nothing is written, and the fileID
                // refresh below is skipped.
                if (existBean != null)
                {
                    bean.setFileID(existBean.getFileID());
                    flag = updateDlnaFileInfoRecord(bean);
                }
            }
            if (flag)
            {
                // 需要重新设置一下fileID，因为可能是最新插入的
                DlnaFileInfoBean tempUpdateIDBean = acceptDlnaFileInfoFromUserIDAndFilePath(
                        bean.getUserID(), bean.getFilePath(),
                        bean.getSaveType());
                bean.setFileID(tempUpdateIDBean.getFileID());
            }
            return flag;
        }
    }

    /**
     * 
     * @param userID
     *            用户ID
     * @return boolean
     */
    public boolean isExistRecord(int userID, String filePath, int saveType)
    {
        // Existence is decided by loading the full matching row, and any non-null result counts as
        // present.
        synchronized (this)
        {
            DlnaFileInfoBean bean = acceptDlnaFileInfoFromUserIDAndFilePath(
                    userID, filePath, saveType);
            if (bean != null)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * @param bean
     *            DlnaFileInfoBean对象
     * @return true插入成功 false插入失败
     */
    public boolean insertDlnaFileInfoRecord(DlnaFileInfoBean bean)
    {
        
        synchronized (WDApplication.getInstance().getWdSQLite())
        {
            SQLiteDatabase wdSQLiteDB = null;
            try
            {
                wdSQLiteDB = WDApplication.getInstance().getWdSQLite()
                        .getWritableDatabase();
                // fileID is not put, so the new row's ID comes from the table definition rather
                // than the bean; saveDlnaFileInfo reads it back afterwards.
                ContentValues cvs = new ContentValues();
                cvs.put(DLNAFILEINFO_USERID, bean.getUserID());
                cvs.put(DLNAFILEINFO_FILEPATH, bean.getFilePath());
                cvs.put(DLNAFILEINFO_FILENAME, bean.getFileName());
                cvs.put(DLNAFILEINFO_FILESIZE, bean.getFileSize());
                cvs.put(DLNAFILEINFO_FILETIME, bean.getFileTime());
                cvs.put(DLNAFILEINFO_FILETYPE, bean.getFileType());
                cvs.put(DLNAFILEINFO_SAVETYPE, bean.getSaveType());
                cvs.put(DLNAFILEINFO_ISLOCAL, bean.getIslocal());
                cvs.put(DLNAFILEINFO_FILEORIGIN, bean.getFileOriginType());
                
                // SQLiteDatabase.insert returns the new row ID, or -1 on error, and only -1 is
                // mapped to false.
                long flag = wdSQLiteDB.insert(DLNAFILEINFO_TABLENAME, null, cvs);
                if (flag != -1)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            finally
            {
                if (wdSQLiteDB != null)
                {
                    wdSQLiteDB.close();
                }
            }
            
        }
    }

    /**
     * @param bean
     *            DlnaFileInfoBean对象
     * @return true更新成功 false更新失败
     */
    public boolean updateDlnaFileInfoRecord(DlnaFileInfoBean bean)
    {
        
        synchronized (WDApplication.getInstance().getWdSQLite())
        {
            SQLiteDatabase wdSQLiteDB = null;
            try
            {
                wdSQLiteDB = WDApplication.getInstance().getWdSQLite()
                        .getWritableDatabase();
                ContentValues cvs = new ContentValues();
                // fileID is written back with its own value, so the row keeps its ID; the bean's
                // fileID must already point at the target row.
                cvs.put(DLNAFILEINFO_FILEID, bean.getFileID());
                cvs.put(DLNAFILEINFO_USERID, bean.getUserID());
                cvs.put(DLNAFILEINFO_FILEPATH, bean.getFilePath());
                cvs.put(DLNAFILEINFO_FILENAME, bean.getFileName());
                cvs.put(DLNAFILEINFO_FILESIZE, bean.getFileSize());
                cvs.put(DLNAFILEINFO_FILETIME, bean.getFileTime());
                cvs.put(DLNAFILEINFO_FILETYPE, bean.getFileType());
                cvs.put(DLNAFILEINFO_SAVETYPE, bean.getSaveType());
                cvs.put(DLNAFILEINFO_ISLOCAL, bean.getIslocal());
                cvs.put(DLNAFILEINFO_FILEORIGIN, bean.getFileOriginType());
                
                // The int ID is concatenated into the where clause. The changed-row count is not
                // checked, so true is returned whenever update returns normally, even if no row
                // has that ID.
                wdSQLiteDB.update(DLNAFILEINFO_TABLENAME, cvs,
                        DLNAFILEINFO_FILEID + "=" + bean.getFileID(), null);
                return true;
            }
            finally
            {
                if (wdSQLiteDB != null)
                {
                    wdSQLiteDB.close();
                }
            }
        }
    }

    /**
     * Returns true when at least one row with this fileID was removed, and false when none
     * matched.
     */
    public boolean deleteDlnaFileInfoWithFileID(int fileID)
    {
        synchronized (WDApplication.getInstance().getWdSQLite())
        {
            SQLiteDatabase wdSQLiteDB = null;
            try
            {
                wdSQLiteDB = WDApplication.getInstance().getWdSQLite()
                        .getReadableDatabase();
                int flag = wdSQLiteDB.delete(DLNAFILEINFO_TABLENAME,
                        DLNAFILEINFO_FILEID + "=" + fileID, null);
                if (flag == 0)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            finally
            {
                if (wdSQLiteDB != null)
                {
                    wdSQLiteDB.close();
                }
            }
        }
    }

    public boolean deleteDlnaFileInfoWithFileInfo(int userID, String filePath,
            int saveType)
    {
        synchronized (WDApplication.getInstance().getWdSQLite())
        {
            // isExistRecord re-enters the helper monitor already held here, so a missing record
            // returns false without this method opening the database.
            if (isExistRecord(userID, filePath, saveType))
            {
                SQLiteDatabase wdSQLiteDB = null;
                try
                {
                    wdSQLiteDB = WDApplication.getInstance().getWdSQLite()
                            .getReadableDatabase();
                    // Removes every row with this key, not only the first one that the lookup
                    // found.
                    int flag = wdSQLiteDB.delete(DLNAFILEINFO_TABLENAME,
                            DLNAFILEINFO_USERID + "=? and "
                                    + DLNAFILEINFO_SAVETYPE + "=? and "
                                    + DLNAFILEINFO_FILEPATH + "=?",
                            new String[] { String.valueOf(userID),
                                    String.valueOf(saveType), filePath });
                    if (flag == 0)
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
                finally
                {
                    if (wdSQLiteDB != null)
                    {
                        wdSQLiteDB.close();
                    }
                }
            }
            else
            {
                return false;
            }
        }
        
    }

    /**
     * Keeps at most 25 rows with save type 1 for the given user, file type and local flag by
     * deleting the surplus from the front of the query result. Example: 30 matching rows give len
     * 5, so list positions 0 to 4 are deleted and 25 remain; with 25 or fewer rows, len is zero or
     * negative and nothing is deleted.
     */
    public void deleteOverFileInfoFromTop25WithFileInfo(int userID,
            int fileType, int isLocal)
    {
        synchronized (this)
        {
            List<DlnaFileInfoBean> dlnaFileArray = acceptDlnaFileArrayWithFileInfo(
                    userID, 1, fileType, isLocal);
            int len = dlnaFileArray.size() - 25;
            if (len <= 0)
            {
                return;
            }
            else
            {
                // The query has no orderBy, so which rows count as the front follows the order
                // SQLite returned. Each delete is by fileID and opens and closes the database on
                // its own.
                for (int count = 0; count < len; ++count)
                {
                    DlnaFileInfoBean bean = dlnaFileArray.get(count);
                    deleteDlnaFileInfoWithFileID(bean.getFileID());
                }
            }
        }
        
    }
}
