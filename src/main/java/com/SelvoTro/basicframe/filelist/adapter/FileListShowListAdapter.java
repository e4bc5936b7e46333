/*
 * Turns a list of FileNode objects into rows inflated from filelist_item_listview, each backed by
 * a FileListViewItem holder stored in the row's tag. getView builds or reuses that holder, colours
 * the row by the node's clicked state and hands the node, position and click listener to it.
 * updateItemView later refreshes one already shown row in part, chosen by update type, without
 * rebuilding it. The select-mode flag is passed to every holder on each bind.
 */
package com.SelvoTro.basicframe.filelist.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

public class FileListShowListAdapter extends ArrayAdapter<FileNode>{

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<FileNode> mFileNodeListObject;
    protected Handler mCmdHandler;

    /**
     * Values for updateType in updateItemView; 3 is accepted but changes nothing.
     */
    public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;
    public static final int UPDATE_ITEM_VIEW_TYPE_IMAGE = 2;
    public static final int UPDATE_ITEM_VIEW_TYPE_SELECT = 3;
    public static final int UPDATE_ITEM_VIEW_TYPE_FAVORITE = 4;

    protected boolean isSelectModel = false;
    protected boolean isLoadImage = true;

    public FileListShowListAdapter(Context context, List<FileNode> fileNodeList, Handler cmdHandler) {
        super(context, android.R.id.text1, fileNodeList);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFileNodeListObject = fileNodeList;
        mCmdHandler = cmdHandler;
    }

    @Override
    public int getCount() {
        if (mFileNodeListObject == null) {
            return 0;
        }
        return super.getCount();
    }

    protected View.OnClickListener onclicklistener;

    protected void initOnClickListener() {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mFileNodeListObject == null) {
            return convertView;
        }

        int countListSize = mFileNodeListObject.size();
        // An empty list or an index past the end returns convertView as it is, which may be null
        // when no row was recycled.
        if ((countListSize == 0) || (countListSize <= position)) {
            return convertView;
        }

        FileListViewItem tempFileListViewItem;

        FileNode tempFileNode = mFileNodeListObject.get(position);

        if (convertView == null) {
            // Inflated with the parent so the row gets proper params, but not attached; the list
            // view adds it itself.
            convertView = mInflater.inflate(R.layout.filelist_item_listview, parent, false);
            tempFileListViewItem = new FileListViewItem(mContext);
            tempFileListViewItem.initChildViewContentInfo(convertView);
            // Storing the holder in the tag lets a recycled row get it back with getTag instead of
            // building a new one.
            convertView.setTag(tempFileListViewItem);
        } else {
            tempFileListViewItem = (FileListViewItem) convertView.getTag();
        }

        // The background is set on every bind because a recycled row keeps the colour of the node
        // it showed before.
        if (tempFileNode.isClicked()) {
            convertView.setBackgroundResource(R.color.listview_item_color);
        } else {
            convertView.setBackgroundResource(R.drawable.draw_listwhitebackground);
        }
        // In this class the method sets nothing, so the listener passed below is whatever
        // onclicklistener already holds.
        initOnClickListener();

        // Set before showItemViewInfo so the holder draws the row in the current mode.
        tempFileListViewItem.setIsSelectModel(isSelectModel);
        tempFileListViewItem.showItemViewInfo(tempFileNode, onclicklistener, position);

        return convertView;
    }

    /**
     * Uses the same index checks as getView; updateView must be a row built by getView, since its
     * tag is cast to FileListViewItem. Example: type 2 for index 5 of a 10-item list turns image
     * loading on in that row's holder and reloads only its image.
     */
    public void updateItemView(int updateIndex, View updateView, int updateType) {
        if (mFileNodeListObject == null) {
            return;
        }

        int countListSize = mFileNodeListObject.size();
        if ((countListSize == 0) || (countListSize <= updateIndex)) {
            return;
        }

        if (updateView == null) {
            //Should Not Update
            return;
        }

        FileNode tempFileNode = mFileNodeListObject.get(updateIndex);
        if (updateType == UPDATE_ITEM_VIEW_TYPE_ALL) {
            FileListViewItem tempFileListViewItem = (FileListViewItem) updateView.getTag();
            tempFileListViewItem.updateItemValue(updateIndex, tempFileNode);
        } else if (updateType == UPDATE_ITEM_VIEW_TYPE_IMAGE) {
            FileListViewItem tempFileListViewItem = (FileListViewItem) updateView.getTag();
            // Turns loading on in the holder whatever the adapter's own isLoadImage holds.
            tempFileListViewItem.setIsLoadImage(true);
            tempFileListViewItem.updateItemImage(tempFileNode);
        } else if (updateType == UPDATE_ITEM_VIEW_TYPE_SELECT) {
            // Selection changes need no item update here
        } else if (updateType == UPDATE_ITEM_VIEW_TYPE_FAVORITE) {
            FileListViewItem tempFileListViewItem = (FileListViewItem) updateView.getTag();
            tempFileListViewItem.updateItemFavorite(tempFileNode);
        }
    }

    public void setIsLoadImage(boolean isLoadImageParam) {
        isLoadImage = isLoadImageParam;
    }

}
