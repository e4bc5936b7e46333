/*
 * Shows a pull-to-refresh list of folders so the user can browse to a target path, either local or
 * remote depending on isLocal. Queries go to a FileListDataSourceOptHandle that fetches
 * directories only. Its completion callbacks become Handler messages, and handlerMessageUpdata
 * records each reached path in the paths stack, refreshes the FolderFileListAdapter and sends
 * message 1 to the parent. The parent must call setHandle and setLoadingView before data arrives
 * or a row is tapped, because both fields are used without null checks. Create-folder goes through
 * a RenameFileDialog that posts back to this view, and paste hands the current folder path to the
 * parent.
 */
package com.SelvoTro.SelectPath.ContentView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.SelvoTro.Explorer.FileOperation.Popview.RenameFileDialog;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.SelectPath.Adapter.FolderFileListAdapter;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowListAdapter;
import com.SelvoTro.basicframe.pulldownload.refresh.PullToRefreshListView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.explorer.datasource.thread.FileListWebDavCommandRunnable;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;
import valsadex.BasicHandleRelated.explorer.datasource.iface.ICommandCallback;
import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;

@SuppressLint("HandlerLeak")
public class FolderListView extends RelativeLayout {
    /**
     * Message code given to the create-folder dialog through setMsgwhat; when it arrives, the
     * typed name is read back from dialog.
     */
    private static final int GET_FILE_NAME = 100;
    protected Handler mHandler, mParentHandler;
    protected LinearLayout mShowListView;          // 文件列表显示View
    protected PullToRefreshListView mPullRefreshListView;        // 下拉刷新的View
    protected ListView mFileListListShowView;            // 文件列表显示View
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected FileListShowListAdapter mFileListAdapter;
    protected FileListDataSourceOptHandle fileListDataSourceOptHandle;
    protected FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver;
    protected boolean isOnlyOneVolume;
    protected boolean isLocal;
    /**
     * Stack of folder paths reached so far, root first. handlerMessageUpdata appends new paths,
     * requestFolderList(String) trims everything after a path, and requestRootList empties it.
     * isRootList treats zero or one entries as the root.
     */
    private List<String> paths = null;

    /**
     * Some values serve as msg.what codes in handlerMessageCommandHandler, and the
     * ACTION_COMMAND_* values also travel as arg1 of a HANDLER_MESSAGE_ACTION_COMMAND_HANDLE
     * message. The what codes 255, 240, 221, 11, 12, 100 and 102 must stay distinct for the switch
     * to work.
     */
    public static final int
            HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS = 255,
            HANDLER_MESSAGE_UPDATE_VIEW = 1,
            HANDLER_MESSAGE_ALTER_WAIT_SHOW = 21,
            HANDLER_MESSAGE_UPDATE_ALL_DATA = 22,
            HANDLER_MESSAGE_ACTION_COMMAND_HANDLE = 221,
            HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED = 240,
            // 返回背景状态界面
            SHOW_VIEW_STATUS_BACK_GROUND = 4,
            // 文件夹为空状态界面
            SHOW_VIEW_STATUS_EMPTY_FOLDER = 3,
            // 正在加载文件列表界面
            SHOW_VIEW_STATUS_LOADING = 5,
    // 创建文件夹
    ACTION_COMMAND_CREATE_FOLDER = 2,
            PASTE_FILE = 102,
            // 粘贴文件
    ACTION_COMMAND_PASTE_FILE = 10, ACTION_COMMAND_CREATE_FOLDER_SUCCFUL = 11, ACTION_COMMAND_CREATE_FOLDER_ERROR = 12;

    /**
     * Needed so GET_FILE_NAME handling can read the entered name; null until
     * showCreateFolderDialog runs.
     */
    RenameFileDialog dialog;
    private RelativeLayout loadingView;
    public static final int CREAT_FILE_DIALOG = 101;
    protected List<FileNode> tempDataList = null;

