/*
 * Handles musicGroupWithSongs, the join table that records which song ids belong to which group
 * ids for a uuid. Rows have no uniqueness constraint, so duplicates are kept out only by callers
 * such as MusicSQLManager.addSong2Group, which checks membership first. Each method opens the
 * shared database through DatabaseManager and closes it before returning. Deletes report true when
 * at least one row went.
 */
package com.SelvoTro.newmusicplayer.musichandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示音乐、歌单（专辑）的对应关系
 */
public class MusicGroupWithSongsOpt {

    // 音乐、歌单（专辑）的对应关系的表格
    private static final String tableName = "musicGroupWithSongs";

    private MusicOpenHelper mHelper;

    public MusicGroupWithSongsOpt(Context context) {
        mHelper = new MusicOpenHelper(context);
    }

    /**
     * Adds one song-to-group link, returning false when insert returns -1.
     */
    public boolean addMusicGroup(int songId, int groupId, String uuid) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("songid", songId);
        values.put("groupid", groupId);
        values.put("uuid", uuid);
        long result = db.insert(tableName,null,values);
        DatabaseManager.getInstance().closeDatabase();
        if (result == -1) {
            return false;
        }
        return true;
    }

    /**
     * Removes the link between one song and one group; other groups holding the song keep it.
     */
    public boolean deleteSongWithMusicGroup(int groupId, int songId, String uuid) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        int affectRow = db.delete(tableName, "groupid=? and songid=? and uuid=?", new String[]{groupId + "", songId + "", uuid});
        DatabaseManager.getInstance().closeDatabase();
        if (affectRow == 0) {
            return false;
        }
        return true;
    }

    /**
     * Removes the song from every group for this uuid in a single delete.
     */
    public boolean deleteSongId(String uuid, int songId) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        int affectRow = db.delete(tableName, "uuid=? and songid=?", new String[]{uuid, songId + ""});
        DatabaseManager.getInstance().closeDatabase();
        if (affectRow == 0) {
            return false;
        }
        return true;
    }

    /**
     * Clears all members of a group. Returns false when the group had none, which callers that
     * delete the group afterwards ignore.
     */
    public boolean deleteMusicGroupWithSongs(String uuid, int groupId) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        int affectRow = db.delete(tableName, "uuid=? and groupid=?", new String[]{uuid, groupId + ""});
        DatabaseManager.getInstance().closeDatabase();
        if (affectRow == 0) {
            return false;
        }
        return true;
    }

    /**
     * SQLite column names are case-insensitive, so songId in the selection matches the songid
     * column. If several groups hold the song, the last row read wins; the result is 0 when none
     * does.
     */
    public int getGroupId2Songid(String uuid, int songId) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        int groupId = 0;
        Cursor cursor = db.query(tableName, new String[]{"groupid"},"uuid=? and songId=?",
                new String[]{uuid, songId+""},null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                groupId = cursor.getInt(cursor.getColumnIndex("groupid"));
            }
            cursor.close();
        }
        DatabaseManager.getInstance().closeDatabase();
        return groupId;
    }

    /**
     * Returns the member song ids in query order, or an empty list when the group has none or the
     * uuid does not match.
     */
    public List<Integer> getSongsIdList(String uuid_Value, int groupId) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        Cursor cursor = db.query(tableName, new String[]{"songid"}, "uuid=? and groupid=?",
                new String[]{uuid_Value, groupId + ""}, null, null, null);
        List<Integer> songIdList = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int songId = cursor.getInt(cursor.getColumnIndex("songid"));
                songIdList.add(songId);
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        cursor.close();
        return songIdList;
    }

}
