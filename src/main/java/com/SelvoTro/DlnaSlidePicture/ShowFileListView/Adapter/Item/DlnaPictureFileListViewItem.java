/*
 * Row holder for picture lists in which both the full and the single image refresh reload the
 * thumbnail. Local nodes load from a file URI built from the device path. Remote nodes use a
 * thumbnail path built from the device IP and port fields held by the base item. ImageLoader then
 * draws the result with the application's shared display options.
 */
package com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item;

import android.content.Context;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item.DlnaFileListViewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaPictureFileListViewItem extends DlnaFileListViewItem {

	public DlnaPictureFileListViewItem(Context context) {
		super(context);
	}

	@Override
	public void updateItemImage(FileNode curNode) {
		loadThumb(curNode);
	}

	@Override
	public void updateSingleItemImage(FileNode curNode) {
		loadThumb(curNode);
	}

	@Override
	protected void loadThumb(FileNode curNode) {
		String imgUri;
		
		if (curNode.isFileIsLocal()) {
			imgUri = "file://" + UtilTools.getUTF8CodeInfoFromURL(curNode.getFileDevPath());
		} else {
			imgUri = curNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
		}

		ImageLoader.getInstance().displayImage(imgUri, mThumbImage, WDApplication.getInstance().getOptions());
	}
}
