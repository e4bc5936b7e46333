/*
 * Reads and writes the currentPlayMusic table, whose rows link a song id, a group id and a uuid.
 * Every method opens the shared database through DatabaseManager, which is initialised with this
 * object's MusicOpenHelper, and closes it before returning. Calls therefore need no setup beyond
 * construction. Lookups that find nothing return null or an empty list rather than throwing.
 */
package com.SelvoTro.newmusicplayer.musichandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SelvoTro.newmusicplayer.bean.CurrentPlayMusicInfo;

import java.util.ArrayList;
import java.util.List;

public class CurrentPlayMusicOpt {

    private final String tableName = "currentPlayMusic";
    private MusicOpenHelper mHelper;

    public CurrentPlayMusicOpt(Context context) {
        mHelper = new MusicOpenHelper(context);
    }

    /**
     * Inserts one row and reports whether SQLite accepted it; insert returns -1 on failure instead
     * of throwing. No duplicate check is made here, so MusicSQLManager.addCurrentPlaySong deletes
     * any matching row first.
     */
    public boolean addCurrentPlaySong(String uuid, int songId, int groupId) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("songid", songId);
        values.put("groupid", groupId);
        values.put("uuid", uuid);
        long result = db.insert(tableName,null,values);
        DatabaseManager.getInstance().closeDatabase();
        if(result == -1) {
            return false;
        }
        return true;
    }

    /**
     * Returns the entry for a uuid and song id, or null when none matches; if several rows match,
     * the loop keeps the last one read. The song id is bound as text, so 42 is passed as "42".
     */
    public CurrentPlayMusicInfo getSongInfo(String uuid, int songId) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        String uuid_Value = uuid;
        int songId_Value = songId;
        Cursor cursor = db.query(tableName, new String[]{"uuid", "songid", "groupid"}, "uuid=? and songid=?"
                , new String[]{uuid_Value, songId_Value + ""}, null, null, null);
        CurrentPlayMusicInfo currentPlayMusicInfo = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int groupId = cursor.getInt(cursor.getColumnIndex("groupid"));
                currentPlayMusicInfo = new CurrentPlayMusicInfo(songId_Value, groupId, uuid_Value);
            }
            cursor.close();
        }
        DatabaseManager.getInstance().closeDatabase();
        return currentPlayMusicInfo;
    }

    /**
     * True when at least one row was removed. Every row with this uuid and song id goes, not just
     * one.
     */
    public boolean deleteCurSong(String uuid, int songId) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        int affectRow = db.delete(tableName, "uuid=? and songid=?", new String[]{uuid, songId + ""});
        DatabaseManager.getInstance().closeDatabase();
        if(affectRow == 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns only the last row of an unordered query over the whole table, or null when the table
     * is empty; _id is read but not used.
     */
    public CurrentPlayMusicInfo getCurSong() {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        Cursor cursor = db.query(tableName, new String[]{"_id", "songid", "groupid", "uuid"}, null, null, null, null, null);
        CurrentPlayMusicInfo currentPlayMusicInfo = null;
        try {
            if (cursor != null && cursor.moveToLast()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                int songId_Value = cursor.getInt(cursor.getColumnIndex("songid"));
                int groupId = cursor.getInt(cursor.getColumnIndex("groupid"));
                String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                currentPlayMusicInfo = new CurrentPlayMusicInfo(songId_Value, groupId, uuid);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return currentPlayMusicInfo;
    }

    /**
     * Collects the song id of every row with this group id and uuid, in query order; an unknown
     * pair gives an empty list.
     */
    public List<Integer> getCurrentAllSongList(String uuid, int groupId) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        List<Integer> songIds = new ArrayList<>();
        Cursor cursor = db.query(tableName, new String[]{"songid"}, "groupid=? and uuid=?",
                new String[]{groupId + "", uuid}, null, null, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int songId = cursor.getInt(cursor.getColumnIndex("songid"));
                    songIds.add(songId);
                }
            }
            DatabaseManager.getInstance().closeDatabase();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return songIds;
    }



}
