/*
 * Shares a file stored on the device with one of several targets. Each share method first looks
 * for a local copy. If one is found, it calls the superclass routine for that target straight
 * away. If not, it records the target in shareType and starts a WebDAV range download with this
 * object as the callback. recallHandleSuccess then renames the downloaded file and dispatches on
 * shareType. recallHandleError posts a failure Message to mHandler. shareType is the only link
 * between a request and its asynchronous callback, so it must be set before the download is sent.
 */
package valsadex.BasicHandleRelated.sharepop.handle;

import com.wd.jniwlanconst.CommandSendID;
import android.content.Context;
import android.os.Message;

import com.SelvoTro.Language.StringsExplorer;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadRangeFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.util.List;

public class ShareFileDeviceHandle extends ShareFileHandle implements IRecallHandle {

	public ShareFileDeviceHandle(Context context, FileNode fileNode) {
		super(context, fileNode);
	}

	public ShareFileDeviceHandle(Context context, List<FileNode> listFileNode) {
		super(context, listFileNode);
	}

	/**分享*/
	@Override
	public void shareToFacebook() {
		// The progress bar is shown before the cache check; on the download path, the callbacks
		// finish the share later.
		showProgressBar(true);
		String fileName=isExistLocalTmpFile();
		// An empty string means no copy was found in the thumbs directory or at the node's local
		// save path.
		if(fileName.equals("")){
			this.shareType=SHARE_TO_FACEBOOK;
			downlaodFile();
		}else {
			shareToFacebook(fileName);
		}
	}

	/**共享到邮箱*/
	@Override
	public void shareToEmail() {
		// Large files are not shared by email: a toast is shown and no download starts.
		if (isFileMoreThan20M()) {
			WDApplication
					.getInstance()
					.showToastMsg(
							StringsExplorer
									.getExplorerShareToEmailPrompt(WDApplication
											.getInstance()),
							1);
			return;
		}
		
		showProgressBar(true);
		String fileName=isExistLocalTmpFile();
		if(fileName.equals("")){
			this.shareType=SHARE_TO_EMAIL;
			downlaodFile();
			showProgressBar(true);
		}else {
			shareToEmail(fileName);
		}
		
	}

	/**共享到收藏夹*/
	@Override
	public void shareToFavorite() {
		// Favorites need no local copy here, so the call goes straight to the superclass.
		super.shareToFavorite();
	}

	/**共享到openin*/
	@Override
	public void shareToOpenIn() {
		showProgressBar(true);
		String fileName=isExistLocalTmpFile();
		if(fileName.equals("")){
			this.shareType=SHARE_TO_OPEN_IN;
			downlaodFile();
		}else {
			// A cached copy uses the node's own file type mark, while the download path derives
			// the mark from the remote file name's suffix.
			super.shareToOpenIn(fileName,fileNode.getFileTypeMarked());
		}
	}

	/**共享到系统*/
	@Override
	public void shareToShare() {
		showProgressBar(true);
		String fileName=isExistLocalTmpFile();
		if(fileName.equals("")){
			this.shareType=SHARE_TO_SHARE;
			downlaodFile();
		}else {
			super.shareToShare(fileName);
		}
	}

	/**共享到微信*/
	@Override
	public void shareToWeixin() {
		showProgressBar(true);
		String fileName=isExistLocalTmpFile();
		if(fileName.equals("")){
			this.shareType=SHARE_TO_WEIXIN;
			downlaodFile();
		}else {
			super.shareToWeixin(fileName);
		}
	}

	/**共享到timeline*/
	@Override
	public void shareToTimeLine() {
		showProgressBar(true);
		String fileName=isExistLocalTmpFile();
		if(fileName.equals("")){
			this.shareType=SHARE_TO_TIME_LINE;
			downlaodFile();
		}else {
			super.shareToTimeLine(fileName);
		}
	}

	/**共享到微博*/
	@Override
	public void shareToWeibo() {
		showProgressBar(true);
		String fileName=isExistLocalTmpFile();
		if(fileName.equals("")){
			this.shareType=SHARE_TO_WEIBO;
			downlaodFile();
		}else {
			super.shareToWeibo(fileName);
		}
	}

	/**共享到相册*/
	@Override
	public void shareToPhotos() {
		String fileName=isExistLocalTmpFile();
		if (fileName.equals("")) {
			this.shareType = 3;
			downlaodFile();
		} else {
			// The cached file is renamed to the decoded file name before sharing, so the shared
			// file carries that name.
			super.shareToPhotos(renameLocalSaveFile(fileName,
					UtilTools.getInfoUTF8toStr(fileNode.getFileName())));
		}
	}

	/**
	 * The task parameters are read back as DownloadRangeFile, which matches the task that
	 * downlaodFile sends.
	 */
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		
			String localSavePath=((DownloadRangeFile)tasksend.getTaskSendInfo().getTaskPara()).getSavePath();
			//云盘上面保存的路径，需要regular下
			String cloudDiskSavePath=((DownloadRangeFile)tasksend.getTaskSendInfo().getTaskPara()).getSendWebDavParam().getOpt();
			
