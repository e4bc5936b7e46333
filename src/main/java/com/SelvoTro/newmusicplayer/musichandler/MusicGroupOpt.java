/*
 * Manages the musicGroup table, where each row is a group with an autoincremented _id, a type, a
 * name and a uuid. Each method opens the shared database through DatabaseManager and closes it
 * before returning. Callers use getGroupId as an existence test: -1 means no group has that type,
 * uuid and name. MusicSQLManager checks that before adding or renaming, so names stay unique per
 * type and uuid only along that path.
 */
package com.SelvoTro.newmusicplayer.musichandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicGroupOpt {

    // 音乐歌单（专辑）的表格
    private final String tableName = "musicGroup";

    private MusicOpenHelper mHelper;

    public MusicGroupOpt(Context context) {
        mHelper = new MusicOpenHelper(context);
    }

    /**
     * Does not check for an existing group with the same name; returns false only when insert
     * reports -1.
     */
    public boolean addMusicGroup(int groupType, String groupName, String uuid) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("grouptype", groupType);
        values.put("groupname", groupName);
        values.put("uuid", uuid);
        long result = db.insert(tableName, null, values);
        DatabaseManager.getInstance().closeDatabase();
        if (result == -1) {
            return false;
        }
        return true;
    }

    /**
     * Deletes by _id but also requires the uuid to match, so an id paired with another uuid
     * removes nothing and returns false. Song memberships in musicGroupWithSongs are left to the
     * caller.
     */
    public boolean deleteMusicGroup(String uuid_Value, int groupId) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        int affectRow = db.delete(tableName, "uuid=? and _id=?", new String[]{uuid_Value, groupId + ""});
        DatabaseManager.getInstance().closeDatabase();
        if (affectRow == 0) {
            return false;
        }
        return true;
    }

    /**
     * Renames by _id alone, with the id already passed as a string. Returns true when any row
     * changed and false for an unknown id.
     */
    public boolean updateMusicGroup(String groupName, String groupId) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("groupname", groupName);
        int result = db.update(tableName, values, "_id=?", new String[]{groupId + ""});
        DatabaseManager.getInstance().closeDatabase();
        if (result > 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds one MusicGroupInfo per row in query order; an empty table gives an empty list.
     */
    public List<MusicGroupInfo> getAllMusicGroup() {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        List<MusicGroupInfo> musicGroupList = new ArrayList<>();
        Cursor cursor = db.query(tableName, new String[]{"_id", "grouptype", "groupname", "uuid"}, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                int grouptype = cursor.getInt(cursor.getColumnIndex("grouptype"));
                String groupName = cursor.getString(cursor.getColumnIndex("groupname"));
                String uuid = cursor.getString(cursor.getColumnIndex("uuid"));
                MusicGroupInfo musicGroupInfo = new MusicGroupInfo(id, grouptype, groupName, uuid);
                musicGroupList.add(musicGroupInfo);
            }
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return musicGroupList;
    }

    /**
     * Returns the _id of the first row matching type, uuid and name, closing the cursor and the
     * database before the early return. Returns -1 when nothing matches. The type is bound as
     * text, so type 1 is passed as "1".
     */
    public int getGroupId(int groupTpye, String uuid, String groupName) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        int groupType_Value = groupTpye;
        String uuid_Value = uuid;
        String groupName_Value = groupName;
        Cursor cursor = db.query(tableName, new String[]{"_id"}, "grouptype=? and uuid=? and groupname=?",
                new String[]{groupType_Value + "", uuid_Value, groupName_Value}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int groupId = cursor.getInt(cursor.getColumnIndex("_id"));
                cursor.close();
                DatabaseManager.getInstance().closeDatabase();
                return groupId;
            }
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return -1;
    }

    /**
     * Returns the name of the group with this uuid and _id, or an empty string when none matches;
     * with several matches the last one read wins.
     */
    public String getGroupName(String uuid, int groupId) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        String groupName = "";
        Cursor cursor = db.query(tableName, new String[]{"groupname"}, "uuid=? and _id=?", new String[]{uuid, groupId + ""}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                groupName = cursor.getString(cursor.getColumnIndex("groupname"));
            }
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return groupName;
    }

}
