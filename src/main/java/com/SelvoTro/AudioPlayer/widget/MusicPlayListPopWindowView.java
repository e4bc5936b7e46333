/*
 * Shows the play queue in a popup anchored below a view and reports what the user does to the
 * owner's Handler. Each showPopupWindow call inflates a new list and builds a new
 * MusicPopPlayListAdapter over the same shared track list, so the highlight settings passed in
 * apply only to that popup. A row click dismisses the popup, sends message 9 with the row, then
 * passes the click to any listener set from outside. Volume keys pressed while the list has focus
 * become messages 15 and 16 instead of reaching the system.
 */
package com.SelvoTro.AudioPlayer.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.SelvoTro.AudioPlayer.adapter.MusicPopPlayListAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;

public class MusicPlayListPopWindowView implements AdapterView.OnItemClickListener {
    private ArrayList<FileNode> pathArray;
    private PopupWindow mPopupWindow;
    /**
     * Optional; when null, itemClick does nothing beyond the Handler message.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private Context context;
    private MusicPopPlayListAdapter mMusicPlayListAdapter;
    private Handler handler;

    public MusicPlayListPopWindowView(Context context, Handler handler, final ArrayList<FileNode> pathArray) {
        this.context = context;
        this.handler = handler;
        this.pathArray = pathArray;
    }

    /**
     * CurPosition and icontrolplaystatus go straight to the adapter, where they choose the
     * highlighted row.
     */
    public void showPopupWindow(View anchor, int CurPosition, final int icontrolplaystatus) {

        final View contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.center_action_pop, null);
        final ListView lvGroup = (ListView) contentView.findViewById(R.id.center_action_pop_list);
        mMusicPlayListAdapter = new MusicPopPlayListAdapter(context, handler, pathArray, CurPosition, icontrolplaystatus);
        lvGroup.setAdapter(mMusicPlayListAdapter);
        // 设置按钮的点击事件

        lvGroup.setOnItemClickListener(this);
        lvGroup.setSelector(new ColorDrawable(0x00000000)); // 指定选中的item颜色

        // Popup size is 250 by 300 dp, converted to pixels for this screen.
        int width = AppSrceenInfo.getInstance().dip2px(250);
        int height = AppSrceenInfo.getInstance().dip2px(300);


        lvGroup.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the press and the release of a volume key are consumed so the system volume
                // stays unchanged here, but only the press sends a message: 16 for down, 15 for
                // up.
                if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        handler.sendEmptyMessage(16);
                    }
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        handler.sendEmptyMessage(15);
                    }
                    return true;
                }
                return false;
            }
        });
        // Every call replaces the earlier window reference, so dismiss and isShowing only reach
        // the most recent popup.
        mPopupWindow = null;
        mPopupWindow = new PopupWindow(contentView, width, height);

        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.music_list_pop));
        // PopuWindow的进出动画
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        // PopuWindow是否具有获取焦点的能力
        mPopupWindow.setFocusable(true);
        // PopuWindow是否可以被外部点击
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();


        /*
         * showAsDropDown()方法是将窗口显示在一个已知View的左下方
         * 第2个参数xoff，正数向右偏移，负数向左偏移
         * 第3个参数yoff，正数向下偏移，负数向上偏移
         */
        mPopupWindow.showAsDropDown(anchor, -(anchor.getWidth() / 2), 0);


        //判断列表中的项是否大于指定数量

        if (pathArray.size() > 3 && CurPosition > 2) {
            lvGroup.setSelection(CurPosition - 2);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The popup closes before the owner is told, so the owner sees the selection after the
        // list is gone.
        mPopupWindow.dismiss();
        Message message = new Message();
        message.what = 9;
        message.arg1 = position;
        handler.sendMessage(message);
        itemClick(parent, view, position, id);
    }

    public void itemClick(AdapterView<?> parent, View view, int position,
                          long id) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(parent, view, position, id);
    }



    /**
     * Returns false before the first showPopupWindow, when no window exists yet.
     */
    public boolean isShowing() {
        if (mPopupWindow != null) {
            return mPopupWindow.isShowing();
        } else {
            return false;
        }

    }

    public void closePopWindows() {
        if (isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * @return the mMusicPlayListAdapter
     */
    public MusicPopPlayListAdapter getmMusicPlayListAdapter() {
        // Null until showPopupWindow has run once.
        return mMusicPlayListAdapter;
    }

    /**
     * @param mMusicPlayListAdapter the mMusicPlayListAdapter to set
     */
    public void setmMusicPlayListAdapter(MusicPopPlayListAdapter mMusicPlayListAdapter) {
        this.mMusicPlayListAdapter = mMusicPlayListAdapter;
    }
}
