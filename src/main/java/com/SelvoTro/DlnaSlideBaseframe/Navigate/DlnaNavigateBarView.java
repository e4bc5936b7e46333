/*
 * Builds a DLNA navigation bar on top of the file-list bar: a search box (id 31) sits centered
 * inside a container (id 3) in the right-hand layout, and a bold single-line marquee title sits
 * between the left layout and the multi-select text view. The base-class hooks create and place
 * the container and the box, and the constructor then adds the title. A Handler given to
 * setCommandHandle is forwarded to the search box, and show/hide toggle the container rather than
 * the box.
 */
package com.SelvoTro.DlnaSlideBaseframe.Navigate;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.basicframe.navigate.FileListNavigateBarView;
import com.SelvoTro.basicframe.navigate.SearchRelativeLayout;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

/**
 * 类似于文件列表的导航栏，带有DLNA列表标题。
 */
public class DlnaNavigateBarView extends FileListNavigateBarView {

  /**
   * 用于搜索功能的layout
   */
  protected RelativeLayout mSpaceLayout;

  /**
   * 用于输入信息的搜索控件。
   */
  protected SearchRelativeLayout mSearchLayout;

  /** 标题布局的ID(即显示DLNA列表的标题) */
  public static final int ID_DLNA_TITLE_LAYOUT_VIEW = 300;

  /** 当前DLNA是显示什么列表 */
  protected TextView dlnaTitleTv;

  /**
   * The title is created only after super returns, and its layout rules read the ids of
   * mLeftLayout and mMultiTv, so those views must exist by then.
   */
  public DlnaNavigateBarView(Context context) {
    super(context);

    initDlnaTitleContentInfo();
    initDlnaTitleInfo();
  }

  @Override
  protected void initAllViewDeafultValueInfo() {
    // The three fields have no initializers, so whatever the base construction assigns through
    // these hooks is not overwritten when this subclass's field initialization runs.
    super.initAllViewDeafultValueInfo();

    mSpaceLayout = null;
    mSearchLayout = null;
    dlnaTitleTv = null;
  }

  @Override
  protected void initSearchContentInfo() {
    // This container must exist before initSpaceContentInfo runs, since that method adds the
    // search box into it.
    mSpaceLayout = new RelativeLayout(mContext);
    mSpaceLayout.setId(3);
    mRightLayout.addView(mSpaceLayout);
  }

  @Override
  protected void initSpaceContentInfo() {
    mSearchLayout = new SearchRelativeLayout(mContext);
    mSearchLayout.setId(31);
    mSearchLayout.setBackgroundResource(R.drawable.ic_explorerview_seachbar);

    mSearchLayout.hideSearchDelBtn();
    mSpaceLayout.addView(mSearchLayout);

  }

  /**
   * 创建DLNA列表标题的View
   */
  protected void initDlnaTitleContentInfo() {
    // title
    dlnaTitleTv = new TextView(mContext);
    dlnaTitleTv.setId(ID_DLNA_TITLE_LAYOUT_VIEW);
    dlnaTitleTv.setTextColor(mContext.getResources().getColor(R.color.explorer_name));
    dlnaTitleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    dlnaTitleTv.setTextSize(18);
    dlnaTitleTv.setMaxLines(1);
    dlnaTitleTv.setGravity(Gravity.CENTER);
    dlnaTitleTv.setPadding(5, 0, 5, 0);
    dlnaTitleTv.setSingleLine();
    // 跑马灯效果
    dlnaTitleTv.setFocusable(true);
    // Marquee scrolling only runs on a focused single-line view, hence the focus flags here and
    // setSingleLine above; a repeat limit of -1 keeps it scrolling indefinitely.
    dlnaTitleTv.setFocusableInTouchMode(true);
    dlnaTitleTv.setMarqueeRepeatLimit(-1);
    dlnaTitleTv.setHorizontallyScrolling(true);

    dlnaTitleTv.setTypeface(Typeface.DEFAULT_BOLD); //设置字体为粗体
    // This later call replaces the CENTER gravity set above, so the text ends up vertically
    // centered only.
    dlnaTitleTv.setGravity(Gravity.CENTER_VERTICAL);

    addView(dlnaTitleTv);
  }

  @Override
  public void initSearchRightLayoutInfo() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.RIGHT_OF, mLeftLayout.getId());
    params.addRule(RelativeLayout.LEFT_OF, mBackHomeLayout.getId());
    mSpaceLayout.setLayoutParams(params);
  }

  @Override
  protected void initSpaceLayoutInfo() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    // 300 dp is converted to pixels for the current screen, so the box keeps the same physical
    // width across densities.
    params.width = AppSrceenInfo.getInstance().dip2px(mContext, 300);
    mSearchLayout.setLayoutParams(params);
  }

  /**
   * 设置DLNA的列表标题(如显示的是文件列表还是音频列表)
   */
  protected void initDlnaTitleInfo() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.LEFT_OF, this.mMultiTv.getId());
    params.addRule(RelativeLayout.RIGHT_OF, mLeftLayout.getId());
    dlnaTitleTv.setLayoutParams(params);
  }

  @Override
  public void setCommandHandle(Handler cmdHandler) {
    super.setCommandHandle(cmdHandler);
    mSearchLayout.setmCmdHandler(cmdHandler);
  }

  @Override
  public void showSearchLayout() {
    mSpaceLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideSearchLayout() {
    // INVISIBLE rather than GONE keeps the container's space in the layout, so the surrounding
    // views do not shift when search is hidden.
    mSpaceLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public void clearSearchEt(boolean needRequest) {
    mSearchLayout.setSearchEtEmpty(needRequest);
  }

  public void setDlnaTitleTv(String text) {
    // dlnaTitleTv stays null until the constructor creates it, so calls made before then are
    // ignored.
    if (dlnaTitleTv != null) {
      dlnaTitleTv.setText(text);
    }
  }
}
