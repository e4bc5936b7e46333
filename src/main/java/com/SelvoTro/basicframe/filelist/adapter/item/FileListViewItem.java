/*
 * Holds the views of one file-list row and shows a file's thumbnail from a FileNode. A caller
 * builds it with a Context and then calls initChildViewContentInfo with the inflated row. That
 * call caches the device address and looks up the thumbnail ImageView. Only after that can
 * updateItemImage run. The edit, select and image-loading flags are simply stored through their
 * setters.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/*
 * 文字加图片的布局类
 */
public class FileListViewItem
{
    protected String   mDeviceIp                   = null;                                                     // 设备ip

    protected int      mDevicePort                 = 0;                                                        // 设备端口

    protected Context  mContext                    = null;

    /**
     * 名字文本
     */
    protected TextView mNameText                   = null;

    /**
     * 文件是否被选中
     */
    public ImageView   mIsCheckBox                 = null;

    /**
     * 文件时间
     */
    protected TextView mTimeText                   = null;

    /**
     * 文件大小
     */
    protected TextView mSizeText                   = null;

    /**
     * 缩略图
     */
    protected ImageView mThumbImage                = null;

    /**
     * 是否显示缩略图
     */
    protected boolean  isLoadImage;

    protected boolean  isEditModel                 = false;                                                    // 是否编辑模式

    protected boolean  isSelectModel               = false;                                                    // 是否是选择模式

    /**
     * Only the context is kept here; no view is bound until initChildViewContentInfo runs.
     */
    public FileListViewItem(Context context)
    {
        mContext = context;
    }

    public void initChildViewContentInfo(View parentView)
    {
        // Reads the device IP and port through the registered-user singleton chain, so a
        // registered user with device info must already exist or this throws. It then binds child
        // views.
        mDeviceIp = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
        mDevicePort = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
        iniChildValue(parentView);
    }

    protected void iniChildValue(View parentView)
    {
        // findViewById returns null if the row has no item_thumb view, and updateItemImage would
        // then throw on mThumbImage.
        mThumbImage = (ImageView) parentView.findViewById(R.id.item_thumb);
    }

    public void showItemViewInfo(final FileNode fileItemInfo, final View.OnClickListener itemCheckClick, final int position)
    {

    }

    public void updateItemImage(FileNode fileItemInfo)
    {
        int fileTypeMarked = fileItemInfo.getFileTypeMarked();
        int picID = AdapterType.getPicID(fileTypeMarked);
        // The file type's default icon is set first, so a reused row never keeps an earlier
        // picture when this file type loads no thumbnail.
        mThumbImage.setImageResource(picID);
        if (AdapterType.isNeedLoadThumb(fileTypeMarked))
        {
            String strPicURL = UtilTools.getUTF8CodeInfoFromURL(fileItemInfo.getFileDevPath());
            if (strPicURL.startsWith("/"))
            {
                strPicURL = "file://" + strPicURL;
            }
            // The loader fills mThumbImage asynchronously with the application-wide display
            // options, replacing the default icon when it finishes.
            ImageLoader.getInstance().displayImage(strPicURL, mThumbImage, WDApplication.getInstance().getOptions());
        }

    }

    public void setTextValue(FileNode fileItemInfo)
    {

    }

    public void updateItemValue(final int position, final FileNode fileItemInfo)
    {

    }

    public void updateItemFavorite(final FileNode fileItemInfo)
    {

    }

    protected void setExpandImage(FileNode fileItemInfo)
    {

    }

    public void setEditModel(boolean edit)
    {
        this.isEditModel = edit;
    }

    public void setIsSelectModel(boolean select)
    {
        isSelectModel = select;
    }

    protected void bindClick(final View.OnClickListener itemCheckClick, final int position)
    {

    }

    public void setIsLoadImage(boolean load)
    {
        this.isLoadImage = load;
    }

    public void setFileSize(FileNode fileItemInfo)
    {

    }

    public void updateSingleItemImage(FileNode fileItemInfo)
    {

    }

}
