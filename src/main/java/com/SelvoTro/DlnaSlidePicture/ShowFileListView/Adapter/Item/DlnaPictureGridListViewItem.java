/*
 * Grid cell holder for picture nodes, showing a thumbnail and a selection mark. showItemViewInfo
 * binds the click target to the position, loads the thumbnail and sets the mark. updateItemValue
 * and updateItemImage redraw both parts, while updateSingleItemImage reloads only the thumbnail.
 * The thumbnail source is a file URI for local nodes, or a device thumbnail path built from the IP
 * and port for remote ones.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.SelvoTro.basicframe.filelist.adapter.item.GridListViewItem;
import com.SelvoTro.basicframe.filelist.adapter.item.ImageViewLayout;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaPictureGridListViewItem extends GridListViewItem {

	@Override
	protected void iniChildValue(View convertView) {
		mThumbImage = (ImageViewLayout) convertView.findViewById(R.id.explore_filelist_grid_thumb);
		mExpandImage = (ImageView) convertView.findViewById(R.id.explore_filelist_grid_expand);
		// The mark starts hidden. setExpandImage changes only its image and tint, not its
		// visibility.
		mExpandImage.setVisibility(View.GONE);
	}

	@Override
	public void showItemViewInfo(FileNode curNode, View.OnClickListener onclicklistener, int position) {
		bindClick(onclicklistener, position);
		updateItemImage(curNode);
		setExpandImage(curNode);
	}

	@Override
	protected void bindClick(View.OnClickListener onclicklistener, int position) {
		
		// This position tag is what the grid adapter's click listener reads back as the node
		// index.
		mExpandImage.setTag(position);
		mExpandImage.setOnClickListener(onclicklistener);
	}

	@Override
	public void updateItemValue(int itemPosition, FileNode item) {
		
		updateItemImage(item);

		setExpandImage(item);
	}

	@Override
	protected void setExpandImage(FileNode curNode) {
		// Both branches reset the image and the tint because a recycled cell may hold the previous
		// node's state. Selected nodes get the checked icon with a multiply tint.
		if (curNode.isFileIsSelected()) {
			mExpandImage.setImageResource(R.drawable.ic_explorerview_checkboxbtn_checked);
			mExpandImage.setColorFilter(0xff23163a, PorterDuff.Mode.MULTIPLY);
		} else {
			mExpandImage.setImageResource(R.drawable.ic_explorerview_checkboxbtn_normal);
			mExpandImage.clearColorFilter();
		}
	}

	@Override
	public void updateItemImage(FileNode curNode) {
		String imgUri;
	
		if (curNode.isFileIsLocal()) {
			imgUri = "file://" + UtilTools.getUTF8CodeInfoFromURL(curNode.getFileDevPath());
		} else {
			imgUri = curNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
		}

		ImageLoader.getInstance().displayImage(imgUri, mThumbImage, WDApplication.getInstance().getOptions());
		setExpandImage(curNode);
	}

	/**
	 * Unlike updateItemImage, this leaves the selection mark as it was.
	 */
	@Override
	public void updateSingleItemImage(FileNode curNode) {
		String imgUri;
	
		if (curNode.isFileIsLocal()) {
			imgUri = "file://" + UtilTools.getUTF8CodeInfoFromURL(curNode.getFileDevPath());
		} else {
			imgUri = curNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
		}

		ImageLoader.getInstance().displayImage(imgUri, mThumbImage, WDApplication.getInstance().getOptions());
	}
}
