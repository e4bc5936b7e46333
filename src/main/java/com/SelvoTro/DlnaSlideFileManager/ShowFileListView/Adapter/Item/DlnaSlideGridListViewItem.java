/*
 * Fills a grid cell with a file's name, its thumbnail and a selection checkbox. showItemViewInfo
 * runs the steps in order: it binds the click, sets the text, loads the image and then sets the
 * checkbox state. Thumbnails come from the shared ImageLoader, using a decoded local path or a
 * device URL built from mDeviceIp and mDevicePort.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.item.ImageViewLayout;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * Item的设置
 */
public class DlnaSlideGridListViewItem extends GridListViewItem {

	@Override
	protected void iniChildValue(View layout) {
		this.mThumbImage = (ImageViewLayout)layout.findViewById(R.id.explore_filelist_grid_thumb);		
		this.mNameText = (TextView)layout.findViewById(R.id.explore_filelist_grid_name);
		this.mExpandImage = (ImageView)layout.findViewById(R.id.explore_filelist_grid_expand);
		// The checkbox view is hidden as soon as it is found, so the cell shows no checkbox until
		// other code makes it visible again.
		this.mExpandImage.setVisibility(View.GONE);
	}

	@Override
	public void showItemViewInfo(FileNode fileNode,View.OnClickListener listener,int position) {				
		bindClick(listener,position);
		setTextValue(fileNode);
		updateItemImage(fileNode);	
		setExpandImage(fileNode);
	}

	@Override
	protected void bindClick(View.OnClickListener listener, int position) {
		// The position is stored as the tag, so the one shared listener can tell which cell's
		// checkbox was clicked.
		this.mExpandImage.setTag(position);
		this.mExpandImage.setOnClickListener(listener);		
	}

	@Override
	protected void setTextValue(FileNode fileNode) {
		this.mNameText.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
	}

	@Override
	public void updateItemValue(int itemIndex, FileNode fileNode) {
		updateItemImage(fileNode);
	}

	@Override
	public void updateItemImage(FileNode fileNode) {
		int resID = AdapterType.getPicID(fileNode.getFileTypeMarked());
		mThumbImage.setImageResource(resID);
		if (AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())) {
			String thumbURL = "";
			if (fileNode.isFileIsLocal()) {
				thumbURL = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
			} else {
				thumbURL = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
			}
			ImageLoader.getInstance().displayImage(thumbURL,mThumbImage,WDApplication.getInstance().getOptions());			
			// The checkbox is only refreshed here for file types that load a thumbnail; for other
			// types it keeps the state last set by showItemViewInfo.
			setExpandImage(fileNode);
		}		
	}

	@Override
	protected void setExpandImage(FileNode fileNode) {
		if(fileNode.isFileIsSelected()){
			this.mExpandImage.setImageResource(R.drawable.ic_explorerview_checkboxbtn_checked);
			// A selected item gets the checked icon, tinted by multiplying it with a fixed colour.
			// The normal icon clears that filter, so a recycled cell does not keep the tint.
			mExpandImage.setColorFilter(0xff23163a,PorterDuff.Mode.MULTIPLY);
		}else{
			this.mExpandImage.setImageResource(R.drawable.ic_explorerview_checkboxbtn_normal);
			mExpandImage.clearColorFilter();
		}		
	}

	@Override
	public void updateSingleItemImage(FileNode fileNode) {		
		// Unlike updateItemImage, this does not reset the type icon or the checkbox first; it only
		// starts the thumbnail load.
		if (AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())) {
			String thumbURL = "";
			if (fileNode.isFileIsLocal()) {
				thumbURL = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
			} else {
				thumbURL = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
			}
			ImageLoader.getInstance().displayImage(thumbURL,mThumbImage,WDApplication.getInstance().getOptions());							
		}			
	}
}
