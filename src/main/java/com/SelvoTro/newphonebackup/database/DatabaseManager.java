/*
 * Keeps a use count on one database handle. initializeInstance stores the helper once, every
 * getReadableDatabase raises the count, and every closeDatabase lowers it; the handle is opened
 * only when the count steps to one and closed only when it steps to zero. All methods are
 * synchronized, so the count and the handle change under one lock.
 */
package com.SelvoTro.newphonebackup.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one open handle of the phone backup database between threads: it is opened by the first
 * getReadableDatabase and closed when the last user calls closeDatabase. (The music player keeps
 * its own manager for its own database.)
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    /**
     * Must run before getInstance is used, since getInstance returns null until then; later calls
     * keep the first helper.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        mOpenCounter++;
        if (mOpenCounter == 1) {
            // The handle comes from getWritableDatabase, so callers get a writable database
            // despite the method's name.
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Each call must pair with one earlier getReadableDatabase. For example, two users open
        // (count 2); the first closes (count 1, handle stays open); the second closes (count 0,
        // handle closed).
        mOpenCounter--;
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
