/*
 * Produces the thumbnail for one inherited fileNode through a chain of device requests, each
 * tagged with an integer cmdID. Replies come back through recallHandleSuccess and
 * recallHandleError, which route on the task type and cmdID to the next step. The chain checks the
 * version file (1031), then the thumbnail (1030), and downloads it (1010). Missing pieces lead to
 * folder checks (1032, 1033), folder deletion, a version-file upload (1023), then local
 * generation, possibly after downloading the original (1011). Downloads use HTTP through the
 * WebDAV DAO or a synchronous direct read, chosen by TRANSFER_CURRENT_WAY. Results go to the
 * inherited delegate via finishAllHandle.
 */
package valsadex.BasicHandleRelated.thumbnails;

import com.renvenix.UStorageDeviceCommandAPI;
import com.renvenix.bean.ProccessPointInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

/**
 * 缩略图生成处理
 */
public class ThumbImageDeviceGenerateHandle extends ThumbImageGenerateHandle implements IRecallHandle{
	
	/**
	 * Replaced with a fresh instance before each direct read or write and handed to the UStorage
	 * API for that call.
	 */
	ProccessPointInfo proccessPointInfo = null;
	/**
	 * A value of 1 selects the HTTP download path; any other value uses the direct UStorage read.
	 */
	public static final int TRANSFER_CURRENT_WAY = FunctionSwitch.TRANSFER_CURRENT_WAY; 
	/**
	 * Calls through this DAO pass this class as the callback, so their replies arrive in the
	 * recallHandle methods.
	 */
	private WifiDiskWebDavJNIDaoImpl wifiDiskJNIDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	
	public ThumbImageDeviceGenerateHandle(){
		
		super();
	}
	
	@Override
	public void beginGenerateThumbImageHandleForFileNode() {
		
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------开始缩略图处理，filePath:"+fileNode.getFileDevPath()+"---------");
		// The first request is the version-file listing with cmdID 1031; everything else follows
		// from its reply.
		thumbVersionIsCorrectTestInDeviceHandle();
	}	
	
