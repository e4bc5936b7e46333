/*
 * Copies or moves a file or folder from one local path to another as a single transfer task,
 * reporting progress and a result code to the delegate. startCopyTaskCommand starts a 200 ms
 * progress timer, runs the copy, stops the timer, then reports 0 on success or 1 on failure. The
 * copy uses java.io streams, or DocumentFile entries under the granted root when
 * SystemUtil.isAndroid5() holds and the destination lies outside AppPathInfo.app_sdcard. Progress
 * is the size now found at the destination divided by the source size measured before copying.
 * Task type 8 deletes each source after it is copied.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import android.content.ContentResolver;
import android.support.v4.provider.DocumentFile;

import com.SelvoTro.Explorer.newfilerwapi.ApplySdcardPermission;
import com.SelvoTro.Explorer.newfilerwapi.SystemUtil;
import com.renvenix.utils.FileMimeType;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class LocalCopyTaskTransferHandle extends FileCopyTaskTransferHandle {
	//总文件大小,单位(B)
	private long mTotalSize = 0;
	//当前文件大小,单位(B)
	private static long mCurFolderSize;
	//总文件个数
	private static int mTotalNum;
	//下载完成个数
	private static int mFinishDownloadNum;
	//定时器
	private Timer mTimer;
	//是否取消
	private boolean isCancel = false;
	
	@Override
	public void startCopyTaskCommand() {
		LogWD.writeMsg(this,
				LogManagerWD.MODE_TRANSFER,
				"startCopyTaskCommand() " +
				"开始传输_文件判断完成" +
				"开始传输_本地到本地");
		
		// The timer starts before the copy so progress updates while it runs. Both branches stop
		// it before the delegate gets the result, so no progress tick follows the final report.
		beginRequestCopyProgressHandle();
		
		if(sendLocalCopyFileCommand()){			
			endRequestCopyProgressHandle();
       		// Re-indexes the copied path in the media database, built from the save folder and
       		// save name.
       		OperateLocalMedia.getInstance().updateMediaSqlite(
       				WDApplication.getInstance().getApplicationContext(), 
       				UtilTools.getInfoUTF8toStr(mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getSaveName()));
			
			delegate.finishCopyTaskCommandHandle(0);
		}
		else{
			endRequestCopyProgressHandle();	
			delegate.finishCopyTaskCommandHandle(1);
		}
	}

	@Override
	public void sendCancelTaskCommand() {
		// Acts only when the inherited mIsCancelTask flag is set. The delegate gets 4 at once, and
		// a running CopyDeviceFile stops at its next write and returns false.
		if(mIsCancelTask)
		{
			isCancel = true;
			delegate.finishCopyTaskCommandHandle(4);
		}
	}
	
	private boolean sendLocalCopyFileCommand()
	{
		LogWD.writeMsg(this,
				LogManagerWD.MODE_TRANSFER,
				"sendLocalCopyFileCommand()");
		
		mCopyTaskTransferSpeed = 0;
		
		String strSrcFileAndFolder = mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName();
		String strDstFileAndFolder = mCurTransferFile.getSaveFolder();
		
		// Both paths are decoded with getUTF8CodeInfoFromURL before use as file system paths,
		// while the same-folder check below compares the raw values.
		String fileOrFoldName = UtilTools.getUTF8CodeInfoFromURL(strSrcFileAndFolder);
		String toFileName = UtilTools.getUTF8CodeInfoFromURL(strDstFileAndFolder);
		
		//如果移动到了原来的位置，不做任何处理
		if(mCurTransferFile.getFileFolder().equals(mCurTransferFile.getSaveFolder()))
		{
			// Copying into the source's own folder writes nothing, and startCopyTaskCommand
			// reports it as failure code 1.
			return false;
		}
		
		// Measures the source before copying so requestCopyProgress has a fixed denominator; a
		// missing or empty source leaves mTotalSize at 0, which disables progress.
		getAllFileSize(fileOrFoldName);
		//如果是兼容android5扩展卡
        if(!toFileName.contains(AppPathInfo.app_sdcard) && SystemUtil.isAndroid5()){
        	// This branch passes the full destination path including the file name, whereas
        	// copyFileOrFolder appends the source name itself.
        	return copyFileOrFolderExtend( fileOrFoldName, 
        			toFileName+File.separator+UtilTools.getUTF8CodeInfoFromURL(mCurTransferFile.getFileName()),
        			mCurTransferFile.getTaskType());
        }
		return copyFileOrFolder( fileOrFoldName, 
				                 toFileName, 
				                 mCurTransferFile.getTaskType());
	}

    //Android5可以外接设备上传
  	private boolean copyFileOrFolderExtend(String fromFile, String toFile, int opt){
  		boolean bRet = false;
  		DocumentFile doc = ApplySdcardPermission.getInstance().getRootDocumentFile();
  		
  		String tempPath = null;
  		String[] arrayPath = null;
  		
  		// Without a granted root DocumentFile nothing is written.
  		if(null == doc)
  			return false;
  		File from = new File(fromFile);
  		if(!from.exists())
  		{
  			return false;  
  		}

  		if(from.isFile()){
  			// The destination is made relative to EXTENDSD_PATH and split on '/'; each segment is
  			// looked up under the current DocumentFile and created when missing, so copyDoc ends
  			// on the last segment.
  			tempPath = toFile.substring(AppPathInfo.EXTENDSD_PATH.length());
  			arrayPath = tempPath.split("/");
  			DocumentFile copyDoc = null;
  			DocumentFile sourceDoc = doc;
  			for(String name:arrayPath){
  				copyDoc = sourceDoc.findFile(name);
  				if(copyDoc == null){
  	  				copyDoc = sourceDoc.createFile(FileMimeType.getMIMEType(from), name);
  	  				if(copyDoc == null){
  	  	  				return false;
  	  	  			}
  					sourceDoc = copyDoc;
  				}
  				else{
  					sourceDoc = copyDoc;
  				}
  			}
  			bRet = writeFileExtendSD(copyDoc, from, opt);
  		}
  		else{
  			// Same walk as for a file, but missing segments are created as directories, so the
  			// target folder exists before its contents are written.
  			tempPath = toFile.substring(AppPathInfo.EXTENDSD_PATH.length());
  			arrayPath = tempPath.split("/");
  			DocumentFile copyDoc = null;
  			DocumentFile sourceDoc = doc;
  			for(String name:arrayPath){
  				copyDoc = sourceDoc.findFile(name);
  				if(copyDoc == null){
  	  				copyDoc = sourceDoc.createDirectory(name);
  	  				if(copyDoc == null){
  	  	  				return false;
  	  	  			}
  					sourceDoc = copyDoc;
  				}
  				else{
  					sourceDoc = copyDoc;
  				}
  			}
  			bRet = writeFolderExtendSD(copyDoc, from, opt);
  		}
  		return bRet;
  	}

  	private boolean writeFolderExtendSD(DocumentFile toDoc, File from, int opt){
		File []subFiles = from.listFiles();
		boolean bRet = false;
		// The walk stops at the first entry that fails; an empty or unreadable folder returns false.
		if(null == subFiles){
			return false;
		}
		for(File file:subFiles){
			if(file.isFile()){
				// Entries with the same name are reused rather than duplicated; a new file gets
				// the MIME type that FileMimeType derives from the source.
				DocumentFile fileTodoc = toDoc.findFile(file.getName());
				if(fileTodoc == null){
					fileTodoc = toDoc.createFile(FileMimeType.getMIMEType(file), file.getName());
				}
				bRet = writeFileExtendSD(fileTodoc, file, opt);
			}
			else{
				DocumentFile folderTodoc = toDoc.findFile(file.getName());
				if(folderTodoc == null){
					folderTodoc = toDoc.createDirectory(file.getName());
				}
				// The recursion mirrors the source tree one DocumentFile level at a time.
				bRet = writeFolderExtendSD(folderTodoc, file, opt);
			}
			if(!bRet){
				return false;
			}
		}
		return bRet;
	}

	private boolean writeFileExtendSD(DocumentFile toDoc, File from, int opt){
    	ContentResolver contentResolver = WDApplication.getInstance().getContentResolver();
    	FileInputStream fis = null;
    	OutputStream fos = null;

    	try {
    		fis = new FileInputStream(from);
    		fos = contentResolver.openOutputStream(toDoc.getUri());
    		if(null == fos){
    			return false;
    		}
    		int read=0;
        // 16 KiB buffer; the loop ends when read returns 0 or -1.
        byte[] buffer = new byte[16 * 1024];
        // A null output stream from the resolver fails the write before anything is read.
        while ((read = fis.read(buffer)) > 0) {
        	if(null != fos){
        		fos.write(buffer, 0, read);
        	}
        }
    	} catch (Exception e) {
    		e.printStackTrace();
        	return false;
    	} finally{
        	// A failure closing either stream also fails the write.
        	try {
        		if(null != fis){
        			fis.close();
        		}
        		if(null != fos){
        			fos.close();
        		}	
        	} catch (Exception e) {
        		e.printStackTrace();
        		return false;
        	}
        }
    	try {
    		// With opt 8 the source is deleted only after its bytes were written; any other value
    		// returns true here.
    		if(opt == 8){//删除原目录
				String path = from.getPath();
				// Sources outside app_sdcard on Android 5 are deleted through the DocumentFile
				// tree; other sources use File.delete.
				if(!path.contains(AppPathInfo.app_sdcard) && SystemUtil.isAndroid5()){
					DocumentFile doc = ApplySdcardPermission.getInstance().getRootDocumentFile();
					if(null != doc){
						// For a move, the source is located by walking its own path below
						// EXTENDSD_PATH; a segment that is not found fails the delete.
						String []paths = from.getPath().substring(AppPathInfo.EXTENDSD_PATH.length()).split("/");
						for(String cpath:paths){
							DocumentFile ddoc = doc.findFile(cpath);
							if(null == ddoc){
								return false;
							}
							doc = ddoc;
						}
						return doc.delete();
					}
					return false;
				}else{
					return from.delete();
				}
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    	return true;
    }
  	
  	private boolean copyFileOrFolder(String fromFile, String toFile, int opt)
	{
		LogWD.writeMsg(this,
				LogManagerWD.MODE_TRANSFER,
				"copyFileOrFolder()"
				+" fromFile = " + fromFile
				+" toFile = " + toFile
				+" opt = " + opt);
		
		File from = new File(fromFile);
		
		if (!from.exists())
		{
            return false;
		}
		
		// A single file is copied straight into toFile under its own name. For a folder, e.g.
		// fromFile /a/b and toFile /c, the directory /c/b is created first, then copy fills it
		// from /a/b.
		if (from.isFile())
		{
            return CopyDeviceFile(fromFile, toFile+"/"+from.getName(), opt);
		}
	
	    File toFileNew = new File(toFile+"/"+from.getName());
	
	    if(!toFileNew.exists())
	    {
	    	// The mkdir result is not checked here; copy calls mkdirs again when the target is
	    	// still missing.
	    	toFileNew.mkdir();
	    }
	    toFile = toFile+"/"+from.getName();
		
		return copy(fromFile, toFile, opt);		
	}
		
	private boolean copy(String fromFile, String toFile,int opt)
	{
		LogWD.writeMsg(this,
				LogManagerWD.MODE_TRANSFER,
				"copy()"
				+" fromFile = " + fromFile
				+" toFile = " + toFile
				+" opt = " + opt);
		
		File root = new File(fromFile);
		boolean bResult = false;

		if (!root.exists())
		{
            return false;
		}

		File[] currentFiles;
		currentFiles = root.listFiles();
		File targetDir = new File(toFile);
		
		if (!targetDir.exists())
		{
			bResult = targetDir.mkdirs();
        }

		// listFiles returns null for an unreadable directory, which fails the copy; an empty
		// directory counts as copied and is deleted on a move.
		if (null == currentFiles)
		{
			return false;
		}
		if (currentFiles.length == 0)
		{
            return (opt != 8) || root.delete();
		}

		for (File currentFile : currentFiles)
		{
            if (currentFile.isDirectory())
            {
            	// Subfolders recurse with trailing slashes; the first failure breaks the loop, so
            	// later siblings are not copied.
            	bResult = copy(currentFile.getPath()+"/", 
            			toFile+"/"+currentFile.getName()+"/", opt);
            }
            else
            {
            	bResult = CopyDeviceFile(currentFile.getPath(), 
            			toFile+"/"+currentFile.getName() , opt);
            	
            	if(bResult == true)
            	{
            		mFinishDownloadNum++;
            		LogWD.writeMsg(this,
            				LogManagerWD.MODE_TRANSFER,
            				"per "+Integer.toString(mFinishDownloadNum)+
            				" Tools "+Integer.toString(mTotalNum));
            	}
            }
            if(bResult==false)
            {
                break;
            }
		}
		
		// On a move, the emptied source folder is deleted only after every child succeeded;
		// CopyDeviceFile or the recursive call has already removed the children.
		if(bResult&&(opt==8))
		{
			return root.delete();
		}

		return bResult;
	}
	
	private boolean CopyDeviceFile(String fromFile, String toFile,int opt)
    {
		LogWD.writeMsg(this,
				LogManagerWD.MODE_TRANSFER,
				"CopyDeviceFile()"
				+" fromFile = " + fromFile
				+" toFile = " + toFile
				+" opt = " + opt);
		
    	try{
	    	InputStream fosfrom=new FileInputStream(fromFile);  
	        OutputStream fosto=new FileOutputStream(toFile);

	        // 1 KiB buffer. isCancel is checked after each write, and a cancelled copy returns
	        // false before any source deletion.
	        byte bt[]=new byte[1024];  
	        int c;  
	        while((c=fosfrom.read(bt))>0)
	        {
	        	fosto.write(bt,0,c);
	        	if(isCancel)
	        		break;
	        }
	        fosfrom.close();  
	        fosto.close();
	        if(isCancel){
	        	return false;
	        }
	        if(opt == 8){//删除原目录
				File file = new File(fromFile);
				String path = file.getPath();
				// Same walk as in writeFileExtendSD: the source path relative to EXTENDSD_PATH is
				// followed segment by segment, and a missing segment or an exception returns
				// false.
				if(!path.contains(AppPathInfo.app_sdcard) && SystemUtil.isAndroid5()){
					try {
						DocumentFile doc = ApplySdcardPermission.getInstance().getRootDocumentFile();
						if(null != doc){
							String []paths = path.substring(AppPathInfo.EXTENDSD_PATH.length()).split("/");
							for(String cpath:paths){
								DocumentFile ddoc = doc.findFile(cpath);
								if(null == ddoc){
									return false;
								}
								doc = ddoc;
							}
							return doc.delete();
						}
						return false;
					} catch (Exception e) {
						return false;
					}
				}else{
					return file.delete();
				}
			}
	        return true;
    	}
    	catch(Exception ex){
    		return false;
    	}
    }
	
	private void beginRequestCopyProgressHandle()
	{
		LogWD.writeMsg(this,
				LogManagerWD.MODE_TRANSFER,
				"beginRequestCopyProgressHandle()");
		
		mTimer = new Timer();
		
		TimerTask task = new TimerTask() 
        {
            public void run() 
            {
            	requestCopyProgress();
            };
        };
          
        // Runs requestCopyProgress on the Timer's own thread at once and then every 200 ms until
        // endRequestCopyProgressHandle cancels it.
        mTimer.schedule(task, 0, 200); 
	}
	
	private void endRequestCopyProgressHandle()
	{
		LogWD.writeMsg(this,
				LogManagerWD.MODE_TRANSFER,
				"endRequestCopyProgressHandle()");
	
		// The null check allows a call when no timer was started; clearing the field releases the
		// cancelled Timer.
		if (null != mTimer)
		{
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	private void requestCopyProgress(){
		LogWD.writeMsg(this,
				LogManagerWD.MODE_TRANSFER,
				"requestCopyProgress()");
	    
	    // Measures the source name inside the save folder, which is where copyFileOrFolder and the
	    // DocumentFile path write.
	    String savePath = UtilTools.getUTF8CodeInfoFromURL(
				mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getFileName());
	    
	    //mTotalSize 是初始传输文件总大小
	    //传输文件总大小为0时不计算进度
	    if(mTotalSize != 0)
	    {
	    	// getFileSize only adds to the static mCurFolderSize, so it is zeroed before each
	    	// measurement. Example: with mTotalSize 4000 and 1000 bytes at the destination,
	    	// 1000*100/4000 gives 25 percent, using long arithmetic truncated to int.
	    	mCurFolderSize = 0;
	    	
	    	getFileSize(savePath);
	    	
	    	mCurTransferFile.setProgerss((int)(mCurFolderSize*100/mTotalSize));
			setTaskProgress((int)(mCurFolderSize*100/mTotalSize));
	    }
	}
	
	/**
	 * Counts the files below filePath into mTotalNum, recursing into folders; a path that cannot
	 * be listed, such as a plain file, counts as one.
	 */
	private void getFileNumber(String filePath){
		LogWD.writeMsg(this,
				LogManagerWD.MODE_TRANSFER,
				"getFileNumber()"
				+" filePath = " + filePath);
		
		File root = new File(filePath);
		File[] currentFiles;
		currentFiles = root.listFiles();
		
		if(null == currentFiles)
		{
			mTotalNum++;
			return;
		}

		for (File currentFile : currentFiles)
		{
            if (currentFile.isDirectory())
            {
            	getFileNumber(currentFile.getPath());
            }
            else
            {
            	mTotalNum++;
            }
		}
	}
	
	/**
	 * Adds to mCurFolderSize without resetting it. A plain file or an unlistable path adds its own
	 * length, and a missing path adds 0.
	 */
	public void getFileSize(String filePath)
	{
		LogWD.writeMsg(this,
				LogManagerWD.MODE_TRANSFER,
				"getFileSize()"
				+" filePath = " + filePath);
		
		File root = new File(filePath);
		File[] currentFiles;
		currentFiles = root.listFiles();
		
		if(null == currentFiles)
		{
			mCurFolderSize += root.length();
			return;
		}

		for (File currentFile : currentFiles)
		{
            if (currentFile.isDirectory())
            {
            	getFileSize(currentFile.getPath());
            }
            else
            {
            	mCurFolderSize += currentFile.length();
            }
		}
	}
	
	/**
	 * Same walk as getFileSize, but it adds into the instance field mTotalSize, which this class
	 * never clears; it is called once per copy, from sendLocalCopyFileCommand.
	 */
	private void getAllFileSize(String filePath)
	{
		LogWD.writeMsg(this,
				LogManagerWD.MODE_TRANSFER,
				"getAllFileSize()"
				+" filePath = " + filePath);
		
		File root = new File(filePath);
		File[] currentFiles;
		currentFiles = root.listFiles();
		
		if(null == currentFiles)
		{
			mTotalSize += root.length();
			return;
		}

		for (File currentFile : currentFiles)
		{
            if (currentFile.isDirectory())
            {
            	getAllFileSize(currentFile.getPath());
            }
            else
            {
            	mTotalSize += currentFile.length();
            }
		}
	}

}
