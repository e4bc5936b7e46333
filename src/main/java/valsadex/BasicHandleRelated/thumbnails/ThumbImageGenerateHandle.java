/*
 * Produces a thumbnail for a file node on a background thread and reports the result to a
 * ThumbImageParserHandle along with the view callback. beginThreadToGenerateFileThumbImage stores
 * the node, callback and delegate in public fields, then starts a ThumbImageGenerateThreadHandle
 * that calls back into beginGenerateThumbImageHandleForFileNode. That method returns early when a
 * thumbnail or a default thumbnail already exists locally. Otherwise the file type mark picks the
 * picture, music or video generator, and HandleFileThumb saves either the generated bitmap or a
 * bundled default drawable. The fields must be set before either begin method runs, since both
 * read fileNode and delegate.
 */
package valsadex.BasicHandleRelated.thumbnails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class ThumbImageGenerateHandle implements IThumbImageHandle {
	public boolean isGeneSuccessful = false;
	public FileNode fileNode;
	public IThumbImageHandleNotifyDelegate showThumbView;
	public ThumbImageParserHandle delegate;

	/**
	 * Status codes returned by HandleFileThumb: 1 and 3 mean a generated thumbnail was or was not
	 * saved, and 2 and 4 mean the same for the default thumbnail.
	 */
	public static final int THUMB_IMAGE_HANDLE_THUMB_SUCCESS = 1;
	public static final int THUMB_IMAGE_HANDLE_DEFAULT_THUMB_SUCCESS = 2;
	public static final int THUMB_IMAGE_HANDLE_THUMB_FAILED = 3;
	public static final int THUMB_IMAGE_HANDLE_DEFAULT_THUMB_FAILED = 4;

	/**
	 * Type codes passed to HandleFileThumb only to choose which default drawable replaces a
	 * thumbnail that could not be generated.
	 */
	public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO = 80;
	public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC = 81;
	public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO = 82;

	@Override
	public void beginThreadToGenerateFileThumbImage(FileNode fileNode,
			Object object, ThumbImageParserHandle delegate) {
		this.fileNode = fileNode;
		// Throws ClassCastException unless the caller passes an IThumbImageHandleNotifyDelegate.
		this.showThumbView = (IThumbImageHandleNotifyDelegate) object;
		this.delegate = delegate;

		// An OutOfMemoryError from creating or starting the thread is swallowed, and the delegate
		// then gets no callback.
		try {
			ThumbImageGenerateThreadHandle handle = new ThumbImageGenerateThreadHandle(this,
					ThumbImageGenerateThreadHandle.THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE);
			Thread thread = new Thread(handle);
			thread.start();
		} catch (OutOfMemoryError e) {
		}
	}

	@Override
	public void beginGenerateThumbImageHandleForFileNode() {
		// the local has existed the file-thumb image
		if (fileNode.isExistFileThumbForLocal()) {
			delegate.finishGeneThumbImageForFile(true, showThumbView);
			return;
		}
		// the local has existed the default file-thumb image
		if (fileNode.isExistFileDefaultThumbForLocal()) {
			delegate.finishGeneThumbImageForFile(false, showThumbView);
			return;
		}
		// Generate file-thumb image handle for local file
		beginGenerateThumbImageHandleForLocalFile();
	}

	@Override
	public void finishGenerateThumbImageHandle(int status) {
		// Only a generated thumbnail counts as success, so status 2 (default thumbnail saved) is
		// reported as false, like 3, 4 and the 0 left for unknown types.
		boolean isSuccess = (status == THUMB_IMAGE_HANDLE_THUMB_SUCCESS);
		delegate.finishGeneThumbImageForFile(isSuccess, showThumbView);
	}

	@Override
	public void beginGenerateThumbImageHandleForLocalFile() {
		// 处理本地文件生成缩略图
		String localSavePath = fileNode.acceptFileLocalSavePath();
		String thumbLocalSavePath = fileNode.acceptFileThumbLocalSavePath();

		// Stays 0 when the type mark is outside 2 to 7, so no thumbnail is written and the
		// delegate receives false.
		int fileState = 0;
		// 文件类型标记：2、3 图片；4、5 音乐；6、7 视频
		if (fileNode.getFileTypeMarked() == 2
				|| fileNode.getFileTypeMarked() == 3) {
			fileState = generateThumbImageForPictureFile(localSavePath,
					thumbLocalSavePath);
		} else if (fileNode.getFileTypeMarked() == 4
				|| fileNode.getFileTypeMarked() == 5) {
			fileState = generateThumbImageForMP3File(localSavePath,
					thumbLocalSavePath);
		} else if (fileNode.getFileTypeMarked() == 6
				|| fileNode.getFileTypeMarked() == 7) {
			// Video is read from getFilePath rather than from the local save path used for
			// pictures and music.
			fileState = generateThumbImageForVideoFile(fileNode.getFilePath(),
					thumbLocalSavePath);
		}
		finishGenerateThumbImageHandle(fileState);
	}

	@Override
	public int generateThumbImageForPictureFile(String path, String saveThumbPath) {
		// 根据文件生成本地缩略图
		Bitmap bitmap = GenerateThumb.HandlePictureThumb(path);
		return HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO, bitmap,
				path, saveThumbPath);
	}

	@Override
	public int generateThumbImageForMP3File(String path, String saveThumbPath) {
		Bitmap bitmap = GenerateThumb.HandleMusicThumb(path);
		return HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC, bitmap,
				path, saveThumbPath);
	}

	@Override
	public int generateThumbImageForVideoFile(String path, String saveThumbPath) {
		Bitmap bitmap = GenerateThumb.HandleVideoThumb(path, saveThumbPath);
		return HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO, bitmap,
				path, saveThumbPath);
	}

	private int HandleFileThumb(int type, Bitmap bitmap, String path,
			String saveThumbPath) {
		int status = 0;
		// 生成的缩略图实体不为空
		if (bitmap != null) {
			// 保存至软件的缩略图缓存目录
			boolean isResult = ThumbSaveHandle.saveThumbImageFile(
					saveThumbPath, bitmap);
					// Example: a decoded bitmap whose save fails yields 3, which
					// finishGenerateThumbImageHandle reports as false.
					status = isResult ? THUMB_IMAGE_HANDLE_THUMB_SUCCESS : THUMB_IMAGE_HANDLE_THUMB_FAILED;
			recycleBitmap(bitmap);
		} else {
			// 生成失败，采用默认缩略图并保存至默认缩略图路径
			String tempPath = fileNode.acceptFileDefaultThumbLocalSavePath();
			if (type == THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC) {
				bitmap = BitmapFactory.decodeResource(
						WDApplication.getInstance().getResources(),
						R.drawable.ic_explorerview_musichumb);
			} else if (type == THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO) {
				bitmap = BitmapFactory.decodeResource(
						WDApplication.getInstance().getResources(),
						R.drawable.ic_explorerview_imagehumb);
			} else if (type == THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO) {
				bitmap = BitmapFactory.decodeResource(WDApplication
						.getInstance().getResources(),
						R.drawable.ic_explorerview_moviethumb);
			}
			boolean isResult = ThumbSaveHandle.saveThumbImageFile(tempPath,
					bitmap);
			status = isResult ? THUMB_IMAGE_HANDLE_DEFAULT_THUMB_SUCCESS : THUMB_IMAGE_HANDLE_DEFAULT_THUMB_FAILED;
			recycleBitmap(bitmap);
		}
		return status;
	}

	private void recycleBitmap(Bitmap bitmap) {
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
			// A garbage collection is requested after each recycle, and a bitmap that is already
			// recycled is left alone.
			System.gc();
		}
	}

	/**
	 * Changes which callback is handed to the delegate when the worker finishes.
	 */
	public void setShowThumbView(IThumbImageHandleNotifyDelegate showThumbView) {
		this.showThumbView = showThumbView;
	}
}
