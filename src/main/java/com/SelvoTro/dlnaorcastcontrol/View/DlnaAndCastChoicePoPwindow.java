/*
 * Shows a small popup list that lets the user choose a DLNA push or a cast push, and reports the
 * choice to a caller-supplied Handler. A caller builds it with a push mark (and optionally a
 * FileNode), then calls initGoogleTvStickPoPwindow. That method inflates the list, fills it with
 * one or two rows depending on the two function switches, and places the popup according to the
 * mark. onItemClick reads the same switches again to route a click to dlnaClickHandler or
 * castClickHandler, which post DLNA_PUSH or GOOGLE_TV_STICK_PUSH.
 */
package com.SelvoTro.dlnaorcastcontrol.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DlnaAndCastChoicePoPwindow implements OnItemClickListener {

	private Context mContext;
	private PopupWindow mPopupWindow;
	private Handler mHandler;
	/**
	 * title and imageids are parallel arrays: index 0 is the DLNA entry and index 1 the cast
	 * entry, and the getListData methods rely on that pairing.
	 */
	private String[] title = { "DLNA", "Chromecast" };
	private int[] imageids = { R.drawable.ic_dlnaview_pushbtn_emtec_normal,
			R.drawable.ic_chromecast_push_icon };
	/**
	 * These codes arrive in msg.what on the handler passed to initGoogleTvStickPoPwindow.
	 */
	public static final int DLNA_PUSH = 17;
	public static final int GOOGLE_TV_STICK_PUSH = 18;
	/**
	 * The mark picks the popup background, its placement, whether the music key listener acts, and
	 * whether mFileNode is attached to the message.
	 */
	private DlnaPushMark dlnaPushMark;
	/**
	 * Only the three-argument constructor sets this, and it is sent as msg.obj only for
	 * DlnaPush_Up and DlnaPush_Down.
	 */
	private FileNode mFileNode;

	/**
	 * 底部和顶部dlna点击时的标示(顶部和底部)
	 */
	public enum DlnaPushMark {
		MusicPush, PicturePush, VideoPush, DlnaPush_Up, DlnaPush_Down,
	}

	private void setImageIds() {
	}

	public DlnaAndCastChoicePoPwindow(Context context, DlnaPushMark dlnaPushMark,
			FileNode fileNode) {
		this.mContext = context;
		this.dlnaPushMark = dlnaPushMark;
		this.mFileNode = fileNode;
		setImageIds();
	}

	public DlnaAndCastChoicePoPwindow(Context context) {
		this.mContext = context;
	}

	public DlnaAndCastChoicePoPwindow(Context context,
			DlnaPushMark dlnaPushMark) {
		this.mContext = context;
		this.dlnaPushMark = dlnaPushMark;
		setImageIds();
	}

	/**
	 * Must run before any click, because it stores the handler that the click and key paths post
	 * to.
	 */
	public void initGoogleTvStickPoPwindow(View parent, Handler mHandler) {
		this.mHandler = mHandler;
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = mInflater.inflate(
				R.layout.google_dlna_selector_view, null);
		ListView listview = (ListView) contentView
				.findViewById(R.id.google_dlna_list);
		listview.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only MusicPush handles keys. Each volume key is consumed on both its down and up
				// events, but a message goes out only on ACTION_DOWN, so one press sends one
				// message. Any other key returns false and is not consumed.
				if (dlnaPushMark == DlnaPushMark.MusicPush) {
					if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							mHandler.sendEmptyMessage(16);
						}
						return true;
					} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {

						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							mHandler.sendEmptyMessage(15);
						}
						return true;
					}
				}
				return false;
			}
		});
		// 显示不同的Adapter
		SimpleAdapter mSimpleAdapter = null;

		// The switches are static flags read when the popup opens; onItemClick reads them again,
		// so the click routing assumes they do not change while the popup is showing.
		boolean dlnaSwitch = FunctionSwitch.dlna_push_function_switch;
		boolean castSwitch = FunctionSwitch.chromecast_function_switch;
		// 如果dlna打开而google tv不打开，则不加载投屏列表
		if (dlnaSwitch && !castSwitch) {
			mSimpleAdapter = new SimpleAdapter(mContext, getListData_Dlna(),
					R.layout.google_dlna_push_select, new String[] { "img",
							"title" }, new int[] { R.id.gd_selector_icon,
							R.id.gd_selector_tv });
		} else if (!dlnaSwitch && castSwitch) {
			// 如果google tv打开而dlna不打开，则不加载DLNA选项
			mSimpleAdapter = new SimpleAdapter(mContext,
					getListData_ChromeCast(), R.layout.google_dlna_push_select,
					new String[] { "img", "title" }, new int[] {
							R.id.gd_selector_icon, R.id.gd_selector_tv });
		} else {
			mSimpleAdapter = new SimpleAdapter(mContext, getListData(),
					R.layout.google_dlna_push_select, new String[] { "img",
							"title" }, new int[] { R.id.gd_selector_icon,
							R.id.gd_selector_tv });
		}

		listview.setAdapter(mSimpleAdapter);
		listview.setOnItemClickListener(this);
		showPopWin(parent, contentView);

	}

	private void showPopWin(View parent, View contentView) {
		mPopupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// MusicPush and DlnaPush_Down use the reversed background variant; every other mark uses
		// the default one.
		if (this.dlnaPushMark == DlnaPushMark.MusicPush
				|| this.dlnaPushMark == DlnaPushMark.DlnaPush_Down) {
			mPopupWindow
					.setBackgroundDrawable(mContext
							.getResources()
							.getDrawable(
									R.drawable.ic_chromecast_push_pop_reversal_2));
		} else {
			mPopupWindow.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.ic_chromecast_push_pop_reversal));
		}
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// Focusability lets the list receive the key events handled by the listener above.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.update();
		// Example: with an anchor 200 px wide and a bottom of 800, PicturePush offsets by (100,
		// 800) from the bottom-right, and VideoPush by (200*10/6 = 333 after integer division,
		// 810). DlnaPush_Up shifts by -200*4+40 = -760 so the popup opens above the anchor.
		if (this.dlnaPushMark == DlnaPushMark.MusicPush) {
			mPopupWindow.showAsDropDown(parent, 0, 0);
		} else if (this.dlnaPushMark == DlnaPushMark.PicturePush) {
			mPopupWindow.showAtLocation(parent, Gravity.RIGHT | Gravity.BOTTOM,
					parent.getWidth() / 2, parent.getBottom());
		} else if (this.dlnaPushMark == DlnaPushMark.VideoPush) {
			mPopupWindow.showAtLocation(parent, Gravity.RIGHT | Gravity.BOTTOM,
					parent.getWidth() * 10 / 6, parent.getBottom() + 10);
		} else if (this.dlnaPushMark == DlnaPushMark.DlnaPush_Down) {
			mPopupWindow.showAsDropDown(parent, 0, -15);
		} else if (this.dlnaPushMark == DlnaPushMark.DlnaPush_Up) {
			mPopupWindow.showAsDropDown(parent, 0, -parent.getWidth() * 4 + 40);
		}
	}

	/**
	 * Returns false before the popup has been created.
	 */
	public boolean isShowing() {
		if (mPopupWindow != null) {
			return mPopupWindow.isShowing();
		}
		return false;
	}

	public void closePopWindows() {
		if (isShowing()) {
			mPopupWindow.dismiss();
		}
	}
	/**
	 * Builds one map per title, and its img and title keys match the from-array given to the
	 * SimpleAdapter.
	 */
	private List<Map<String, Object>> getListData() {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", imageids[i]);
			map.put("title", title[i]);
			datas.add(map);
		}
		return datas;
	}
	/**
	 * Single-row list holding only index 0 of the arrays.
	 */
	private List<Map<String, Object>> getListData_Dlna() {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 1; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", imageids[0]);
			map.put("title", title[0]);
			datas.add(map);
		}
		return datas;
	}

	/**
	 * Single-row list holding only index 1 of the arrays.
	 */
	private List<Map<String, Object>> getListData_ChromeCast() {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 1; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", imageids[1]);
			map.put("title", title[1]);
			datas.add(map);
		}
		return datas;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		boolean dlnaSwitch = FunctionSwitch.dlna_push_function_switch;
		boolean castSwitch = FunctionSwitch.chromecast_function_switch; 
		// 只有dlna可用
		if (dlnaSwitch && !castSwitch) {
			dlnaClickHandler();
		} 
		else if (!dlnaSwitch && castSwitch) {// 只有googletv可用
			castClickHandler();
		}else if (id == 0) {
			dlnaClickHandler();
		} else if (id == 1) {
			castClickHandler();
		}
		// The popup closes after every click, whichever branch ran.
		mPopupWindow.dismiss();
	}

	private void castClickHandler() {
		if (this.dlnaPushMark == DlnaPushMark.DlnaPush_Down
				|| this.dlnaPushMark == DlnaPushMark.DlnaPush_Up) {
			Message msg = new Message();
			msg.what = DlnaAndCastChoicePoPwindow.GOOGLE_TV_STICK_PUSH;
			msg.obj = mFileNode;
			mHandler.sendMessage(msg);
		} else {
			mHandler.sendEmptyMessage(DlnaAndCastChoicePoPwindow.GOOGLE_TV_STICK_PUSH);
		}
	}

	private void dlnaClickHandler() {
		if (this.dlnaPushMark == DlnaPushMark.DlnaPush_Down
				|| this.dlnaPushMark == DlnaPushMark.DlnaPush_Up) {
			Message msg = new Message();
			msg.what = DLNA_PUSH;
			msg.obj = mFileNode;
			mHandler.sendMessage(msg);
		} else {
			mHandler.sendEmptyMessage(DLNA_PUSH);
		}
	}

	/**
	 * Returns null until initGoogleTvStickPoPwindow has run.
	 */
	public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}

}
