/*
 * Activity that lists picture files in tabs. In onCreate it reads the file type from the launching
 * intent and builds the image-loader display options. It stores those options on WDApplication,
 * where the item views pick them up, before building the child views. It also creates one content
 * view for local files and one for device files, and sets the navigation title.
 */
package com.SelvoTro.DlnaSlidePicture;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.SelvoTro.DlnaSlideBaseframe.DlnaSlideTabBarActivity;
import com.SelvoTro.DlnaSlideBaseframe.Navigate.DlnaNavigateBarXMLView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.DlnaSlidePictureFileListShowView;
import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import valsadex.BasicHandleRelated.application.WDApplication;

/**
 * Picture文件列表显示Activity
 */
public class DlnaSlidePictureFileManageActivity extends DlnaSlideTabBarActivity{

	protected Drawable drawable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explore_filelist_tabbar);
		// This must run before initChildViewContentInfo, so mDlnaType and the shared display
		// options are ready when the child views are built.
		preLoadDisplayDefaultImage();
		initChildViewContentInfo();		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initRightShowViewContentInfo() {
		// The local and device views share the same type and differ only in their DlnaFileType.
		this.mLocalShowView      = new DlnaSlidePictureFileListShowView(this,mDlnaType,SlideFileListShowContentView.DlnaFileType.Local);
		this.mDeviceShowView     = new DlnaSlidePictureFileListShowView(this,mDlnaType,SlideFileListShowContentView.DlnaFileType.Device);		
	}

	@Override
	protected void setNavTitle(DlnaNavigateBarXMLView dlnaNav) {
		// Only type 3 gets the photo title; for any other type the title is left unchanged.
		if(mDlnaType == 3)
			dlnaNav.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Photo, this));		
	}
	
	private void preLoadDisplayDefaultImage() {
		// The launching intent must carry extras holding DlnaFileTypeKey. For any type other than
		// 3, drawable stays null, so the loading, failure and empty-URI placeholders are null.
		mDlnaType = getIntent().getExtras().getInt("DlnaFileTypeKey");
		if(mDlnaType == 3)
			drawable  = getResources().getDrawable(R.drawable.ic_explorerview_imagehumb);
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// Images are cached in memory and on disk and decoded as RGB_565. They are scaled exactly
		// to the target view, and EXIF orientation is ignored.
		builder.considerExifParams(false);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.showImageOnFail(drawable);
		builder.showImageOnLoading(drawable);
		builder.showImageForEmptyUri(drawable);
		DisplayImageOptions options = builder.build(); 
		WDApplication.getInstance().setOptions(options);		
	}
}
