/*
 * Persists a single phone name string in a private SharedPreferences file through a process-wide
 * singleton. initBackupName must run first, because both the save and the read use the preferences
 * object it opens, and calling either before it dereferences a null field.
 */
package valsadex.BasicHandleRelated.dataMigration.backup;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BackupName {
    private static final String BACKUPNAME = "BACKUPNAME";
    private static final String BNPHONENAME = "BNPHONENAME";

    private SharedPreferences mBackupName;
    private Context mContent;

    private static BackupName ourInstance = new BackupName();
    private static Lock reentantLock = new ReentrantLock();

    public static BackupName getInstance() {
        if (ourInstance == null){
            try{
                reentantLock.lock();
                if (ourInstance == null) {
                    ourInstance = new BackupName();
                }
            }finally {
                reentantLock.unlock();
            }

        }
        return ourInstance;
    }

    private BackupName() {

    }

    public void initBackupName(Context content) {
        mContent = content;
        mBackupName = mContent.getSharedPreferences(BACKUPNAME, Context.MODE_PRIVATE);
    }

    public void saveBackupPhoneName(String phoneName){
        SharedPreferences.Editor editor = mBackupName.edit();
        editor.putString(BNPHONENAME, phoneName);
        // commit writes synchronously on the calling thread, so the name is stored on disk by the
        // time this method returns.
        editor.commit();
    }

    public String getBackupPhoneName(){

        // When no name has been saved yet, the empty default is returned rather than null, so
        // callers need no null check.
        return  mBackupName.getString(BNPHONENAME, "");
    }


}
