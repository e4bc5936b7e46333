/*
 * Fills one list row from a FileNode: decoded name, creation time, optional size, a favorite or
 * top-25 button and a push-to-device button. showItemViewInfo sets button visibility and tags both
 * buttons with the row position. It wires both to one shared listener, then writes text, size,
 * image and the button icon. updateItemValue repeats only the content steps, so visibility and
 * tags stay as last bound. The fields looked up in iniChildValue must be filled before any of
 * these run.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.basicframe.filelist.adapter.item.FileListViewItem;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaFileListViewItem extends FileListViewItem
{
    public static final int ID_COMMAND_FAVORITE_ADD=0x01;
    public static final int ID_COMMAND_FAVORITE_DEL=0x02;

    public static final int ID_COMMAND_TOP25_DEL=0x03;

    /**
     * The push-to-device button; initDlnaLayoutShow decides its visibility per row, and callers
     * reach it through getmChormeOrDlna.
     */
    private ColorImageView mChormeOrDlna;
    public DlnaFileListViewItem(Context context) {
        super(context);
    }

    /**
     * Looks up the row's children by id, so convertView must come from a layout that has all six
     * ids; a missing one leaves a null field that fails on first use.
     */
    @Override
    protected void iniChildValue(View convertView) {
        mThumbImage=(ImageView)convertView.findViewById(R.id.item_thumb);
        mIsCheckBox=(ImageView)convertView.findViewById(R.id.item_ischeckbox);
        mNameText=(TextView)convertView.findViewById(R.id.item_name);
        mSizeText=(TextView)convertView.findViewById(R.id.item_size);
        mTimeText=(TextView)convertView.findViewById(R.id.item_time);
        mChormeOrDlna=(ColorImageView)convertView.findViewById(R.id.item_chromeOrDlnaSelect);
    }

    @Override
    public void showItemViewInfo(final FileNode fileNode,final View.OnClickListener clickListener,int Position) {
        initDlnaLayoutShow(fileNode);
        bindClick(clickListener,Position);
        setTextValue(fileNode);
        setFileSize(fileNode);
        updateItemImage(fileNode);
        setExpandImage(fileNode);
    }

    protected void loadThumb(FileNode fileNode) {

    }

    /**
     * The check box is gone for DLNA root entries, whether from a device or local. The push button
     * shows only when a push switch is on and the node is a picture, music or movie, supported or
     * not. It must also not come from the favorite or top-25 database and not be local. Example: a
     * remote movie listed from a device with the DLNA switch on shows the button; the same movie
     * opened from favorites hides it.
     */
    protected void initDlnaLayoutShow(final FileNode fileNode)
    {
        if(fileNode.getfileOriginType()==FileNode.FILE_ORIGIN_TYPE_FROM_DEVICE_DLNA_ROOT||fileNode.getfileOriginType()==FileNode.FILE_ORIGIN_TYPE_FROM_LOCAL_DLNA_ROOT) {
            mIsCheckBox.setVisibility(View.GONE);
        }else {
           mIsCheckBox.setVisibility(View.VISIBLE);
        }

        // Both switches off gives INVISIBLE, which keeps the button's space in the row, while the
        // hidden cases below use GONE and collapse it.
        if((FunctionSwitch.dlna_push_function_switch||FunctionSwitch.chromecast_function_switch)==false) {
            mChormeOrDlna.setVisibility(View.INVISIBLE);
        }else {
            // file types 2..7 can be pushed to a DLNA or Chromecast device
            if(fileNode.getFileTypeMarked()==FileNode.FILE_TYPE_MARKED_PIC
                    ||fileNode.getFileTypeMarked()==FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT
                    ||fileNode.getFileTypeMarked()==FileNode.FILE_TYPE_MARKED_MUSIC
                    ||fileNode.getFileTypeMarked()==FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT
                    ||fileNode.getFileTypeMarked()==FileNode.FILE_TYPE_MARKED_MOVIE
                    ||fileNode.getFileTypeMarked()==FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT){
                if(fileNode.getfileOriginType()==FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_FAVORITE||fileNode.getfileOriginType()==FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_TOP25||fileNode.isFileIsLocal()) {
                    mChormeOrDlna.setVisibility(View.GONE);
                }else {
                    mChormeOrDlna.setVisibility(View.VISIBLE);
                }
            }else {
                mChormeOrDlna.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindClick(View.OnClickListener clickListener,int Position) {
        mIsCheckBox.setTag(Position);
        mIsCheckBox.setOnClickListener(clickListener);
        mChormeOrDlna.setTag(Position);
        mChormeOrDlna.setOnClickListener(clickListener);
    }

    @Override
    public void updateItemValue(int position, FileNode fileNode)
    {
        this.setTextValue(fileNode);
        this.setFileSize(fileNode);
        this.updateItemImage(fileNode);
        setExpandImage(fileNode);
    }

    @Override
    public void setTextValue(FileNode fileNode)
    {
        mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
        // A time such as yyyy-MM-ddTHH:mm:ss is shown as yyyy-MM-dd HH:mm:ss; a null time string
        // throws here.
        mTimeText.setText(fileNode.getFileCreateTime().replace("T"," "));
    }

    @Override
    public void setFileSize(FileNode fileNode) {
        // An empty size string hides the size field; a non-empty size makes it visible again,
        // so a reused row shows its size.
        if(!"".equals(fileNode.getFileSize()))
        {
            mSizeText.setVisibility(View.VISIBLE);
            mSizeText.setText(UtilTools.FormetFileSize(fileNode.getFileSize()));
        }else{
            mSizeText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setExpandImage(FileNode fileNode)
    {
        if(fileNode.getfileOriginType()==FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_TOP25) {
            mIsCheckBox.setImageResource(R.drawable.ic_dlnaview_top25_deletebtn);
            mIsCheckBox.setColorFilter(0xff23163a, PorterDuff.Mode.MULTIPLY);
        }else{
            if(fileNode.isFileIsFavorite()) {
                mIsCheckBox.setImageResource(R.drawable.phone_dlna_unfaverite_icon);
                mIsCheckBox.setColorFilter(0xff23163a, PorterDuff.Mode.MULTIPLY);
            }else {
                mIsCheckBox.setImageResource(R.drawable.phone_dlna_faverited_icon);
                mIsCheckBox.clearColorFilter();
            }
        }
    }

    @Override
    public void updateItemFavorite(FileNode fileNode) {
        if(fileNode.getfileOriginType()==FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_TOP25) {
            mIsCheckBox.setImageResource(R.drawable.ic_dlnaview_top25_deletebtn);
            mIsCheckBox.setColorFilter(0xff23163a, PorterDuff.Mode.MULTIPLY);
        }else{
            if(fileNode.isFileIsFavorite()) {
                mIsCheckBox.setImageResource(R.drawable.phone_dlna_unfaverite_icon);
                mIsCheckBox.setColorFilter(0xff23163a, PorterDuff.Mode.MULTIPLY);
            }else {
                mIsCheckBox.setImageResource(R.drawable.phone_dlna_faverited_icon);
                mIsCheckBox.clearColorFilter();
            }
        }
    }

    /**
     * Returns the push button, typed as ImageView.
     */
    public ImageView getmChormeOrDlna() {
        return mChormeOrDlna;
    }
}
