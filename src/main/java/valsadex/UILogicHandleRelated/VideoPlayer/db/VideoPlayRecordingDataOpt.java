/*
 * Each method locks the application's SQLite helper, opens the database, runs one statement and
 * closes what it opened in finally, so calls from different threads run one after another. Rows
 * are matched on play path, device ID and user ID through WHERE_RECORD. Save inserts a row, query
 * returns the stored play time as a long, and delete removes the matching rows.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * Reads and writes the video play record table (mediavideorecord) of the app's database: one
 * resume point for each play path, device and user.
 */
public class VideoPlayRecordingDataOpt
{
    public final static String VPRECORD_TABLENAME = "mediavideorecord";
    public final static String VPRECORD_DEVID = "vprecordDevID";
    public final static String VPRECORD_USERID = "vprecordUserID";
    public final static String VPRECORD_PLAYPATH = "vprecordPlayPath";
    public final static String VPRECORD_PLAYTIME = "vprecordPlayTime";
    public final static String VPRECORD_OPENTIME = "vprecordOpenTime";

    /**
     * Placeholder order is path, device, user; query and delete build their argument arrays in
     * that order, with the IDs as strings.
     */
    private final static String WHERE_RECORD = VPRECORD_PLAYPATH + "=? and "
            + VPRECORD_DEVID + "=? and " + VPRECORD_USERID + "=?";

    /**
     * @return true插入成功 false插入失败
     */
    public boolean savePlayRecording(VideoPlayRecording recording)
    {
        // The helper hands out one shared database object, so the lock keeps one call from closing
        // it while another call is still using it.
        synchronized (WDApplication.getInstance().getWdSQLite())
        {
            SQLiteDatabase wdSQLiteDB = null;
            try
            {
                wdSQLiteDB = WDApplication.getInstance().getWdSQLite()
                        .getWritableDatabase();
                ContentValues cvs = new ContentValues();
                cvs.put(VPRECORD_DEVID, recording.getDeviceID());
                cvs.put(VPRECORD_USERID, recording.getUserID());
                cvs.put(VPRECORD_PLAYPATH, recording.getPlayPath());
                cvs.put(VPRECORD_PLAYTIME, recording.getPlayedTime());
                cvs.put(VPRECORD_OPENTIME, recording.getLastOpenTime());
                // insert adds a new row rather than replacing one, and it returns -1 on failure,
                // which gives false.
                return wdSQLiteDB.insert(VPRECORD_TABLENAME, null, cvs) != -1;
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
     * @return 记录的播放时间（毫秒），没有记录时为0
     */
    public long queryPlayRecording(String playPath, int devID, int userID)
    {
        synchronized (WDApplication.getInstance().getWdSQLite())
        {
            SQLiteDatabase wdSQLiteDB = null;
            Cursor cursor = null;
            try
            {
                wdSQLiteDB = WDApplication.getInstance().getWdSQLite()
                        .getReadableDatabase();
                cursor = wdSQLiteDB.query(VPRECORD_TABLENAME,
                        new String[] { VPRECORD_PLAYTIME }, WHERE_RECORD,
                        new String[] { playPath, String.valueOf(devID), String.valueOf(userID) },
                        null, null, null);
                if (cursor.moveToFirst())
                {
                    String playTime = cursor.getString(0);
                    // A stored null returns 0. Text that is not a number makes Long.parseLong
                    // throw, and the finally block still closes the cursor and the database.
                    return playTime == null ? 0 : Long.parseLong(playTime);
                }
                // No matching row also returns 0, so callers see a missing record and one saved at
                // zero the same way.
                return 0;
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
                if (wdSQLiteDB != null)
                {
                    wdSQLiteDB.close();
                }
            }
        }
    }

    /**
     * @return true删除了记录 false没有记录
     */
    public boolean deletePlayRecording(String playPath, int devID, int userID)
    {
        synchronized (WDApplication.getInstance().getWdSQLite())
        {
            SQLiteDatabase wdSQLiteDB = null;
            try
            {
                wdSQLiteDB = WDApplication.getInstance().getWdSQLite()
                        .getWritableDatabase();
                // delete returns the count of removed rows, so every matching row goes and any
                // count above zero gives true.
                return wdSQLiteDB.delete(VPRECORD_TABLENAME, WHERE_RECORD,
                        new String[] { playPath, String.valueOf(devID), String.valueOf(userID) }) > 0;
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
}
