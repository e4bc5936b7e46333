/*
 * Bulk-inserts, reads back and clears FileNode records in a single media table, chosen through the
 * table name given to the constructor. insertMultiRecord binds fourteen FileNode fields to one
 * compiled insert inside a single transaction, queryMediaFileNode reads every row through
 * getCopyPlayFileBeanCursor, and deleteAllRecord deletes the table's rows. Each method that
 * touches the database locks on the object getWdSQLite returns and closes the database before
 * returning. insertRecord, deleteRecord and updateRecord only return false.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

public class MediaDataOpt
{
    /**
     * Table names a caller can pass to the constructor; the constructor accepts any string and
     * places it unquoted into SQL.
     */
    public static final String TABLE_MEDIAPHOTO = "mediaphoto";
    public static final String TABLE_MEDIAMUSIC = "mediamusic";
    public static final String TABLE_MEDIAVIDEO = "mediavideo";
    
    /**
     * Set once in the constructor and never reassigned, so every statement from an instance
     * targets the same table.
     */
    private String mCurrOptTable;
    
    public MediaDataOpt(String currOptTable)
    {
        mCurrOptTable = currOptTable;
    }
    
    /**
     * Inserts all nodes in one transaction. Any exception rolls back every row already inserted in
     * the batch, and the exception is only printed. The method returns true only when the whole
     * batch is committed, and false otherwise.
     */
    public boolean insertMultiRecord(List<FileNode> lists)
    {
        synchronized (WDApplication.getInstance().getWdSQLite())
        {
            SQLiteDatabase wdSQLiteDB = WDApplication.getInstance()
                    .getWdSQLite().getWritableDatabase();
            
            // The column list, the fourteen placeholders and the bind indexes below must stay in
            // the same order; mFileID is bound from the node rather than generated by the table.
            SQLiteStatement stat = wdSQLiteDB.compileStatement("insert into "
                    + mCurrOptTable + "(mFileID,"
                    + "mFilePath," + "mFileName," + "mFileDevPath,"
                    + "mFileType," + "mFileSize," + "mFileCreateTime,"
                    + "mLimit," + "mFileTypeMarked," + "mFileOptMarked,"
                    + "mIsSelected," + "mIsClicked," + "mIsLocalFile,"
                    + "mfileOriginType)  "
                    + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            
            // The transaction begins after the statement is compiled, so the finally block that
            // ends it runs only once the transaction has started.
            wdSQLiteDB.beginTransaction();
            try
            {
                // An empty list runs no inserts but still commits and returns true.
                for (FileNode fileNode : lists)
                {
                    // Android's bindString throws IllegalArgumentException for a null value, and
                    // the catch then lets the whole batch roll back.
                    stat.bindString(1, fileNode.getFileID());
                    stat.bindString(2, fileNode.getFilePath());
                    stat.bindString(3, fileNode.getFileName());
                    stat.bindString(4, fileNode.getFileDevPath());
                    stat.bindString(5, fileNode.getFileType());
                    stat.bindString(6, fileNode.getFileSize());
                    stat.bindString(7, fileNode.getFileCreateTime());
                    stat.bindString(8, fileNode.getLimit());
                    stat.bindLong(9, fileNode.getFileTypeMarked());
                    stat.bindLong(10, fileNode.getFileOptMarked());
                    // Booleans are stored as 1 or 0; on reading, mIsLocalFile is compared with 1.
                    stat.bindLong(11, fileNode.isFileIsSelected() ? 1 : 0);
                    stat.bindLong(12, fileNode.isClicked() ? 1 : 0);
                    stat.bindLong(13, fileNode.isFileIsLocal() ? 1 : 0);
                    stat.bindLong(14, fileNode.getfileOriginType());
                    stat.executeInsert();
                }
                
                wdSQLiteDB.setTransactionSuccessful();
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // endTransaction must run before close: it commits if setTransactionSuccessful was
                // reached and rolls back otherwise.
                wdSQLiteDB.endTransaction();
                wdSQLiteDB.close();
            }
            
        }
        return false;
    }
    
    public boolean insertRecord(FileNode fileNode)
    {
        return false;
    }
    
    public boolean deleteRecord(FileNode fileNode)
    {
        return false;
    }
    
    public boolean updateRecord(FileNode fileNode)
    {
        return false;
    }
    
    public boolean deleteAllRecord()
    {
        synchronized (WDApplication.getInstance().getWdSQLite())
        {
            SQLiteDatabase writeSQLiteDb = WDApplication.getInstance()
                    .getWdSQLite().getReadableDatabase();
            boolean flag = false;
            // Returns true if the delete reported at least one removed row, so an already empty
            // table yields false.
            int deleteColumns = writeSQLiteDb.delete(mCurrOptTable, "", null);
            
            if (deleteColumns == 0)
            {
                flag = false;
            }
            else
            {
                flag = true;
            }
            writeSQLiteDb.close();
            
            return flag;
        }
    }
    
    public List<FileNode> queryMediaFileNode()
    {
        synchronized (WDApplication.getInstance().getWdSQLite())
        {
            List<FileNode> playArray = new ArrayList<FileNode>();
            SQLiteDatabase wdSQLiteDB = null;
            Cursor wdSQLiteCur = null;
            try
            {
                wdSQLiteDB = WDApplication.getInstance().getWdSQLite()
                        .getReadableDatabase();
                // No selection and no ordering, so all rows come back in the order SQLite returns
                // them.
                wdSQLiteCur = wdSQLiteDB.query(mCurrOptTable, null, null, null,
                        null, null, null);
                if (wdSQLiteCur == null)
                {
                    return playArray;
                }
                wdSQLiteCur.moveToFirst();
                while (!wdSQLiteCur.isAfterLast())
                {
                    FileNode fileInfo = getCopyPlayFileBeanCursor(wdSQLiteCur);
                    if (fileInfo != null)
                    {
                        playArray.add(fileInfo);
                    }
                    wdSQLiteCur.moveToNext();
                }
            }
            catch (Exception e)
            {
                // An exception stops the reading, and the nodes collected so far are still
                // returned.
                e.printStackTrace();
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
            return playArray;
        }
    }
    
    /**
     * 从cursor获取FileNode对象
     */
    private FileNode getCopyPlayFileBeanCursor(Cursor cursor)
    {
        synchronized (this)
        {
            if (cursor == null)
            {
                return null;
            }
            // Builds a node from the cursor's current row without moving the cursor, looking each
            // column up by name.
            FileNode node = new FileNode();
            node.setFileID(cursor.getString(cursor
                    .getColumnIndex("mFileID")));
            node.setFilePath(cursor.getString(cursor
                    .getColumnIndex("mFilePath")));
            node.setFileName(cursor.getString(cursor
                    .getColumnIndex("mFileName")));
            node.setFileDevPath(cursor.getString(cursor
                    .getColumnIndex("mFileDevPath")));
            node.setFileType(cursor.getString(cursor
                    .getColumnIndex("mFileType")));
            node.setFileSize(cursor.getString(cursor
                    .getColumnIndex("mFileSize")));
            node.setFileCreateTime(cursor.getString(cursor
                    .getColumnIndex("mFileCreateTime")));
            
            node.setLimit(cursor.getString(cursor
                    .getColumnIndex("mLimit")));
            
            node.setFileTypeMarked(cursor.getInt(cursor
                    .getColumnIndex("mFileTypeMarked")));
            node.setFileOptMarked(cursor.getInt(cursor
                    .getColumnIndex("mFileOptMarked")));
            
            // Selection and click state are always reset to false; the stored mIsSelected and
            // mIsClicked values are never read back.
            node.setFileIsSelected(false);
            node.setClicked(false);
            // Any stored value other than 1 reads as not local.
            node.setFileIsLocal(cursor.getInt(cursor
                    .getColumnIndex("mIsLocalFile")) == 1 ? true : false);
            node.setfileOriginType(cursor.getInt(cursor
                    .getColumnIndex("mfileOriginType")));
            return node;
        }
    }
    
}
