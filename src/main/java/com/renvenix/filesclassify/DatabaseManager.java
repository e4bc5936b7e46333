/*
 * Reference-counts one SQLiteDatabase opened through a helper that is registered once. Every get
 * raises the count and opens the database on the step from 0 to 1. Every closeDatabase lowers it
 * and closes the database on the step from 1 to 0. Each get must therefore be paired with exactly
 * one close.
 */
package com.renvenix.filesclassify;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one open media database among the DLNAFileDao calls: each call takes it with
 * getReadableDatabase (or getWritableDatabase, the same open database) and gives it back with closeDatabase; the last one to give it back closes it.
 */
public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            // A later call with another helper is ignored, so the first helper stays in use.
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance() {
        // Returns null until initializeInstance has run.
        return instance;
    }

    public synchronized SQLiteDatabase getReadableDatabase() {
        mOpenCounter++;
        if (mOpenCounter == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        return getReadableDatabase();
    }

    public synchronized void closeDatabase() {
        mOpenCounter--;
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
