/*
 * Binds one FileNode to a cell in the explorer grid: the name, the thumbnail, the select button
 * image, a cloud status badge and a play overlay for movies. iniChildValue must run first to find
 * the child views, and setContext must be called before thumbnails load, because Glide.with uses
 * that context. showItemViewInfo does a full bind, while updateItemValue refreshes the shown
 * values without rebinding the click or recomputing the select button's visibility. The file path
 * stored under R.id.imageid on the thumbnail lets late image results be checked against the node
 * the recycled cell now shows. The static isRootList is shared by every instance and reflects the
 * item bound most recently.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter.Item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.BImageLoad.MemoryCacheUtils;
import com.SelvoTro.BImageLoad.NetCacheUtils;
import com.SelvoTro.DLNA.DlnaFileManageActivity;
import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.item.ImageViewLayout;
import com.SelvoTro.basicframe.navigate.FileListNavigateBarXMLView;
import com.SelvoTro.newphonebackup.transfer.ThreadPool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;

public class ExploreGridListViewItem extends GridListViewItem {
	private ImageView mCloudStatus;
	private ImageView mMovePlayIconIV;
	/**
	 * Set only through setContext, and left null until then; every Glide load below depends on it.
	 */
	private Context context;

	@Override
	protected void iniChildValue(View parentView) {
		mParentView = parentView;
		mThumbImage = (ImageViewLayout)parentView.findViewById(R.id.explore_filelist_grid_thumb);
		mExpandImage = (ImageView)parentView.findViewById(R.id.explore_filelist_grid_expand);
		mMovePlayIconIV = (ImageView) parentView.findViewById(R.id.iv_explorer_fileList_grid_movePlayIcon);
		mNameText = (TextView)parentView.findViewById(R.id.explore_filelist_grid_name);
		mNameText.setTextColor(parentView.getResources().getColor(R.color.appblack));
		if(DlnaFileManageActivity.getIsNameHide()){
			mNameText.setVisibility(View.GONE);
			// With the name hidden, the thumbnail fills the whole cell with zero margins instead
			// of leaving room for the text.
			RelativeLayout.LayoutParams mImParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			mImParam.setMargins(0,0,0,0);
			mThumbImage.setLayoutParams(mImParam);
		} else {
			mNameText.setVisibility(View.VISIBLE);
		}

		mCloudStatus = (ImageView)parentView.findViewById(R.id.explore_filelist_grid_cloud_status);
	}

	@Override
	public void showItemViewInfo(FileNode node,View.OnClickListener listener,int position){
		// Tags the thumbnail with this node's path so the asynchronous callbacks in loadMediaThumb
		// can tell whether the cell still shows this node.
		mThumbImage.setTag(R.id.imageid, node.getFilePath());

		initExploreExpandImageShow(node);
		bindClick(listener, position);

		setTextValue(node);
		updateItemImage(node);
		setExpandImage(node);//select

		updateCloudStatus(node);//cloud state
		setMovePlayIconShowOrHide(node);
	}

	@Override
	protected void bindClick(View.OnClickListener listener,int position){
		// The position goes on the tag so that one listener shared by all cells can tell which
		// item was tapped.
		mExpandImage.setTag(position);
		mExpandImage.setOnClickListener(listener);
	}

	@Override
	public void updateItemValue(int position,FileNode node){
		setTextValue(node);
		updateItemImage(node);
		setExpandImage(node);//select
		updateCloudStatus(node);//cloud state
	}

	@Override
	public void updateSelect(int position,boolean isSelect) {
		if(isSelect)
			mParentView.setBackgroundColor(Color.GRAY);
		else
			mParentView.setBackgroundColor(Color.WHITE);
	}

	@Override
	protected void setTextValue(FileNode node){
		mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(node.getFileName()));
	}

	@Override
	protected void setExpandImage(FileNode node){
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "setExpandImage()");
		if(node.isFileIsSelected()){
			mExpandImage.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);
		}
		else{
			mExpandImage.setImageResource(R.drawable.ic_explorerview_selectbtn_normal);
		}
	}

	/**
	 * Picks a badge by checking whether the node's device path contains either configured cloud
	 * root path, and the first match wins. A root path is skipped when empty, since contains("")
	 * is true for every string and would otherwise match all nodes.
	 */
	public void updateCloudStatus(FileNode node){
		String baidu = CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath();
		String dropbox = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
		String targetStr = node.getFileDevPath();
		if(!baidu.equals("") && targetStr.contains(baidu))
			updateBaiduUploadStatusImage(node);
		else if(!dropbox.equals("") && targetStr.contains(dropbox))
			updateDropboxStatusImage(node);
		else{
			// Hides the badge on a recycled cell that last showed a cloud node and now shows a
			// plain file.
			if(this.mCloudStatus.getVisibility() == View.VISIBLE)
				this.mCloudStatus.setVisibility(View.GONE);
		}
	}

	public void updateDropboxStatusImage(FileNode node){
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "updateDropboxStatusImage()");
		// Statuses 1 to 4 share one tinted icon, 5 shows the selected check and 6 clears the image
		// and tint. Any other value keeps the image the view already had, and the badge is made
		// visible in every case.
		if(node.getCloudSyncStatus() == 1){
			mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_sync);
			mCloudStatus.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
		}
		else if(node.getCloudSyncStatus() == 2){
			mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_sync);
			mCloudStatus.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
		}
		else if(node.getCloudSyncStatus() == 3){
			mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_sync);
			mCloudStatus.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
		}
		else if(node.getCloudSyncStatus() == 4){
			mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_sync);
			mCloudStatus.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
		}
		else if(node.getCloudSyncStatus() == 5){
			mCloudStatus.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);
		}
		else if(node.getCloudSyncStatus() == 6){
			mCloudStatus.setImageBitmap(null);
			mCloudStatus.clearColorFilter();
		}
		mCloudStatus.setVisibility(View.VISIBLE);
	}

	public void updateBaiduUploadStatusImage(FileNode node){
		LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "updateBaiduUploadStatusImage()");
		// Status 0 and 1 get tinted upload icons, 2 the selected check and 3 a cleared image;
		// other values keep the previous image but still show the badge.
		if(node.getBaiduUploadStatus() == 0){
			mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_uploading);
			mCloudStatus.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
		}
		else if(node.getBaiduUploadStatus() == 1){
			mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_upload_waitting);
			mCloudStatus.setColorFilter(0xFF23163A,PorterDuff.Mode.MULTIPLY);
		}
		else if(node.getBaiduUploadStatus() == 2){
			mCloudStatus.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);
		}
		else if(node.getBaiduUploadStatus() == 3){
			mCloudStatus.setImageBitmap(null);
			mCloudStatus.clearColorFilter();
		}
		mCloudStatus.setVisibility(View.VISIBLE);
	}

	/**
	 * Static, so it holds whatever the last call to initExploreExpandImageShow decided, across all
	 * cells.
	 */
	public static boolean isRootList;
	protected void initExploreExpandImageShow(FileNode node){
		boolean isSelect = FileListNavigateBarXMLView.getSelected();
		// Root entries never show the select button; other entries show it only while the
		// navigation bar reports selection mode.
		if((node.getfileOriginType() == FileNode.FILE_ORIGIN_TYPE_FROM_DEVICE_EXPLORER_ROOT) || (node.getfileOriginType() == FileNode.FILE_ORIGIN_TYPE_FROM_LOCAL_EXPLORER_ROOT)){
			mExpandImage.setVisibility(View.GONE);
			isRootList = true;
		}
		else if(isSelect){
			mExpandImage.setVisibility(View.VISIBLE);
			isRootList = false;
		}
		else{
			mExpandImage.setVisibility(View.GONE);
			isRootList = false;
		}
	}

	public static boolean getIsRootList(){
		return isRootList;
	}

	@Override
	public void updateItemImage(FileNode node){
		// Folders always get the folder icon, but file thumbnails load only while the inherited
		// isLoadImage flag is set.
		if(!node.isFileFolder() && isLoadImage){
			loadMediaThumb(node);
		}
		else if(node.isFileFolder())
			mThumbImage.setImageResource(R.drawable.ic_explorerview_folderthumb);
	}

	@Override
	public void updateSingleItemImage(FileNode node){
		if(!node.isFileFolder())
			loadMediaThumb(node);
	}

	private void loadMediaThumb(final FileNode fileNode) {

		// Default icon for the file type, used as the direct image, the placeholder or the error
		// image below.
		int loadImageID = AdapterType.getPicID(fileNode.getFileTypeMarked());
		String loadPath = null;

		setMovePlayIconShowOrHide(fileNode);
		if(AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())){
			if(fileNode.isFileIsLocal()){
				// A local file loads from its decoded device path.
				loadPath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath()).replace("20%", " ");
			}
			else{
				// A remote file's thumbnail comes from a path built from the device IP and port.
				loadPath = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
			}
		}
		else{
			// An empty path marks a type with no thumbnail, so only the type icon is set and the
			// loading block below is skipped.
			loadPath = "";
			mThumbImage.setImageResource(loadImageID);
		}

		if(!loadPath.equals("")){
			if(fileNode.isFileIsLocal()){
				// Local music shows the type icon at once and then hands the path to ImageLoader;
				// other local files go through Glide.
				if(fileNode
						.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MUSIC || fileNode
						.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT){
					mThumbImage.setImageResource(loadImageID);
					ImageLoader.getInstance().displayImage(loadPath, mThumbImage, WDApplication.getInstance().getOptions());
				}else {
					Glide.with(context).load(loadPath).placeholder(loadImageID).error(loadImageID).into(mThumbImage);
				}
			}
			else{
				Bitmap bmp = null;
				// For a remote file, a thumbnail already saved on disk is preferred and loaded
				// with a rounded background shape as placeholder.
				File cacheFile = new File(fileNode.acceptFileThumbLocalSavePath());
				if(cacheFile.exists()){
					loadPath = fileNode.acceptFileThumbLocalSavePath();
					loadImageID = R.drawable.shape_picbg_corner8;
				}
				else{
					// Otherwise a bitmap in the memory cache, keyed by file path, is shown
					// directly and Glide is not used.
					bmp = MemoryCacheUtils.getInstance().getBitmapFromMemory(fileNode.getFilePath());
					if(bmp != null){
						mThumbImage.setImageBitmap(bmp);
						return;
					}
				}

				Glide.with(context).load(loadPath).placeholder(loadImageID).error(loadImageID)
						.listener(new RequestListener<String, GlideDrawable>() {
							@Override
							public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean b) {
								// Reads the current tag rather than this node's path, so a
								// recycled cell looks up the node it shows now.
								String tag = (String)mThumbImage.getTag(R.id.imageid);
								LogWD.writeMsg(this, LogManagerWD.MODE_BACKUP,"加载缩略图 loadMediaThumb 失败 获取JPG  ： model = "+model+"-----fileName = "+fileNode.getFileName()+"----tag = "+tag);
								final Bitmap bmp = MemoryCacheUtils.getInstance().getBitmapFromMemory(tag);
								if(bmp != null){
									// The bitmap is set through the main handler, which runs the
									// Runnable on the main looper where view changes are made.
									NetCacheUtils.getMainHandler().post(new Runnable() {
										@Override
										public void run() {
											mThumbImage.setImageBitmap(bmp);
										}
									});
								}
								else{
									// With no cached bitmap, a pooled task fetches a thumbnail
									// through NetCacheUtils, only for names ending in .jpg or
									// .jpeg and only if the memory cache still lacks it.
									try{
										ThreadPool.getThreadPool(5).addTask(new Runnable() {
											@Override
											public void run() {
												if(fileNode.getFileName().toLowerCase().endsWith(".jpg") || fileNode.getFileName().toLowerCase().endsWith(".jpeg")){
													Bitmap bmp = MemoryCacheUtils.getInstance().getBitmapFromMemory(fileNode.getFilePath());
													if(bmp == null){
														NetCacheUtils netcom = new NetCacheUtils();
														netcom.setmFileNode(fileNode, mThumbImage);
														netcom.getThumbForJPG();
													}
												}
											}
										});
									}
									catch(OutOfMemoryError error){
										LogWD.writeMsg(e);
									}
								}
								// Returning false lets Glide go on and show the error image.
								return false;
							}

							@Override
							public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean b, boolean b1) {
								// Returning true tells Glide the result is handled, so it is not
								// drawn. If the cell was bound to a.jpg and then reused for b.jpg,
								// the tag reads b.jpg, the late a.jpg result fails the equals
								// check and is dropped.
								String tag = (String)mThumbImage.getTag(R.id.imageid);
								if(tag == null || fileNode.isFileFolder() || !tag.equals(fileNode.getFilePath()))
									return true;
								return false;
							}
						})
						.into(mThumbImage);
			}
		}
	}

	public void setContext(Context context){
		this.context = context;
	}

	private void setMovePlayIconShowOrHide(FileNode fileNode){
		// The null checks let a layout without the play icon view still bind without failing.
		if(!(fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MOVIE || fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT)){
			if(mMovePlayIconIV != null) {
				mMovePlayIconIV.setVisibility(View.GONE);
			}
		}else {
			if(mMovePlayIconIV != null) {
				mMovePlayIconIV.setVisibility(View.VISIBLE);
			}
		}

	}
}
