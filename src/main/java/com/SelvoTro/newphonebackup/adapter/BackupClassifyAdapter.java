/*
 * Feeds a sticky-header grid of SortFile items. Each cell shows a Glide thumbnail, a video marker
 * and a selection mark, and each header shows the item's time tag with a group select-all button.
 * A cell position indexes sortFileList, and the header for that position finds its group in
 * groupFiles by the same time tag, so the list and the map must describe the same data. Tapping a
 * header button flips the selected and clicked flags of every node in the group, sends empty
 * message 0 to the handler and redraws the grid.
 */
package com.SelvoTro.newphonebackup.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.sortFile.SortFile;
import com.SelvoTro.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.bumptech.glide.Glide;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class BackupClassifyAdapter extends BaseAdapter implements
        StickyGridHeadersSimpleAdapter {
    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * Flat list behind both cells and headers; getView, getHeaderView and getHeaderId all index it
     * by the same position.
     */
    private List<SortFile> sortFileList;
    private Handler mHandler;
    private GridView mGridView;
    /**
     * Maps a time tag to every SortFile in that group; only header binding reads it.
     */
    private LinkedHashMap<String, LinkedList<SortFile>> groupFiles;

    /**
     * Stores the caller's list and map themselves, so edits the caller makes to them appear on the
     * next redraw.
     */
    public BackupClassifyAdapter(Context mContext, List<SortFile> sortFileList, GridView mGridView, Handler mHandler, LinkedHashMap<String, LinkedList<SortFile>> groupFiles) {
        this.sortFileList = sortFileList;
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mInflater = LayoutInflater.from(mContext);
        this.mGridView = mGridView;
        this.groupFiles = groupFiles;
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
        // A recycled cell carries its ViewHolder as its tag, so the findViewById lookups run once
        // per inflated cell.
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

        // The mark follows the node's own selected flag, which groupSelectAll also writes, so the
        // redraw after a group toggle updates every cell in that group.
        if (fileNode.isFileIsSelected()) {
            viewHolder.selectImage.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);

        } else {
            viewHolder.selectImage.setImageResource(R.drawable.ic_explorerview_selectbtn_normal);
        }
        return convertView;
    }

    /**
     * 加载保存的缩略图
     *
     * @param image
     */
    private void setThumb(FileNode fileNodes, ImageView image) {
        // The same drawable serves as the loading placeholder and as the failure image.
        Glide.with(mContext).load(fileNodes.getFilePath()).placeholder(R.drawable.ic_explorerview_imagehumb).error(R.drawable.ic_explorerview_imagehumb).into(image);
        System.gc();
        System.gc();
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            // Inflated against the parent without attaching, so header_item's layout params are
            // resolved for the grid.
            convertView = mInflater.inflate(R.layout.header_item, parent,false);
            holder.mTextView = (TextView) convertView.findViewById(R.id.tv_header);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.group_all_select);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // A header takes the tag of the item at its position; the items that share a head id show
        // that tag once, over the whole run.
        String timtTag = sortFileList.get(position).getTimtTag();
        holder.mTextView.setText(timtTag);
        // Null when groupFiles has no entry for this tag; selectAll then returns early and leaves
        // the button as it was last bound.
        LinkedList<SortFile> sortFiles = groupFiles.get(timtTag);
        selectAll(holder, sortFiles);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky grid puts items with equal head ids under one header, so head ids and time
        // tags must match one to one.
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
        // Captured at bind time; the click acts on the state seen when this header was last drawn.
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
        // Inverts the group as a whole: if all nodes were selected, all are cleared, otherwise all
        // are selected. For example, with 3 of 5 selected, all 5 become selected.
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
        // Notifies the owner first, then redraws so that cells and headers rebind from the new
        // flags.
        mHandler.sendEmptyMessage(0);
        notifyDataSetChanged();
    }

    /**
     * Does not redraw by itself; the caller must call notifyDataSetChanged and should replace
     * groupFiles to match.
     */
    public void setSortFileList(List<SortFile> sortFileList) {
        this.sortFileList = sortFileList;
    }

    public List<SortFile> getSortFileList() {
        return sortFileList;
    }

    public void setStringLinkedListLinkedHashMap(LinkedHashMap<String, LinkedList<SortFile>> groupFiles) {
        this.groupFiles = groupFiles;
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