			// Takes the last path segment. For example, "/dir/photo.jpg" gives "photo.jpg" before
			// decoding, and the suffix is then "jpg". A name without a dot yields the whole name
			// as its suffix, since lastIndexOf returns -1 and substring(0) follows. Only a name
			// ending in "." gives an empty suffix, which maps to type mark 0.
			String NewfileSuffixName=UtilTools.getInfoUTF8toStr(cloudDiskSavePath.substring(cloudDiskSavePath.lastIndexOf("/")+1));
			String fileSuffix=NewfileSuffixName.substring(NewfileSuffixName.lastIndexOf(".")+1); 
			int fileTypeMark=fileSuffix.equals("")?0:AdapterType.getFileTypeMarked(fileSuffix);

			// The download is renamed in place to the remote file name, and the share uses that
			// new path.
			String localSavePathNew= renameLocalSaveFile(localSavePath, NewfileSuffixName);
			// This dispatches on the target stored before the download; a shareType matching no
			// constant shares nothing.
			if (this.shareType==SHARE_TO_EMAIL) {
				shareToEmail(localSavePathNew);
			}else if (this.shareType==SHARE_TO_WEIBO) {
				shareToWeibo(localSavePathNew);
			}else if (this.shareType==SHARE_TO_WEIXIN) {
				shareToWeixin(localSavePathNew);
			}else if (this.shareType==SHARE_TO_OPEN_IN) {
				shareToOpenIn(localSavePathNew,fileTypeMark);
			}else if (this.shareType==SHARE_TO_TIME_LINE) {
				shareToTimeLine(localSavePathNew);
			}else if (this.shareType==SHARE_TO_SHARE) {
				shareToShare(localSavePathNew);
			}else if (this.shareType==SHARE_TO_PHOTOS) {
				shareToPhotos(localSavePathNew);
			}else if (this.shareType==SHARE_TO_FACEBOOK) {
				shareToFacebook(localSavePathNew);
			}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// Only failed range-file downloads are reported; errors from other task types are ignored.
		if(tasksend.getTaskSendInfo().getTaskTypeID()==CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE){
			// Builds a failure message whose what field names the target; if shareType matches no
			// branch, what keeps Message's default of 0.
			Message msg=new Message();
			msg.arg1 = FINISH_SHARE_FAIL;
			msg.arg2 = -1;
			msg.obj = App.DEFAULT_Obj;
			if (this.shareType==SHARE_TO_EMAIL) {
				msg.what = FINISH_SHARE_TO_EMAIL;
			}else if (this.shareType==SHARE_TO_WEIBO) {
				msg.what = FINISH_SHARE_TO_WEIBO;
			}else if (this.shareType==SHARE_TO_WEIXIN) {
				msg.what = FINISH_SHARE_TO_WEIXIN;
			}else if (this.shareType==SHARE_TO_OPEN_IN) {
				msg.what = FINISH_SHARE_TO_OPEN_IN;
			}else if (this.shareType==SHARE_TO_TIME_LINE) {
				msg.what = FINISH_SHARE_TO_TIME_LINE;
			}else if (this.shareType==SHARE_TO_SHARE) {
				msg.what = FINISH_SHARE_TO_SHARE;
			}else if (this.shareType==SHARE_TO_PHOTOS) {
				msg.what = FINISH_SHARE_TO_PHOTOS;
			}else if (this.shareType==SHARE_TO_FACEBOOK) {
				msg.what = FINISH_SHARE_TO_FACEBOOK;
			}
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// Exceptions are reported exactly like errors.
		recallHandleError(tasksend, taskreceive);
	}

	/**
	 * Download progress is ignored.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}
	
	/**
	 * 是否存在本地文件的缓存文件
	 * 
	 * @return 缓存文件路径，不存在时为空字符串
	 */
	private String isExistLocalTmpFile() {
		// The lookup order is: first a file named by the decoded name in the thumbs directory;
		// then the node's local save path, which is renamed to the decoded name, with the new path
		// returned; otherwise "".
		String NewfileSuffixName = UtilTools
				.getInfoUTF8toStr(fileNode.getFileName());
		String localSavePath=fileNode.acceptFileLocalSavePath();
		
		//缓存的thumbs目录下面
		String localFilePath = AppPathInfo.getThumbPath()
				+ NewfileSuffixName;
		
		if (!new File(localFilePath).exists()) {
			if (new File(localSavePath).exists()) {
				localFilePath=renameLocalSaveFile(localSavePath,NewfileSuffixName);
			}else{
				localFilePath="";
			}
		}
		return localFilePath;

	}
	
	

	/**使用重命名后的文件名重命名文件*/
	private String renameLocalSaveFile( String localSavePath,String fileName) {
		File localSaveFile=new File(localSavePath);
		// Builds a sibling path in the same directory, for example "/a/b/tmp" with "x.jpg" gives
		// "/a/b/x.jpg". localSavePath must contain "/", or substring(0, -1) throws.
		String localSavePathNew = localSavePath.substring(0,localSavePath.lastIndexOf("/")) + "/" + fileName;
		localSaveFile.renameTo(new File(localSavePathNew) );
		return localSavePathNew;
	}

	
	/**下载文件*/
	private void downlaodFile(){
		// Downloads from the device path into the node's local save path; passing this makes the
		// recallHandle methods receive the result.
		String path = fileNode.getFileDevPath();
		final String savePath=fileNode.acceptFileLocalSavePath();;
		WifiDiskWebDavJNIDaoImpl webdavdao=new WifiDiskWebDavJNIDaoImpl();
		webdavdao.sendDownloadRangeCommand(this, path, savePath, 1011);
		
	}

	
	
}
