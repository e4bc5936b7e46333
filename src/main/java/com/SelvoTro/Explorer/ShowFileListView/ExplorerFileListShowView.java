/*
 * Shows one folder listing, local or remote depending on isLocal, and turns toolbar taps, popup
 * choices and dialog input into messages on mHandler. handlerMessageCommandHandler handles those
 * messages and starts the real work on new threads through FileListDataSourceRunnable, for loading
 * and search, or FileListWebDavCommandRunnable, for file commands. Results come back through
 * handlerDataCallback and handlerCommandCallback, which map result codes to handler messages, with
 * a string resource id in arg1. Opening a child folder or a search builds another instance of this
 * view with its own toolbar and content view and pushes it onto the navigation view. Each instance
 * registers a receiver in its constructor that reloads the current folder on
 * "TransferRefreshNotify", and unResgister releases it.
 */
package com.SelvoTro.Explorer.ShowFileListView;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.SelvoTro.Explorer.FileOperation.Popview.ActionPopWindowView;
import com.SelvoTro.Explorer.FileOperation.Popview.RenameFileDialog;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.TabBarView;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.FileListToolBarView;
import com.SelvoTro.sharepop.SharePopWindowView;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListDataSourceRunnable;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListWebDavCommandRunnable;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;

/**
 * 注释：WebDav文件列表视图
 */
public class ExplorerFileListShowView extends FileListShowView
{
    /**
     * Action codes travel in arg1 of a HANDLER_MESSAGE_ACTION_COMMAND_HANDLE message and are
     * switched on in handlerMessageForActionCommandHandle. There, each value is also the code
     * handed to FileListWebDavCommandRunnable; for example, delete is 7 in both places.
     */
    public static final int ACTION_COMMAND_SELECT_ALL = 1;
    public static final int ACTION_COMMAND_CREATE_FOLDER = 2;
    public static final int ACTION_COMMAND_COPY_FILE = 3;
    public static final int ACTION_COMMAND_CUT_FILE = 4;
    public static final int ACTION_COMMAND_PASTE_FILE = 5;
    public static final int ACTION_COMMAND_RENAME_FILE = 6;
    public static final int ACTION_COMMAND_DELETE_FILE = 7;
    public static final int ACTION_COMMAND_TRANSFER_FILE = 8;
    /**
     * Message codes handled in handlerMessageCommandHandler. That method also passes every message
     * to the superclass first, so a value equal to one of the superclass codes would be acted on
     * by both switches.
     */
    public static final int HANDLER_MESSAGE_ACTION_COMMAND_HANDLE = 221;
    public static final int HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND = 21;
    public static final int HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND = 22;
    public static final int HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND = 23;
    /**
     * Posted to mHandler to open the create-folder or rename dialog on the handler's thread.
     */
    public static final int SHOW_CREATE_DIALOG = 12;
    public static final int SHOW_RENAME_DIALOG = 13;

    /**
     * Kept so that unRegisterBoadcastReceiverHandle can pass the same receiver object it
     * registered.
     */
    private TransferRefreshReceiver mRefreshBoadcastReceiver = null;

    /**
     * Set each time the action popup is built: false only when exactly one non-folder node is
     * selected, true otherwise.
     */
    boolean isFoler = true;

    /**
     * Every instance, child and search views included, registers its own receiver here, so each
     * one needs unResgister to release it.
     */
    public ExplorerFileListShowView(Context context, boolean isLocal)
    {
        super(context, isLocal);
        // Kept apart from the superclass's mContext; the receiver, the share popup and the SD card
        // permission request use this one.
        this.context = context;
        //注册广播
        registerBoadcastReceiverHandle(context);
    }

    public ExplorerFileListShowView(Context context, boolean isLocal, int showListViewStatus)
    {
        super(context, isLocal, showListViewStatus);
        this.context = context;
        //注册广播
        registerBoadcastReceiverHandle(context);
    }

