/*
 * Defines the ustorage_music.db schema at version 1 and creates its four tables the first time the
 * database is opened. The id columns are declared varchar, so SQLite stores integer ids from
 * ContentValues as text. Lookups bind ids as strings, which compare equal to those stored values.
 */
package com.SelvoTro.newmusicplayer.musichandler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库创建的表
 */
public class MusicOpenHelper extends SQLiteOpenHelper {

    private static final String name = "ustorage_music.db";
    private static final int version = 1;

    public MusicOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createGroupTable = "create table musicGroup(_id integer primary key autoincrement, " +
                "grouptype varchar(20), groupname varchar(20), uuid varchar(20))";
        db.execSQL(createGroupTable);
        String createSongTable = "create table songs(_id integer primary key autoincrement, " +
                "songname varchar(40), path varchar(50), uuid varchar(20), filenode varchar(40))";
        db.execSQL(createSongTable);
        String createMusicGroupWithSongTable = "create table musicGroupWithSongs(_id integer primary key autoincrement," +
                " groupid varchar(20), songid varchar(20), uuid varchar(20))";
        db.execSQL(createMusicGroupWithSongTable);
        String createCurrentPlayMusicRable = "create table currentPlayMusic(_id integer primary key autoincrement," +
                " songid varchar(20), groupid varchar(20), uuid varchar(20))";
        db.execSQL(createCurrentPlayMusicRable);
    }

    /**
     * Runs only when the version passed to the constructor rises; it changes nothing, so existing
     * tables and rows stay as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
