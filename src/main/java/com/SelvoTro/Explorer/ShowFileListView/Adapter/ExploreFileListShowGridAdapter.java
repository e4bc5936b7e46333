/*
 * Binds each FileNode of the adapter's list to a grid cell, reusing inflated cells through an
 * ExploreGridListViewItem stored as the view's tag. getView builds a fresh shared click listener
 * and hands it, with the position, to the item. Clicking posts a select-file message to
 * mCmdHandler, with the index in arg1 and the node in obj. updateItemView and updateSelect refresh
 * a cell that is already bound, reading the holder back from its tag; they change nothing when the
 * list is null, the index is out of range or the view is null.
 */
package com.SelvoTro.Explorer.ShowFileListView.Adapter;

import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.SelvoTro.Explorer.ShowFileListView.Adapter.Item.ExploreGridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowGridAdapter;
import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

public class ExploreFileListShowGridAdapter extends FileListShowGridAdapter {
    public ExploreFileListShowGridAdapter(Context context, List<FileNode> dataSource, Handler handler) {
        super(context, dataSource, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With no list, the recycled view goes back unchanged, which may be null.
        if (mFileNodeListObject == null)
        {
            return convertView;
        }
        int itemCount = mFileNodeListObject.size();
        // Out-of-range positions are not bound: with 3 items, position 3 returns convertView
        // untouched.
        if (itemCount == 0 || itemCount <= position)
        {
            return convertView;
        }

        final FileNode  fileNode;
        ExploreGridListViewItem item;

        fileNode = mFileNodeListObject.get(position);

        if (convertView == null)
        {

            // The cell is inflated against parent for its layout params, but not attached, because
            // the AdapterView adds returned views itself.
            convertView = mInflater.inflate(R.layout.explore_filelist_item_gridview, parent,false);

            item = new ExploreGridListViewItem();
            item.setContext(mContext);
            item.initChildViewContentInfo(convertView);
            // The holder rides on the view's tag, so the reuse branch below and
            // updateItemView/updateSelect can fetch it without new lookups.
            convertView.setTag(item);
        }
        else
        {
            item = (ExploreGridListViewItem)convertView.getTag();
        }


        //设置组件状态信息
        item.setIsLoadImage(isLoadImage);

        // The listener field is rebuilt on every bind and shared by all cells; it reads the list
        // at click time, not at bind time.
        initOnClickListener();

        // The position is passed so the item can tag its clickable view with it, and onClick later
        // reads that tag back as the index.
        item.showItemViewInfo(fileNode, onclicklistener, position);



        return convertView;
    }

    @Override
    protected void initOnClickListener() {
        /** 点击事件 */
        onclicklistener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Message msg = mCmdHandler.obtainMessage();
                // The tag is unboxed to int; the node is looked up in the current list by that
                // index when the click happens.
                msg.arg1 = (int) v.getTag();
                msg.obj = mFileNodeListObject.get((int) v.getTag());
                msg.what = FileListShowContentView.HANDLER_MESSAGE_FILE_LIST_SELECT_FILE;
                mCmdHandler.sendMessage(msg);

            }
        };
    }


    /**
     * 设置列表是否需要更新 图片
     * @param index
     * @param convertView
     */
    @Override
    public void updateItemView(int index, View convertView, int updateType)
    {
        if (mFileNodeListObject == null)
        {
            return;
        }
        int itemCount = mFileNodeListObject.size();
        if (itemCount == 0 || itemCount <= index)
        {
            return;
        }
        if (convertView == null)
        {
            return;
        }
        final FileNode  fileNode;

        fileNode = mFileNodeListObject.get(index);
        // A view that getView never bound carries no holder, so it is skipped.
        ExploreGridListViewItem item = (ExploreGridListViewItem) convertView.getTag();
        if (item == null) {
            return;
        }

        // updateType 1 re-renders the item's values, and 2 forces image loading on for this one
        // item and reloads its thumbnail whatever the adapter's isLoadImage is; any other value
        // does nothing.
        if (updateType == 1) {
            item.updateItemValue(index, fileNode);
        } else if (updateType == 2) {
            item.setIsLoadImage(true);
            item.updateItemImage(fileNode);
        }
    }



    public void updateSelect(int index, View convertView, boolean selected){
        if (mFileNodeListObject == null)
        {
            return;
        }
        int itemCount = mFileNodeListObject.size();
        if (itemCount == 0 || itemCount <= index)
        {
            return;
        }
        if (convertView == null)
        {
            return;
        }

        // The cast is to the base GridListViewItem, so any grid holder subclass can take the
        // selection change.
        GridListViewItem item = (GridListViewItem) convertView.getTag();

        item.updateSelect(index,selected);

    }
}