    @Override
    protected void initDataSourceValue(boolean isLocal)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "ExplorerFilelistShowView initDataSourceValue() isLocal = " + isLocal);
        // Builds the opt handle with the superclass's observer; every later load, search and
        // command in this view goes through this handle.
        fileListDataSourceOptHandle = new FileListDataSourceOptHandle(mContext, fileListDataSourceOptHandleObserver, isLocal);
    }

    @Override
    protected void initRecallDataInterfaces()
    {
        super.initRecallDataInterfaces();
    }

    @Override
    protected void handlerDataCallback(int result)
    {
        // Without a handler, callbacks from the loader threads are dropped rather than applied off
        // the handler's thread.
        if (mHandler == null)
        {
            return;
        }
        int handlerMsg = -1;
        Message msg = mHandler.obtainMessage();
        // arg2 always carries the raw result code, whether this class or the superclass handles
        // it.
        msg.arg2 = result;

        switch (result)
        {

            // Only search results are routed here; any other result code falls through to
            // super.handlerDataCallback.
            case IDataSourceHandleCallBack.GET_SEARCH_LIST:
                handlerMsg = HANDLER_MESSAGE_GET_SEARCH_LIST;
                break;

            default:
                break;

        }
        if (handlerMsg != -1)
        {
            msg.what = handlerMsg;
            mHandler.sendMessage(msg);
        }
        else
        {
            super.handlerDataCallback(result);
        }

    }

    @Override
    protected void handlerCommandCallback(int result)
    {
        // Runs on the command thread, so it only builds a message; mHandler applies the result.
        if (mHandler == null)
        {
            return;
        }
        int handlerMsg = -1;
        Message msg = mHandler.obtainMessage();
        // arg1 carries the string resource id shown for the outcome; the success handler below
        // compares it to recognise create-folder.
        msg.arg2 = result;

        switch (result)
        {

            case ICommandCallback.RESULT_DELETE_FAIL:
                msg.arg1 = R.string.Explorer_MSG_Delete_Fail;
                handlerMsg = HANDLER_MESSAGE_COMMAND_FAIL;
                break;

            case ICommandCallback.RESULT_DELETE_SUCCESS:
                msg.arg1 = R.string.Explorer_MSG_Delete_Successfully;
                handlerMsg = HANDLER_MESSAGE_COMMAND_SUCCESS;
                break;

            case ICommandCallback.RESULT_CREATEFOLD_FAIL:
                msg.arg1 = R.string.Explorer_MSG_File_Create_Folder_Fail;
                handlerMsg = HANDLER_MESSAGE_COMMAND_FAIL;
                break;

            case ICommandCallback.RESULT_CREATEFOLD_SUCCESS:
                msg.arg1 = R.string.Explorer_MSG_Create_Folder_Successfully;
                handlerMsg = HANDLER_MESSAGE_COMMAND_SUCCESS;

                break;

            case ICommandCallback.RESULT_RENAME_FAIL:
                msg.arg1 = R.string.Explorer_MSG_Rename_Folder_fail;
                handlerMsg = HANDLER_MESSAGE_COMMAND_FAIL;
                break;

            case ICommandCallback.RESULT_RENAME_SUCCESS:
                msg.arg1 = R.string.Explorer_MSG_Rename_Folder_Success;
                handlerMsg = HANDLER_MESSAGE_COMMAND_SUCCESS;
                break;

            case ICommandCallback.RESULT_PAST_ORIGIN:
                msg.arg1 = R.string.Explorer_MSG_Paset_origin;
                handlerMsg = HANDLER_MESSAGE_COMMAND_FAIL;
                break;

            case ICommandCallback.RESULT_PAST_ERROR:
                msg.arg1 = R.string.Explorer_MSG_Paset_Fail;
                handlerMsg = HANDLER_MESSAGE_COMMAND_FAIL;
                break;

            // Select-all has no message text, so arg1 is 0.
            case ICommandCallback.RESULT_SELECT_ALL:
                msg.arg1 = 0;
                handlerMsg = HANDLER_MESSAGE_COMMAND_SELECTALL;
                break;

            case ICommandCallback.RESULT_CHOOICE_PASTE_DIR:
                handlerMsg = HANDLER_MESSAGE_CHOOICE_PASTE_DIR;
                break;
            // The paste target needs storage access, so the system document-tree picker opens with
            // SDCARD_AUTH_REQUESTCODE and the answer returns to the hosting activity's
            // onActivityResult.
            case ICommandCallback.RESULT_PAST_NO_POMISIONT_SECOND_CARD:
                Intent intent;

                intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                ((Activity) context).startActivityForResult(intent, SDCARD_AUTH_REQUESTCODE);

                break;
            default:
                break;

        }
        // Results with no case, including the document-tree one above, still send a message, with
        // what set to -1.
        msg.what = handlerMsg;
        mHandler.sendMessage(msg);

    }

    @Override
    protected void handlerMessageCommandHandler(Message msg)
    {
        // The superclass sees each message first; the cases below add this view's own handling on
        // top.
        super.handlerMessageCommandHandler(msg);

        switch (msg.what)
        {

            case HANDLER_MESSAGE_TOOLBAR_ACTION_COMMAND:
                handlerMessageForShowActionWin();
                break;

            case HANDLER_MESSAGE_TOOLBAR_SHARE_COMMAND:
                handlerMessageForShowSHAREWin();
                break;

            case HANDLER_MESSAGE_ACTION_COMMAND_HANDLE:
                handlerMessageForActionCommandHandle(msg.arg1, msg.arg2, msg.obj);
                break;

            case HANDLER_MESSAGE_TOOLBAR_DOWNLOAD_COMMAND:
                handlerMessageForShowTransferManager();
                break;

            case LOGICLAYER_PASTE_REPLACE:
                // Repeats the paste with its flag set to true. It runs directly on the handler's
                // thread, unlike ACTION_COMMAND_PASTE_FILE, which starts a thread with the flag
                // false.
                fileListDataSourceOptHandle.getWebDavCommandHandle().pasteData(true);
                break;

            case HANDLER_MESSAGE_GET_SEARCH_LIST:
                String strK = (String) msg.obj;
                //如果不输入搜索的文件名，则显示搜索前的文件列表
                if (TextUtils.isEmpty(strK))
                {
                    acceptSearchList(mSearchKey);       //只显示更改前的搜索列表
                    break;
                }
                mSearchKey = strK;

                getSearchList(strK);
                break;

            case HANDLER_MESSAGE_GET_SEARCH_LIST_RESTORE:
                // Reloads the plain folder listing (loader mode 3) after a search.
                restorSearchList();
                break;

            case SHOW_CREATE_DIALOG:
                showCreateFolderDialog();
                break;
            case SHOW_RENAME_DIALOG:
                showRenameFolderDialog();
                break;

            case HANDLER_MESSAGE_COMMAND_SUCCESS:

                // Only remote views react, and only to the create-folder success text. The
                // broadcast also reaches this view's own receiver, which reloads the folder.
                if (!isLocal())
                {
                    if (msg.arg1 == R.string.Explorer_MSG_Create_Folder_Successfully)
                    {
                        //发送广播,刷新传输管理
                        sendRefreshBroadcast();
                    }
                }
                break;
        }
    }

    /**
     * Last non-empty search key; it is reused when the search box is cleared.
     */
    private String mSearchKey;

    /**
     * Builds a child view for fileNode that copies this view's root path, list style, sort style
     * and edit handler. The child is pushed onto the navigation view before its listing starts
     * loading on a new thread. Both branches store and show the same URL-decoded path; they differ
     * only in the loader mode, 2 when the current path status is 1 and 3 otherwise.
     */
    @Override
    protected void openChildFolderCommandHandle(FileNode fileNode)
    {
        // With no accept handle there is no root, status or sort to copy, so the folder does not
        // open.
        if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() == null)
        {
            return;
        }
        String rootPathOfParentChildView = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getRootFolderPath();
        //记录当前的文件列表模式
        int status = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurPathStatus();
        String curFolderPath = fileNode.getFileDevPath();

        // Read from the parent before the child exists, so the child opens with the same list and
        // sort layout.
        int mShowListViewStatus = mShowContentViewLayout.getmShowListViewStatus();
        //记录当前的排序模式
        int mCurSortStyle = mShowContentViewLayout.getCurSortStyle();


        // The child's constructor registers its own refresh receiver.
        ExplorerFileListShowView childFileListShowView = new ExplorerFileListShowView(mContext, isLocal);
        ExplorerFileListToolBarView fileListToolBarView = new ExplorerFileListToolBarView(childFileListShowView.getContext());
        fileListToolBarView.setViewEnable(true);
        FileListShowContentView fileListShowContentView = new ExplorerFileListShowContentView(childFileListShowView, childFileListShowView.getFilelistDataSourceOptHandle());

        childFileListShowView.setEditHandler(mEditHandler);

        fileListShowContentView.changeShowStyleShow(mShowListViewStatus);
        fileListShowContentView.changeSortStyleShow(mCurSortStyle);

        //设置根目录
        childFileListShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().setRootFolderPath(rootPathOfParentChildView);

        //设置文件列表的排序方式
        childFileListShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().setSortType(mCurSortStyle);


        // Layout has to be set before the push so the navigation view receives a complete view.
        childFileListShowView.setShowViewLayout(fileListToolBarView, fileListShowContentView);

        pushViewToNavigateView(childFileListShowView);

        // Status 1 is the same value that handlerMessageForShowActionWin treats as the root
        // folder.
        if (status == 1)
        {
            // The decoded path is used for display and for the global AppPathInfo paths; the
            // loader gets the raw getFileDevPath().
            curFolderPath = UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileDevPath());
            fileListToolBarView.getPathTextView().setText(cutDataAndDiskPath(isLocal, curFolderPath));
            if (isLocal)
            {
                AppPathInfo.setCurrentExplorerLocalPath(curFolderPath);
            }
            else
            {
                AppPathInfo.setCurrentExplorerDevicePath(curFolderPath);
            }

            AppPathInfo.setCurrentExplorerPath(curFolderPath);
            final FileListDataSourceHandle handle = childFileListShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
            final String path = fileNode.getFileDevPath();

            // Starting the load after the push lets the child show its progress while the data
            // arrives.
            FileListDataSourceRunnable dataSourceRunnable = new FileListDataSourceRunnable(handle, 2, path);

            new Thread(dataSourceRunnable).start();
        }
        else
        {
            curFolderPath = UtilTools.getUTF8CodeInfoFromURL(curFolderPath);
            fileListToolBarView.getPathTextView().setText(cutDataAndDiskPath(isLocal, curFolderPath));
            if (isLocal)
            {
                AppPathInfo.setCurrentExplorerLocalPath(curFolderPath);
            }
            else
            {
                AppPathInfo.setCurrentExplorerDevicePath(curFolderPath);
            }

            AppPathInfo.setCurrentExplorerPath(curFolderPath);
            final FileListDataSourceHandle handle = childFileListShowView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
            final String path = fileNode.getFileDevPath();

            FileListDataSourceRunnable dataSourceRunnable = new FileListDataSourceRunnable(handle, 3, path);

            new Thread(dataSourceRunnable).start();
        }
    }

    /**
     * 获取路径信息
     */
    protected String cutDataAndDiskPath(boolean isLocal, String path)
    {
        // Shortens a path for the toolbar. A local "/mnt/sdcard/a" becomes "/sdcard/a". A remote
        // "/data/x/y/z/f" drops "/data/" and the next two segments and becomes "/z/f". Anything
        // without three segments after "/data/", such as "/data/x/y", is returned unchanged.
        String path_1;
        if (isLocal)
        {
            path_1 = path;
            if (path_1.startsWith("/mnt"))
            {
                path_1 = path_1.substring(4);
            }
        }
        else
        {
            path_1 = path;
            // Only a path that starts with "/data/" is cut.
            if (path_1.indexOf("/data/") == 0)
            {
                String subPath = path_1.substring(6);
                int star_index = subPath.indexOf("/");
                if (star_index >= 0)
                {
                    subPath = subPath.substring(star_index);
                    // Example: subPath "/y/z/f" splits into ["", "y", "z", "f"], length 4, so
                    // everything from the second slash on, "/z/f", is kept. "/y" splits into
                    // length 2 and is left alone.
                    if ((subPath.split("/")).length > 2)
                    {
                        star_index = subPath.indexOf("/", 1);
                        path_1 = subPath.substring(star_index);
                    }
                }
            }
        }
        return path_1;
    }


    /**
     * The dialog opened last; popHandler reads the entered name from it.
     */
    RenameFileDialog dialog;

    /**
     * Receives GET_FILE_NAME from whichever RenameFileDialog was shown last. itemposition picks
     * create (1) or rename (5); the name goes to mHandler as the message object, and an analytics
     * event is logged. Because it is built in a field initializer, it uses the looper of the
     * thread that constructs the view.
     */
    private Handler popHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            if (msg.what == GET_FILE_NAME)
            {
                if (itemposition == 1)
                {
                    App.sendCommandHandlerMessage(
                            mHandler, HANDLER_MESSAGE_ACTION_COMMAND_HANDLE, ExplorerFileListShowView.ACTION_COMMAND_CREATE_FOLDER, -1, dialog.getFnameStr());

                    Map<String, String> data = new HashMap<>();
                    data.put("createFolder", "新建文件夹");
                    UMengEventUtil.onFileModulEvent(getContext(), data);

                }
                else if (itemposition == 5)
                {
                    App.sendCommandHandlerMessage(
                            mHandler, HANDLER_MESSAGE_ACTION_COMMAND_HANDLE, ExplorerFileListShowView.ACTION_COMMAND_RENAME_FILE, -1, dialog.getFnameStr());
                    Map<String, String> data = new HashMap<>();
                    data.put("renameFile", "文件重命名");
                    UMengEventUtil.onFileModulEvent(getContext(), data);
                }


            }

        }


    };
    /**
     * Only needs to match the code passed to each dialog through setMsgwhat.
     */
    private static final int GET_FILE_NAME = 100;
    ActionPopWindowView actionPopWindowView;
    /**
     * Set just before a dialog is shown, so popHandler acts on whichever dialog opened last.
     */
    private int itemposition = 1;

    /**
     * The new folder is created in the accept handle's current folder, which is passed to the
     * dialog as its path.
     */
    public void showCreateFolderDialog()
    {
        itemposition = 1;
        dialog = new RenameFileDialog(mContext, R.style.wdDialog,
                popHandler, Strings.getString(R.string.Explorer_Button_File_Operate_Create_Folder, mContext), Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, mContext));
        dialog.setMsgwhat(GET_FILE_NAME);
        dialog.setItemposition(itemposition);
        dialog.setFilePath(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath());
        dialog.setIsLocal(isLocal);
        dialog.show();


    }

    /**
     * When exactly one node is selected, its type sets the dialog's folder flag; any other count
     * counts as a folder. Expects a selection, since getAllSelectedFileNode().get(0) throws on an
     * empty list.
     */
    private void showRenameFolderDialog()
    {
        itemposition = 5;
        dialog = new RenameFileDialog(mContext, R.style.wdDialog,
                popHandler, Strings.getString(R.string.Explorer_Button_File_Operate_Rename_Folder, mContext), Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, mContext));
        dialog.setMsgwhat(GET_FILE_NAME);
        List<FileNode> nodes = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getAllSelectedFileNode();
        boolean isfoler = false;
        if (nodes.size() == 1)
        {
            isfoler = nodes.get(0).getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER;
        }
        else
        {
            isfoler = true;
        }
        dialog.setIsFolder(isfoler);
        dialog.setFilePath(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath());
        dialog.setFileName(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getSelectFileNode().getFileName());
        dialog.setIsLocal(isLocal);
        if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getAllSelectedFileNode().get(0) != null)
        {
            dialog.setFileNode(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getAllSelectedFileNode().get(0));
        }
        dialog.setItemposition(itemposition);
        dialog.show();
    }

    /**
     * Gathers the state the action popup needs: current folder, first selected name, list style 3
     * as the special layout, whether a paste is pending, the selection count, the folder flag and
     * whether the path is the root. It then anchors the popup to the toolbar's command button and
     * hands it mHandler.
     */
    private void handlerMessageForShowActionWin()
    {
        String currentPath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
        String currentFile = "";

        if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().selectedItemCount() != 0)
        {
            currentFile = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage()
                    .getSelectFileNode().getFileName();
        }

        int showListStatus = getShowViewLayout().getmShowListViewStatus();
        boolean showSpecialStatus = false;
        if (showListStatus == 3)
        {
            showSpecialStatus = true;
        }

        boolean isHasObjectWatingTobePasted = false;//是否将要被粘贴的文件
        //被传输的文件不为空,客户端模式下
        if ((!this.isLocal) && (!(WDApplication.getInstance().getCurFilePath()).equals("")))
        {
            isHasObjectWatingTobePasted = true;

        }

        // Only a single selection passes its node to the popup; zero or several pass null.
        if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().selectedItemCount() == 1)
        {
            actionPopWindowView = new ActionPopWindowView(getContext(), currentPath, currentFile, isLocal,
                    showSpecialStatus, fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getAllSelectedFileNode().get(0), isHasObjectWatingTobePasted);

        }
        else
        {
            actionPopWindowView = new ActionPopWindowView(getContext(), currentPath, currentFile, isLocal,
                    showSpecialStatus, null, isHasObjectWatingTobePasted);
        }
        //选中文件个数
        List<FileNode> selected = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getAllSelectedFileNode();
        actionPopWindowView.setSelectCount(selected.size());
        //单択文件是否为文件夹
        if (selected.size() == 1)
        {

            if (selected.get(0).getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_FOLDER)
            {

                actionPopWindowView.setIsFoler(true);

                isFoler = true;
            }
            else
            {
                actionPopWindowView.setIsFoler(false);
                isFoler = false;
            }
        }
        else
        {
            actionPopWindowView.setIsFoler(true);
            isFoler = true;
        }
        // Path status 1 counts as the root folder, matching the check in
        // openChildFolderCommandHandle.
        boolean isRoot = false;  //当前是否是根节点
        int curpathStatus;
        curpathStatus = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurPathStatus();
        if (curpathStatus == 1)
        {
            isRoot = true;
        }
        actionPopWindowView.showPopupWindow(this.getToolbarLayout().getCommandBtn(), mHandler, fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getStatus(), isRoot);
    }

    private void handlerMessageForShowTransferManager()
    {
        MainFrameHandleInstance.getInstance().showTransferManageActivity();
    }

    /**
     * selectStatus holds the ACTION_COMMAND code from arg1, and actionCommand holds arg2. Runs
     * only when the content layout is an ExplorerFileListShowContentView; otherwise the command is
     * dropped without a message.
     */
    private void handlerMessageForActionCommandHandle(int selectStatus, int actionCommand, Object object)
    {
        LogWD.writeMsg(this, LogManagerWD.MODE_DATABASE,
                "ExplorerFileListShowView handlerMessageForActionCommandHandle() id = " + selectStatus
                        + " param = " + actionCommand);

        ExplorerFileListShowContentView explorerFileListShowContentView = null;

        if (mShowContentViewLayout instanceof ExplorerFileListShowContentView)
        {
            explorerFileListShowContentView = (ExplorerFileListShowContentView) mShowContentViewLayout;
        }

        if (explorerFileListShowContentView == null)
        {
            return;
        }
        // The command handle takes the accept handle's node array before each command, so copy,
        // delete and the others act on the nodes selected right now.
        fileListDataSourceOptHandle.getWebDavCommandHandle().setFileNodeArrayManage(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage());


        switch (selectStatus)
        {

            case ACTION_COMMAND_SELECT_ALL:    //全选and全不选
                // A non-zero arg2 selects all and 0 clears the selection. The path status is
                // switched to select mode before the thread starts.
                boolean isSelectAll = (actionCommand != 0);
                fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setCurPathStatus(FileListDataSourceHandle.CURRENT_FOLDER_STATUS_SELECT);
                new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 1, isSelectAll)).start();
                break;

            case ACTION_COMMAND_CREATE_FOLDER:
                //新建文件夹
                new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 2, (String) object)).start();
                break;

            case ACTION_COMMAND_COPY_FILE:
                new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 3)).start();

                break;

            case ACTION_COMMAND_CUT_FILE:
                new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 4)).start();

                break;
            case ACTION_COMMAND_PASTE_FILE:
                //这是文件粘贴
                new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 5, false)).start();

                break;
            case ACTION_COMMAND_RENAME_FILE:
                //重命名文件
                new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 6, (String) object)).start();

                break;

            case ACTION_COMMAND_DELETE_FILE:
                //删除文件
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
                new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 7)).start();

                break;

            case ACTION_COMMAND_TRANSFER_FILE:
                //传输文件
                MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
                new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), 8)).start();
                break;

            default:
                break;
        }

    }

    /**
     * The context given to the constructor; it must be an Activity for the document-tree request
     * in handlerCommandCallback.
     */
    private Context context;

    /**
     * Request code for the OPEN_DOCUMENT_TREE picker; the activity's result handling must use the
     * same value.
     */
    public static final int SDCARD_AUTH_REQUESTCODE=11;

    /**
     * Reads the selection through the show-view layout's data source handle. If any selected node
     * is a virtual cloud file, the share popup opens in mode 5, otherwise in mode 3. It is
     * anchored to the static bottom tab bar.
     */
    public void handlerMessageForShowSHAREWin()
    {
        List<FileNode> fileNodes = this.getShowViewLayout().geFileListDataSourceHandle().getFileNodeArrayManage().getAllSelectedFileNode();
        boolean isVirtualCloud = false;
        for (int i = 0; i < fileNodes.size(); i++)
        {
            if (fileNodes.get(i).isFileVirtualCloud())
            {
                isVirtualCloud = true;
            }
        }

        SharePopWindowView sharePopWindowView;
        if (isVirtualCloud)
        {
            sharePopWindowView = new SharePopWindowView(context, mHandler, 5, fileNodes);
        }
        else
        {
            sharePopWindowView = new SharePopWindowView(context, mHandler, 3, fileNodes);
        }

        sharePopWindowView.setShowProgressView(this);
        sharePopWindowView.showSharePopupWindow(TabBarView.mBottomTabBar, R.drawable.phone_explorer_action_background);
    }

    /**
     * Re-syncs the node array and refreshes the content without the old results. It then runs
     * loader mode 6 with the decoded current path and the key, and shows progress until the result
     * callback arrives.
     */
    private void getSearchList(String key)
    {
        if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null)
        {
            fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().syncFileListToFileNodeArray();

            mShowContentViewLayout.updateAllDataInfo(false);

            String currentPath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
            currentPath = UtilTools.getUTF8CodeInfoFromURL(currentPath);

            new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 6, currentPath, key)).start();

            mShowContentViewLayout.showProgressView();

        }

    }

    /**
     * Same steps as getSearchList, but with loader mode 7; the key may be null if no search has
     * been made yet.
     */
    private void acceptSearchList(String key)
    {

        if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null)
        {
            fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().syncFileListToFileNodeArray();

            mShowContentViewLayout.updateAllDataInfo(false);

            String currentPath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
            currentPath = UtilTools.getUTF8CodeInfoFromURL(currentPath);

            new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 7, currentPath, key)).start();

            mShowContentViewLayout.showProgressView();

        }

    }

    /**
     * Same sync and refresh, then loader mode 3 without a key to bring back the normal folder
     * listing.
     */
    private void restorSearchList()
    {
        if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null)
        {
            fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().syncFileListToFileNodeArray();

            mShowContentViewLayout.updateAllDataInfo(false);

            String currentPath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
            currentPath = UtilTools.getUTF8CodeInfoFromURL(currentPath);

            new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(), 3, currentPath)).start();

            mShowContentViewLayout.showProgressView();

        }

    }


    /**
     * 描述：在当前目录下，显示搜索文件列表
     */
    public void showSearchFilsListView(String searchKey)
    {
        // Only one search view exists, held in the static App.searchFileListView. It is built and
        // pushed just once, and later calls only start a new load into it. Progress is shown on
        // this view's content layout, not the search view's.
        String ROOT_PATH = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getRootFolderPath();
        String parentPath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();

        if (App.searchFileListView == null)
        {
            int status = mShowContentViewLayout.getmShowListViewStatus();
            App.searchFileListView = new ExplorerFileListShowView(mContext, isLocal);
            FileListToolBarView fileListToolBarView = new ExplorerFileListToolBarView(App.searchFileListView.getContext());

            FileListShowContentView fileListShowContentView = new ExplorerFileListShowContentView(App.searchFileListView, App.searchFileListView.getFilelistDataSourceOptHandle());

            fileListShowContentView.changeShowStyleShow(status);

            App.searchFileListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().setRootFolderPath(ROOT_PATH);

            App.searchFileListView.setShowViewLayout(fileListToolBarView, fileListShowContentView);

            pushViewToNavigateView(App.searchFileListView);

            String showPath = UtilTools.getUTF8CodeInfoFromURL(parentPath);
            fileListToolBarView.getPathTextView().setText(cutDataAndDiskPath(isLocal, showPath));

            mShowContentViewLayout.showProgressView();

        }

        // A non-empty key runs search mode 6 and stores parentPath as WDApplication's current file
        // path. For remote views, that makes the paste check and the refresh receiver treat the
        // app as in client mode.
        if (searchKey != null && !searchKey.equals(""))
        {
            FileListDataSourceHandle handle = App.searchFileListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
            new Thread(new FileListDataSourceRunnable(handle, 6, parentPath, searchKey)).start();
            WDApplication.getInstance().setCurFilePath(parentPath);
            mShowContentViewLayout.showProgressView();
        }
        else
        {
            // A null or empty key reloads the folder (mode 3) into the search view and shows the
            // global progress window instead.
            FileListDataSourceHandle handle = App.searchFileListView.getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle();
            new Thread(new FileListDataSourceRunnable(handle, 3, parentPath, searchKey)).start();
            MainFrameHandleInstance.getInstance().showProgressWin(true);
        }
    }

    /**
     * 发送刷新界面广播
     */
    protected void sendRefreshBroadcast()
    {
        // Every receiver registered for this action gets it, this view's own included, and each
        // then reloads its current folder.
        Intent intent = new Intent("TransferRefreshNotify");
        mContext.sendBroadcast(intent);

    }

    /**
     * Called from both constructors with the constructor's context; unResgister later removes the
     * receiver through the stored context field.
     */
    private void registerBoadcastReceiverHandle(Context context)
    {
        try
        {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("TransferRefreshNotify");
            mRefreshBoadcastReceiver = new TransferRefreshReceiver();

            // On API levels that support the flag, the receiver is registered as not exported.
            // Errors are only logged, which leaves the receiver unregistered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                context.registerReceiver(mRefreshBoadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            }
            else
            {
                context.registerReceiver(mRefreshBoadcastReceiver, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
            }

        }
        catch (Exception e)
        {
            LogWD.writeMsg(e);
        }
    }

    @Override
    public void unResgister()
    {
        // Needs to be called once for each view that is discarded, so its receiver stops reloading
        // a view that is gone.
        unRegisterBoadcastReceiverHandle(context);
    }

    private void unRegisterBoadcastReceiverHandle(Context context)
    {
        try
        {
            // Any exception, such as an IllegalArgumentException for a receiver that was never
            // registered or is already removed, is swallowed, so calling this twice does no harm.
            context.unregisterReceiver(mRefreshBoadcastReceiver);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Reloads this view's current folder with loader mode 3 when a refresh is broadcast. It skips
     * views with no accept handle, views with an empty current path, and remote views while
     * WDApplication holds a current file path.
     */
    private class TransferRefreshReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {

            if (intent.getAction().equals("TransferRefreshNotify"))
            {
                if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() == null)
                {
                    return;
                }

                String curFolderPath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
                //客户端模式下
                boolean isInClient = ((!isLocal) && (!(WDApplication.getInstance().getCurFilePath()).equals("")));

                if (curFolderPath != null && !"".equals(curFolderPath) && !isInClient)
                {
                    MainFrameHandleInstance.getInstance().showProgressWin(false);


                    new Thread(new FileListDataSourceRunnable(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle(),
                            3
                            , curFolderPath)).start();
                }
            }
        }
    }

    /**
     * Narrows the return type. Both places in this class that build a view pass an
     * ExplorerFileListToolBarView; any other toolbar type would make this cast throw.
     */
    @Override
    public ExplorerFileListToolBarView getToolbarLayout()
    {
        return (ExplorerFileListToolBarView) super.getToolbarLayout();
    }


}
