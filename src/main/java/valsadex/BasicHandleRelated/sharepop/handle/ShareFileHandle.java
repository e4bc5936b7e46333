/*
 * Turns a pick in a share menu into one action on a file node: starting another app through an
 * Intent, copying an image into the system photo folder, or writing a favorite record to the local
 * database. Each public share method shows the shared center progress dialog and calls a
 * String-taking worker. The worker posts a message whose what is a FINISH_SHARE_TO_* code and, for
 * email, photos and favorites, whose arg1 is a result code. mHandler receives that message, hides
 * the dialog, and for those three channels calls the finishShare* method that shows a toast. A
 * handle built from one node serves most actions; a list-built handle serves favorites and DLNA
 * push.
 */
package valsadex.BasicHandleRelated.sharepop.handle;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.SelvoTro.Language.StringsShare;
import com.SelvoTro.PhotoPlayer.showview.PhotoScrollViewLayout;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShareFileHandle implements IShareFileHandle, IFinishShareHandle {

	protected int shareType;

	/**
	 * Set only by the single-node constructor; every action except favorites and DLNA push reads
	 * its path or name, so it must be non-null for them.
	 */
	protected FileNode fileNode;

	/**
	 * Set only by the list constructor; when non-null, shareToFavorite walks it instead of
	 * fileNode.
	 */
	protected List<FileNode> fileNodes;

	protected static final String TAG = "ShareFileHandle";

	/**
	 * Action codes returned by getClickShareIcon and dispatched in share(); their values do not
	 * overlap the FINISH_* message codes.
	 */
	public static final int SHARE_TO_FACEBOOK = 1;

	public static final int SHARE_TO_EMAIL = 2;

	public static final int SHARE_TO_PHOTOS = 3;

	public static final int SHARE_TO_FAVORITE = 4;

	public static final int SHARE_TO_OPEN_IN = 5;

	public static final int SHARE_TO_SHARE = 6;

	public static final int SHARE_TO_WEIXIN = 7;

	public static final int SHARE_TO_WEIBO = 8;

	public static final int SHARE_TO_TIME_LINE = 9;

	public static final int SHARE_TO_DLNA_PUSH = 16;

	// Finish share file
	public static final int FINISH_SHARE_TO_FACEBOOK = 17;

	public static final int FINISH_SHARE_TO_EMAIL = 18;

	public static final int FINISH_SHARE_TO_PHOTOS = 19;

	public static final int FINISH_SHARE_TO_FAVORITE = 20;

	public static final int FINISH_SHARE_TO_OPEN_IN = 21;

	public static final int FINISH_SHARE_TO_SHARE = 22;

	public static final int FINISH_SHARE_TO_WEIXIN = 23;

	public static final int FINISH_SHARE_TO_WEIBO = 24;

	public static final int FINISH_SHARE_TO_TIME_LINE = 25;

	/**
	 * Result codes carried in Message.arg1 by getMessage; shareToFavorite(FileNode) can also yield
	 * 0 for a null node, which is none of these.
	 */
	public static final int FINISH_SHARE_FAIL = 32;

	public static final int FINISH_SHARE_SUCCESS = 33;

	public static final int FINISH_SHARE_IS_EXIST = 34;

	/**
	 * Used to start activities, send broadcasts and look up localized strings.
	 */
	private Context mContext;

	/**
	 * Builds a handle for one file, leaving fileNodes null; the progress dialog is initialised
	 * here, before any share call shows it.
	 */
	public ShareFileHandle(Context mContext, FileNode fileNode) {
		this.mContext = mContext;
		this.fileNode = fileNode;
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(
				this.mContext);
	}

	/**
	 * Builds a handle for a batch, leaving fileNode null, so only favorites and DLNA push with
	 * exactly one entry avoid reading the missing single node.
	 */
	public ShareFileHandle(Context mContext, List<FileNode> fileNodes) {
		this.mContext = mContext;
		this.fileNodes = fileNodes;
		MainFrameHandleInstance.getInstance().initCenterProgressDialog(
				this.mContext);
	}

	/**
	 * Maps the clicked menu position to an action and runs it; fileType is not read. In landscape,
	 * email and photo sharing depend on PhotoScrollViewLayout.isDownloadComplete: while it is
	 * false, only the matching static flag is set and nothing else happens here.
	 */
	@Override
	public void share(int position, int fileType, int ScreenOrientation) {

		// Get click photos share icon
		int type = getClickShareIcon(position, ScreenOrientation);

		switch (type) {
		case SHARE_TO_FACEBOOK:
			shareToFacebook();
			break;
		case SHARE_TO_EMAIL:
			if (ScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (PhotoScrollViewLayout.isDownloadComplete) {
					shareToEmail();
				} else {
					PhotoScrollViewLayout.isShareToEmail = true;
				}
			} else {
				shareToEmail();
			}
			break;
		case SHARE_TO_PHOTOS:
			if (ScreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (PhotoScrollViewLayout.isDownloadComplete) {
					HandlerShareToPhotos();
				} else {
					PhotoScrollViewLayout.isShareToPhotos = true;
				}
			} else {
				HandlerShareToPhotos();
			}
			break;
		case SHARE_TO_FAVORITE:
			shareToFavorite();
			break;
		case SHARE_TO_OPEN_IN:
			shareToOpenIn();
			break;
		case SHARE_TO_SHARE:
			shareToShare();
			break;
		case SHARE_TO_WEIXIN:
			shareToWeixin();
			break;
		case SHARE_TO_WEIBO:
			shareToWeibo();
			break;
		case SHARE_TO_TIME_LINE:
			shareToTimeLine();
			break;
		case SHARE_TO_DLNA_PUSH:
			shareToDlnaPush();
			break;
		}
	}

	/**
	 * Position indexes a fixed order: 0 Facebook, 1 photos, 2 email, 3 favorite, so position 2
	 * returns SHARE_TO_EMAIL (2). The orientation is not consulted, and a position outside 0..3
	 * makes ArrayList.get throw IndexOutOfBoundsException.
	 */
	private int getClickShareIcon(int position, int ScreenOrientation) {
		List<Integer> list = new ArrayList<Integer>();

		list.add(SHARE_TO_FACEBOOK);
		list.add(SHARE_TO_PHOTOS);
		list.add(SHARE_TO_EMAIL);
		list.add(SHARE_TO_FAVORITE);

		return list.get(position);
	}

	@Override
	public void shareToFacebook() {
		showProgressBar(true);
		shareToFacebook(fileNode.getFilePath());
	}

	@Override
	public void shareToEmail() {
		showProgressBar(true);
		// Only the email path guards its worker: any exception, such as no activity accepting the
		// send, is logged and reported as FINISH_SHARE_FAIL so the dialog still closes.
		try {
			shareToEmail(fileNode.getFilePath());
		} catch (Exception e) {
			LogWD.writeMsg(e);
			mHandler.sendMessage(getMessage(FINISH_SHARE_TO_EMAIL,
					FINISH_SHARE_FAIL));
		}
	}

	@Override
	public void shareToOpenIn() {
		showProgressBar(true);
		shareToOpenIn(fileNode.getFilePath(), fileNode.getFileTypeMarked());
	}

	/**
	 * Checks for a same-named file already in the photo store; if one exists the copy is skipped
	 * and IS_EXIST is posted. The name is decoded with getInfoUTF8toStr first, the same form
	 * shareToPhotos(String) copies under.
	 */
	private void HandlerShareToPhotos() {
		showProgressBar(true);

		String fileName = UtilTools.getInfoUTF8toStr(fileNode.getFileName());
		// Judge photos is exist?
		boolean isExistPhotos = fileNode.isExistPhotos(fileName);

		if (isExistPhotos) {
			mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,
					FINISH_SHARE_IS_EXIST));
		} else {

			shareToPhotos();
		}
	}

	@Override
	public void shareToShare() {
		showProgressBar(true);
		shareToShare(fileNode.getFilePath());
	}

	@Override
	public void shareToWeibo() {
		showProgressBar(true);
		shareToWeibo(fileNode.getFilePath());
	}

	@Override
	public void shareToWeixin() {
		showProgressBar(true);
		shareToWeixin(fileNode.getFilePath());
	}

	@Override
	public void shareToTimeLine() {
		showProgressBar(true);
		shareToTimeLine(fileNode.getFilePath());
	}

	/**
	 * Picks the node to push: a list of exactly one wins, otherwise the single node if both its
	 * name and path are non-empty; otherwise it returns with no message. Unlike the other actions
	 * it never shows the progress dialog.
	 */
	public void shareToDlnaPush() {
		FileNode mFileNode = null;
		if (fileNodes != null && fileNodes.size() == 1) {
			mFileNode = fileNodes.get(0);
		} else if (fileNode != null && !fileNode.getFileName().equals("")
				&& !fileNode.getFilePath().equals("")) {
			mFileNode = fileNode;
		} else {
			return;
		}
		MainFrameHandleInstance.getInstance().showDlnaPushControlActivity(
				mContext, mFileNode);
	}

	@Override
	public void shareToPhotos() {
		showProgressBar(true);
		shareToPhotos(fileNode.getFilePath());
	}

	// Specific implementation
	public void shareToFacebook(String HttpUrl) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");

		PackageManager pm = this.mContext.getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent,
				0);

		boolean mCanOpen = false;
		if (!activityList.isEmpty()) {
			for (final ResolveInfo app : activityList) {

				if ((app.activityInfo.packageName.toLowerCase(Locale
						.getDefault()).contains("facebook"))
						|| (app.activityInfo.name.toLowerCase(Locale
								.getDefault()).contains("facebook"))) {

					final Uri uri = Uri.fromFile(new File(HttpUrl));
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

					// Limits resolution of the send to the matched package.
					shareIntent.setPackage(app.activityInfo.packageName);

					mCanOpen = true;
					break;
				}
			}

			if (mCanOpen) {
				this.mContext.startActivity(shareIntent);
			} else {
				UtilTools.showToast(mContext, StringsShare
						.get_Facebook_ShareFail_Top(mContext));
			}
		} else {
			UtilTools.showToast(mContext, StringsShare.get_ShareFail_Top(mContext));
		}

		// Posted on each of the three paths, matched or not, so the dialog opened by
		// shareToFacebook() is hidden.
		mHandler.sendEmptyMessage(FINISH_SHARE_TO_FACEBOOK);
	}

	/**
	 * Sends the file as a generic binary attachment with empty recipient, subject and body extras,
	 * leaving the choice of app to the system; the raw path is used without the decoding that
	 * open-in applies.
	 */
	protected void shareToEmail(String HttpUrl) {

		Log.i(TAG, "Path: " + HttpUrl);

		File attachmentFile = new File(HttpUrl);

		Intent allInOneIntent = new Intent(Intent.ACTION_SEND);
		allInOneIntent.setType("application/octet-stream");

		allInOneIntent.putExtra(Intent.EXTRA_EMAIL, "");
		allInOneIntent.putExtra(Intent.EXTRA_TEXT, "");
		allInOneIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		allInOneIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(attachmentFile));
		mContext.startActivity(allInOneIntent);
		// Sent empty, so arg1 is 0, which finishShareEmail does not treat as a failure and no
		// toast follows.
		mHandler.sendEmptyMessage(FINISH_SHARE_TO_EMAIL);
	}

	/**
	 * Aggregates per-node results: ret drops to 0 when any node fails or already exists, and the
	 * code reported is then the last node's result. Example: three nodes giving IS_EXIST, SUCCESS,
	 * SUCCESS leave ret 0 and report SUCCESS (33); an empty list or a null single node keeps ret 1
	 * and also reports SUCCESS.
	 */
	@Override
	public void shareToFavorite() {
		showProgressBar(true);
		int tempType = -1;
		int ret = 1;

		int sendType;
		if (fileNodes == null) {

			tempType = shareToFavorite(fileNode);

			if (tempType == FINISH_SHARE_FAIL || tempType == FINISH_SHARE_IS_EXIST) {
				ret = 0;
			}
		} else {
			for (int i = 0; i < fileNodes.size(); i++) {
				tempType = shareToFavorite(fileNodes.get(i));
				
				if (tempType == FINISH_SHARE_FAIL
						|| tempType == FINISH_SHARE_IS_EXIST) {
					ret = 0;
				}
			}
		}
		if (ret != 0) {
			sendType = FINISH_SHARE_SUCCESS;
		} else {
			sendType = tempType;
		}

		mHandler.sendMessage(getMessage(FINISH_SHARE_TO_FAVORITE,sendType));

	}

	/**
	 * Adds one favorite record (save type 2) for the registered user unless a record already
	 * exists for that user and path, returning a FINISH_* result code; a null node returns 0.
	 */
	private int shareToFavorite(FileNode fileNodeIn) {
		int uID = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getUserInfoBean().getUID();

		int sendType = FINISH_SHARE_SUCCESS;
		if (fileNodeIn != null) {
			int fileTemp = fileNodeIn.getFileTypeMarked();

			// Favorite file type: 3 photo, 1 music, 2 video, 4 other
			int getType = 4;

			// Marked types come in pairs: 2-3 become 3, 4-5 become 1, 6-7 become 2, anything else
			// 4; a node marked 5 is stored with type 1.
			if (fileTemp == 2 || fileTemp == 3) {

				getType = 3;

			} else if (fileTemp == 4 || fileTemp == 5) {

				getType = 1;

			} else if (fileTemp == 6 || fileTemp == 7) {

				getType = 2;

			}

			// Judge record exist
			boolean isExist = SqliteObjInStance.getInstance()
					.getDlnaFileInfoDataOpt()
					.isExistRecord(uID, fileNodeIn.getFilePath(), 2);

			// An existing record is reported as IS_EXIST and nothing is written, so adding the
			// same path twice never creates a duplicate row here.
			if (isExist) {
				sendType = FINISH_SHARE_IS_EXIST;// Exist record
			} else {
				boolean ret = false;
				DlnaFileInfoBean dlnaFileInfoBean = new DlnaFileInfoBean();
				dlnaFileInfoBean.setFileName(fileNodeIn.getFileName());
				dlnaFileInfoBean.setFileOriginType(fileNodeIn
						.getfileOriginType());
				dlnaFileInfoBean.setFilePath(fileNodeIn.getFilePath());
				dlnaFileInfoBean.setFileSize(fileNodeIn.getFileSize());
				dlnaFileInfoBean.setFileTime(fileNodeIn.getFileCreateTime());
				dlnaFileInfoBean.setIslocal((fileNodeIn.isFileIsLocal() ? 1 : 0));
				dlnaFileInfoBean.setFileType(getType);
				dlnaFileInfoBean.setSaveType(2);
				dlnaFileInfoBean.setUserID(uID);

				ret = SqliteObjInStance
						.getInstance()
						.getDlnaFileInfoDataOpt()
						.insertDlnaFileInfoRecord(
								dlnaFileInfoBean);
				if (!ret) {
					// Insert fail
					// After query ,If the record exists
					isExist = SqliteObjInStance.getInstance()
							.getDlnaFileInfoDataOpt()
							.isExistRecord(uID, fileNodeIn.getFilePath(), 2);
					if (isExist == true) {
						sendType = FINISH_SHARE_SUCCESS;
					} else {
						sendType = FINISH_SHARE_FAIL;
					}
				}
			}
		} else {
			sendType = 0;
		}
		
		return sendType;
	}

	protected void shareToOpenIn(String HttpUrl, int fileType) {

		Intent it;
		Uri uri;

		if (HttpUrl.startsWith("http://")) {
			uri = Uri.parse(HttpUrl);
		} else {
			String mstrDeviceIP = UtilTools.getInfoUTF8toStr(HttpUrl);

			File file = new File(mstrDeviceIP);
			uri = Uri.fromFile(file);
		}

		it = new Intent(Intent.ACTION_VIEW);
		// Video and audio get CLEAR_TOP plus the oneshot and configchange extras; most document
		// types instead get the default category and NEW_TASK.
		if (fileType == FileNode.FILE_TYPE_MARKED_MOVIE || fileType == FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT) {
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it.putExtra("oneshot", 0);
			it.putExtra("configchange", 0);
			it.setDataAndType(uri, "video/*");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_MUSIC || fileType == FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT) {
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			it.putExtra("oneshot", 0);
			it.putExtra("configchange", 0);
			it.setDataAndType(uri, "audio/*");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_PIC || fileType == FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT) {
			it.addCategory(Intent.CATEGORY_DEFAULT);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(uri, "image/*");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_DOCUMENT || fileType == FileNode.FILE_TYPE_MARKED_DOCUMENT_NOSUPPORT) {
			it.addCategory(Intent.CATEGORY_DEFAULT);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(uri, "application/msword");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_XLS) {
			it.addCategory(Intent.CATEGORY_DEFAULT);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(uri, "application/vnd.ms-excel");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_PPT) {
			it.addCategory(Intent.CATEGORY_DEFAULT);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(uri, "application/vnd.ms-powerpoint");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_PDF) {
			it.addCategory(Intent.CATEGORY_DEFAULT);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(uri, "application/pdf");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_HTML) {
			it.setDataAndType(uri, "text/html");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_SWF_NOSUPPORT) {
			it.setDataAndType(uri, "flash/*");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_APK_NOSUPPORT) {
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(uri, "application/vnd.android.package-archive");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_CHM_NOSUPPORT) {
			it.addCategory(Intent.CATEGORY_DEFAULT);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(uri, "application/x-chm");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_TXT) {
			it.addCategory(Intent.CATEGORY_DEFAULT);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(uri, "text/plain");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_VCF_NOSUPPORT) {
			it.addCategory(Intent.CATEGORY_DEFAULT);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setDataAndType(uri, "text/x-vcard");
		} else if (fileType == FileNode.FILE_TYPE_MARKED_ZIP) {
			WDApplication.getInstance().showToastMsg(
					StringsShare.get_NoAppOpen_Top(mContext), Toast.LENGTH_SHORT);
		} else {
			WDApplication.getInstance().showToastMsg(
					StringsShare.get_NoAppOpen_Top(mContext), Toast.LENGTH_SHORT);
		}

		// A null type means no branch picked a target; a missing handler app raises
		// ActivityNotFoundException, which is answered with the same toast.
		if (it.getType() != null) {
			try {
				mContext.startActivity(it);
			} catch (ActivityNotFoundException e) {
				WDApplication.getInstance().showToastMsg(
						StringsShare.get_NoAppOpen_Top(mContext), Toast.LENGTH_SHORT);
			}
		}

		// Posted on every path, including the toast-only ones, so the dialog is hidden.
		mHandler.sendEmptyMessage(FINISH_SHARE_TO_OPEN_IN);
	}

	protected void shareToShare(String HttpUrl) {
		File file = new File(HttpUrl);
		Uri uri = Uri.fromFile(file);
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		String type = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
				.getFileExtensionFromUrl(uri.toString()));
		if (type == null || type.equals("")) {
			type = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		mContext.startActivity(intent);

		mHandler.sendEmptyMessage(FINISH_SHARE_TO_SHARE);
	}

	/**
	 * Restricts the image send to one fixed package and still wraps it in a chooser titled
	 * "title".
	 */
	protected void shareToWeibo(String HttpUrl) {

		Uri fileUri;

		fileUri = Uri.fromFile(new File(HttpUrl));

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage("com.sina.weibo");
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_TITLE, "");
		intent.putExtra(Intent.EXTRA_STREAM, fileUri);
		mContext.startActivity(Intent.createChooser(intent, "title"));

		mHandler.sendEmptyMessage(FINISH_SHARE_TO_WEIBO);
	}

	/**
	 * Targets one fixed activity by explicit component, so no app query or chooser is involved;
	 * shareToTimeLine(String) uses the same package with a different activity class.
	 */
	protected void shareToWeixin(String HttpUrl) {
		Intent shareIntent = new Intent();
		shareIntent.setComponent(new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareImgUI"));

		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(HttpUrl)));

		mContext.startActivity(shareIntent);

		mHandler.sendEmptyMessage(FINISH_SHARE_TO_WEIXIN);
	}

	/**
	 * Same as shareToWeixin(String) apart from the target activity class and the finish code
	 * posted.
	 */
	protected void shareToTimeLine(String HttpUrl) {
		Intent intent = new Intent();

		intent.setComponent(new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.tools.ShareToTimeLineUI"));
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM,
				Uri.fromFile(new File(HttpUrl)));

		mContext.startActivity(intent);

		mHandler.sendEmptyMessage(FINISH_SHARE_TO_TIME_LINE);
	}

	/**
	 * Copies the file into the system photos folder under its decoded name, then registers the
	 * copy twice: MediaStore.insertImage adds an image entry, and the scan broadcast asks the
	 * media scanner to index the new path.
	 */
	protected void shareToPhotos(String HttpUrl) {

		String fileName = UtilTools
				.getInfoUTF8toStr(fileNode.getFileName());
		String newfileName = AppPathInfo.getSystemPhotosPaht() + "/"
				+ fileName;
		boolean ret = UtilTools.copyLocalFileToPhotos(HttpUrl, fileName);

		// A failed copy reports FAIL without touching the media store.
		if (!ret) {
			mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,
					FINISH_SHARE_FAIL));
		} else {
			Intent intent;
			Uri uri;
			try {
				MediaStore.Images.Media.insertImage(mContext
						.getContentResolver(), newfileName, fileName, null);

				intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

				File file = new File(newfileName);
				uri = Uri.fromFile(file);
				intent.setData(uri);

				mContext.sendBroadcast(intent);
				mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,
						FINISH_SHARE_SUCCESS));
			} catch (OutOfMemoryError e) {
				LogWD.writeMsg(e);
				mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,
						FINISH_SHARE_FAIL));
			} catch (FileNotFoundException e) {
				LogWD.writeMsg(e);
				mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,
						FINISH_SHARE_FAIL));
			} catch (NullPointerException e) {
				LogWD.writeMsg(e);
				mHandler.sendMessage(getMessage(FINISH_SHARE_TO_PHOTOS,
						FINISH_SHARE_FAIL));
			}
		}
	}

	/**
	 * Parses the node's size string and returns true only when it exceeds 20 * 1024 * 1024 =
	 * 20,971,520, so exactly 20,971,520 returns false. A non-numeric size makes Long.parseLong
	 * throw NumberFormatException.
	 */
	protected boolean isFileMoreThan20M() {
		boolean ret = false;
		long fileSize = Long.parseLong(fileNode.getFileSize());
		if (fileSize > 20 * 1024 * 1024) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Shows or hides the dialog set up in the constructor; each worker posts a FINISH_* message
	 * that mHandler answers by hiding it again.
	 */
	protected void showProgressBar(boolean isShow) {
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(isShow);
	}

	/**
	 * Empty callbacks leave the result unreported; only email, photos and favorites show a toast.
	 */
	@Override
	public void finishShareFacebook(int result) {
	}

	/**
	 * Only an explicit failure is reported.
	 */
	@Override
	public void finishShareEmail(int result) {
		if (result == FINISH_SHARE_FAIL) {
			WDApplication.getInstance().showToast(
					StringsShare.get_ShareFail_Top(mContext), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * After a success the added node is broadcast under ActionFavoriteAdd, but only for a single
	 * node or a one-entry list; a batch of several gets the toast alone. Any code other than
	 * IS_EXIST or SUCCESS, including 0, shows the add-failure toast.
	 */
	@Override
	public void finishShareFavorite(int result) {
		if (result == FINISH_SHARE_IS_EXIST) {
			WDApplication.getInstance().showToast(
					StringsShare.get_ShareFile_Exist_Top(mContext),
					Toast.LENGTH_SHORT);
		} else if (result == FINISH_SHARE_SUCCESS) {
			WDApplication.getInstance().showToast(
					StringsShare.get_ShareSuccess_Top(mContext), Toast.LENGTH_SHORT);

			if (fileNodes != null && fileNodes.size() == 1) {
				sendBroadcast("ActionFavoriteAdd", fileNodes.get(0));
			} else if (fileNode != null) {
				sendBroadcast("ActionFavoriteAdd", fileNode);
			}

		} else {
			WDApplication.getInstance().showToast(
					StringsShare.get_ShareFile_AddFail_Top(mContext),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void finishShareOpenIn(int result) {
	}

	/**
	 * IS_EXIST comes from HandlerShareToPhotos finding the name already present; any other
	 * non-success code shows the generic failure toast.
	 */
	@Override
	public void finishSharePhotos(int result) {
		if (result == FINISH_SHARE_SUCCESS) {
			WDApplication.getInstance().showToast(
					StringsShare.get_ShareFile_Success_Top(mContext),
					Toast.LENGTH_SHORT);
		} else if (result == FINISH_SHARE_IS_EXIST) {
			WDApplication.getInstance().showToast(
					StringsShare.get_ShareFile_Exist_Top(mContext),
					Toast.LENGTH_SHORT);
		} else {
			WDApplication.getInstance().showToast(
					StringsShare.get_ShareFail_Top(mContext), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void finishShareShare(int result) {
	}

	@Override
	public void finishShareWeibo(int result) {
	}

	@Override
	public void finishShareWeixin(int result) {
	}

	@Override
	public void finishShareTimeLine(int result) {
	}

	/**
	 * Packs a finish message: what holds the FINISH_SHARE_TO_* channel passed as fileType, arg1
	 * the result code read by the finishShare* callbacks, and arg2 is fixed at -1.
	 */
	private Message getMessage(int fileType, int type) {
		Message mMessage = new Message();
		mMessage.what = fileType;
		mMessage.arg1 = type;
		mMessage.arg2 = -1;
		mMessage.obj = App.DEFAULT_Obj;
		return mMessage;
	}

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * creating this object, and that thread must have one. Messages are queued even when sent from
	 * that thread, so the finish work runs after the current call returns.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {

			int type;
			type = msg.what;
			switch (type) {
			case FINISH_SHARE_TO_FACEBOOK:
				showProgressBar(false);
				break;
			case FINISH_SHARE_TO_EMAIL:
				showProgressBar(false);
				int email = msg.arg1;
				finishShareEmail(email);
				break;
			case FINISH_SHARE_TO_PHOTOS:
				showProgressBar(false);
				int photos = msg.arg1;
				finishSharePhotos(photos);
				break;
			case FINISH_SHARE_TO_FAVORITE:
				showProgressBar(false);
				int favorite = msg.arg1;
				finishShareFavorite(favorite);
				break;
			case FINISH_SHARE_TO_OPEN_IN:
				showProgressBar(false);
				break;
			case FINISH_SHARE_TO_SHARE:
				showProgressBar(false);
				break;
			case FINISH_SHARE_TO_WEIXIN:
				showProgressBar(false);
				break;
			case FINISH_SHARE_TO_WEIBO:
				showProgressBar(false);
				break;
			case FINISH_SHARE_TO_TIME_LINE:
				showProgressBar(false);
				break;
			}
		}
	};

	/**
	 * Carries the node under the extra key FileNode for whichever receivers listen for the action.
	 */
	private void sendBroadcast(String action, FileNode fileNodeObj) {
		Intent intent = new Intent();
		intent.setAction(action);
		intent.putExtra("FileNode", fileNodeObj);
		mContext.sendBroadcast(intent);
	}

}
