/*
 * Reads and writes rows of the copytaskinfo SQLite table, which holds file copy tasks, and
 * converts between those rows and CopyTaskInfoBean objects. A task is identified by the user ID
 * together with source folder, source name, save folder and save name. The save methods look a
 * task up by that key, insert or update it, and then read the row back to copy its taskID into the
 * caller's bean. Most public methods synchronize on the object returned by SqliteObjInStance's
 * getWdSQLite, and those that open a database from it close it in a finally block before
 * returning. The methods ending in 2 instead work on a handle the caller passes in, so
 * saveCopyTaskInfoList can run many of them inside one transaction.
 */
package valsadex.BasicHandleRelated.dataMigration.dbmanage.dbhdobject;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import valsadex.BasicHandleRelated.dataMigration.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dataMigration.dbmanage.table.CopyTaskInfoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description:
 * 对于文件拷贝接口数据表操作接口封装
 */
public class CopyTaskInfoDataOpt {
	/**
	 * 根据用户ID和任务状态拉取任务列表
	 * @param strUserID:当前用户的ID
	 * @param status:当前用户ID下的任务状态
	 * @return List<CopyTaskInfoBean>:返回要拉取的任务列表
	 */
	public List<CopyTaskInfoBean> acceptCopyTaskArrayWithTaskInfo(int strUserID,int status){
		// Every locking method here uses the same helper object as its lock, so another thread
		// cannot close the database while this call reads it. Java monitors are reentrant, so the
		// nested calls below can take the lock again.
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			String strSQL = null;
			List<CopyTaskInfoBean> arrTemp = new ArrayList<CopyTaskInfoBean>();
			SQLiteDatabase db = null;
			Cursor cur = null;
			//根据Status拉取某种状态下的任务：0为全部，6为状态4和5，7为状态1、2和3
			try{
				db = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
				// status picks the filter: 0 means every task of the user, 6 means statuses 4 and
				// 5, 7 means statuses 1 to 3, and any other value is matched exactly. For example,
				// userID 12 and status 6 give the selection userID=12 and (status=4 or status=5).
				if(status == 0){
					strSQL = "userID="+strUserID;
				}else{				
					if(status == 6){
						strSQL = "userID="+strUserID+" and (status=4 or status=5)";
					}else if(status == 7){
						strSQL = "userID="+strUserID+" and (status=2 or status=3 or status=1)";
					}else{
						strSQL = "userID="+strUserID+" and status="+status;
					}
				}
	            // Passing null for the columns returns every column, which
	            // getCopyTaskInfoFromCursor needs because it looks up each field by name.
	            cur = db.query("copytaskinfo", 
	            		null,
	                    strSQL, null, null, null, null);  
				// With no cursor the empty list is returned, so callers never receive null.
				if(cur == null){
					db.close();
					return arrTemp;
				}  
		        // On an empty result, moveToFirst leaves the cursor after the last row, so the
		        // loop body never runs and the list stays empty.
		        cur.moveToFirst();  					
				while(!cur.isAfterLast()){
					CopyTaskInfoBean copyTaskInfo = getCopyTaskInfoFromCursor(cur);
					if(copyTaskInfo != null){
						arrTemp.add(copyTaskInfo);
					}
					cur.moveToNext();
				}
			}finally{
				// The cursor and the database are closed on every exit, including when the query
				// throws. The next call reopens the database through the helper.
				if(cur != null){
					cur.close();
				}
				if(db != null){
					db.close();;
				}
			}
			
			return arrTemp;
		}
	}
	
	/**
	 * 根据源路径和保存路径查询当前用户的一条复制任务
	 * @param strUserID:当前用户id
	 * @param FileFolder:当前在哪个目录下
	 * @param fileName:当前文件名
	 * @param SaveFolder:要保存到的目录
	 * @param saveName:要保存的文件名
	 * @return CopyTaskInfoBean:复制备份任务对象，不存在时返回null
	 */
	public CopyTaskInfoBean acceptCopyTaskInfoFromTaskInfo(	int strUserID,
													String FileFolder,
													String fileName,
													String SaveFolder,
													String saveName
													){
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			CopyTaskInfoBean task = null;			
			// userID is concatenated as a number, while the four path parts go in as ? arguments,
			// so quotes in file names need no escaping.
			String strSQL = "userID="+strUserID;
			strSQL += " and fileFolder=?";
			strSQL += " and fileName=?";
			strSQL += " and saveFolder=?";
			strSQL += " and saveName=?";
			// String.valueOf turns a null path into the text null, so the arguments array never
			// holds a null element.
			String[] args = {String.valueOf(FileFolder), String.valueOf(fileName),
					String.valueOf(SaveFolder), String.valueOf(saveName)};
					
			SQLiteDatabase db = null;
			Cursor cur = null;
			try{
				db = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
	            cur = db.query("copytaskinfo",
	            		null,
	                    strSQL,
	                    args, 
	                    null, 
	                    null, 
	                    null);  
		        // Only the first matching row is converted, and any further rows with the same key
		        // are ignored. When there is no row, task stays null.
		        if(cur != null){
		        	cur.moveToFirst();
					if(!cur.isAfterLast()){
						task = getCopyTaskInfoFromCursor(cur);
					}
		        }else{
		        	db.close();
		        	return null;
		        }
				
			}finally{
				if(cur != null){
					cur.close();
				}
				if(db != null){
					db.close();
				}
			}
			
			
			return task;
		}
	}
	
	/**
	 * 将查询的cursor转换为对象(这里要转换使用这个对象)
	 */
	public CopyTaskInfoBean getCopyTaskInfoFromCursor(Cursor cur){
		// The cursor must already be positioned on a row. This method reads that row only and does
		// not move the cursor.
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			if(cur == null){
				return null;
			}
			CopyTaskInfoBean copy = new CopyTaskInfoBean();
			copy.setTaskID(cur.getInt(cur.getColumnIndex("taskID")));
			copy.setUserID(cur.getInt(cur.getColumnIndex("userID")));
			copy.setTaskType(cur.getInt(cur.getColumnIndex("taskType")));
			// The column operateTaskType feeds the bean's operate type, matching the column name
			// the insert and update methods write.
			copy.setOperateType(cur.getInt(cur.getColumnIndex("operateTaskType")));
			copy.setFileFolder(cur.getString(cur.getColumnIndex("fileFolder")));
			copy.setFileName(cur.getString(cur.getColumnIndex("fileName")));
			copy.setSaveFolder(cur.getString(cur.getColumnIndex("saveFolder")));
			copy.setSaveName(cur.getString(cur.getColumnIndex("saveName")));
			// fileSize is kept as text both when it is read and when it is written.
			copy.setFileSize(cur.getString(cur.getColumnIndex("fileSize")));
			copy.setStatus(cur.getInt(cur.getColumnIndex("status")));
			// isFolder is stored as 0 or 1, and any nonzero value reads back as true.
			copy.setFolder(cur.getInt(cur.getColumnIndex("isFolder")) == 0 ? false : true);
			copy.setProgerss(cur.getInt(cur.getColumnIndex("progress")));
			copy.setErrorCode(cur.getInt(cur.getColumnIndex("errorCode")));
			
			
			return copy;
		}
	}
	
	/**
	 * 存储文件拷贝任务
	 */
	public boolean saveCopyTaskInfo(CopyTaskInfoBean task){
		// Acts as an upsert on the five-part key. A missing task is inserted, and an existing one
		// is overwritten through the list-based update using a one-element list.
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {			
			boolean bSaveSuccess = false;
			if(isExistRecord(task.getUserID(), 
							task.getFileFolder(), 
							task.getFileName(), 
							task.getSaveFolder(), 
							task.getSaveName()) == false){
				bSaveSuccess = insertCopyTaskInfoRecord(task);
			}else{
				ArrayList<CopyTaskInfoBean> arrTask = new ArrayList<CopyTaskInfoBean>();
				arrTask.add(task);
				bSaveSuccess = updateCopyTaskInfoRecord(arrTask);
			}
			
			// The row is read back after a successful write so that the taskID held by the table
			// is copied into the caller's bean. The insert itself never writes taskID.
			if(bSaveSuccess == true){//这里如果保存成功需要重新拉取一次
				CopyTaskInfoBean objCopyTaskInfo = acceptCopyTaskInfoFromTaskInfo(task.getUserID(),
						task.getFileFolder(),task.getFileName(),task.getSaveFolder(),task.getSaveName());
				task.setTaskID(objCopyTaskInfo.getTaskID());
			}
			
			return bSaveSuccess;
		}
	}
	
	
	/**
	 * 判断当前记录是否已经存在,存在返回true，否则false
	 * @param strUserID:要存储的userID
	 * @param FileFolder:要拷贝文件的路径
	 * @param fileName:要拷贝文件的文件名
	 * @param SaveFolder:要保存到的目录
	 * @param saveName:要保存的文件名
	 */
	public boolean isExistRecord(	int strUserID,
			String FileFolder,
			String fileName,
			String SaveFolder,
			String saveName){
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {			
			boolean bExist = false;
			// Existence means the key query returns a row; the row itself is discarded.
			CopyTaskInfoBean copyTaskInfo = acceptCopyTaskInfoFromTaskInfo(strUserID, FileFolder, fileName, SaveFolder, saveName);
			if(copyTaskInfo != null){
				bExist = true;
			}
			
			return bExist;
		}
	}
	
	/**
	 * 插入一条记录
	 */
	public boolean insertCopyTaskInfoRecord(CopyTaskInfoBean task){
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			boolean bSuccess = false;		
			SQLiteDatabase db = null;
			try{
				db = SqliteObjInStance.getInstance().getWdSQLite().getWritableDatabase();
				ContentValues values = new ContentValues();
				// taskID is left out of the values, so the table decides its value for a new row.
				values.put("userID", task.getUserID());
				values.put("taskType", task.getTaskType());
				values.put("operateTaskType", task.getOperateType());
				values.put("fileFolder", task.getFileFolder());
				values.put("fileName", task.getFileName());
				values.put("saveFolder", task.getSaveFolder());
				values.put("saveName", task.getSaveName());
				values.put("fileSize", task.getFileSize());
				values.put("status", task.getStatus());
				// The boolean is written as 0 or 1, the form getCopyTaskInfoFromCursor reads back.
				values.put("isFolder", task.isFolder() == false ? 0 : 1);
				values.put("progress", task.getProgerss());
				values.put("errorCode", task.getErrorCode());
				
				long ret = db.insert("copytaskinfo",   
	                     null, 
	                     values);   
				// SQLiteDatabase.insert reports failure by returning -1 rather than throwing; any
				// other value is the new row ID.
				if(ret == -1){
					bSuccess = false;	
				}else {
					bSuccess = true;
				}
			}finally{
				if(db != null){
					db.close();
				}
			}
			
			return bSuccess;
		}
	}
	
	/**
	 * 更新记录
	 * @param arrTask:任务数组
	 */
	public boolean updateCopyTaskInfoRecord(ArrayList<CopyTaskInfoBean> arrTask){
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			boolean bSuccess = false;		
			SQLiteDatabase db = null;
			try{
				db = SqliteObjInStance.getInstance().getWdSQLite().getWritableDatabase();
				// All updates in the list run in one transaction, so they are committed together
				// or not at all.
				db.beginTransaction();
				Iterator<CopyTaskInfoBean> iter = arrTask.iterator();
				while(iter.hasNext()){
					CopyTaskInfoBean task = iter.next();
					ContentValues values = new ContentValues();
					values.put("userID", task.getUserID());
					values.put("taskType", task.getTaskType());
					values.put("operateTaskType", task.getOperateType());
					values.put("fileFolder", task.getFileFolder());
					values.put("fileName", task.getFileName());
					values.put("saveFolder", task.getSaveFolder());
					values.put("saveName", task.getSaveName());
					values.put("fileSize", task.getFileSize());
					values.put("status", task.getStatus());
					values.put("isFolder", task.isFolder() == false ? 0 : 1);
					values.put("progress", task.getProgerss());
					values.put("errorCode", task.getErrorCode());
					// The row to overwrite is found by the same five key columns that are also
					// written into values, so those columns keep their values.
					String strSQL = "userID="+task.getUserID();
					strSQL += " and fileFolder=?";
					strSQL += " and fileName=?";
					strSQL += " and saveFolder=?";
					strSQL += " and saveName=?";
					String[] args = {String.valueOf(task.getFileFolder()), String.valueOf(task.getFileName()),
							String.valueOf(task.getSaveFolder()), String.valueOf(task.getSaveName())};
					
					int result = db.update("copytaskinfo",
							values,
							strSQL, 
							args);
					// update returns the number of rows changed, so a task with no matching row
					// gives 0 and still counts as success.
					if(result < 0){
						bSuccess = false;
						break;
					}
					// An empty list never reaches this line, so bSuccess stays false; nothing is
					// committed and the method returns false.
					bSuccess = true;
				}
				if(bSuccess == true){
					db.setTransactionSuccessful();
				}
			}finally{
				if(db != null){
					// endTransaction commits only if setTransactionSuccessful was called and
					// otherwise rolls back. It must run before close.
					db.endTransaction();
					db.close();
				}
			}
			
			return bSuccess;
		}
	}
	
	
	/**
	 * 根据当前的任务id删除当前任务
	 * @param taskID
	 */
	public boolean deleteCopyFileInfoWithTaskID(int taskID){
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			
			boolean bSuccess = false;		
			SQLiteDatabase db = null;
			try{
				db = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();

				int result = db.delete("copytaskinfo", 
						"taskID="+taskID, 
						null);
								
				// Returns true only when at least one row was removed; an unknown taskID yields
				// false.
				bSuccess = (result == 0) ? false : true;         
			}finally{
				if(db != null){
					db.close();
				}
			}
			
			return bSuccess;
		}
	}
	
	/**
	 * 根据任务状态删除当前用户的任务
	 * @param strUserID:当前用户
	 * @param status:要删除的任务状态
	 */
	public boolean deleteCopyTaskArrayWithTaskStatus(int strUserID,int status){
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			
			boolean bSuccess = false;		
			SQLiteDatabase db = null;
			String strSQL = null;
			try{
				db = SqliteObjInStance.getInstance().getWdSQLite().getReadableDatabase();
				// Uses the same status mapping as acceptCopyTaskArrayWithTaskInfo, so status 0
				// removes every task of the user and status 7 removes statuses 1, 2 and 3.
				if(status == 0){
					strSQL = "userID="+strUserID;
				}else{
					if(status == 6){
						strSQL = "userID="+strUserID+" and (status=4 or status=5)";
					}else if(status == 7){
						strSQL = "userID="+strUserID+" and (status=2 or status=3 or status=1)";
					}else{
						strSQL = "userID="+strUserID+" and status="+status;
					}
				}
				
				int result = db.delete("copytaskinfo", 
						strSQL, 
						null);
				
				// A filter that matches no rows counts as failure.
				bSuccess = (result == 0) ? false : true;         
			}finally{
				if(db != null){
					db.close();
				}
			}
			
			return bSuccess;
		}
	}
	
	/**
	 * 保存任务数组
	 * @param arrCopyTaskTemp:要存储的任务数组
	 * @param arrCopyTaskSuccess:保存成功时加入已保存的任务
	 * @return bool:true表示保存成功，false表示失败
	 */
	public boolean saveCopyTaskInfoList(ArrayList<CopyTaskInfoBean> arrCopyTaskTemp,ArrayList<CopyTaskInfoBean> arrCopyTaskSuccess){
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			boolean bSuccess = false;
			SQLiteDatabase db = null;
			try{
				db = SqliteObjInStance.getInstance().getWdSQLite().getWritableDatabase();
				// One transaction covers the whole list, so either all inserts and updates are
				// committed or, if any result is false, none are, and the rows on this open
				// handle stay visible to the existence checks inside the loop.
				db.beginTransaction();
				Iterator<CopyTaskInfoBean> iter = arrCopyTaskTemp.iterator();
				while(iter.hasNext()){
					CopyTaskInfoBean copytask = iter.next();
					// Two entries with the same key in one list therefore produce a single row:
					// the first is inserted and the second updates it.
					if(isExistRecord2(db, 
							copytask.getUserID(),
							copytask.getFileFolder(),
							copytask.getFileName(),
							copytask.getSaveFolder(),
							copytask.getSaveName()) == false){
						bSuccess = insertCopyTaskInfoRecord2(db,copytask);
					}else{
						bSuccess = updateCopyTaskInfoRecord2(db, copytask);
					}
					// Any failed write stops the loop and leaves the transaction unmarked, so
					// endTransaction rolls back every earlier write of this call.
					if(bSuccess == false){
						break;
					}
				}
				
				//改变当前的原子状态
				if(bSuccess == true){					
					db.setTransactionSuccessful();
					// Only on success does the caller's list gain all input tasks, which by now
					// carry their taskIDs. An empty input list leaves bSuccess false, so nothing
					// is added.
					arrCopyTaskSuccess.addAll(arrCopyTaskTemp);
				}
			}finally{
				if(db != null){
					db.endTransaction();
					db.close();
				}
			}
			
			return bSuccess;
		}
	}
	
	/**
	 * 更新记录
	 * @param arrTask:要更新的任务数组
	 * @return 总是返回true
	 */
	public boolean updateCopyTaskInfoMulitRecord(ArrayList<CopyTaskInfoBean> arrTask){
		synchronized (SqliteObjInStance.getInstance().getWdSQLite()) {
			// bSuccess starts true, so an empty list still commits an empty transaction.
			boolean bSuccess = true;		
			SQLiteDatabase db = null;
			try{
				db = SqliteObjInStance.getInstance().getWdSQLite().getWritableDatabase();
				db.beginTransaction();
				Iterator<CopyTaskInfoBean> iter = arrTask.iterator();
				while(iter.hasNext()){
					CopyTaskInfoBean task = iter.next();
					ContentValues values = new ContentValues();
					values.put("userID", task.getUserID());
					values.put("taskType", task.getTaskType());
					values.put("operateTaskType", task.getOperateType());
					values.put("fileFolder", task.getFileFolder());
					values.put("fileName", task.getFileName());
					values.put("saveFolder", task.getSaveFolder());
					values.put("saveName", task.getSaveName());
					values.put("fileSize", task.getFileSize());
					values.put("status", task.getStatus());
					values.put("isFolder", task.isFolder() == false ? 0 : 1);
					values.put("progress", task.getProgerss());
					values.put("errorCode", task.getErrorCode());
					String strSQL = "userID="+task.getUserID();
					strSQL += " and fileFolder=?";
					strSQL += " and fileName=?";
					strSQL += " and saveFolder=?";
					strSQL += " and saveName=?";
					String[] args = {String.valueOf(task.getFileFolder()), String.valueOf(task.getFileName()),
							String.valueOf(task.getSaveFolder()), String.valueOf(task.getSaveName())};
					
					int result = db.update("copytaskinfo",
							values,
							strSQL, 
							args);
					// A negative count stops the loop and rolls the whole batch back; the value
					// returned below stays true either way.
					if(result < 0){
						bSuccess = false;
						break;
					}					
				}
				
				if(bSuccess == true){
					db.setTransactionSuccessful();
				}
			}finally{
				if(db != null){
					db.endTransaction();
					db.close();
				}
			}
			
			return true;
		}
	}
	
	
	/**
	 * 判断当前记录是否已经存在,存在返回true，否则false
	 * @param db:表数据库
	 * @param strUserID:要存储的userID
	 * @param FileFolder:要拷贝文件的路径
	 * @param fileName:要拷贝文件的文件名
	 * @param SaveFolder:要保存到的目录
	 * @param saveName:要保存的文件名
	 */
	public boolean isExistRecord2(	SQLiteDatabase db,
			int strUserID,
			String FileFolder,
			String fileName,
			String SaveFolder,
			String saveName){
		// Takes no lock and neither opens nor closes the database. Because it runs on the caller's
		// handle, it sees rows written earlier in the caller's open transaction.
		boolean bExist = false;
		CopyTaskInfoBean copyTaskInfo = acceptCopyTaskInfoFromTaskInfo2(db,strUserID, FileFolder, fileName, SaveFolder, saveName);
		if(copyTaskInfo != null){
			bExist = true;
		}
		
		return bExist;
	}
	
	/**
	 * 在给定的数据库上根据源路径和保存路径查询当前用户的一条复制任务
	 * @param db:数据表
	 * @param strUserID:当前用户id
	 * @param FileFolder:当前在哪个目录下
	 * @param fileName:当前文件名
	 * @param SaveFolder:要保存到的目录
	 * @param saveName:要保存的文件名
	 * @return CopyTaskInfoBean，不存在时返回null
	 */
	public CopyTaskInfoBean acceptCopyTaskInfoFromTaskInfo2(SQLiteDatabase db,
													int strUserID,
													String FileFolder,
													String fileName,
													String SaveFolder,
													String saveName
													){
		CopyTaskInfoBean task = null;
			
		String strSQL = "userID="+strUserID;
		strSQL += " and fileFolder=?";
		strSQL += " and fileName=?";
		strSQL += " and saveFolder=?";
		strSQL += " and saveName=?";
		String[] args = {String.valueOf(FileFolder), String.valueOf(fileName),
				String.valueOf(SaveFolder), String.valueOf(saveName)};

        Cursor cur = null;
		try{
            // The handle belongs to the caller, so only the cursor is closed here.
            cur = db.query("copytaskinfo",
            		null,
                    strSQL,
                    args, 
                    null, 
                    null, 
                    null);  
	        if(cur != null){
	        	cur.moveToFirst();
				if(!cur.isAfterLast()){
					// getCopyTaskInfoFromCursor takes the shared lock, which this method does not
					// hold by itself.
					task = getCopyTaskInfoFromCursor(cur);
				}
	        }
		}finally{
			if(cur != null){
				cur.close();
			}
		}
					
		return task;
		
	}
	
	
	/**
	 * 插入一条记录
	 * @param db：数据表
	 * @param task
	 */
	public boolean insertCopyTaskInfoRecord2(SQLiteDatabase db,CopyTaskInfoBean task){
		boolean bSuccess = false;
		ContentValues values = new ContentValues();
		values.put("userID", task.getUserID());
		values.put("taskType", task.getTaskType());
		values.put("operateTaskType", task.getOperateType());
		values.put("fileFolder", task.getFileFolder());
		values.put("fileName", task.getFileName());
		values.put("saveFolder", task.getSaveFolder());
		values.put("saveName", task.getSaveName());
		values.put("fileSize", task.getFileSize());
		values.put("status", task.getStatus());
		values.put("isFolder", task.isFolder() == false ? 0 : 1);
		values.put("progress", task.getProgerss());
		values.put("errorCode", task.getErrorCode());
		
		long ret = db.insert("copytaskinfo",   
	                 null, 
	                 values);   
		if(ret == -1){
			bSuccess = false;	
		}else {
			bSuccess = true;
		}
		
		// Reading the row back on the same handle finds the just-inserted, still uncommitted row,
		// and its taskID is stored in the bean.
		if(bSuccess == true){
			CopyTaskInfoBean objCopyTaskInfo = acceptCopyTaskInfoFromTaskInfo2(db,task.getUserID(),
					task.getFileFolder(),task.getFileName(),task.getSaveFolder(),task.getSaveName());
			task.setTaskID(objCopyTaskInfo.getTaskID());
		}
		
		return bSuccess;
	}
	
	/**
	 * 更新记录
	 * @param db:数据库
	 * @param task:要更新的任务对象
	 * @return 总是返回true
	 */
	public boolean updateCopyTaskInfoRecord2(SQLiteDatabase db,CopyTaskInfoBean task){
		boolean bSuccess = false;		
		
		ContentValues values = new ContentValues();
		values.put("userID", task.getUserID());
		values.put("taskType", task.getTaskType());
		values.put("operateTaskType", task.getOperateType());
		values.put("fileFolder", task.getFileFolder());
		values.put("fileName", task.getFileName());
		values.put("saveFolder", task.getSaveFolder());
		values.put("saveName", task.getSaveName());
		values.put("fileSize", task.getFileSize());
		values.put("status", task.getStatus());
		values.put("isFolder", task.isFolder() == false ? 0 : 1);
		values.put("progress", task.getProgerss());
		values.put("errorCode", task.getErrorCode());
		String strSQL = "userID="+task.getUserID();
		strSQL += " and fileFolder=?";
		strSQL += " and fileName=?";
		strSQL += " and saveFolder=?";
		strSQL += " and saveName=?";
		String[] args = {String.valueOf(task.getFileFolder()), String.valueOf(task.getFileName()),
				String.valueOf(task.getSaveFolder()), String.valueOf(task.getSaveName())};
		
		int result = db.update("copytaskinfo",
				values,
				strSQL, 
				args);
		// update returns a row count, so zero matching rows still counts as success here.
		if(result == -1){
			bSuccess = false;	
		}else {
			bSuccess = true;
		}
		
		if(bSuccess == true){
			CopyTaskInfoBean objCopyTaskInfo = acceptCopyTaskInfoFromTaskInfo2(db,task.getUserID(),
					task.getFileFolder(),task.getFileName(),task.getSaveFolder(),task.getSaveName());
			task.setTaskID(objCopyTaskInfo.getTaskID());
		}
		
		// The result is true whatever the update returned, so saveCopyTaskInfoList never stops on
		// an update.
		return true;
	}

}
