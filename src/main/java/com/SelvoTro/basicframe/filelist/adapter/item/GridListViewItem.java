/*
 * Grid-cell counterpart of the list row holder: it caches the device address, keeps the inflated
 * cell view, and shows a file's thumbnail. initChildViewContentInfo must be called first.
 * updateItemImage also needs mThumbImage, which nothing in this class assigns, so it has to be set
 * before that call.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/*
 * 文字加图片的布局类
 */
public class GridListViewItem
{
    protected String   mDeviceIp         = null; // 设备ip

    protected int      mDevicePort       = 0; // 设备端口

    protected TextView mNameText         = null;

    protected ImageView mExpandImage     = null;

    protected ImageView mThumbImage      = null;

    protected boolean  isLoadImage;

    protected View     mParentView       = null;

    public GridListViewItem()
    {

    }

    public void initChildViewContentInfo(View parentView)
    {
        // Same singleton chain as the list row: the registered user and its device info must exist
        // or this throws.
        mDeviceIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        mDevicePort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        iniChildValue(parentView);
    }

    protected void iniChildValue(View parentView)
    {
        // Only the root cell view is kept; no child view is looked up here, unlike the list row,
        // which finds its thumbnail.
        mParentView = parentView;
    }

    public void showItemViewInfo(final FileNode fileItemInfo, final View.OnClickListener itemCheckClick, final int position)
    {

    }

    public void updateItemValue(final int position, final FileNode fileItemInfo)
    {

    }

    public void updateItemImage(FileNode fileItemInfo)
    {
        int fileTypeMarked = fileItemInfo.getFileTypeMarked();
        int picID = AdapterType.getPicID(fileTypeMarked);
        // The default icon for the file type goes in first, so a cell that loads no thumbnail
        // shows no stale image from an earlier file.
        mThumbImage.setImageResource(picID);
        if (AdapterType.isNeedLoadThumb(fileTypeMarked))
        {
            String strPicURL = UtilTools.getUTF8CodeInfoFromURL(fileItemInfo.getFileDevPath());
            if (strPicURL.startsWith("/"))
            {
                strPicURL = "file://" + strPicURL;
            }
            ImageLoader.getInstance().displayImage(strPicURL, mThumbImage, WDApplication.getInstance().getOptions());
        }

    }

    public void updateSingleItemImage(FileNode fileItemInfo)
    {

    }

    protected void setExpandImage(FileNode fileItemInfo)
    {

    }

    protected void bindClick(final View.OnClickListener itemCheckClick, final int position)
    {

    }

    protected void setTextValue(FileNode fileItemInfo)
    {

    }

    public void setIsLoadImage(boolean load)
    {
        this.isLoadImage = load;
    }

    public void updateSelect(final int position, final boolean isCheck)
    {

    }

}
