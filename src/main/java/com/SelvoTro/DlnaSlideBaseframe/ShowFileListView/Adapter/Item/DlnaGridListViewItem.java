/*
 * Fills one grid cell from a FileNode with only its thumbnail and its URL-decoded file name.
 * showItemViewInfo ignores the click listener and position, so nothing in the cell is wired for
 * clicks here, and updateItemValue runs the same two steps.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item;

import android.view.View;
import android.widget.TextView;

import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.item.ImageViewLayout;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaGridListViewItem extends GridListViewItem
{
    public DlnaGridListViewItem(){
        super();
    }

    @Override
    protected void iniChildValue(View convertView) {
        // Grid layout ids; the thumbnail is an ImageViewLayout rather than a plain ImageView.
        mThumbImage=(ImageViewLayout)convertView.findViewById(R.id.explore_filelist_grid_thumb);
        mNameText=(TextView)convertView.findViewById(R.id.explore_filelist_grid_name);
    }

    @Override
    public void showItemViewInfo(FileNode fileNode, final View.OnClickListener clickListener, int Position)
    {
        setTextValue(fileNode);
        updateItemImage(fileNode);
    }

    @Override
    public void updateItemValue(int position, FileNode fileNode) {
        setTextValue(fileNode);
        updateItemImage(fileNode);
    }

    @Override
    protected void setTextValue(FileNode fileNode) {
        mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
    }
}
