/*
 * Builds a popup grid of share targets for one or more FileNode entries and passes the chosen
 * target to a share handler. showSharePopupWindow inflates the layout and sorts the selection into
 * a type code. ShareAdapter uses that code together with the source, the DLNA type and isLocal. It
 * then shows a 200 by 220 dp PopupWindow below the anchor, aligned to its right edge. Tapping an
 * enabled item picks ShareFileLocalHandle or ShareFileDeviceHandle from the first node's locality,
 * calls share, and dismisses the popup. When sharing from the music player, volume keys are sent
 * to the caller's Handler.
 */
package com.SelvoTro.sharepop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.SelvoTro.sharepop.adapter.ShareAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileDeviceHandle;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileHandle;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileLocalHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐分享弹出窗口
 * 
 * 
 */
public class SharePopWindowView implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Values for shareFrom; they decide the type computed in checkSelectType, and
	 * SHARE_FROM_MUSIC_PLAYER alone turns on the volume-key handling.
	 */
	public final static int SHARE_FROM_MUSIC_PLAYER = 1;
	public final static int SHARE_FROM_PICTURE_PLAYER = 2;
	public final static int SHARE_FROM_EXPLORER = 3;
	public final static int SHARE_FROM_DLNA = 4;
	public final static int SHARE_FROM_CLOUD_VIRTURL_FILE = 5;

	private Context context;// 当前Activity
	private PopupWindow mPopupWindow;// 乐分享弹出框
	private View view;// 当前view显示的view
	private ShareAdapter adapter;// 乐分享适配器
	private List<FileNode> fileNodes = new ArrayList<>();// 乐分享处理的文件
	private FileNode fileNode = new FileNode();// 乐分享处理的文件
	private AdapterView.OnItemClickListener itemClickListener;// 外部监听
	private int shareFrom;// 乐分享类别
	private Handler mHandler;// 与外部的一个通信机制
	private View showProgressView;

	/**
	 * Stays -1 unless the DLNA constructor sets it, and is passed unchanged to ShareAdapter.
	 */
	private int mDlnaType = -1; // DLNA 带来的共享处理时的区别类型

	private boolean isLocal = true; // 只针对DLNA类型使用，默认为TRUE

	public static final int HANDLER_MESSAGE_SHARE_COMMAND_HANDLE = 220;

	/**
	 * @param context
	 *            上下文
	 */
	public SharePopWindowView(Context context) {
		super();
		this.context = context;
		shareFrom = 0;
		// Nulls the list, the single node and the handler. setFileNodes must therefore be called
		// before an item is tapped, because onItemClick reads fileNodes.size().
		fileNodes = null;
		mHandler = null;
		fileNode = null;
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param mHandler
	 *            处理与外部通信的Hadnler对象
	 * @param shareFrom
	 *            点击的类型，1：音乐，2: 图片， 3：文件浏览器
	 * @param fileNode
	 *            单个文件时的文件描述对象
	 */
	public SharePopWindowView(Context context, Handler mHandler, int shareFrom, FileNode fileNode) {
		super();
		this.context = context;
		this.shareFrom = shareFrom;
		// fileNodes keeps the empty list from its field initializer, so getFileNodeFromNodes falls
		// back to this node.
		this.fileNode = fileNode;
		this.mHandler = mHandler;
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param mHandler
	 *            处理与外部通信的Hadnler对象
	 * @param shareFrom
	 *            点击的类型，1：音乐，2: 图片， 3：文件浏览器
	 * @param fileNodes
	 *            多个文件时文件列表
	 * 
	 */
	public SharePopWindowView(Context context, Handler mHandler, int shareFrom, List<FileNode> fileNodes) {
		super();
		this.context = context;
		this.shareFrom = shareFrom;
		this.fileNodes = fileNodes;
		this.mHandler = mHandler;
	}

	/**
	 * DLNA类型的共享处理，类型辨别
	 * 
	 * @param context
	 * @param mHandler
	 * @param shareFrom
	 * @param fileNodes
	 * @param dlnaType
	 *            DLNA 带来的共享处理时的区别类型
	 */
	public SharePopWindowView(Context context, Handler mHandler, int shareFrom, List<FileNode> fileNodes, int dlnaType,
			boolean isLocal) {
		// Reuses the list constructor, then adds the DLNA-specific type and the locality flag.
		this(context, mHandler, shareFrom, fileNodes);
		this.mDlnaType = dlnaType;
		this.isLocal = isLocal;
	}

	/**
	 * 显示乐分享窗口
	 * 
	 * @param anchor
	 *            所需要依附的模块组件
	 * @param backgroundRes
	 *            背景资源
	 */
	public void showSharePopupWindow(View anchor, int backgroundRes) {
		// The order matters: initAdapter finds the grid inside the view that initShowLayout
		// inflates, and initPopWindow wraps that same view. Each call inflates a new view and
		// creates a new PopupWindow.
		initShowLayout();
		initAdapter(anchor, backgroundRes);
		initPopWindow(anchor, backgroundRes);
	}

	/**
	 * 初始化显示的布局文件
	 */
	private void initShowLayout() {
		view = null;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popup_share, null);
	}

	/**
	 * 初始化适配器
	 * 
	 * @param anchorView
	 * @param backgroundRes
	 */
	private void initAdapter(View anchorView, int backgroundRes) {
		GridView gridView = (GridView) view.findViewById(R.id.popup_share_rl_gv);
		// The adapter is built from this type, so the classification has to run before the adapter
		// is created.
		int selectType = checkSelectType();
		adapter = new ShareAdapter(context, selectType, shareFrom, mDlnaType, isLocal);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// 使点击gridView时背景色透明
		gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		gridView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Volume keys are consumed only for the music player source. On ACTION_DOWN,
				// volume down sends message 16 and volume up sends message 15 to mHandler. The
				// matching ACTION_UP is consumed too, without a message. Every other key, and
				// every other source, returns false.
				if (shareFrom == SHARE_FROM_MUSIC_PLAYER) {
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
	}

	/**
	 * 初始化PopupWindow
	 * 
	 * @param anchor
	 * @param backgroundRes
	 */
	private void initPopWindow(View anchor, int backgroundRes) {
		// Both sizes are given in dp and converted to pixels through dip2px, so the popup is the
		// same physical size on any screen density.
		int width = AppSrceenInfo.getInstance().dip2px(200.0F);
		int height = AppSrceenInfo.getInstance().dip2px(220.0F);

		mPopupWindow = new PopupWindow(view, width, height);
		// 设置PopupWindow背景
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(backgroundRes));
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
		// 设置聚焦
		mPopupWindow.setFocusable(true);
		// 失去焦点取消popWindow显示
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		// 设置显示位置
		if (shareFrom == SHARE_FROM_MUSIC_PLAYER || shareFrom == SHARE_FROM_PICTURE_PLAYER) {
			// An x offset of -width plus the anchor width lines up the popup's right edge with the
			// anchor's right edge. For example, a 400 px popup under a 100 px anchor is shifted
			// 300 px to the left.
			mPopupWindow.showAsDropDown(anchor, -width + anchor.getWidth(), 0);
		} else {
			mPopupWindow.showAsDropDown(anchor, -width + anchor.getWidth(), 0);
		}
	}

	/**
	 * 检测选中的文件类型
	 * 
	 * @return
	 */
	private int checkSelectType() {
		// Sources without a case, including 0 from the context-only constructor, keep the default
		// of 1.
		int type = 1;
		switch (shareFrom) {
			case SHARE_FROM_MUSIC_PLAYER:
				type = 3;
				break;
			case SHARE_FROM_PICTURE_PLAYER:
				type = 2;
				break;
			case SHARE_FROM_EXPLORER:
			case SHARE_FROM_DLNA:
				type = checkSelectTypeFromExplorer();
				break;
			case SHARE_FROM_CLOUD_VIRTURL_FILE:
				type = checkSelectTypeFromVirtual();
				break;
			default:
				break;
		}
		return type;
	}

	/**
	 * 检测从文件管理选中的文件类型
	 * 
	 * @return
	 */
	private int checkSelectTypeFromExplorer() {
		int type;
		// Empty gives 1. One picture, or one unsupported picture, gives 2, one folder gives 5, and
		// any other single file gives 3. With several nodes, one folder found by isFileFolder
		// gives 5; for example, three files with no folder give 4.
		if (fileNodes.size() == 0) {
			type = 1;
		} else if (fileNodes.size() == 1) {
			if (fileNodes.get(0).getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_PIC
					|| fileNodes.get(0).getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT) {
				type = 2;
			} else if (fileNodes.get(0).getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER) {
				type = 5;
			} else {
				type = 3;
			}
		} else {
			boolean isContainFolder = false;
			for (int i = 0; i < fileNodes.size(); i++) {
				if (fileNodes.get(i).isFileFolder()) {
					isContainFolder = true;
					break;
				}
			}
			if (isContainFolder) {
				type = 5;
			} else {
				type = 4;
			}
		}
		return type;
	}

	/**
	 * 检测从云盘虚拟文件选中的文件类型，含有云盘文件时为云盘类型
	 * 
	 * @return 
	 */
	private int checkSelectTypeFromVirtual() {
		int type;
		// Empty gives 1. Otherwise the result is 6 if any node is a virtual cloud file and 0 if
		// none is; for example, two local nodes plus one cloud node give 6.
		if (fileNodes.size() == 0) {
			type = 1;
		} else if (fileNodes.size() == 1) {
			if (fileNodes.get(0).isFileVirtualCloud()) {
				type = 6;
			} else {
				type = 0;
			}
		} else {
			type = 0;
			for (int i = 0; i < fileNodes.size(); i++) {
				if (fileNodes.get(i).isFileVirtualCloud()) {
					type = 6;
					break;
				}
			}

		}
		return type;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The view's tag is cast to ShareAdapter.GridHolder. If the item's icon is disabled, the
		// tap returns early and the popup stays open.
		ShareAdapter.GridHolder holder = (ShareAdapter.GridHolder) view.getTag();
		if (!holder.getPopup_share_item_rl_icon().isEnabled()) {
			return;
		}
		FileNode firstNode = getFileNodeFromNodes();
		ShareFileHandle sfh;
		// 本地处理与远程处理有区别
		if (firstNode.isFileIsLocal()) {
			// Several nodes use the list form and one node uses that element. An empty list uses
			// the fallback node from getFileNodeFromNodes.
			if (fileNodes.size() > 1) {
				sfh = new ShareFileLocalHandle(context, fileNodes);
			} else if (fileNodes.size() == 1) {
				sfh = new ShareFileLocalHandle(context, fileNodes.get(0));
			} else {
				sfh = new ShareFileLocalHandle(context, firstNode);
			}
		} else {
			if (fileNodes.size() > 1) {
				sfh = new ShareFileDeviceHandle(context, fileNodes);
			} else if (fileNodes.size() == 1) {
				sfh = new ShareFileDeviceHandle(context, fileNodes.get(0));
			} else {
				sfh = new ShareFileDeviceHandle(context, firstNode);
			}
		}

		// The grid position is passed through as is; what each position means comes from the
		// adapter, along with its share type.
		sfh.share(position, adapter.getShareType(), shareFrom);
		mPopupWindow.dismiss();

	}

	/**
	 * 得到乐分享的文件信息
	 * 
	 * @return
	 */
	private FileNode getFileNodeFromNodes() {
		FileNode firstNode;
		// A non-empty list gives its first element. An empty list falls back to
		// fileNode, which the list-based constructors leave unset unless setFileNode is called.
		if (fileNodes.size() >= 1) {
			firstNode = fileNodes.get(0);
		} else {
			firstNode = fileNode;
		}
		return firstNode;
	}

	/**
	 * Forwards to the listener registered through setOnItemClickListener, and does nothing when
	 * none is set.
	 */
	public void itemClick(AdapterView<?> parent, View view, int position, long id) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}

	/***
	 * 判断当前窗口是否被显示
	 * 
	 * @return
	 */
	public boolean isShowing() {
		// Returns false before the first show, because mPopupWindow is only created in
		// initPopWindow.
		if (mPopupWindow != null) {
			return mPopupWindow.isShowing();
		}
		return false;
	}

	/**
	 * 关闭PopupWindow
	 */
	public void closePopWindows() {
		if (isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		mPopupWindow.dismiss();
	}

	public List<FileNode> getFileNodes() {
		return fileNodes;
	}

	public FileNode getFileNode() {
		return fileNode;
	}

	/**
	 * Replacing the list affects the classification only at the next showSharePopupWindow, but
	 * onItemClick reads the new list at once.
	 */
	public void setFileNodes(List<FileNode> fileNodes) {
		this.fileNodes = fileNodes;
	}

	public void setFileNode(FileNode fileNode) {
		this.fileNode = fileNode;
	}

	public View getShowProgressView() {
		return showProgressView;
	}

	public void setShowProgressView(View showProgressView) {
		this.showProgressView = showProgressView;
	}

}
