package valsadex.BasicHandleRelated.dataMigration.basicmodule.handlemodule.filetransferhandle;

import android.os.StatFs;

import com.SelvoTro.dataMigration.util.PathTransTool;

import valsadex.BasicHandleRelated.dataMigration.basicmodule.handleenum.TransFileFinishStatus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local-to-local transfer handle: checks the save folder, picks a free save name, then copies or
 * moves the file or folder with plain file streams.
 */
public class LocalTransferHandle extends FileTransferHandle {
	protected File mDesfile;
	
	//check if operation is permit. if operation is permit return ture,else return false
	@Override
	protected boolean isDestCopyFileOperateIsPermit() {
		// Has a side effect: a missing save folder is created here, so the result is whether
		// mkdirs succeeded.
		return isPermit(mCurBackupFile.getSaveFolder());
		
	}

	//check if capacity is enough. if capacity is enough return ture,else return false
	@Override
	protected boolean isDestCapacityIsEnough() {
		// The file size is kept as a string; a non-numeric value throws NumberFormatException
		// here.
		return isCapacityEnough(Long.parseLong(mCurBackupFile.getFileSize()), mCurBackupFile.getSaveFolder());
	}

	//check if destination file parent dir is exist. if exist return ture,else return false
	@Override
	protected boolean isDestCopyFileParentDirIsExistHandle() {
		return isFileParentDirExist(mCurBackupFile.getSaveFolder());
	}

	@Override
	protected boolean isDestCopyFileIsExistHandle() {
		// Must run before isDestCopyFileIsSameFileHanlde, which reads the mDesfile set here.
		return isFileExist(mCurBackupFile.getSaveFolder(),mCurBackupFile.getSaveName());
	}

	@Override
	protected boolean isDestCopyFileIsSameFileHanlde() {
		// Same file only means both exist with equal length; contents are not compared.
		return isSameFile(mCurBackupFile.getSaveFolder(),mCurBackupFile.getFileFolder(),mCurBackupFile.getSaveName());
	}
	
	//check if operation is permit. if operation is permit return ture,else return false
	private boolean isPermit(String desFolder) {
		boolean isSuccess = false;
		File desfile = new File(desFolder);
		if(desfile.exists()){
			isSuccess = desfile.canWrite();
		}else{
			isSuccess = desfile.mkdirs();
		}
		return isSuccess;
	}

	//check if capacity is enough. if capacity is enough return ture,else return false
	private boolean isCapacityEnough(long fileLen, String desFolder) {
		boolean ret = true;
		if(fileLen > getCardMemorySize(desFolder)){
			ret = false;
		}
		return ret;
	}

	//Get card left size
	private long getCardMemorySize(String desFolder) {
        StatFs sf = new StatFs(desFolder);

        long blockSize = sf.getBlockSize();

        long availCount = sf.getAvailableBlocks();

        // Free bytes = available blocks * block size, e.g. 1000 blocks of 4096 bytes gives
        // 4096000.
        return availCount * blockSize;

    }
	
	//check if file parent dir is exist.if file parent dir is exist return ture, else return false
	private boolean isFileParentDirExist(String desFolder) {
		boolean isExist = false;
		File desfile = new File(desFolder + File.separator);
		if(desfile.exists()){
			isExist = true;
		}
		return isExist;
	}
	
	//check if file is exist. if file is exist return ture,else return false
	private boolean isFileExist(String desFolder, String desFileName) {
		boolean isExist = false;
		mDesfile = new File(desFolder + File.separator + desFileName);
		if(mDesfile.exists()){
			isExist = true;
		}
		return isExist;
	}
	
	//check if the file is same, if equal return ture, else return false
	private boolean isSameFile(String desFileFolder, String srcDDiaFolder, String desFileName) {
		boolean isSameFile = false;
		File srcDDiafile = new File(srcDDiaFolder + File.separator + desFileName);
		if(mDesfile.exists() && srcDDiafile.exists() 
				&& (mDesfile.length() == srcDDiafile.length())){
			isSameFile = true;
		}
		return isSameFile;
	}
	
	@Override
	protected void updateCopyTaskInfoName() {
		if(mCurBackupFile==null)
			return;
		// A name with no dot is treated as having an empty extension.
		int extNamePos = mCurBackupFile.getSaveName().lastIndexOf(".");
		if(extNamePos == -1)
			extNamePos = mCurBackupFile.getSaveName().length();
		String namepart = mCurBackupFile.getSaveName().substring(0, extNamePos);
		int namesizepos = namepart.lastIndexOf(")");
		int namesizelastpos = namepart.lastIndexOf("(");
		String fillwithstr = "";	
		// No "(n)" yet: "a.txt" becomes "a(1).txt".
		if( namesizepos == -1 || namesizelastpos == -1 ){
			fillwithstr = namepart + "(" + "1" + ")" + mCurBackupFile.getSaveName().substring(extNamePos);
		}else{
			// Otherwise the number is bumped: "a(2).txt" becomes "a(3).txt"; a non-numeric value
			// in the brackets throws NumberFormatException.
			Integer number = Integer.valueOf(namepart.substring(namesizelastpos + 1, namesizepos));
			number = number + 1;
			String newsizeinfo = "" + number;
			fillwithstr = mCurBackupFile.getSaveName().substring(0, namesizelastpos) + "(" + newsizeinfo + ")" + mCurBackupFile.getSaveName().substring(extNamePos);
		}
		mCurBackupFile.setSaveName(fillwithstr);
	}
	
