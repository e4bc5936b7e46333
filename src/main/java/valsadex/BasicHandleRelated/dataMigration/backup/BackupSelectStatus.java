/*
 * Remembers which content categories the user has selected for backup, plus an automatic-backup
 * switch, as boolean entries in one private SharedPreferences file. A process-wide singleton holds
 * the preferences object opened by initBackupSP. Each save method writes one key and commits at
 * once, and each getter reads the same key back.
 */
package valsadex.BasicHandleRelated.dataMigration.backup;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class BackupSelectStatus {
    private static final String SELECTCONTENT = "SELECTCONTENT";
    /**
     * These values are the keys stored on the device, so changing any of them makes previously
     * saved choices unreadable, and the matching getter then falls back to false.
     */
    private static final String SCAUTO = "AUTOBACKUP";
    private static final String SCPHOTO = "PHOTO";
    private static final String SCMUSIC = "MUSIC";
    private static final String SCVIDEO = "VEDIO";
    private static final String SCCONTACT = "CONTACT";
    private static final String SCDOCUMENT = "DOCUMENT";


    private SharedPreferences mSelectSP;
    private Context mContent;

    private static BackupSelectStatus ourInstance = new BackupSelectStatus();
    private static Lock reentantLock = new ReentrantLock();

    public static BackupSelectStatus getInstance() {
        if (ourInstance == null){
            try{
                reentantLock.lock();
                if (ourInstance == null) {
                    ourInstance = new BackupSelectStatus();
                }
            }finally {
                reentantLock.unlock();
            }

        }
        return ourInstance;
    }


    private BackupSelectStatus() {

    }

    /**
     * Must be called before any save or get method, because all of them use mSelectSP, which stays
     * null until this call. A later call reopens the same file by name.
     */
    public void initBackupSP(Context content) {
        mContent = content;
        mSelectSP = mContent.getSharedPreferences(SELECTCONTENT, Context.MODE_PRIVATE);
    }
    public void saveBackupAuto(boolean isSelect){
        SharedPreferences.Editor editor = mSelectSP.edit();
        editor.putBoolean(SCAUTO, isSelect);
        // commit writes synchronously, so the choice is on disk before the method returns.
        editor.commit();
    }

    public void saveContactStatus(boolean isSelect){
        SharedPreferences.Editor editor = mSelectSP.edit();
        editor.putBoolean(SCCONTACT, isSelect);
        editor.commit();
    }

    public void savePhotoStatus(boolean isSelect){
        SharedPreferences.Editor editor = mSelectSP.edit();
        editor.putBoolean(SCPHOTO, isSelect);
        editor.commit();
    }

    public void saveMusicStatus(boolean isSelect){
        SharedPreferences.Editor editor = mSelectSP.edit();
        editor.putBoolean(SCMUSIC, isSelect);
        editor.commit();
    }

    public void saveVideoStatus(boolean isSelect){
        SharedPreferences.Editor editor = mSelectSP.edit();
        editor.putBoolean(SCVIDEO, isSelect);
        editor.commit();
    }

    public void saveDocumentsStatus(boolean isSelect){
        SharedPreferences.Editor editor = mSelectSP.edit();
        editor.putBoolean(SCDOCUMENT, isSelect);
        editor.commit();
    }

    public boolean isAutoBackup(){

        // Every getter defaults to false, so a category that was never saved counts as not
        // selected and automatic backup starts off.
        return mSelectSP.getBoolean(SCAUTO, false);
    }

    public boolean getContactStatus(){

        return mSelectSP.getBoolean(SCCONTACT, false);
    }

    public boolean getPhotoStatus(){

        return mSelectSP.getBoolean(SCPHOTO, false);
    }

    public boolean getMusicStatus(){

        return mSelectSP.getBoolean(SCMUSIC, false);
    }

    public boolean getVideoStatus(){

        return mSelectSP.getBoolean(SCVIDEO, false);
    }

    public boolean getDocumentStatus(){

        return mSelectSP.getBoolean(SCDOCUMENT, false);
    }
}
