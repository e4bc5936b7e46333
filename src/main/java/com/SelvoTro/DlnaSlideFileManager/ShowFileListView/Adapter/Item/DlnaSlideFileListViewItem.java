/*
 * Displays a file node's thumbnail in a list row. Both image-update entry points go through
 * loadThumb. It first sets the icon for the file type, then, for types that need a thumbnail, asks
 * the shared ImageLoader to fetch one from a local path or a device URL built from mDeviceIp and
 * mDevicePort.
 */
package com.SelvoTro.DlnaSlideFileManager.ShowFileListView.Adapter.Item;

import android.content.Context;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.Item.DlnaFileListViewItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaSlideFileListViewItem extends DlnaFileListViewItem {

	public DlnaSlideFileListViewItem(Context context) {
		super(context);
	}

	@Override
	public void updateItemImage(FileNode fileNode) {	
		loadThumb(fileNode);
	}

	@Override
	public void updateSingleItemImage(FileNode fileNode) {
		loadThumb(fileNode);
	}
	
	@Override
	protected void loadThumb(FileNode fileNode) {
		int resID = AdapterType.getPicID(fileNode.getFileTypeMarked());
		// The type icon is set on every call, so a row whose type needs no thumbnail still shows
		// the icon for its own type rather than the previous node's image.
		mThumbImage.setImageResource(resID);
		if (AdapterType.isNeedLoadThumb(fileNode.getFileTypeMarked())) {
			String thumbURL = "";
			if (fileNode.isFileIsLocal()) {
				thumbURL = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
			} else {
				thumbURL = fileNode.acceptFileThumbDeviceSavePathWithIP(mDeviceIp, mDevicePort);
			}
			// The options come from WDApplication, so they must have been stored there before any
			// row is drawn.
			ImageLoader.getInstance().displayImage(thumbURL,mThumbImage,WDApplication.getInstance().getOptions());				
		}
	}
}