	@Override
	public void startCopyTaskCommand() {
		if(sendLocalCopyFileCommand()){
			delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_SUCCESS);
		}else{
			delegate.finishBackupCommandHandle(TransFileFinishStatus.TRANS_FILE_FINISH_STATUS_TRANS_FAUIL);
		}
	}
	
	//src is folder or dir, copy files or folder
	public boolean sendLocalCopyFileCommand() {
		mBackupTransferSpeed = 0;
		boolean isSuccess = false;
		
		//get source Folder and file list name and save folder
		String sourceFilePath = mCurBackupFile.getFileFolder() +"/"+ mCurBackupFile.getFileName();
		String destFilePath = mCurBackupFile.getSaveFolder();
		String sourcePath = PathTransTool.getUTF8CodeInfoFromURL(sourceFilePath);
		String dstPath = PathTransTool.getUTF8CodeInfoFromURL(destFilePath);
		
		//copying into the source folder itself is refused
		if(mCurBackupFile.getFileFolder().equals(mCurBackupFile.getSaveFolder())){
			isSuccess = false;
			return isSuccess;
		}
		isSuccess = copyFileOrFolder(sourcePath, dstPath, mCurBackupFile.getTaskType());
		return isSuccess;
	}
	
	//copy files or folder
	public boolean copyFileOrFolder(String srcFile, String desDirPath, int nCopyOrMove) {
		boolean bSuccess = false;
		File src = new File(srcFile);
		if(!src.exists())
			return bSuccess;
		if(src.isFile())
		{
			File copyfile = new File(srcFile);
			return CopyDeviceFile(srcFile, desDirPath + "/" + PathTransTool.getUTF8CodeInfoFromURL(mCurBackupFile.getSaveName()), nCopyOrMove);
		}
		// The folder is copied as a subfolder of the save folder; that subfolder is created when
		// it did not already exist.
		File desDir = new File(desDirPath +"/" +  src.getName());
		if(!desDir.exists()){
			desDir.mkdir();
		}
		desDirPath = desDirPath +"/" + src.getName();
		bSuccess = copy(srcFile,desDirPath, nCopyOrMove);
		
		return bSuccess;
	}
	
	//copy folder contents recursively, deleting the source when moving (8)
	private boolean copy(String srcFile,  String desDirPath, int nCopyOrMove) {
		boolean bSuccess = false;
		File src = new File(srcFile);
		if(!src.exists())
			return bSuccess;
		File file[] = src.listFiles();
		if(file == null)
			return bSuccess;
		
		if(!new File(desDirPath).exists()){
			bSuccess = new File(desDirPath).mkdirs();
		}
		// An empty folder counts as success; when moving it is deleted.
		if(file.length == 0){
			return nCopyOrMove != 8 || src.delete();
		}
		for(int i = 0; i < file.length; i++){
		
			if(file[i].isDirectory()){
				// Stops at the first failing entry, so a failed move may leave part of the tree in
				// both places.
				bSuccess = copy(file[i].getPath()+"/", desDirPath+"/"+file[i].getName()+"/", nCopyOrMove);
			}else{
				bSuccess = CopyDeviceFile(file[i].getPath(), desDirPath+"/" + file[i].getName(), nCopyOrMove);
			}
			if (!bSuccess) {
				break;
			}
		}
		
		// Task type 8 means move: the source folder is deleted only after all its entries
		// succeeded, and delete fails if anything is left in it.
		if(bSuccess && nCopyOrMove == 8)
		{
			bSuccess = src.delete();
		}
		
		return bSuccess;
	}
	
	//copy devicefile during local copy or move
	private boolean CopyDeviceFile(String srcFile, String desFile, int nCopyOrMove) {    
		boolean bSuccess = false;
		try {
			InputStream inputStream = new FileInputStream(srcFile);
			OutputStream outputStream = new FileOutputStream(desFile);
			byte[] buff = new byte[1024];
			int len;
			// Copies in 1024-byte chunks; the destination file is overwritten if it exists.
			while((len = inputStream.read(buff)) > 0){
				outputStream.write(buff, 0, len);
			}
			inputStream.close();
			outputStream.close();
			
			// For task type 8 the source is removed after the copy, and the result is whether that
			// delete worked.
			if(nCopyOrMove == 8)
			{
				File srcfile = new File(srcFile);
				return bSuccess = srcfile.delete();	
			}
			bSuccess = true;
			return bSuccess;
		} catch (Exception e) {
			bSuccess = false;
			return bSuccess;
		}
		
	}
	
	
}
