/*
 * Keeps one shared object per process that hands out a database helper and four task-info data
 * operation objects. The four operation objects are built with the instance; the WdSQLite helper,
 * opened under the SQLITNAME name, is built only once a Context is known. Callers should get the
 * instance, call initSqliteInfo with a Context, and only then use getWdSQLite.
 */
package valsadex.BasicHandleRelated.dataMigration.dbmanage;

import android.content.Context;

import valsadex.BasicHandleRelated.dataMigration.dbmanage.dbhdobject.BackupTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.dbhdobject.CopyTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.dbhdobject.MigrationTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.dbhdobject.MigtophoneTaskInfoDataOpt;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.helper.WdSQLite;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SqliteObjInStance {
	public static final String SQLITNAME = "toshibafm";
	private static final String TAG = "SqliteObjOpt";
    
	private Context mContext;
	private WdSQLite wdSQLite = null;

	private CopyTaskInfoDataOpt copyTaskInfoDataOpt;
	private BackupTaskInfoDataOpt backupTaskInfoDataOpt;
	private MigrationTaskInfoDataOpt migrationTaskInfoDataOpt;
	private MigtophoneTaskInfoDataOpt migtophoneTaskInfoDataOpt;
	/**
	 * Static so every call to getInstance shares it; only instance creation is guarded, and the
	 * getters and setters run without it.
	 */
	private static Lock reentantLock = new ReentrantLock();
/////////////////////////////////////////singleton//////////////////////////////
	private static SqliteObjInStance sqliteObj;
	/**
	 * Private so instances come only from getInstance.
	 */
	private SqliteObjInStance(){
		 copyTaskInfoDataOpt = new CopyTaskInfoDataOpt();
		 backupTaskInfoDataOpt = new BackupTaskInfoDataOpt();
		 migrationTaskInfoDataOpt = new MigrationTaskInfoDataOpt();
		 migtophoneTaskInfoDataOpt = new MigtophoneTaskInfoDataOpt();
	}
	
	/**
	 * The outer null check skips the lock once the instance exists. The inner check, made under
	 * the lock, stops two threads that both passed the outer check from each building an instance.
	 */
	public static SqliteObjInStance getInstance(){
		if(sqliteObj == null){
			try{
				reentantLock.lock();
				if(sqliteObj == null){
					sqliteObj = new SqliteObjInStance();
					return sqliteObj;
				}
			}finally{
				reentantLock.unlock();
			}
		}
		return sqliteObj;
	}
	/////////////////////////////////////////singleton//////////////////////////////
	
	public void initSqliteInfo(Context context){
		// Only the first call stores the context; later calls, even with another context, leave
		// the existing helper and context in place.
		if(wdSQLite == null){
			mContext = context;
			wdSQLite = new WdSQLite(mContext, SQLITNAME);
		}
	}
	
	public  WdSQLite getWdSQLite() {
		// Fallback creation uses mContext, which is still null if initSqliteInfo never ran.
		if(wdSQLite == null){
			wdSQLite = new WdSQLite(mContext, SQLITNAME);
		}
		return wdSQLite;
	}
	
	public BackupTaskInfoDataOpt getBackupTaskInfoDataOpt() {
		return backupTaskInfoDataOpt;
	}

	/**
	 * Replacing an operation object here changes it for every caller, since all of them share the
	 * single instance.
	 */
	public void setBackupTaskInfoDataOpt(
			BackupTaskInfoDataOpt backupTaskInfoDataOpt) {
		this.backupTaskInfoDataOpt = backupTaskInfoDataOpt;
	}

	public MigrationTaskInfoDataOpt getMigrationTaskInfoDataOpt() {
		return migrationTaskInfoDataOpt;
	}

	public void setMigrationTaskInfoDataOpt(
			MigrationTaskInfoDataOpt migrationTaskInfoDataOpt) {
		this.migrationTaskInfoDataOpt = migrationTaskInfoDataOpt;
	}

	public MigtophoneTaskInfoDataOpt getMigtophoneTaskInfoDataOpt() {
		return migtophoneTaskInfoDataOpt;
	}

	public void setMigtophoneTaskInfoDataOpt(
			MigtophoneTaskInfoDataOpt migtophoneTaskInfoDataOpt) {
		this.migtophoneTaskInfoDataOpt = migtophoneTaskInfoDataOpt;
	}

	public CopyTaskInfoDataOpt getCopyTaskInfoDataOpt() {
		return copyTaskInfoDataOpt;
	}
	
	public void setCopyTaskInfoDataOpt(CopyTaskInfoDataOpt copyTaskInfoDataOpt) {
		this.copyTaskInfoDataOpt = copyTaskInfoDataOpt;
	}
	
	
}