	/**完成缩略图处理**/
	public void finishAllHandle(boolean isSuccess){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------结束缩略图处理，filePath:"+fileNode.getFileDevPath()
				+", isSuccess:"+isSuccess+"---------");
		// Reports the outcome and the inherited showThumbView to the delegate, which must be
		// non-null at this point.
		delegate.finishGeneThumbImageForFile(isSuccess,showThumbView);
	}
	
	@Override
	public void finishGenerateThumbImageHandle(int handleIndex) {

		// Any other index counts as success: the local thumbnail is "uploaded" with cmdID 1020,
		// which ends in finishAllHandle(true).
		if (handleIndex == 3) {// 表示文件生成失败
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------缩略图生成失败---------");
			finishAllHandle(false);

		} else {

			String localPath = fileNode.acceptFileThumbLocalSavePath();
			String folderPath = fileNode
					.acceptFileThumbFolderDeviceSavePath();
			String fileName = fileNode.acceptFileThumbDeviceSaveName();
				
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------缩略图生成成功，" +
					 "上传缩略图文件到设备，---------");
			uploadRangeFileInfo(localPath, folderPath, fileName,
							1020);


		}
		
	}
	
	/**缩略图文件夹不存在处理**/
	private void thumbImageFolderIsNotExistHandle(){
		
		String folderPath = fileNode.acceptFileThumbFolderDeviceSavePath();
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------缩略图文件夹不存在，" +
				 "创建缩略图文件夹，FolderPath："+folderPath+"---------");
		// createNewFolder sends no device command; it goes straight on to uploading the version
		// file.
		createNewFolder(folderPath);
	}
	
	/**缩略图文件版本号不存在处理**/
	private void thumberVersionFileIsNotExistHandle(){
		
		String localPath = UtilTools.saveThumbVersion2Local();
		String folderPath = fileNode.acceptFileThumbFolderDeviceSavePath();
		String fileName = "ThumbGenerateVersion-V2.0.tgv";
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------缩略图版本号文件不存在，" +
				 "上传缩略图版本号文件，FolderPath："+folderPath+
				 " saveName:"+fileName+"---------");
		
		// Because uploadRangeFileInfo reports success at once, cmdID 1023 continues immediately to
		// fileThumbImageIsNotExistFromDeviceHandle.
		uploadRangeFileInfo(localPath, folderPath, fileName,
				1023);
	}
	
	/**文件缩略图不存在，判断原图文件**/
	private void fileThumbImageIsNotExistFromDeviceHandle(){
		
		// A null node returns without calling finishAllHandle, so the delegate receives no result.
		if(fileNode == null){
			
			return;
		}
		String filePath = fileNode.getFileDevPath();
		String downloadLocalPath = fileNode.acceptFileLocalSavePath();
		
		// The original is downloaded only when it is neither present locally nor of file type 6 or
		// 7. That download uses cmdID 1011: success starts generation, and failure finishes with
		// false.
		if(fileNode.isExistFileForLocal()){//本地是否存在文件
	
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------本地存在原图文件，直接生成缩略图---------");
			beginThreadToGeneThumbImageForDownloadedFile();
		}else if(fileNode.getFileTypeMarked() == 6 
				|| fileNode.getFileTypeMarked() == 7){//视频等格式，直接生成缩略图
			
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------本地不存在原图文件，文件是视频等格式，直接生成缩略图---------");
			beginThreadToGeneThumbImageForDownloadedFile();
		}else{
	
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------本地不存在原图文件，开始下载原图，filePath:"+filePath+"---------");
			downloadRangeFileInfo(filePath, downloadLocalPath, 
							1011);
		}
	}

	/**确定缩略图版本号文件是否存在**/
	private void thumbVersionIsCorrectTestInDeviceHandle(){
		
		String thumbVersionFile = fileNode.acceptFileThumbGenerateVersionDeviceSavePath();
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------查看缩略图版本号文件是否存在，filePath:"+
				thumbVersionFile+"---------");
		// Depth 0 lists just this path. On success the thumbnail is checked (1030); on failure the
		// folder is checked with 1032.
		getFileListForPath(thumbVersionFile, 0,1031 );
	}
	
	/**确定缩略图程序文件夹是否存在**/
	private void thumbFolderIsExistTestInDeviceHandle(int cmdID){
		
		String folderPath = fileNode.acceptFileThumbFolderDeviceSavePath();
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------查看缩略图文件夹是否存在，folderPath:"+folderPath+"---------");
		// The caller's cmdID, 1032 or 1033, decides what the reply handlers do when the folder
		// does or does not exist.
		getFileListForPath(folderPath,0,cmdID);
	}
	
	/**服务器端缩略图文件是否存在**/
	private void fileThumbImageIsExistRequireInDeviceHandle(){
		
		String filePath = fileNode.acceptFileThumbDeviceSavePath();
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------查看缩略图文件是否存在，filePath:"+filePath+"---------");
		// On success the thumbnail is downloaded (1010); on failure the folder is checked with
		// 1033.
		getFileListForPath(filePath, 0,
				1030 );
	}
	
	/**尝试下载缩略图，确定缩略图文件是否存在**/
	private void fileThumbImageIsExistTestInDeviceHandle(){
		
		String filePath = fileNode.acceptFileThumbDeviceSavePath();
		String downloadLocalPath = fileNode.acceptFileThumbLocalSavePath();
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------尝试下载缩略图文件，确定缩略文件是否存在，filePath:"+filePath+"---------");
		// Download success finishes with true; failure falls back to the folder check with cmdID
		// 1033.
		downloadRangeFileInfo(filePath, downloadLocalPath,
				1010 );
	}
	
	/**开始生成已经下载本地的文件的缩略图**/
	private void beginThreadToGeneThumbImageForDownloadedFile(){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------启动线程开始生成缩略图文件---------");
		// Generation runs on a new thread so the reply-handling thread is not blocked.
		ThumbImageGenerateThreadHandle generateThumbImageThreadHandle = 
				new ThumbImageGenerateThreadHandle(ThumbImageDeviceGenerateHandle.this,2);
		(new Thread(generateThumbImageThreadHandle)).start();
	}
	
	/**获取服务器文件列表**/
	private void getFileListForPath(String dirPath,int maxDepth,int cmdID){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------发送获取文件列表命令，filePath:"+dirPath+
				"， depth:"+maxDepth+", cmdID:"+cmdID+"---------");
		// The reply comes back with task type 2101 and this cmdID.
		wifiDiskJNIDaoImpl.getFileListWithDepth(dirPath, this,
				maxDepth, cmdID);
	}
	
	/**创建文件夹，直接转入上传版本号文件**/
	private void createNewFolder(String dirPath){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------发送创建文件夹命令，folderPath:"+dirPath+"---------");
		thumberVersionFileIsNotExistHandle();
	}
	
	/**删除缩略图文件夹**/
	private void deleteThumbFolder(){
		
		String dirPath = fileNode.acceptFileThumbFolderDeviceSavePath();
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------发送删除文件夹命令，folderPath:"+dirPath+"---------");
		// A successful delete (task type 2114) leads to recreating the folder and uploading the
		// version file; an error finishes with false.
		wifiDiskJNIDaoImpl.deleteFile(dirPath, this);
	}
	
	/**下载文件命令**/
	private void downloadRangeFileInfo(String fileSourcePath,String saveFilePath,int cmdID){
		
		if(TRANSFER_CURRENT_WAY == 1){//Http读写命令
			
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------发送Http下载文件命令，filePath:"+fileSourcePath+
					", cmdID:"+cmdID+"---------");
			downloadRangeFileForWiFiDisk(fileSourcePath,saveFilePath,cmdID);
		}else{
			
			LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------发送直接读写下载文件命令，filePath:"+fileSourcePath+
					", cmdID:"+cmdID+"---------");
			downloadRangeFileForUStorage(fileSourcePath,saveFilePath,cmdID);
		}
	}
	
	private void downloadRangeFileForWiFiDisk(String fileSourcePath,String saveFilePath,int cmdID){
		
		wifiDiskJNIDaoImpl.sendDownloadRangeCommand(this,
				fileSourcePath, saveFilePath,cmdID);
		
	}
	
	private void downloadRangeFileForUStorage(String fileSourcePath,String saveFilePath,int cmdID){
		
		// Both paths are converted with getUTF8CodeInfoFromURL before the direct read.
		String utf8_sourcePath = UtilTools
				.getUTF8CodeInfoFromURL(fileSourcePath);
		String utf_destinationPath = UtilTools
				.getUTF8CodeInfoFromURL(saveFilePath);
		proccessPointInfo = new ProccessPointInfo();
		// The read is synchronous: a return of 0 calls the success handler with the same cmdID on
		// this thread, and any other value calls the failure handler.
		if(UStorageDeviceCommandAPI.getInstance().readFileFromPath(utf8_sourcePath,
				utf_destinationPath, 0, 0, proccessPointInfo) == 0){
			
			downloadRangFileInfoSuccessHandle(cmdID);
		}else{
			
			downloadRangFileInfoFauilHandle(cmdID);
		}
	}
	
	/**上传文件命令，直接按成功处理**/
	private void uploadRangeFileInfo(String localPath,String folderPath,String saveName,int cmdID){

		// No transfer is sent; the success handler runs immediately with the given cmdID.
		uploadRangFileInfoSuccessHandle(cmdID);
	}
	
	private void uploadRangeFileForWifiDisk(String localPath,String folderPath,String saveName,int cmdID){
		
		long fileSize = 0;
		int chunkSize = 1;
		wifiDiskJNIDaoImpl.sendUploadRangeFile(this,localPath,folderPath,
				saveName, fileSize, chunkSize, cmdID);
	}
	
	private void uploadRangeFileForUStorage(String localPath,String folderPath,String saveName,int cmdID){
		
		String utf8_sourcePath = UtilTools
				.getUTF8CodeInfoFromURL(localPath);
		// The destination is folderPath and saveName joined with no separator added.
		String utf_destinationPath = UtilTools
				.getUTF8CodeInfoFromURL(folderPath+saveName);
		proccessPointInfo = new ProccessPointInfo();
		if(UStorageDeviceCommandAPI.getInstance().writeFileFromPath(utf8_sourcePath,
				utf_destinationPath, 0, 0, proccessPointInfo) == 0){
			
			uploadRangFileInfoSuccessHandle(cmdID);
		}else{
			
			uploadRangFileInfoFauilHandle(cmdID);
		}
	}
	
