/*
 * Builds a file-list row entirely in code. The row is a RelativeLayout holding three child
 * RelativeLayouts: the left thumbnail, the middle name and the right icon, each wrapping one view.
 * The three-argument constructor stores the index and FileNode, creates all child views, and then
 * applies their layout rules. showItemValue and updateItemValue then fill the name and thumbnail
 * from the current FileNode. clearPropertyInfo drops most references, after which those show
 * methods can no longer be used.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class RootListShowListItemView extends RelativeLayout
{

    protected Context         mContext                  = null;

    /*
     * 当前Item索引
     */
    protected int             mItemIndex                = 0;

    /*
     * 文件或目录对象
     */
    protected FileNode       mFileNode                = null;

    /**
     * 缩略图Layout.
     */
    protected RelativeLayout  mShowThumbImageLayout     = null;
    /**
     * 文件或目录名称Layout
     */
    protected RelativeLayout  mShowFileNameLayout       = null;

    /**
     * 其他信息显示Layout
     */
    protected RelativeLayout  mShowRightLayout          = null;

    /**
     * 图片类文件的的缩略图
     */
    protected ImageView       mFileThumbImage           = null;

    /**
     * 文件名称显示TextView
     */
    protected TextView        mFileNameText             = null;

    /**
     * 显示其他信息Image,通常用于显示是否为收藏
     */
    protected ImageView       mShowRightImage           = null;

    /**
     * 缩略图ImageView控制ID
     */
    public final static int   ID_SHOW_THUMB_IMAGE_LAYOUT_VIEW = 1;

    /**
     * 文件名称Layout控制ID
     */
    public static final int   ID_SHOW_FILE_NAME_LAYOUT_VIEW = 2;

    /**
     * 其他信息Layout控制ID
     */
    public static final int   ID_SHOW_RIGHT_LAYOUT            = 3;

    /**
     * 图片类文件的的缩略图ImageView控制ID
     */
    public static final int   ID_FILE_THUMB_IMAGE             = 11;

    /**
     * 显示文件或目录名TextView控制ID
     */
    public static final int   ID_FILE_NAME_TEXT               = 21;

    /**
     * 显示其他信息Image控制ID
     */
    public static final int   ID_SHOW_RIGHT_IMAGE             = 31;

    /**
     * This constructor only calls the superclass. No child view is created and mContext stays
     * null, so showItemValue and updateItemValue cannot be used on an instance built this way.
     */
    public RootListShowListItemView(Context context)
    {
        super(context);
    }

    /**
     * 创建问价目录Item对象.
     * 
     * @param context
     *            :上下文环境对象.
     * @param position
     *            :当前Item索引对象.
     */
    public RootListShowListItemView(Context context, int position, FileNode fileNodeInfo)
    {
        super(context);
        mContext = context;
        mItemIndex = position;
        mFileNode = fileNodeInfo;
        // The fields are set before the children are built because the init methods read mContext.
        initChildContentAndLayoutViewInfo();
    }

    /**
     * 初始化Layout和相关联的ImageView控件信息.
     */
    protected void initChildContentAndLayoutViewInfo()
    {
        // Views are created before layout rules are applied, because the rules read the child
        // layouts' IDs and setLayoutParams needs the views to exist.
        initAllViewDeafultValueInfo();
        initChildViewContentInfo();
        initChildViewLayoutInfo();
    }

    /**
     * 初始默认值.
     */
    protected void initAllViewDeafultValueInfo()
    {
        mShowThumbImageLayout = null;
        mShowFileNameLayout = null;
        mFileThumbImage = null;
        mFileNameText = null;
        mShowRightLayout = null;
        mShowRightImage = null;
    }

    /*
     * 设置基本View对象内容值
     */
    protected void initChildViewContentInfo()
    {
        initImageViewContentInfo();
        initFileNameContentInfo();
        initFileRightContentInfo();
    }

    /**
     * 初始化缩略图及其Layout对象.
     */
    protected void initImageViewContentInfo()
    {
        mShowThumbImageLayout = new RelativeLayout(mContext);
        // The ID set here is what the name layout's RIGHT_OF rule refers to. The right layout's ID
        // serves its LEFT_OF rule.
        mShowThumbImageLayout.setId(ID_SHOW_THUMB_IMAGE_LAYOUT_VIEW);
        this.addView(mShowThumbImageLayout);

        mFileThumbImage = new ImageView(mContext);
        mFileThumbImage.setId(ID_FILE_THUMB_IMAGE);
        // 图片被放大或者缩小时保持居中并且保持比例不变
        mFileThumbImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mShowThumbImageLayout.addView(mFileThumbImage);
    }

    /**
     * 初始化文件名及其Layout对象.
     */
    protected void initFileNameContentInfo()
    {
        mShowFileNameLayout = new RelativeLayout(mContext);
        mShowFileNameLayout.setId(ID_SHOW_FILE_NAME_LAYOUT_VIEW);
        mShowFileNameLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(mShowFileNameLayout);

        mFileNameText = new TextView(mContext);
        mFileNameText.setId(ID_FILE_NAME_TEXT);
        // Single-line mode is what lets the middle ellipsis apply, so a long name keeps its start
        // and its end with dots between.
        mFileNameText.setSingleLine(true);
        // 显示的字符串在从中间切除(中间有省略号)
        mFileNameText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mFileNameText.setGravity(Gravity.CENTER_VERTICAL);
        // Placeholder text, kept until showItemValue replaces it with the node's name.
        mFileNameText.setText("filename");
        mFileNameText.setTextColor(0xff000000);

        mShowFileNameLayout.addView(mFileNameText);
    }

    /**
     * 初始化其他显示及其Layout对象.
     */
    protected void initFileRightContentInfo()
    {
        mShowRightLayout = new RelativeLayout(mContext);
        mShowRightLayout.setId(ID_SHOW_RIGHT_LAYOUT);
        mShowRightLayout.setGravity(Gravity.CENTER_VERTICAL);

        this.addView(mShowRightLayout);

        mShowRightImage = new ImageView(mContext);
        mShowRightImage.setId(ID_SHOW_RIGHT_IMAGE);
        mShowRightLayout.addView(mShowRightImage);
    }

    /**
     * 初始化Layout和相关联的ImageView控件布局信息.
     */
    protected void initChildViewLayoutInfo()
    {
        // The first call positions the three child layouts inside the row; the other three make
        // each inner view fill its own wrapper.
        initCurrentLayoutInfo();
        initThumbImageLayoutInfo();
        initFileNameLayoutInfo();
        initShowRightLayoutInfo();
    }

    /**
     * 设置本身View布局信息
     */
    protected void initCurrentLayoutInfo()
    {
        // 当前Item布局信息.
        RelativeLayout.LayoutParams layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The FILL_PARENT values from the constructor are overridden here, so the thumbnail box is
        // a fixed square, dip2px(50) on each side.
        layoutParam.width = AppSrceenInfo.getInstance().dip2px(mContext, 50f);
        layoutParam.height = AppSrceenInfo.getInstance().dip2px(mContext, 50f);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Because ALIGN_PARENT_LEFT already fixes the horizontal position, CENTER_IN_PARENT only
        // ends up centring the box vertically.
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParam.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10f);
        mShowThumbImageLayout.setLayoutParams(layoutParam);

        layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The name layout stretches between the thumbnail box and the right box by their IDs, so
        // it takes whatever width the two fixed boxes leave.
        layoutParam.addRule(RelativeLayout.RIGHT_OF, mShowThumbImageLayout.getId());
        layoutParam.addRule(RelativeLayout.LEFT_OF, mShowRightLayout.getId());
        layoutParam.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10f);
        mShowFileNameLayout.setLayoutParams(layoutParam);

        layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The right box is a fixed dip2px(15) square, held dip2px(10) from the right edge and,
        // like the thumbnail, centred vertically.
        layoutParam.width = AppSrceenInfo.getInstance().dip2px(mContext, 15f);
        layoutParam.height = AppSrceenInfo.getInstance().dip2px(mContext, 15f);
        layoutParam.rightMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10f);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        mShowRightLayout.setLayoutParams(layoutParam);
    }

    /**
     * 设置图片类文件的的缩略图的布局信息.
     */
    protected void initThumbImageLayoutInfo()
    {
        // 当前Item布局信息.
        RelativeLayout.LayoutParams layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Each inner view fills its wrapping layout, so the wrapper params set in
        // initCurrentLayoutInfo decide its real size.
        mFileThumbImage.setLayoutParams(layoutParam);
    }

    /**
     * 设置显示文件或目录名的布局信息.
     */
    protected void initFileNameLayoutInfo()
    {
        // 当前Item布局信息.
        RelativeLayout.LayoutParams layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mFileNameText.setLayoutParams(layoutParam);
    }

    /**
     * 设置显示其他信息的控件布局信息.
     */
    protected void initShowRightLayoutInfo()
    {
        // 当前Item布局信息.
        RelativeLayout.LayoutParams layoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mShowRightImage.setLayoutParams(layoutParam);
    }

    /**
     * 显示Item相关值信息.
     */
    public void showItemValue()
    {
        // The name passes through the same URL-decoding helper as the path before display.
        mFileNameText.setText(UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFileName()));

        int fileTypeMarked = mFileNode.getFileTypeMarked();
        int picID = AdapterType.getPicID(fileTypeMarked);
        // The default icon is shown first; a thumbnail load follows only for file types that need
        // one.
        mFileThumbImage.setImageResource(picID);
        if (AdapterType.isNeedLoadThumb(fileTypeMarked))
        {
            String strPicURL = UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFilePath());
            if (strPicURL.startsWith("/"))
            {
                strPicURL = "file://" + strPicURL;
            }
            ImageLoader.getInstance().displayImage(strPicURL, mFileThumbImage, WDApplication.getInstance().getOptions());
        }
    }

    /**
     * 设置Item对象Tag参数值.
     */
    public void updateItemValue(int position, FileNode fileNodeInfo)
    {
        mItemIndex = position;
        mFileNode = fileNodeInfo;
        // Rebinding reuses the existing child views; only the index, node and displayed values
        // change.
        showItemValue();
    }

    /**
     * 清理Item相关数据.
     */
    public void clearPropertyInfo()
    {
        // The null check lets this run twice; on the second run the image step is skipped.
        if (mFileThumbImage != null)
        {
            // Only the background is cleared. The view itself stays attached to its layout and is
            // simply no longer referenced.
            mFileThumbImage.setBackgroundDrawable(null);
            mFileThumbImage = null;
        }
        // mShowRightLayout and mShowRightImage keep their references, so getShowRightImage still
        // returns the image after clearing while getFileNameText returns null.
        mContext = null;
        mFileNode = null;
        mShowThumbImageLayout = null;
        mShowFileNameLayout = null;
        mFileNameText = null;
    }

    public ImageView getShowRightImage()
    {
        return mShowRightImage;
    }

    public void setShowRightImage(ImageView mShowRightImage)
    {
        // Only the stored reference is replaced. The new view is not added to the row, and the
        // image already shown stays in place.
        this.mShowRightImage = mShowRightImage;
    }

    public TextView getFileNameText()
    {
        return mFileNameText;
    }

    public void setFileNameText(TextView mFileNameText)
    {
        // Only the reference changes, so showItemValue then writes the name into the given view
        // rather than the one inside the row.
        this.mFileNameText = mFileNameText;
    }

}
