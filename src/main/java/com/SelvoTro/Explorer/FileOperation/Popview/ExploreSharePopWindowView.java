/*
 * Shows a share menu as a drop-down popup anchored to a view, built around a grid adapter whose
 * items depend on what is being shared. A constructor records where the share started (shareFrom)
 * and either one FileNode or a list of them. showSharePopupWindow then inflates the layout, builds
 * the adapter from checkSelectType, and creates and shows the popup, in that order because each
 * step uses the view or adapter the previous one set. Tapping an enabled grid item passes the
 * chosen node to a local or device share handler and closes the popup.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.SelvoTro.Explorer.FileOperation.Popview.Adapter.ExploreShareAdapter;
import com.SelvoTro.sharepop.adapter.ShareAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileDeviceHandle;
import valsadex.BasicHandleRelated.sharepop.handle.ShareFileLocalHandle;

import java.util.ArrayList;
import java.util.List;

public class ExploreSharePopWindowView implements AdapterView.OnItemClickListener, View.OnClickListener {
    private PopupWindow mPopupWindow;
    private ExploreShareAdapter adapter;

    private Context context;
    public static final int SHARE_FROM_MUSIC_PLAYER = 1;/* 1：音乐播放器 */
    public static final int SHARE_FROM_PICTURE_PLAYER = 2;/* 2 图片播放器 */
    public static final int SHARE_FROM_EXPLORER = 3;
    public static final int HANDLER_MESSAGE_SHARE_COMMAND_HANDLE = 220;

    private int shareFrom;
    /**
     * Used when sharing a single node; getFileNodeFromNodes falls back to it unless fileNodes
     * holds exactly one entry.
     */
    private FileNode fileNode = new FileNode();// 音乐分享
    /**
     * With the single-node constructor this keeps its empty initial list, so getFileNodeFromNodes
     * returns fileNode.
     */
    private List<FileNode> fileNodes = new ArrayList<FileNode>();// 文件管理界面分享
    private AdapterView.OnItemClickListener itemClickListener;
    private View showProgressView;

    /**
     * With shareFrom 0, checkSelectType takes the non-explorer branch and returns 1 without
     * reading the list. A node must still be supplied through setFileNode or setFileNodes before
     * an item is clicked, because getFileNodeFromNodes reads fileNodes.size().
     */
    public ExploreSharePopWindowView(Context mContext) {
        this.context = mContext;
        this.shareFrom = 0;
        this.fileNodes = null;
        this.fileNode = null;
    }

    public ExploreSharePopWindowView(Context mContext, int shareFrom, FileNode fileNode) {
        this.context = mContext;
        this.shareFrom = shareFrom;
        this.fileNode = fileNode;

    }

    public ExploreSharePopWindowView(Context mContext, int shareFrom, List<FileNode> fileNodes) {
        this.context = mContext;
        this.shareFrom = shareFrom;
        this.fileNodes = fileNodes;
    }

    // 显示popwindow
    public void showSharePopupWindow(View v, int resid) {

        // 初始化布局
        initShowLayout();
        initAdapter(v, resid);
        initPopWindow(v, resid);
    }

    /**
     * 初始化布局
     */
    private void initShowLayout() {

        // Replaces any view from an earlier showing, so each call to showSharePopupWindow builds a
        // fresh layout, adapter and popup.
        view = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.explore_share_pop, null);
    }

    /**
     * Needs initShowLayout to have run first, since the grid is looked up inside view.
     */
    private void initAdapter(View v, int resid) {
        // 设置适配器
        GridView gv = (GridView) view.findViewById(R.id.explore_popup_share_gv);
        // The adapter takes the type computed by checkSelectType and reports it back through
        // getShareType when an item is clicked.
        adapter = new ExploreShareAdapter(context, checkSelectType());
        gv.setAdapter(adapter);
        gv.setSelector(R.color.explorerSharePopWindowItemBg);
        gv.setOnItemClickListener(this);
    }

    // 初始化PopWindow
    private void initPopWindow(View v, int resid) {
        // The popup is a fixed 180 by 210 dp, converted to pixels for the current screen density.
        int width = AppSrceenInfo.getInstance().dip2px(180);// 单位dip2px, 外方的宽高，加阴影
        int height = AppSrceenInfo.getInstance().dip2px(210);/*
                                                              * 单位dip2px,
                                                              * popwindow的最外方的宽高
                                                              */

        mPopupWindow = new PopupWindow(view, width, height);
        // The background drawable is set together with focusable and outside-touchable so that a
        // touch outside the popup dismisses it.
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(resid));
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // The x offset of minus the anchor width shifts the popup left. With a 120 px wide anchor,
        // its left edge sits 120 px left of the anchor's left edge, just below the anchor.
        mPopupWindow.showAsDropDown(v, -v.getWidth(), 0);
    }

    /**
     * 检查选中的分享类型
     * 
     * @return
     */
    private int checkSelectType() {
        // Only explorer shares depend on the nodes; music player, picture player and shareFrom 0
        // all get type 1.
        int selectType;
        if (shareFrom == SHARE_FROM_EXPLORER) {
            selectType = checkSelectTypeFromExplorer();
        } else {
            selectType = 1;
        }

        return selectType;
    }

    /**
     * 文件管理界面下的分享
     * 
     */
    private int checkSelectTypeFromExplorer() {
        // Maps the node list to an adapter type: an empty list gives 1, one picture (supported or
        // not) 2, one folder 5, one other file 3, several files 4, and several with any folder 5.
        // For example, two images and a folder yield 5, and the loop stops at the first folder it
        // meets.
        int selectType = 1;
        boolean isExistDirect = false;
        if (fileNodes.size() == 0) {
            selectType = 1;
            return selectType;
        } else if (fileNodes.size() == 1) {
            // A single node is classified by getFileTypeMarked, while longer lists are checked
            // with isFileFolder below.
            if (fileNodes.get(0).getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_PIC || fileNodes.get(0).getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT) {
                selectType = 2;

            } else if (fileNodes.get(0).getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER) {
                selectType = 5;
            } else {
                selectType = 3;
            }
        } else {
            for (int i = 0; i < fileNodes.size(); ++i) {
                if (fileNodes.get(i).isFileFolder()) {
                    isExistDirect = true;
                    break;
                }
            }

            if (isExistDirect) {
                selectType = 5;
            } else {
                selectType = 4;
            }
        }
        return selectType;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // 判断是否可点
        if (!((ShareAdapter.GridHolder)view.getTag()).getPopup_share_item_rl_icon().isEnabled()) {
            return;
        } // end if

        // Where the node lives picks the handler: local files go to ShareFileLocalHandle, others
        // to ShareFileDeviceHandle. Both get the tapped position, the adapter's share type and
        // shareFrom.
        FileNode fileNode = getFileNodeFromNodes();
        if (true == fileNode.isFileIsLocal()) {
            ShareFileLocalHandle shareFileLocalHandle = new ShareFileLocalHandle(context, fileNode);
            shareFileLocalHandle.share(position, adapter.getShareType(), shareFrom);/* 本地文件分享 */
        } else {
            ShareFileDeviceHandle shareFileDeviceHandle = new ShareFileDeviceHandle(context, fileNode);
            shareFileDeviceHandle.share(position, adapter.getShareType(), shareFrom);/* 设备端文件分享 */
        } // end if

        // Closed only after the share call returns; the disabled-item return above leaves the
        // popup open.
        mPopupWindow.dismiss();
    }

    private FileNode getFileNodeFromNodes() {
        // A one-element list wins; for an empty or longer list the single fileNode field is
        // returned instead.
        if (fileNodes.size() == 1) {
            return fileNodes.get(0);
        }

        return fileNode;
    }

    /**
     * Forwards to the listener from setOnItemClickListener if one is set; onItemClick does not
     * route through it.
     */
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        itemClickListener = l;
    }

    private View view;

    @Override
    public void onClick(View v) {
        // Requires showSharePopupWindow to have created mPopupWindow first.
        mPopupWindow.dismiss();
    }

    public List<FileNode> getFileNodes() {
        return fileNodes;
    }

    public FileNode getFileNode() {
        return fileNode;
    }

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
