/*
 * Renders one list row for a FileNode: name, time, size, checkbox, thumbnail, play icon and
 * cloud-sync badge. iniChildValue looks up the child views once per inflated row. showItemViewInfo
 * then runs a full bind in a fixed order, and updateItemValue re-renders the values alone. It ends
 * with the cloud badge and the play icon. Thumbnails load through Glide or Universal Image Loader,
 * with fallback to a memory cache and a JPG fetch on a pool thread. The thumbnail's R.id.imageid
 * tag holds the bound file path, so late results for a recycled row can be detected. The static
 * isRootList is shared by all rows.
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
import com.SelvoTro.Explorer.Navigate.ExplorerNavigateBarXMLView;
import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;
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

public class ExploreFileListViewItem extends FileListViewItem {
    public ExploreFileListViewItem(Context context) {
        super(context);
    }

    /**
     * Badge shown only for files under a configured Baidu or Dropbox root; hidden otherwise.
     */
    protected  ImageView            mCloudStatus;
    protected RelativeLayout        mThumbRl;

    /**
     * Last node bound to this row, read by the Glide success callback to tell whether the row now
     * shows a folder.
     */
    protected FileNode mFileNode;

    private ImageView mMovePlayIconIV;
    /**
     * Static, so every bind overwrites it; it reflects the most recently bound row, not any one
     * row.
     */
    public static boolean isRootList;

    @Override
    protected void iniChildValue(View resultView) {
        mThumbImage     = (ImageView) resultView.findViewById(R.id.item_thumb);
        mIsCheckBox     = (ImageView)resultView.findViewById(R.id.item_ischeckbox);
        // May be null when the layout lacks this id, which is why setMovePlayIconShowOrHide checks
        // it before use.
        mMovePlayIconIV = (ImageView)resultView.findViewById(R.id.iv_explorer_fileList_list_movePlayIcon);
        mNameText       = (TextView)resultView.findViewById(R.id.item_name);
        mSizeText       = (TextView)resultView.findViewById(R.id.item_size);
        mTimeText       = (TextView) resultView.findViewById(R.id.item_time);
        mThumbRl        = (RelativeLayout)resultView.findViewById(R.id.item_thumb_rl);
        mCloudStatus    = (ImageView)resultView.findViewById(R.id.item_cloud_status);
        //初始化组件信息，每个具体试图初始化特有信息

    }

    @Override
    public void showItemViewInfo(FileNode fileNode, View.OnClickListener onclick, int index)
    {
        mFileNode = fileNode;
        // The path tag is set before any load starts, so callbacks from an earlier load on this
        // recycled view see a different path.
        mThumbImage.setTag(R.id.imageid, fileNode.getFilePath());

        // Checkbox visibility is decided first, from the node's origin and the navigate bar's
        // select state.
        initExploreExpandImageShow(fileNode);
        //绑定事件
        bindClick(onclick, index);
        //初始化文本
        setTextValue(fileNode);
        //初始化图标信息
        setFileSize(fileNode);

        //初始化缩略图
        updateItemImage(fileNode);

        //初始化右侧展开按钮内容
        setExpandImage(fileNode);
        //设置内容变量
        updateItemValue(index, fileNode);

    }

    @Override
    protected void bindClick(View.OnClickListener onclick, int index)
    {
        //base 类的点击范围限定在复选框中，子类根据情况自定义
        mIsCheckBox.setTag(index);
        // Only the checkbox is clickable, and its tag is the row index that the adapter's onClick
        // reads back as an int.
        mIsCheckBox.setOnClickListener(onclick);
    }

    @Override
    public void updateItemValue(int index, FileNode fileNode)
    {
        // Also called alone by the adapter's updateItemView with type 1, so it refreshes
        // everything except the click binding and checkbox visibility.
        setTextValue(fileNode);
        setFileSize(fileNode);

        updateItemImage(fileNode);
        setExpandImage(fileNode);

        //更新云同步状态
        updateCloudStatus(fileNode);

        //更新播放icon状态
        setMovePlayIconShowOrHide(fileNode);
    }

    @Override
    public void setTextValue(FileNode fileNode)
    {
        // The name is shown after passing through UtilTools.getUTF8CodeInfoFromURL.
        mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
        // 设置文件时间
        String time = fileNode.getFileCreateTime();
        // A stamp in the form yyyy-MM-ddTHH:mm:ss is shown as yyyy-MM-dd HH:mm:ss.
        time = time.replace('T', ' ');
        mTimeText.setText(time);
    }
    @Override
    public void setFileSize(FileNode fileNode)
    {
        if(fileNode.getFileTypeMarked()==FileNode.FILE_TYPE_MARKED_FOLDER){
            // INVISIBLE rather than GONE, so folder rows keep the same column layout as file rows.
            mSizeText.setVisibility(View.INVISIBLE);
        }else {
            mSizeText.setVisibility(View.VISIBLE);
            mSizeText.setText(UtilTools.FormetFileSize(fileNode.getFileSize()));
        }

    }

    @Override
    protected void setExpandImage(FileNode fileNode)
    {
        if (fileNode.isFileIsSelected())
        {
            mIsCheckBox.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);
            // The MULTIPLY filter tints the selected icon; the else branch clears it so a recycled
            // row doesn't keep the tint.
            mIsCheckBox.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        else
        {
            mIsCheckBox.setImageResource(R.drawable.ic_explorerview_selectbtn_normal);
            mIsCheckBox.clearColorFilter();
        }

    }
    //文件位于云同步根目录下时才显示云同步状态图标
    public  void updateCloudStatus(FileNode fileNode){

        // An empty root path means that cloud is skipped. Matching is by substring of the device
        // path, and Baidu is tested first when both match.
        String baiduCloudRootPath = CloudFilesStatusParserHandle.getInstance().getBaiduCloudRootPath();
        String dropboxCloudRootPath = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
        String fileDevPath = fileNode.getFileDevPath();
        if(!baiduCloudRootPath.equals("") && fileDevPath.contains(baiduCloudRootPath) ){
            updateBaiduUploadStatusImage(fileNode);
        }else if(!dropboxCloudRootPath.equals("") && fileDevPath.contains(dropboxCloudRootPath)){
            updateDropboxStatusImage(fileNode);
        }else {
            // Files outside both roots hide the badge.
            if(mCloudStatus.getVisibility()==View.VISIBLE){
                mCloudStatus.setVisibility(View.GONE);
            }
        }

    }


    public void updateDropboxStatusImage(FileNode node){

        // When sync info display is off, the image is cleared but the badge is still made visible
        // below.
        if(CloudFilesStatusParserHandle.getInstance().isDisplaySyncInfo()){

            // Statuses 1 to 4 show the sync icon, 5 a tinted check, 6 clears the image; any other
            // value leaves the previous image in place.
            if (node.getCloudSyncStatus() == 1) {
                mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_sync);
            }else if (node.getCloudSyncStatus() == 2){
                mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_sync);
            }else if (node.getCloudSyncStatus() == 3) {
                mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_sync);
            }else if (node.getCloudSyncStatus() == 4){
                mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_sync);
            }else if (node.getCloudSyncStatus() == 5){
                mCloudStatus.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);
                mCloudStatus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

            }else if(node.getCloudSyncStatus() == 6){
                mCloudStatus.setImageBitmap(null);
                mCloudStatus.clearColorFilter();

            }

        }else {
            mCloudStatus.setImageBitmap(null);
        }
        mCloudStatus.setVisibility(View.VISIBLE);
    }

    public void updateBaiduUploadStatusImage(FileNode node){
        // 0 shows uploading, 1 waiting, 2 a tinted check, 3 clears; other values keep the previous
        // image.
        if(node.getBaiduUploadStatus()==0){
            mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_uploading);
        }else if(node.getBaiduUploadStatus()==1){
            mCloudStatus.setImageResource(R.drawable.ic_explorerview_dropbox_upload_waitting);
        }else if(node.getBaiduUploadStatus()==2){
            mCloudStatus.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);
            mCloudStatus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }else if(node.getBaiduUploadStatus()==3){
            mCloudStatus.setImageBitmap(null);
            mCloudStatus.clearColorFilter();
        }
        mCloudStatus.setVisibility(View.VISIBLE);
    }

    public void initExploreExpandImageShow(FileNode node)
    {
        boolean selected = ExplorerNavigateBarXMLView.getSelected();

        // Root-listing entries never show a checkbox, even in select mode; other entries show it
        // only while the navigate bar is in select state.
        if(node.getfileOriginType()==FileNode.FILE_ORIGIN_TYPE_FROM_DEVICE_EXPLORER_ROOT || node.getfileOriginType()==FileNode.FILE_ORIGIN_TYPE_FROM_LOCAL_EXPLORER_ROOT){
            mIsCheckBox.setVisibility(View.GONE);
            isRootList=true;
        }else if(selected){
            mIsCheckBox.setVisibility(View.VISIBLE);
            isRootList=false;
        }else{
            mIsCheckBox.setVisibility(View.GONE);
            isRootList=false;
        }
    }
    public static boolean getIsRootList(){
        return isRootList;
    }


    /**
     *更新图片视图
     * @param fileNode
     */
    @Override
    public void updateItemImage(FileNode fileNode)
    {
        // Folders always get the folder icon, and every non-folder reaches loadMediaThumb through
        // either branch, so only isFileFolder() changes the outcome.
        if (fileNode.isFileFolder() || !isLoadImage|| FileListNavigateBarXMLView.getSelected())
        {
            if (fileNode.isFileFolder())
            {
                // 设置默认文件夹图标
                mThumbImage.setImageResource(R.drawable.ic_explorerview_folderthumb);

            }
            else
            {
                loadMediaThumb(fileNode);
            }
        }
        else
        {
            loadMediaThumb(fileNode);
        }

    }


    @Override
    public void updateSingleItemImage(FileNode fileNode)
    {
        // Folders are left as they are; only files reload their thumbnail.
        if (!fileNode.isFileFolder())
        {
            loadMediaThumb(fileNode);
        }
    }

    /**
     * 加载缩略图，并且需要在加载成功和失败时，判断视图是否被重复使用，如果被重复使用，则不做加载
     *
     * @param fileNode
     */
    private void loadMediaThumb(final FileNode fileNode) {
        // Default icon for the file type, used as placeholder, error image or final image.
        int picId = AdapterType.getPicID(fileNode.getFileTypeMarked());

        //处理播放按钮显示
        setMovePlayIconShowOrHide(fileNode);

        String device_path = "";

        // Local files load from their device path, remote ones from a thumbnail path built from
        // mDeviceIp and mDevicePort; types without thumbnails just get the default icon and an
        // empty path, which ends the method.
        if(AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())){
            if(fileNode.isFileIsLocal()){
                device_path = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath()).replace("20%"," ");
            }else {
                device_path = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
            }
        }else {
            device_path ="";
            mThumbImage.setImageResource(picId);
        }

        if (!device_path.equals("")) {

            if(fileNode.isFileIsLocal()){


                // Local music goes through Universal Image Loader with the application's options
                // after showing the default icon; other local files use Glide with the default
                // icon as placeholder and error.
                if(fileNode.getFileTypeMarked() ==FileNode.FILE_TYPE_MARKED_MUSIC||fileNode.getFileTypeMarked()==FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT){
                    mThumbImage.setImageResource(picId);
                    ImageLoader.getInstance().displayImage(device_path,mThumbImage, WDApplication.getInstance().getOptions());
                }else{
                    Glide.with(mContext).load(device_path).placeholder(picId).error(picId).into(mThumbImage);
                }


            }else {
                File file = new File(fileNode.acceptFileThumbLocalSavePath());
                // A thumbnail already saved locally is loaded from disk with the corner background
                // as placeholder instead of the type icon.
                if (file.exists()) {
                    device_path = fileNode.acceptFileThumbLocalSavePath();
                    picId = R.drawable.shape_picbg_corner8;
                }else{
                    //如果内存缓存中不为空，则显示内存缓存缩略图
                    Bitmap tempBitmap = MemoryCacheUtils.getInstance().getBitmapFromMemory(fileNode.getFilePath());
                    // A memory-cache hit keyed by the file path is shown at once and skips the
                    // network load.
                    if (tempBitmap != null)
                    {
                        mThumbImage.setImageBitmap(tempBitmap);
                        return;
                    }
                }
                Glide.with(mContext).load(device_path)
                        .placeholder(picId).error(picId).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        // The tag is read at failure time, so on a recycled view it names the
                        // row's current file, and the cache lookup uses that path.
                        String picTag = (String) mThumbImage.getTag(R.id.imageid);
                        LogWD.writeMsg(this, LogManagerWD.MODE_SHOWTHUMB, "加载缩略图 loadMediaThumb 失败 获取JPG  ：" + " model = " + s + "-----fileName = " + fileNode.getFileName() + "----tag = " + picTag);
                        final Bitmap tempBitmap = MemoryCacheUtils.getInstance().getBitmapFromMemory(picTag);
                        if (tempBitmap != null) {
                            NetCacheUtils.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mThumbImage.setImageBitmap(tempBitmap);
                                }
                            });
                        }else{
                            try {
                                // On a cache miss, names ending in .jpg or .jpeg (any case) are
                                // fetched by NetCacheUtils on a pool thread; an OutOfMemoryError
                                // while queueing is only printed.
                                ThreadPool.getThreadPool(5).addTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(fileNode.getFileName().toLowerCase().endsWith(".jpg")||fileNode.getFileName().toLowerCase().endsWith(".jpeg")){

                                            NetCacheUtils netCacheUtils = new NetCacheUtils();
                                            netCacheUtils.setmFileNode(fileNode, mThumbImage);
                                            netCacheUtils.getThumbForJPG();
                                        }
                                    }
                                });
                            }catch (OutOfMemoryError e1){
                                e1.printStackTrace();
                            }
                        }
                        // Returning false lets Glide apply the error drawable as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {

                        LogWD.writeMsg(this,LogManagerWD.MODE_BACKUP,"加载缩略图 loadMediaThumb 成功  ： fileName = " + fileNode.getFileName() + "-----isFirstResource = " + b1 );
                        String picTag  = (String) mThumbImage.getTag(R.id.imageid);
                        // Returning true makes Glide skip setting the image. For example, if the
                        // row was bound to /a.jpg and then rebound to /b.jpg, the late /a.jpg
                        // result sees tag "/b.jpg", which differs, and is dropped; a null tag or a
                        // folder now bound also drops it.
                        return picTag == null || mFileNode.isFileFolder() || !picTag.equals(fileNode.getFilePath());
                    }
                }).into(mThumbImage);
            }

            }
    }


    /**
     * 处理播放按钮显示
     * @param fileNode
     */
    private void setMovePlayIconShowOrHide(FileNode fileNode) {
        // Movie types, supported or not, show the play icon; every other type hides it.
        if(fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MOVIE || fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT){
            if(mMovePlayIconIV != null){
                mMovePlayIconIV.setVisibility(View.VISIBLE);
            }
        }else{
            if(mMovePlayIconIV != null){
                mMovePlayIconIV.setVisibility(View.GONE);
            }
        }
    }

}
