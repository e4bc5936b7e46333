/*
 * Reads and writes the songs table through the shared DatabaseManager. Each public method
 * initializes the manager with this object's helper, which does nothing once an instance exists.
 * It then takes the database, runs one statement and releases it with closeDatabase. toValues
 * stores a FileNode as Gson JSON in the filenode column and readSong rebuilds it. Rows are matched
 * by songname for updates, by _id or songname for lookups, and by _id together with uuid for
 * deletes.
 */
package com.SelvoTro.newmusicplayer.musichandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.SelvoTro.newmusicplayer.bean.SongsInfo;
import com.google.gson.Gson;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌曲大列表：songs表，每首歌以songname区分，uuid为设备SN，FileNode以json保存在filenode列
 */
public class SongsListOpt {

    private static final String tableName = "songs";
    /**
     * readSong looks columns up by name, so this order only sets which columns the query returns.
     */
    private static final String[] columns = new String[]{"_id", "songname", "path", "uuid", "filenode"};

    private MusicOpenHelper mHelper;
    private Gson mGson = new Gson();

    public SongsListOpt(Context context) {
        mHelper = new MusicOpenHelper(context);
    }

    public boolean addSong(String songName, String path, String uuid, FileNode fileNode) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        // insert returns -1 on failure, which becomes false; the new row id is not returned.
        long result = db.insert(tableName, null, toValues(uuid, songName, path, fileNode));
        DatabaseManager.getInstance().closeDatabase();
        return result != -1;
    }

    public boolean updataSong(String songName, String path, String uuid, FileNode fileNode) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        // Every row with this songname is overwritten, including its path, uuid and filenode.
        int result = db.update(tableName, toValues(uuid, songName, path, fileNode), "songname=?", new String[]{songName});
        DatabaseManager.getInstance().closeDatabase();
        return result > 0;
    }

    public boolean deleteSong(int songId, String uuid) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        // Both the id and the uuid must match, so an id paired with a different uuid deletes
        // nothing and returns false.
        int affectRow = db.delete(tableName, "_id=? and uuid=?", new String[]{songId + "", uuid});
        DatabaseManager.getInstance().closeDatabase();
        return affectRow > 0;
    }

    public SongsInfo getSongInfo(String songName) {
        return getOneSong("songname=?", new String[]{songName});
    }

    public SongsInfo getSongInfo(int songId) {
        return getOneSong("_id=?", new String[]{songId + ""});
    }

    public List<SongsInfo> getAllSongsList() {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        List<SongsInfo> list = new ArrayList<>();
        Cursor cursor = db.query(tableName, columns, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(readSong(cursor));
            }
        } finally {
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
        return list;
    }

    private SongsInfo getOneSong(String selection, String[] args) {
        DatabaseManager.initializeInstance(mHelper);
        SQLiteDatabase db = DatabaseManager.getInstance().getReadableDatabase();
        SongsInfo songsInfo = null;
        Cursor cursor = db.query(tableName, columns, selection, args, null, null, null);
        try {
            // Only the first matching row is read; no match returns null.
            if (cursor.moveToFirst()) {
                songsInfo = readSong(cursor);
            }
        } finally {
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
        return songsInfo;
    }

    private ContentValues toValues(String uuid, String songName, String path, FileNode fileNode) {
        ContentValues values = new ContentValues();
        values.put("songname", songName);
        values.put("path", path);
        values.put("uuid", uuid);
        // A null FileNode is stored as SQL NULL and read back as null.
        values.put("filenode", fileNode == null ? null : mGson.toJson(fileNode));
        return values;
    }

    private SongsInfo readSong(Cursor cursor) {
        // Columns are found by name, so the cursor must include _id, songname, path, uuid and
        // filenode.
        String json = cursor.getString(cursor.getColumnIndex("filenode"));
        FileNode fileNode = json == null ? null : mGson.fromJson(json, FileNode.class);
        return new SongsInfo(cursor.getInt(cursor.getColumnIndex("_id")),
                cursor.getString(cursor.getColumnIndex("songname")),
                cursor.getString(cursor.getColumnIndex("path")),
                cursor.getString(cursor.getColumnIndex("uuid")), fileNode);
    }
}
