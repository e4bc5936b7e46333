/*
 * Shows a tab-bar file browser for one DLNA media kind, chosen by the integer "DlnaFileTypeKey"
 * extra of the launching intent. onCreate runs the base setup and sets the layout. It then calls
 * preLoadDisplayDefaultImage, which reads that extra into mDlnaType and publishes image-loader
 * options. Only after that does it call initChildViewContentInfo, so the later setup runs with the
 * type already known. setNavTitle and initRightShowViewContentInfo read the same mDlnaType to pick
 * the title and to build the local and device list views.
 */
package com.SelvoTro.DlnaSlideFileManager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.SelvoTro.DlnaSlideBaseframe.DlnaSlideTabBarActivity;
import com.SelvoTro.DlnaSlideBaseframe.Navigate.DlnaNavigateBarXMLView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;
import com.SelvoTro.DlnaSlideFileManager.ShowFileListView.DlnaSlideDocumentFileListShowView;
import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

/**
 * 开启TabBar模式的Activity
 */
public class DlnaSlideFileManageActivity extends DlnaSlideTabBarActivity {
    
    /**
     * Placeholder image for the chosen media kind. Only types 2 and 1 assign it, so it stays null
     * for documents (type 4) and for any other value.
     */
    protected Drawable drawable;


    /* (non-Javadoc)
     * Method name: onCreate
     * Description: 活动创建回调函数。
     * @param savedInstanceState
     * @see com.SelvoTro.DlnaSlideBaseframe.DlnaSlideTabBarActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout is set after super.onCreate and before the child views are initialised, which
        // depend on it.
        setContentView(R.layout.activity_explore_filelist_tabbar);
        
        // Must run before initChildViewContentInfo because it is the only place in this activity
        // that assigns mDlnaType.
        preLoadDisplayDefaultImage();
        initChildViewContentInfo();
        
    }

    /* (non-Javadoc)
     * Method name: onResume
     * Description: 活动恢复回调函数。
     * @see com.SelvoTro.DlnaSlideBaseframe.DlnaSlideTabBarActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    /* (non-Javadoc)
     * Method name: initRightShowViewContentInfo
     * Description: 初始化右端视图，创建本地文件和设备文件两个列表显示视图。
     * @see com.SelvoTro.DlnaSlideBaseframe.DlnaSlideTabBarActivity#initRightShowViewContentInfo()
     */
    @Override
    protected void initRightShowViewContentInfo() {
        
        // Both views get the same mDlnaType and differ only in the Local or Device source passed
        // as the third argument.
        mLocalShowView = new DlnaSlideDocumentFileListShowView(this, mDlnaType, SlideFileListShowContentView.DlnaFileType.Local);
        mDeviceShowView = new DlnaSlideDocumentFileListShowView(this, mDlnaType, SlideFileListShowContentView.DlnaFileType.Device);
        
    }
    
    /* (non-Javadoc)
     * Method name: setNavTitle
     * Description: 设置导航区域内标题信息，根据传入的Dlna文件类型初始化对应的标题信息。
     * @param mDlnaTitle
     * @see com.SelvoTro.DlnaSlideBaseframe.DlnaSlideTabBarActivity#setNavTitle(com.SelvoTro.DlnaSlideBaseframe.Navigate.DlnaNavigateBarXMLView)
     */
    @Override
    protected void setNavTitle(DlnaNavigateBarXMLView mDlnaTitle) {
        
        /*4: 文档, 2: 视频, 1: 音乐*/
        if(mDlnaType == 4) {
            
            // Any mDlnaType other than 4, 2 or 1 matches no branch and leaves the title text
            // unchanged.
            mDlnaTitle.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Document, this));
        } else if(mDlnaType == 2) {
            
            mDlnaTitle.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Vedio, this));
        } else if(mDlnaType == 1) {
            
            mDlnaTitle.setDlnaTitleTv(Strings.getString(R.string.Main_Label_Music, this));
        }
        
    }
    
    /* (non-Javadoc)
     * Method name: onDestroy
     * Description: 活动销毁回调函数，在销毁当前活动页面时回调。
     * @see com.SelvoTro.DlnaSlideBaseframe.DlnaSlideTabBarActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        
        // The placeholder reference is dropped before the base teardown runs.
        drawable   = null;
        super.onDestroy();
    }

    /**
     * 预加载显示图片，根据不同类型的Dlna显示不同的默认图片。
     */
    private void preLoadDisplayDefaultImage() {
        
        
        // Requires the intent to carry extras. If the key is absent, getInt returns 0, which
        // matches no branch below, so no placeholder or log entry is made.
        mDlnaType       = this.getIntent().getExtras().getInt("DlnaFileTypeKey");
        if(mDlnaType == 4) {
            
            // Documents only log the entry; no placeholder drawable is loaded for them.
            LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "Enter DLNA document into the interface");
        } else if(mDlnaType == 2) {
            
            drawable    = this.getResources().getDrawable(R.drawable.ic_explorerview_moviethumb);
            LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "Enter the DLNA video interface");
        } else if(mDlnaType == 1) {
            
            drawable    = this.getResources().getDrawable(R.drawable.ic_explorerview_musichumb);
            LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "Enter the DLNA music interface");
        }
        
        // The images are cached in memory and on disk and decoded as RGB_565 (2 bytes per pixel
        // instead of 4 for ARGB_8888). EXIF orientation is ignored, and images are scaled EXACTLY
        // to the target size.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(false);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        // The same placeholder covers the failed, loading and empty-URI states.
        builder.showImageOnFail(drawable);
        builder.showImageOnLoading(drawable);
        builder.showImageForEmptyUri(drawable);
        
        DisplayImageOptions options = builder.build();
        
        // The built options are handed to the application singleton instead of being kept in this
        // activity.
        WDApplication.getInstance().setOptions(options);
    }

}