    /**
     * Order matters. mHandler must exist before the adapter receives it. The observer must exist
     * before initDataSourceValue passes it to the data source. The ListView must be inflated
     * before initFileListShowViewDataSource sets its adapter.
     */
    public FolderListView(Context context, boolean isLocal) {
        super(context);
        mContext = context;
        this.isLocal = isLocal;
        paths = new ArrayList<String>();
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initCommandHandler();
        initRecallDataInterfaces();
        initDataSourceValue(isLocal);
        initChildViewContentInfo();
        initFileListShowViewDataSource();
    }
    /**
     * 命令传递管理
     **/
    protected void initCommandHandler() {
        // Overriding dispatchMessage sends every message straight to handlerMessageCommandHandler,
        // bypassing the default callback handling. The no-argument constructor binds it to the
        // looper of the thread that builds the view.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                handlerMessageCommandHandler(msg);
            }
        };
    }
    protected void handlerMessageCommandHandler(Message msg) {
        // 命令事先处理管理
        switch (msg.what) {
            case HANDLER_MESSAGE_ACTION_COMMAND_HANDLE:                    // 命令传送处理 添加新建文件命令 新建文件完成等
                // arg1 carries the command type and obj its payload, for example the new folder
                // name for ACTION_COMMAND_CREATE_FOLDER.
                handlerMessageForActionCommandHandle(msg.arg1, msg.arg2, msg.obj);
                break;
            case HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS:                // 数据更新控制 显示成功
                handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS);
                break;
            case HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED:                // 数据更新控制 显示失败
                handlerMessageUpdata(HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED);
                break;
            // These two codes are posted by the observer after a create-folder attempt, so the
            // toast is shown on the handler thread.
            case ACTION_COMMAND_CREATE_FOLDER_SUCCFUL:
                Toast.makeText(mContext, Strings.getString(R.string.Explorer_MSG_Create_Folder_Successfully, mContext), Toast.LENGTH_SHORT).show();
                break;
            case ACTION_COMMAND_CREATE_FOLDER_ERROR:
                Toast.makeText(mContext, Strings.getString(R.string.Explorer_MSG_Create_Folder_fail, mContext), Toast.LENGTH_SHORT).show();
                break;
            // Confirming the dialog re-posts the entered name as a create-folder command, so
            // creation goes through handlerMessageForActionCommandHandle like every other command.
            case GET_FILE_NAME:
                App.sendCommandHandlerMessage(mHandler, HANDLER_MESSAGE_ACTION_COMMAND_HANDLE, ACTION_COMMAND_CREATE_FOLDER, -1, dialog.getFnameStr());
                break;
            case PASTE_FILE:
                App.sendCommandHandlerMessage(mHandler, HANDLER_MESSAGE_ACTION_COMMAND_HANDLE, ACTION_COMMAND_PASTE_FILE, -1, App.DEFAULT_Obj);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化数据源
     **/
    protected void initDataSourceValue(boolean isLocal) {
        // The observer built in initRecallDataInterfaces is passed in here, so that method must
        // run first or callbacks would go to a null observer.
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "FolderListView initDataSourceValue() isLocal = " + isLocal);
        fileListDataSourceOptHandle = new FileListDataSourceOptHandle(mContext, fileListDataSourceOptHandleObserver, isLocal);
        // Limits every query to directories, which is all this picker lists.
        fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().setOnlyGetDir(true);
    }

    /**
     * 数据内容回调
     **/
    protected void initRecallDataInterfaces() {
        // Only the create-folder results and the data-finished notice are acted on; the favorite
        // and Top25 callbacks are left empty.
        fileListDataSourceOptHandleObserver = new FileListDataSourceOptHandleObserver() {
            @Override
            public void callback(int dataCallbackType) {
                LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "initRecallDataInterfaces() result = " + dataCallbackType);
                switch (dataCallbackType) {
                    case ICommandCallback.RESULT_CREATEFOLD_SUCCESS:    // 创建文件夹成功
                        mHandler.sendEmptyMessage(ACTION_COMMAND_CREATE_FOLDER_SUCCFUL);
                        // Reloads the folder on top of paths so the new folder shows in the list.
                        requestFolderList();
                        break;
                    case ICommandCallback.RESULT_CREATEFOLD_FAIL:    // 创建文件夹失败
                        mHandler.sendEmptyMessage(ACTION_COMMAND_CREATE_FOLDER_ERROR);
                        break;
                }
            }

            // handlerDataCallback only posts a message, so view updates happen on mHandler's
            // thread rather than inside this callback.
            @Override
            public void finishAcceptDataHandle(int finishedType) {
                // 接收数据传递的数据完成
                handlerDataCallback(finishedType);
            }

            @Override
            public void didFinishedAddFavoriteFile(FileNode model, Boolean success) {

            }

            @Override
            public void didFinishedDelFavoriteFile(FileNode model, Boolean success) {

            }

            @Override
            public void didFinishedAddTop25File(FileNode model, Boolean success) {

            }

            @Override
            public void didFinishedDelTop25File(FileNode model, Boolean success) {

            }
        };
    }

    /**
     * Emptying the stack first makes the root listing the first entry once it arrives, so
     * isRootList is true for it.
     */
    public void requestRootList() {
        paths.clear();
        fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().queryRootFolderList();
    }

    /**
     * Returns to an already visited path. It loads that path and drops every later entry from
     * paths. For example, paths [/, /a, /a/b] with path /a leaves [/, /a], and the stack stays the
     * same when the result arrives because /a is already present.
     */
    public void requestFolderList(String path) {
        fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().queryFileListForFolderPath(path);
        removePaths(path);
    }

    public boolean isRootList() {
        return paths.size() <= 1;
    }

    /**
     * Set by the private isOnlyOneVolume check when the root holds a single non-cloud folder;
     * nothing here sets it back to false.
     */
    public boolean getIsOnlyOneVolume() {
        return isOnlyOneVolume;
    }

    //创建文件夹
    public void showCreateFolderDialog() {
        // The dialog gets mHandler and GET_FILE_NAME, so confirming it comes back through
        // handlerMessageCommandHandler. It also receives the current folder path and the isLocal
        // flag.
        dialog = new RenameFileDialog(mContext, R.style.wdDialog, mHandler,
                Strings.getString(R.string.Explorer_Button_File_Operate_Create_Folder, mContext),
                Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, mContext));
        dialog.setMsgwhat(GET_FILE_NAME);
        dialog.setItemposition(1);

        FileListDataSourceHandle sourceHandle = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
        String filePath = sourceHandle.getCurFolderPath();
        dialog.setFilePath(filePath);
        dialog.setIsLocal(isLocal);
        dialog.show();
        // Requires setLoadingView to have been called; the loading view is hidden as soon as the
        // dialog opens.
        loadingView.setVisibility(GONE);
    }

    /**
     * Goes through mHandler so the current folder path is read and sent to the parent on the
     * handler thread.
     */
    public void pasteHandle() {
        App.sendCommandHandlerMessage(mHandler, HANDLER_MESSAGE_ACTION_COMMAND_HANDLE, ACTION_COMMAND_PASTE_FILE, -1, App.DEFAULT_Obj);
    }


    /**
     * 清除所有的数据内容
     **/
    public void clearPropertyInfo() {
        // After this, mHandler, paths and the views are null. A pending data callback is dropped
        // because handlerDataCallback returns when mHandler is null, but the public methods use
        // paths and the handlers directly, so this must be the last call made on the view.
        if (null != fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()) {
            fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().clearPropertyInfo();
            fileListDataSourceOptHandle.setFileListDataSourceAcceptHandle(null);
        }
        mHandler = null;
        mParentHandler = null;
        mShowListView = null;
        mPullRefreshListView = null;
        mFileListListShowView = null;
        mInflater = null;
        mFileListAdapter = null;
        paths.clear();
        paths = null;
    }

    /**
     * 处理命令的函数
     **/
    private void handlerMessageForActionCommandHandle(int commandType, int commandMode, Object model) {
        // mShowListView is nulled by clearPropertyInfo, so commands that arrive after teardown are
        // ignored.
        if (mShowListView == null) {
            return;
        }
        // Gives the command handler the same node array manager as the listing before any command
        // runs.
        fileListDataSourceOptHandle.getWebDavCommandHandle().setFileNodeArrayManage(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage());
        switch (commandType) {
            case ACTION_COMMAND_CREATE_FOLDER:
                // Creation runs on a new thread; its outcome comes back through the observer as
                // RESULT_CREATEFOLD_SUCCESS or RESULT_CREATEFOLD_FAIL.
                new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), ACTION_COMMAND_CREATE_FOLDER, (String) model)).start();
                break;
            case ACTION_COMMAND_PASTE_FILE:
                // The paste itself is left to the parent, which receives ACTION_COMMAND_PASTE_FILE
                // as what and the current folder path in obj; mParentHandler must have been set
                // through setHandle.
                String filePath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
                Message msg = new Message();
                msg.what = ACTION_COMMAND_PASTE_FILE;
                msg.obj = filePath;
                mParentHandler.sendMessage(msg );
                break;
            default:
                break;
        }
    }

    /**
     * 处理来自数据针对命令处理后的回调数据
     **/
    protected void handlerDataCallback(int finishType) {
        // Turns a data-source finish code into a view message. Returns without posting once
        // clearPropertyInfo has nulled mHandler.
        if (mHandler == null) {
            return;
        }
        Message currentMsg = mHandler.obtainMessage();
        // Keeps the original finish code in arg2; only what decides the branch taken in
        // handlerMessageCommandHandler.
        currentMsg.arg2 = finishType;
        switch (finishType) {
            case IDataSourceHandleCallBack.RESULT_SUCCESS:    // 接收数据完成
                currentMsg.what = HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS;
                break;
            case IDataSourceHandleCallBack.RESULT_FAIL: // 接收数据失败
                currentMsg.what = HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED;
                break;
            // A failure to get the cloud status still counts as a successful load, so the folders
            // received are shown.
            case IDataSourceHandleCallBack.RESULT_CLOUD_GET_STATUS_FAIL:
                currentMsg.what = HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS;
                break;
            default:
                // Unknown codes become what -1, which falls into the default case of
                // handlerMessageCommandHandler and does nothing.
                currentMsg.what = -1;
                break;
        }

        mHandler.sendMessage(currentMsg);
    }

    /**
     * 处理数据接受数据完成
     **/
    protected void handlerMessageUpdata(int handlerStatus) {
        if (mShowListView == null) {
            return;
        }
        switch (handlerStatus) {
            case HANDLER_MESSAGE_UPDATA_DATA_VIEW_SUCCESS:                                // 接收数据完成
                if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null) {
                    String currentPath = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath();
                    LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "拷贝路径选择界面 currentPath = " + currentPath);
                    // Each path is recorded only once, because going back with
                    // requestFolderList(String) has already trimmed the stack down to the
                    // revisited path.
                    if (isExistPath(currentPath)) {
                        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "拷贝路径选已存在 currentPath = " + currentPath);
                    } else {
                        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "拷贝路径更新 currentPath = " + currentPath);
                        paths.add(currentPath);
                    }

                    // At the root, a single non-cloud folder is opened directly instead of being
                    // shown. The next successful load pushes that folder's path, which makes paths
                    // size 2, so this branch does not repeat.
                    if (isRootList()) {
                        List<FileNode> listObject = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFolderNodeArray();
                        if (isOnlyOneVolume(listObject)) {
                            String path = listObject.get(0).getFileDevPath();
                            LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "当前根目录只有一个文件 path = " + path);
                            fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().clearPropertyInfo();
                            fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().queryFileListForFolderPath(path);
                            // The parent is still sent message 1 for this intermediate step, and
                            // the list is not redrawn until the folder's contents arrive.
                            sendParentHandleMessage();
                            return;
                        }
                    }
                    updateAllDataInfo(true);
                } else {
                    sendParentHandleMessage();
                    WDApplication.getInstance().showToast(R.string.DLNA_MSG_Get_File_Fail,
                            Toast.LENGTH_SHORT);
                }
                break;
            // Failures and unexpected statuses share one path: notify the parent and show the
            // get-file-failed toast.
            case HANDLER_MESSAGE_UPDATA_DATA_VIEW_FAILED:                                // 接收数据出錯
            default:
                sendParentHandleMessage();
                WDApplication.getInstance().showToast(R.string.DLNA_MSG_Get_File_Fail,
                        Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Reloads the folder on top of the stack, which is the one being shown; does nothing when no
     * path has been reached yet.
     */
    private void requestFolderList() {
        if (paths != null && paths.size() > 0) {
            FileListDataSourceHandle sourceHandle = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
            sourceHandle.queryFileListForFolderPath(paths.get(paths.size() - 1));
        }
    }

    /**
     * Builds the same create-folder Runnable as handlerMessageForActionCommandHandle, but takes
     * the name straight from dialog, so dialog must already exist.
     */
    private void startCreateFolderHandler() {
        // 保存当前的路径，供线程处理时使用
        fileListDataSourceOptHandle.getWebDavCommandHandle().setCurFolderPath(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getCurFolderPath());
        new Thread(new FileListWebDavCommandRunnable(fileListDataSourceOptHandle.getWebDavCommandHandle(), ACTION_COMMAND_CREATE_FOLDER, dialog.getFnameStr())).start();
    }

    /**
     * Returns true for exactly one entry that is a non-cloud folder, and also sets the
     * isOnlyOneVolume field. An empty list, or two or more entries, returns false and leaves the
     * field untouched.
     */
    private boolean isOnlyOneVolume(List<FileNode> listObject) {
        if (listObject.size() == 1) {
            FileNode model = listObject.get(0);
            //唯一一项是非云端的文件夹时，视为只有一个卷
            if (model.isFileFolder() && !model.isFileVirtualCloud()) {
                isOnlyOneVolume = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Uses exact string equality, so "/a" and "/a/" count as different paths.
     */
    private boolean isExistPath(String curPath) {
        for (String path : paths) {
            if (path.equals(curPath)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the entries up to and including the first match of curPath and removes everything
     * after it; i-- makes up for the shift caused by each remove. If curPath is absent, nothing
     * changes.
     */
    private void removePaths(String curPath) {
        boolean cleanFlag = false;
        for (int i = 0; i <= paths.size() - 1; i++) {
            String path = paths.get(i);
            if (cleanFlag) {
                paths.remove(i--);
            }
            if (path.equals(curPath)) {
                cleanFlag = true;
            }
        }
    }

    /**
     * Message 1 carries no data and tells the parent that a load step has ended, whether it
     * succeeded, failed or auto-opened a single volume; mParentHandler must be set.
     */
    private void sendParentHandleMessage() {
        mParentHandler.sendEmptyMessage(1);
    }

    /**
     * 显示界面数据以及更新界面数据
     **/
    private void updateAllDataInfo(boolean isFinish) {
        // 更新界面中数据
        if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFolderNodeArray() == null) {
            // With no folder array there is nothing to draw, so the refresh state, loading view
            // and parent are all left untouched.
            return;
        }
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "updateAllDataInfo() isFinish = " + isFinish + " nFileSize = " + fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFolderNodeArray().size());
        pullRefreshComplete();
        // notifyDataSetChanged makes the adapter's getCount rebuild its folder-only list from the
        // current nodes.
        mFileListAdapter.notifyDataSetChanged();
        sendParentHandleMessage();
        // Hides the loading view that a row tap made visible.
        loadingView.setVisibility(GONE);
    }

    /**
     * 更新下拉刷新界面
     **/
    private void pullRefreshComplete() {
        // isDataComplete is passed to onRefreshComplete, which ends the pull-to-refresh state for
        // this load.
        boolean isComplete = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete();
        mPullRefreshListView.onRefreshComplete(isComplete);
    }

    /**
     * 初始化所有的子类的View
     **/
    private void initChildViewContentInfo() {
        initBackGroundViewContentInfo();
        initLoadingViewContentInfo();
        initFileListListShowViewContentInfo();
    }

    private void initLoadingViewContentInfo() {


    }


    private void initBackGroundViewContentInfo() {


    }

    /**
     * 初始化文件List内容界面
     **/
    private void initFileListListShowViewContentInfo() {
        // The inflated layout supplies the PullToRefreshListView; its inner ListView is the one
        // that receives the adapter and clicks.
        mShowListView = (LinearLayout) mInflater.inflate(R.layout.pull_to_refresh_list, null);
        addView(mShowListView);
        mPullRefreshListView = (PullToRefreshListView) mShowListView.findViewById(R.id.pull_refresh_list);
        mFileListListShowView = mPullRefreshListView.getRefreshableView();
        mFileListListShowView.setBackgroundColor(getResources().getColor(R.color.appPhonebg));
        mFileListListShowView.setItemsCanFocus(true);
        // Taps are handled by onItemClickListener below.
        mFileListListShowView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * A tap shows the shared loading view, which is hidden again by updateAllDataInfo or
     * showCreateFolderDialog, and opens the tapped folder.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            loadingView.setVisibility(VISIBLE);
            openItemHandle(parent, position);
        }
    };

    /**
     * Same as a tap, except the row is marked selected first; returning true consumes the long
     * press.
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            view.setSelected(true);
            loadingView.setVisibility(VISIBLE);
            openItemHandle(parent, position);
            return true;
        }
    };

    /**
     * ListView点击
     **/
    protected void openItemHandle(AdapterView<?> parent, int position) {
        // Marking the node clicked gives its row the highlighted background in
        // FolderFileListAdapter. The node array is cleared before the node's device path is
        // queried, and the result comes back through finishAcceptDataHandle.
        FileNode modelTemp = (FileNode) parent.getItemAtPosition(position);
        modelTemp.setClicked(true);
        String path = modelTemp.getFileDevPath();
        LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "openItemHandle() path = " + path);
        fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().clearPropertyInfo();
        fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().queryFileListForFolderPath(path);
    }

    /**
     * 初始化文件列表显示区的数据源
     **/
    private void initFileListShowViewDataSource() {
        // 适配器变更
        initFileListAdapterValue();
    }

    /**
     * List适配器内部数据更新
     **/
    protected void initFileListAdapterValue() {
        tempDataList = fileListDataSourceOptHandle.getFileNodeArrayManage().getFolderNodeArray();
        // The adapter wraps the folder node array taken from the accept handle when it is built,
        // and receives mHandler, so initCommandHandler must already have run.
        List<FileNode> listObject = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFolderNodeArray();
        mFileListAdapter = new FolderFileListAdapter(getContext(), listObject, mHandler);
        mFileListListShowView.setAdapter(mFileListAdapter);
    }

    /**
     * Returns the live stack itself, so callers see and can change the same list this view uses.
     */
    public List<String> getPaths() {
        return paths;
    }

    /**
     * Must be called before any load completes or a paste runs, because sendParentHandleMessage
     * and the paste command use this handler without a null check.
     */
    public void setHandle(Handler handler) {
        mParentHandler = handler;
    }

    /**
     * Must be set before a row is tapped or a load finishes, because those paths change its
     * visibility without a null check.
     */
    public void setLoadingView(RelativeLayout loadingView) {
        this.loadingView = loadingView;
    }
}
