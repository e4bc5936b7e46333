/*
 * Variant of the DLNA bar for the XML-based file-list bar: it reuses the inherited mSearchLayout
 * and dlnaTitleTv, sizes the search box to 300 dp centered, forwards the command Handler to it,
 * and toggles the box itself for show/hide.
 */
package com.SelvoTro.DlnaSlideBaseframe.Navigate;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.basicframe.navigate.FileListNavigateBarXMLView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class DlnaNavigateBarXMLView extends FileListNavigateBarXMLView {

  public DlnaNavigateBarXMLView(Context context) {
    super(context);
  }

  @Override
  protected void initAllViewDeafultValueInfo() {
    super.initAllViewDeafultValueInfo();

    // Resets the inherited search box and title references along with the base defaults;
    // setDlnaTitleTv skips updates while the title is null.
    mSearchLayout = null;
    dlnaTitleTv = null;
  }

  @Override
  protected void initSpaceLayoutInfo() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);

    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    params.width = AppSrceenInfo.getInstance().dip2px(mContext, 300);
    mSearchLayout.setLayoutParams(params);
  }

  @Override
  public void setCommandHandle(Handler cmdHandler) {
    super.setCommandHandle(cmdHandler);
    mSearchLayout.setmCmdHandler(cmdHandler);
  }

  @Override
  public void showSearchLayout() {
    mSearchLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideSearchLayout() {
    // INVISIBLE keeps the box's space reserved, so neighbouring views keep their positions.
    mSearchLayout.setVisibility(View.INVISIBLE);
  }

  @Override
  public void clearSearchEt(boolean needRequest) {
    mSearchLayout.setSearchEtEmpty(needRequest);
  }

  public void setDlnaTitleTv(String text) {
    if (dlnaTitleTv != null) {
      dlnaTitleTv.setText(text);
    }
  }
}