/****************************************************************/
	/**请求文件列表命令，成功处理**/
	public void requireFileIsExistSuccessHandle(int cmdID){
		
		// A cmdID not listed below leads to no further step and no finishAllHandle call.
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------请求文件列表命令返回，成功， cmdID:"+cmdID+"---------");
		// An existing thumbnail on the server is downloaded (1010) so it can be shown.
		if(cmdID == 1030){//服务器端缩略图文件存在
			
			fileThumbImageIsExistTestInDeviceHandle();
		} else if (cmdID == 1031) {//缩略图版本号文件存在，查看缩略图文件是否存在
			
			fileThumbImageIsExistRequireInDeviceHandle();
		} else if (cmdID == 1032) {//版本号文件不存在但缩略图文件夹存在，删除文件夹
			
			deleteThumbFolder();
		} else if (cmdID == 1033) {//缩略图文件不存在但缩略图文件夹存在
			
			fileThumbImageIsNotExistFromDeviceHandle();
		}
	}

	/**请求文件列表命令，失败处理**/
	public void requireFileIsExistFauilHandle(int cmdID){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------请求文件列表命令返回，失败，cmdID:"+cmdID+"---------");
		// Both missing-file cases check the folder, with different cmdIDs. After 1031, an existing
		// folder (1032) is deleted and rebuilt: delete, then 2114, folder handling, version upload
		// 1023, then the original check. After 1030, an existing folder (1033) goes straight to
		// the original check.
		if(cmdID == 1030){//服务器端缩略图文件不存在，需要确认缩略图文件夹是否存在
			
			thumbFolderIsExistTestInDeviceHandle(1033);
		}else if(cmdID == 1031){//缩略图版本号文件不存在，需要确认缩略图文件夹是否存在
			
			thumbFolderIsExistTestInDeviceHandle(1032);
		}else if(cmdID == 1032){//缩略图文件夹不存在，创建缩略图文件夹
			
			thumbImageFolderIsNotExistHandle();
		}else if(cmdID == 1033){//缩略图文件夹不存在，创建缩略图文件夹
			
			thumbImageFolderIsNotExistHandle();
		}
	}
	
	/**下载文件命令，成功**/
	public void downloadRangFileInfoSuccessHandle(int cmdID){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------下载文件命令返回，成功，cmdID:"+cmdID+"---------");
		// Success for 1010 means the thumbnail was fetched locally; success for 1011 means the
		// original is now on disk for generation.
		if(cmdID == 1010){//确定缩略图文件是否存在，下载缩略图询问
			
			finishAllHandle(true);
		}else if(cmdID == 1011){//确定原图文件是是否存在询问
			
			beginThreadToGeneThumbImageForDownloadedFile();
		}
	}
	
	/**下载文件命令，失败**/
	public void downloadRangFileInfoFauilHandle(int cmdID){
		
		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------下载文件命令返回，失败，cmdID:"+cmdID+"---------");
		if(cmdID == 1010){//确定缩略图文件是否存在，下载缩略图询问
			
			thumbFolderIsExistTestInDeviceHandle(1033);
		}else if(cmdID == 1011){//确定原图文件是是否存在询问
			
			finishAllHandle(false);
		}
	}
	
	/**上传文件命令，成功**/
	public void uploadRangFileInfoSuccessHandle(int cmdID){

		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------上传文件命令返回，成功，cmdID:"+cmdID+"---------");
		// cmdID 1023 continues to the original-file check; any other value, such as 1020 from a
		// finished generation, ends the chain with success.
		if(cmdID == 1023){//上传缩略图版本号文件
			
			fileThumbImageIsNotExistFromDeviceHandle();
		}else{//上传缩略图文件
			
			finishAllHandle(true);
		}
	}

	/**上传文件命令，失败**/
	public void uploadRangFileInfoFauilHandle(int cmdID){

		LogWD.writeMsg(this, LogManagerWD.MODE_THUMB, "--------上传文件命令返回，失败，cmdID:"+cmdID+"---------");
		// A failed version upload ends the chain with false.
		if(cmdID == 1023){//上传缩略图版本号文件
			
			finishAllHandle(false);
		}else{//上传缩略图文件
			
			finishAllHandle(true);
		}
	}
	
	@Override
	public void recallHandleSuccess(TaskSend send, TaskReceive recv) {
		// Replies that arrive after the delegate is cleared are dropped, since finishAllHandle
		// dereferences it.
		if(this.delegate == null){
			
			return; 
		}

		// Routing uses the task type of the sent task; its cmdID is passed on where the next step
		// branches on it.
		if(send.getTaskSendInfo().getTaskTypeID() == 2101){//请求文件命令
			
			requireFileIsExistSuccessHandle(send.getTaskSendInfo().getTaskCmdID());
		}else if(send.getTaskSendInfo().getTaskTypeID() == 2115){//创建缩略图文件夹

			thumberVersionFileIsNotExistHandle();
		}else if(send.getTaskSendInfo().getTaskTypeID() == 2114){//删除缩略图文件夹

			thumbImageFolderIsNotExistHandle();
		}else if(send.getTaskSendInfo().getTaskTypeID() == 2118){//下载缩略图文件
			
			downloadRangFileInfoSuccessHandle(send.getTaskSendInfo().getTaskCmdID());
		}else if(send.getTaskSendInfo().getTaskTypeID() == 2120){//上传缩略图文件
			
			uploadRangFileInfoSuccessHandle(send.getTaskSendInfo().getTaskCmdID());
		}
	}

	@Override
	public void recallHandleError(TaskSend send, TaskReceive recv) {
		if(this.delegate == null){
			
			return;
		}

		if(send.getTaskSendInfo().getTaskTypeID() == 2101){//请求文件命令
			
			requireFileIsExistFauilHandle(send.getTaskSendInfo().getTaskCmdID());
		}else if(send.getTaskSendInfo().getTaskTypeID() == 2115){//创建缩略图文件夹
			
			finishAllHandle(false);
		}else if(send.getTaskSendInfo().getTaskTypeID() == 2114){//删除缩略图文件夹
			
			finishAllHandle(false);
		}else if(send.getTaskSendInfo().getTaskTypeID() == 2118){//下载缩略图文件
			
			downloadRangFileInfoFauilHandle(send.getTaskSendInfo().getTaskCmdID());
		}else if(send.getTaskSendInfo().getTaskTypeID() == 2120){//上传缩略图文件
			
			uploadRangFileInfoFauilHandle(send.getTaskSendInfo().getTaskCmdID());
		}
	}

	@Override
	public void recallHandleException(TaskSend send, TaskReceive recv) {
		// Exceptions take the same routes as errors.
		recallHandleError(send,recv);
	}


	/**
	 * Progress replies are ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend send, TaskReceive recv) {
		
	}
	
	private boolean isDeleteFile(){
		
		// Returns true only when the local original existed and File.delete succeeded; otherwise
		// it returns false.
		boolean isTure = false;
		String fileSavePath = fileNode.acceptFileLocalSavePath();
		File file = new File(fileSavePath);
		if(file.exists()){
			
			isTure = file.delete();
		}
		return isTure;
	}
}
