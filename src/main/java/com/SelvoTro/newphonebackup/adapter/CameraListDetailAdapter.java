/*
 * Drives a sticky-header grid like the backup classify grid, for files that may be local or on a
 * registered device. Cells and headers are bound by position from sortFileList, and headers find
 * their group in groupFiles by time tag. Local files load straight from their path. Remote files
 * are tried in order: the in-memory bitmap cache, then a thumbnail already saved locally, then the
 * device's thumbnail URL. A failed JPEG load starts a background fetch through NetCacheUtils. The
 * isHide flag removes every selection mark and group button. A group toggle sends empty message 2
 * to the handler and redraws.
 */
package com.SelvoTro.newphonebackup.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.BImageLoad.MemoryCacheUtils;
import com.SelvoTro.BImageLoad.NetCacheUtils;
import com.SelvoTro.sortFile.SortFile;
import com.SelvoTro.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class CameraListDetailAdapter extends BaseAdapter implements
        StickyGridHeadersSimpleAdapter {
    private final Context mContext;
    private LayoutInflater mInflater;
    private List<SortFile> sortFileList;
    private Handler mHandler;
    private GridView mGridView;
    private LinkedHashMap<String, LinkedList<SortFile>> groupFiles;
    /**
     * When true, the grid is view-only: no cell marks and no group buttons.
     */
    private boolean isHide;
    /**
     * Read once in the constructor from the registered device info and used to build remote
     * thumbnail addresses.
     */
    protected String mDeviceIp;
    protected int mDevicePort;

    public CameraListDetailAdapter(Context mContext, List<SortFile> sortFileList, GridView mGridView, Handler mHandler, LinkedHashMap<String, LinkedList<SortFile>> groupFiles,boolean isHide) {
        this.sortFileList = sortFileList;
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mInflater = LayoutInflater.from(mContext);
        this.mGridView = mGridView;
        this.isHide =isHide;
        this.groupFiles = groupFiles;
        mDeviceIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        mDevicePort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
    }

    @Override
    public int getCount() {
        return sortFileList.size();
    }

    @Override
    public Object getItem(int position) {
        return sortFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.backup_clasify_chile_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FileNode fileNode = sortFileList.get(position).getFileNode();

        // file types 6 and 7 get the video marker
        if (fileNode.getFileTypeMarked()== 6||fileNode.getFileTypeMarked()== 7){
            viewHolder.videoImage.setVisibility(View.VISIBLE);
        }else {
            viewHolder.videoImage.setVisibility(View.GONE);
        }
        setThumb(fileNode,viewHolder.thumbImage);

        // Visibility is set on both branches because recycled cells may come from the other mode.
        if (isHide){
            viewHolder.selectImage.setVisibility(View.GONE);
        }else {
            viewHolder.selectImage.setVisibility(View.VISIBLE);
            if (fileNode.isFileIsSelected()) {
                viewHolder.selectImage.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);
            } else {
                viewHolder.selectImage.setImageResource(R.drawable.ic_explorerview_selectbtn_normal);
            }
        }

        return convertView;
    }

    /**
     * 加载保存的缩略图
     *
     * @param image
     */

    private void setThumb(final FileNode fileNode, final ImageView image) {
        // Local files need no thumbnail lookup; Glide decodes the file at its path.
        if (fileNode.isFileIsLocal()) {
            String filePath = fileNode.getFilePath();
            Glide.with(mContext).load(filePath).into(image);
        } else {
            // The memory cache is keyed by the node's file path; a hit is shown at once, with no
            // disk or network access.
            Bitmap bitmap = MemoryCacheUtils.getInstance().getBitmapFromMemory(fileNode.getFilePath());
            if (bitmap != null) {
                // Clears any Glide request still bound to this recycled view, so a late load
                // cannot overwrite the cached bitmap.
                Glide.clear(image);
                image.setImageBitmap(bitmap);
                return;
            } else {
                String deviceSavePathWithIP = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
                String localSavePath = fileNode.acceptFileThumbLocalSavePath();
                File localFile = new File(localSavePath);
                // Prefers the saved local thumbnail. If the file at localSavePath exists, Glide
                // reads it from disk; otherwise it requests the device address built from IP and
                // port.
                deviceSavePathWithIP = localFile.exists() ? localSavePath : deviceSavePathWithIP;
                Glide.with(mContext).load(deviceSavePathWithIP).error(R.drawable.ic_explorerview_imagehumb).placeholder(R.drawable.ic_explorerview_imagehumb)
                        .listener(new RequestListener<String, GlideDrawable>() {

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                try {
                                    new Thread() {
                                        public void run() {
                                            // Only names ending in .jpg or .jpeg, in any letter
                                            // case, get the fallback fetch; other types keep the
                                            // error drawable.
                                            if (fileNode.getFileName().toLowerCase().endsWith(".jpg") || fileNode.getFileName().toLowerCase().endsWith(".jpeg")) {
                                                NetCacheUtils cacheUtils = new NetCacheUtils();
                                                // Hands NetCacheUtils both the node and the target
                                                // view before asking it for the JPG thumbnail.
                                                cacheUtils.setmFileNode(fileNode, image);
                                                cacheUtils.getThumbForJPG();
                                            }
                                        }
                                    }.start();
                                } catch (OutOfMemoryError e2) {

                                }
                                // Returning false lets Glide go on and apply the error drawable
                                // itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // False leaves the loaded image to Glide's normal handling.
                                return false;
                            }
                        }).into(image);
            }
        }
        System.gc();
        System.gc();
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header_item, parent,false);
            holder.mTextView = (TextView) convertView.findViewById(R.id.tv_header);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.group_all_select);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        if(position>sortFileList.size()){
            return null;
        }
        String timtTag = sortFileList.get(position).getTimtTag();
        holder.mTextView.setText(timtTag);
        LinkedList<SortFile> sortFiles = groupFiles.get(timtTag);
        // In view-only mode, selectAll is skipped, so no group state is computed and the button
        // stays hidden.
        if (isHide){
            holder.mImageView.setVisibility(View.GONE);
        }else {
            selectAll(holder, sortFiles);
        }
        return convertView;
    }

    /**
     * Rebinds only the thumbnail of a cell that is already shown, for example after its thumbnail
     * becomes available. The view must come from getView, since its tag is cast to ViewHolder.
     */
    public void updataItemView(int position,View view){
        ViewHolder tag = (ViewHolder) view.getTag();
        FileNode fileNode = sortFileList.get(position).getFileNode();
        setThumb(fileNode,tag.thumbImage);
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky grid groups items with equal head ids under one header.
        return sortFileList.get(position).getHeadId();
    }
    /**
     * 分组件全选
     *
     * @param holder
     * @param sortFiles
     */
    private void selectAll(HeaderViewHolder holder, final LinkedList<SortFile> sortFiles) {

        if (sortFiles==null){
            return;
        }

        // Starts true and clears on the first unselected node, so an empty group counts as fully
        // selected.
        boolean isSelectAll = true;
        for (SortFile sf : sortFiles) {
            FileNode fileNode = sf.getFileNode();
            if (fileNode.isFileIsSelected() == false) {
                isSelectAll = false;
                break;
            }
        }
        if (isSelectAll) {
            holder.mImageView.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);
        } else {
            holder.mImageView.setImageResource(R.drawable.ic_explorerview_selectbtn_normal);
        }
        holder.mImageView.setVisibility(View.VISIBLE);
        // Captured at bind time; the click inverts the state seen when the header was last drawn.
        final boolean tempIsSelect = isSelectAll;
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupSelectAll(sortFiles, tempIsSelect);
            }
        });
    }

    /**
     * 同分组的全选
     *
     * @param sortFiles
     * @param isSelectAll
     */
    private void groupSelectAll(LinkedList<SortFile> sortFiles, boolean isSelectAll) {
        // If every node was selected, all are cleared; otherwise all are selected. For example,
        // with 0 of 4 selected, all 4 become selected.
        for (SortFile sf : sortFiles) {
            FileNode fileNode = sf.getFileNode();
            if (isSelectAll) {
                fileNode.setFileIsSelected(false);
                fileNode.setClicked(false);
            } else {
                fileNode.setFileIsSelected(true);
                fileNode.setClicked(true);
            }
        }
        // Notifies the owner through the handler, then redraws so that marks and group buttons
        // rebind.
        mHandler.sendEmptyMessage(2);
        notifyDataSetChanged();
    }

    public void setSortFileList(List<SortFile> sortFileList) {
        this.sortFileList = sortFileList;
    }

    public List<SortFile> getSortFileList() {
        return sortFileList;
    }

    public void setStringLinkedListLinkedHashMap(LinkedHashMap<String, LinkedList<SortFile>> groupFiles) {
        this.groupFiles = groupFiles;
    }

    /**
     * Does not redraw; call notifyDataSetChanged so that cells and headers pick up the new mode.
     */
    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isHide(){
        return isHide;
    }

    private class ViewHolder {
        ImageView videoImage;
        ImageView thumbImage;
        ImageView selectImage;

        public ViewHolder(View convertView) {
            thumbImage = (ImageView) convertView.findViewById(R.id.backup_image_thumb);
            selectImage = (ImageView) convertView.findViewById(R.id.backup_grid_expand);
            videoImage = (ImageView) convertView.findViewById(R.id.backup_video);
        }
    }

    public class HeaderViewHolder {
        public TextView mTextView;
        public ImageView mImageView;
    }

}
