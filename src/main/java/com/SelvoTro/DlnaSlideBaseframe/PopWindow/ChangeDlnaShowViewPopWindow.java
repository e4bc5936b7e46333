/*
 * Shows a drop-down menu of three DLNA views (all files, top 25, favourites) below an anchor view
 * and reports the chosen one through a Handler. The adapter is filled once at construction, while
 * each showPopupWindow call inflates fresh content and a new PopupWindow, which the click listener
 * later dismisses.
 */
package com.SelvoTro.DlnaSlideBaseframe.PopWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class ChangeDlnaShowViewPopWindow implements AdapterView.OnItemClickListener {

  private PopupWindow mPopupWindow;

  private ArrayAdapter<String> adpater;

  private Context context;

  private Handler handler;

  public ChangeDlnaShowViewPopWindow(Context context, Handler handler) {
    this.context = context;
    this.handler = handler;
    initAdapter();
  }

  /**
   * 弹出窗口
   * 
   * @param parent 弹出窗口所依附的View
   */
  public void showPopupWindow(View parent) {
    // 一个自定义的布局，作为显示的内容
    View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
        R.layout.center_action_pop, null);

    ListView listView = (ListView) contentView.findViewById(R.id.center_action_pop_list);
    // The same adapter instance is shared by every popup this object shows.
    listView.setAdapter(adpater);
    listView.setOnItemClickListener(this);
    listView.setSelector(new ColorDrawable(Color.TRANSPARENT));

    int width = AppSrceenInfo.getInstance().dip2px(150);
    int height = AppSrceenInfo.getInstance().dip2px(200);
    mPopupWindow = new PopupWindow(contentView, width, height);
    // Together with the focusable and outside-touchable settings below, a background drawable lets
    // touches outside the window dismiss it.
    mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.phone_explorer_action_background));
    // 设置动画
    mPopupWindow.setAnimationStyle(R.style.PopupAnimation);

    // 设置好参数之后再show
    mPopupWindow.setFocusable(true);
    mPopupWindow.setOutsideTouchable(true);
    mPopupWindow.update();
    // 设置显示的偏移
    int xOffset = -AppSrceenInfo.getInstance().dip2px(200) / 2 + parent.getWidth() / 2;
    mPopupWindow.showAsDropDown(parent, xOffset, 0);
  }

  private void initAdapter() {
    adpater = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);

    adpater.add(Strings.getString(R.string.DLNA_Label_All_Files, context));
    adpater.add(Strings.getString(R.string.DLNA_Label_Top_25, context));
    adpater.add(Strings.getString(R.string.DLNA_Label_My_Favorite, context));

  }

  @Override
  public void onItemClick(AdapterView<?> adpater, View view, int position, long id) {

    // The adpater parameter shadows the field of the same name; positions outside 0 to 2 keep -1,
    // so nothing is sent and the popup stays open.
    int showViewType = -1;

    // 0: 全部文件, 1: Top 25, 2: 我的收藏
    switch (position) {
    case 0:
      showViewType = 0;
      break;
    case 1:
      showViewType = 1;
      break;
    case 2:
      showViewType = 2;
      break;
    }

    if (showViewType != -1) {
      App.sendCommandHandlerMessage(handler,
          24, -1, -1, showViewType);
      // mPopupWindow is set by the time this runs, because clicks can only come from a list
      // created in showPopupWindow.
      mPopupWindow.dismiss();
    }
  }
}
