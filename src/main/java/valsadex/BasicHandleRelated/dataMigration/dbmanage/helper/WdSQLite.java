/*
 * Extends the app's database helper so the same database also holds three task tables with one
 * shared schema. onCreate lets the parent create its tables first and then adds these, and
 * onUpgrade drops them before the parent's upgrade runs.
 */
package valsadex.BasicHandleRelated.dataMigration.dbmanage.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

/**
 * The app's database helper with the task tables of backup and migration added: it creates
 * every table of the app's helper and beside them backuptaskinfo, mirgrationtaskinfo and
 * migtophonetaskinfo, which carry the content type of each task.
 */
public class WdSQLite extends valsadex.BasicHandleRelated.dbmanage.helper.WdSQLite {

	private static final String[] TASK_TABLES = {"backuptaskinfo", "mirgrationtaskinfo", "migtophonetaskinfo"};

	public WdSQLite(Context context, String name) {
		super(context, name);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		super.onCreate(db);
		// One transaction covers all three tables. On SQLException the error is only logged, and
		// endTransaction without setTransactionSuccessful rolls every table back.
		db.beginTransaction();
		try {
			for (String table : TASK_TABLES) {
				db.execSQL("create table IF NOT EXISTS " + table
						+ "(taskID integer primary key autoincrement,"
						+ "userID integer, fileType integer, taskType integer,operateTaskType integer,fileFolder text,fileName text,saveFolder text,saveName text, fileSize integer,"
						+ "status integer,isFolder integer,"
						+ "progress integer,errorCode integer)");
			}
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE, "create task tables Exception");
			LogWD.writeMsg(e);
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Task rows do not survive an upgrade, since every task table is dropped before the
		// parent's upgrade runs.
		for (String table : TASK_TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		super.onUpgrade(db, oldVersion, newVersion);
	}
}
