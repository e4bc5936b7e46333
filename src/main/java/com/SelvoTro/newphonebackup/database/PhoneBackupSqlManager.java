/*
 * Process-wide facade over one PhoneBackupOpt that forwards each call unchanged, except
 * isHasBackup, which turns a lookup into a yes or no answer. initDao must run before any other
 * method, because every forwarder dereferences mPhoneBackupOpt and throws NullPointerException
 * while it is null. Calling initDao again replaces the PhoneBackupOpt with one built from the new
 * context.
 */
package com.SelvoTro.newphonebackup.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.SelvoTro.newphonebackup.bean.PhoneBackupInfo;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PhoneBackupSqlManager {
    private static PhoneBackupSqlManager instance;
    private static Lock mLock = new ReentrantLock();

    private PhoneBackupOpt mPhoneBackupOpt;

    private PhoneBackupSqlManager() {
    }

    /**
     * Creates the single instance lazily; the second null check, made under the lock, stops a
     * thread that waited on the lock from creating a second instance.
     */
    public static PhoneBackupSqlManager getInstance() {
        if (instance == null) {
            mLock.lock();
            if (instance == null) {
                instance = new PhoneBackupSqlManager();
            }
            mLock.unlock();
        }
        return instance;
    }

    public void initDao(Context context) {
        mPhoneBackupOpt = new PhoneBackupOpt(context);
    }

    public boolean addHasBackupList(PhoneBackupInfo bokeInfo) {
        return mPhoneBackupOpt.addHasBackupList(bokeInfo);
    }

    public boolean addHasBackupList(PhoneBackupInfo bokeInfo, SQLiteDatabase sqLiteDatabase) {
        return mPhoneBackupOpt.addHasBackupList(bokeInfo, sqLiteDatabase);
    }

    public boolean updataCameraList(PhoneBackupInfo bokeInfo) {
        return mPhoneBackupOpt.updataCameraList(bokeInfo);
    }

    public boolean deleteBackupRecord(String sn, String name, long size,
                                      long time) {
        return mPhoneBackupOpt.deleteBackupRecord(sn, name, size, time);
    }

    public boolean deleteBackupRecord(String sn, String defaultPath) {
        return mPhoneBackupOpt.deleteBackupRecord(sn, defaultPath);
    }

    public PhoneBackupInfo getPhoneBackupInfo(String sn, String name,
                                              long size, long time, String defaultPath) {
        return mPhoneBackupOpt.getPhoneBackupInfo(sn, name, size, time, defaultPath);
    }

    public boolean isHasBackup(String sn, String name,
                               long size, long time, String defaultPath) {
        // True when a record with all five key fields exists; the bean found by the lookup is
        // discarded.
        return mPhoneBackupOpt.getPhoneBackupInfo(sn, name, size, time, defaultPath) != null;
    }

    public boolean isHasBackup(String sn, String name, long
            size, long time, SQLiteDatabase sqLiteDatabase, String defaultPath) {
        // Makes the same test on a handle the caller opened and will close, which suits per-file
        // checks inside a loop.
        return mPhoneBackupOpt.getPhoneBackupInfo(sn, name, size, time, sqLiteDatabase, defaultPath) != null;
    }

    public List<PhoneBackupInfo> getAllHasBackupList() {
        return mPhoneBackupOpt.getAllHasBackupList();
    }

    public SQLiteDatabase getDataBase() {
        return mPhoneBackupOpt.getDataBase();
    }

    public void closeDataBase() {
        mPhoneBackupOpt.closeDataBase();
    }
}
