/*
 * Builds and rebuilds the app's SQLite schema of fourteen tables through Android's
 * SQLiteOpenHelper. When the helper opens a database file for the first time it calls onCreate,
 * which runs every CREATE TABLE inside one transaction. When the version stored in the file is
 * lower than the one requested, it calls onUpgrade, which drops all fourteen tables and then
 * recreates them, so an upgrade discards every stored row. Both steps log through LogWD and catch
 * SQLException: the failed transaction is rolled back and the exception is not passed on.
 */
package valsadex.BasicHandleRelated.dbmanage.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

public class WdSQLite extends android.database.sqlite.SQLiteOpenHelper{

	/**
	 * Schema version used by the two-argument constructor. Raising it to 8 makes the next open on
	 * an existing file call onUpgrade and wipe every table. Because CREATE uses IF NOT EXISTS, a
	 * column change in databaseCreateTable reaches existing files only through such a bump.
	 */
	private static final int VERSION = 7;
	
	/**
	 * Base constructor that the other two delegate to. SQLiteOpenHelper opens the file lazily, on
	 * the first getWritableDatabase or getReadableDatabase call, and that is when onCreate or
	 * onUpgrade run.
	 */
	public WdSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
		super(context, name, factory, version);
	}
	
	public WdSQLite(Context context, String name,int version){
		this(context, name, null, version);
	}

	public WdSQLite(Context context, String name){
		// Callers that give no version always get VERSION, currently 7.
		this(context, name, VERSION);
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "onCreate()");
		databaseCreateTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "onUpgrade()");
		// Drops before creating because every CREATE uses IF NOT EXISTS; without the drop, old
		// tables would keep their old columns. oldVersion and newVersion are ignored, so upgrading
		// from 3 to 7 and from 6 to 7 both end with the same empty schema.
		databaseDeleteTable(db);
		onCreate(db);
	}

	/**
	 * IF EXISTS keeps a missing table from raising an error, so this also runs cleanly on a
	 * database where some tables were never created.
	 */
	public void databaseDeleteTable(SQLiteDatabase mSQLiteDB) {
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "databaseDeleteTable()");
		// All fourteen drops share one transaction, so either they all commit or, if one throws,
		// endTransaction rolls back all of them.
		mSQLiteDB.beginTransaction();
		try {
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS deviceinfo");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS userinfo");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS deviceuserinfo");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS copytaskinfo");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS usertaskinfo");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS childtaskinfo");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS dlnafileinfo");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS remotedeviceinfo");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS mediamusic");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS mediaphoto");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS mediavideo");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS mediavideorecord");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS phonebackuptaskinfo");
			mSQLiteDB.execSQL("DROP TABLE IF EXISTS wifiConnectInfo");
			mSQLiteDB.setTransactionSuccessful();
		} catch (SQLException e) {
			// The exception is logged and not rethrown, so onUpgrade goes on to onCreate even when
			// the drops were rolled back.
			LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE,"databaseDeleteTable() Exception");
			LogWD.writeMsg(e);
		} finally {
			// Sits in finally so that every beginTransaction is matched, even after an exception.
			mSQLiteDB.endTransaction();
		}
	}
	
	/**
	 * A table added here also needs a DROP in databaseDeleteTable; otherwise an upgrade would
	 * leave it with its old columns. No foreign keys are declared, so links such as devID or
	 * userID between tables are kept only by the code that writes the rows.
	 */
	private void databaseCreateTable(SQLiteDatabase mSQLiteDB) {
		LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "databaseCreateTable()");
		mSQLiteDB.beginTransaction();
		try {
			// device info table
			mSQLiteDB.execSQL("create table IF NOT EXISTS deviceinfo"
					+ "(devID integer primary key autoincrement,"
					+ "deviceSN text,deviceIP text,deviceName text,deviceVersion text,"
					+ "deviceVendor text, deviceMac0 text,deviceMac1 text,deviceXLSN text,deviceModules text, deviceTypeLine text,"
					+ "deviceCompatibility text, deviceSSID text, glID text," + "deviceIMEI text,devicePin text)");		
			// user info table
			mSQLiteDB.execSQL("create table IF NOT EXISTS userinfo"
					+ "(userID integer primary key autoincrement,"
					+ "devID integer, userName text,userPwd text,isRemPwd integer)");
			// device user info table
			mSQLiteDB.execSQL("create table IF NOT EXISTS deviceuserinfo"
					+ "(regID integer primary key autoincrement,"
					+ "devID integer, userID integer,regStatus integer,loginTime datetime)");		
			
			// copy task info table
			mSQLiteDB.execSQL("create table IF NOT EXISTS copytaskinfo"
					+ "(taskID integer primary key autoincrement,"
					+ "userID integer, taskType integer,operateTaskType integer,fileFolder text,fileName text,saveFolder text,saveName text, fileSize integer,"
					+ "status integer,isFolder integer,"
					+ "progress integer,errorCode integer)");

			// user task info table
			mSQLiteDB.execSQL("create table IF NOT EXISTS usertaskinfo"
					+ "(parentID integer primary key autoincrement,"
					+ "taskID integer)");
			
			// child task info table
			mSQLiteDB.execSQL("create table IF NOT EXISTS childtaskinfo"
					+ "(childID integer primary key autoincrement,"
					+ "parentID integer,taskID integer)");
			
			// dlna file info table
			mSQLiteDB
					.execSQL("create table IF NOT EXISTS dlnafileinfo"
							+ "(fileID integer primary key autoincrement,"
							+ "userID integer, filePath text,fileName text,fileSize text, fileTime text,fileType integer,"
							+ "saveType integer,isLocal integer,fileOrigin integer)");	
			// remote device info table
			mSQLiteDB.execSQL("create table IF NOT EXISTS remotedeviceinfo"
					+ "(remoteDevID integer primary key autoincrement,"
					+ " devID integer,isUnBinding integer,serverDevID text,serverLicense text,"
					+ "deviceSN text,serverUID text,isFail integer)");
			
			// media music table
			mSQLiteDB.execSQL("create table IF NOT EXISTS mediamusic"
						+ "(musicId integer primary key autoincrement,"
						+ "mFileID text, mFilePath text,mFileName text,mFileDevPath text,mFileType text,mFileSize text, mFileCreateTime text, "
						+ "mLimit text,mFileTypeMarked integer,mFileOptMarked integer,mIsSelected integer,mIsClicked integer, mIsLocalFile integer,"
						+ "mfileOriginType integer)");
			
			// media photo table
			mSQLiteDB.execSQL("create table IF NOT EXISTS mediaphoto"
					+ "(photoId integer primary key autoincrement,"
					+ "mFileID text, mFilePath text,mFileName text,mFileDevPath text,mFileType text,mFileSize text, mFileCreateTime text, "
					+ "mLimit text,mFileTypeMarked integer,mFileOptMarked integer,mIsSelected integer,mIsClicked integer, mIsLocalFile integer,"
					+ "mfileOriginType integer)");
			
			// media video table
			mSQLiteDB.execSQL("create table IF NOT EXISTS mediavideo"
					+ "(videoId integer primary key autoincrement,"
					+ "mFileID text, mFilePath text,mFileName text,mFileDevPath text,mFileType text,mFileSize text, mFileCreateTime text, "
					+ "mLimit text,mFileTypeMarked integer,mFileOptMarked integer,mIsSelected integer,mIsClicked integer, mIsLocalFile integer,"
					+ "mfileOriginType integer)");
				
			// video play record table
			mSQLiteDB.execSQL("create table IF NOT EXISTS mediavideorecord"
					+ "(vprecordID integer primary key autoincrement,"
					+ "vprecordDevID integer,vprecordUserID integer,"
					+ "vprecordPlayPath text,vprecordPlayTime text,vprecordOpenTime datetime)");
			
			// phone backup task info table
			mSQLiteDB.execSQL("create table IF NOT EXISTS phonebackuptaskinfo"
					+ "(taskID integer primary key autoincrement,"
					+ "userID integer, taskType integer,operateTaskType integer,fileFolder text,fileName text,saveFolder text,saveName text, fileSize integer,"
					+ "status integer,isFolder integer,"
					+ "progress integer,errorCode integer)");
			
			// wifi connect info table
			mSQLiteDB.execSQL("create table IF NOT EXISTS wifiConnectInfo"
					+ "(wifidevID integer primary key autoincrement,"
					+ "wifiSSID text,wifiBSSID text, wifiPassWord text,wifiCapabilities integer)");
			// Reached only if all fourteen CREATE statements ran. If any one fails, the tables
			// created before it in this call are rolled back too.
			mSQLiteDB.setTransactionSuccessful();
		} catch (SQLException e) {
			// Logged and not rethrown, so the caller of onCreate sees a normal return.
			LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE,"databaseCreateTable() Execption");
			LogWD.writeMsg(e);
		} finally {
			mSQLiteDB.endTransaction();
		}

	}
	
	

}
