/*
 * Shows three file-list pages (all files, top 25, favorites) in a horizontal ViewPager and loads
 * each page's data only the first time it is selected. The constructor builds the pager and
 * adapter, then registers a broadcast receiver. The receiver edits the pages' file lists in place
 * when files are added, removed or changed elsewhere, and keeps the music player's queue in step
 * when favorites change. Page selection goes through setDlnaSlideShowView, which moves the pager
 * and then lets the superclass record the shown page. clearPropertyInfo must be called to
 * unregister the receiver.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView;

import com.SelvoTro.DlnaSlideBaseframe.SlideTitleView.DlnaSlideTitlePageIndicator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.SelvoTro.DlnaSlideBaseframe.DlnaSlideSuperView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.DlnaSlidePageItemAdapter;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.util.ArrayList;
import java.util.List;


public class DlnaSlideView extends DlnaSlideSuperView {

    /**
     * Message code posted to mHandler on every page selection, with the new page index as its
     * first argument.
     */
    public static final int HANDLE_MSG_PAGECHANGE = 2000;

    protected ViewPager mViewPager;

    /**
     * Pager order is fixed by addListToViewPage: index 0 all files, 1 top 25, 2 favorites.
     * requestDataSource and setDlnaSlideShowView rely on this order.
     */
    protected List<SlideFileListShowContentView> mViewArray;


    protected DlnaSlidePageItemAdapter adapter;

    protected int mDlnaType;


    protected SlideFileListShowContentView.DlnaFileType mDlnaFileType;

    protected Handler mHandler;

    /**
     * Builds no pager and registers no receiver, so methods that touch mViewPager need the
     * four-argument constructor.
     */
    public DlnaSlideView(Context context) {
        super(context);
    }

    //构造函数的初始化
    public DlnaSlideView(Context context,//上下文
                         Handler handler,//父控件接受来自SlideShowView的消息
                         int dlnatype,//类型
                         SlideFileListShowContentView.DlnaFileType filetype) {//文件类型

        // super(context) runs before this class's field initializers, so isLoadFav and the stored
        // style defaults are set by the time initUIControl runs.
        super(context);
        mHandler = handler;

        mDlnaType = dlnatype;
        mDlnaFileType = filetype;

        initUIControl();

        // The receiver stays registered until clearPropertyInfo is called, so the owner must call
        // it when it discards this view.
        registerUpdateRecevier();
    }

    //初始化控件
    private void initUIControl() {
        // The pager must exist before addListToViewPage gives it an adapter. initListLayout runs
        // in between, so an override can prepare the content views before they are put into the
        // list.
        initViewPager();

        initListLayout();

        addListToViewPage();
    }


    //初始化viewPage加入到相对布局
    private void initViewPager() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mViewPager = new ViewPager(mContext);
        addView(mViewPager, layoutParams);
    }


    //设置水平滑动adapter
    protected void addListToViewPage() {
        mViewArray = new ArrayList<SlideFileListShowContentView>();
        mViewArray.add(dAllFilesShowContentView);
        mViewArray.add(dTop25ShowContentView);
        mViewArray.add(dFavoriteShowContentView);

        // The adapter holds this list, so the pager's page count and order come from the three
        // adds above.
        adapter = new DlnaSlidePageItemAdapter(mViewArray);
        mViewPager.setAdapter(adapter);

        //指定分页进入此界面时所显示的视图
        setDlnaSlideShowView(11);

        // The listener is attached after the first selection, so that selection does not post
        // HANDLE_MSG_PAGECHANGE or go through requestDataSource.
        mViewPager.setOnPageChangeListener(new XonPageChangeListener());
    }

      //ViewPage滑动监听控制
    private class XonPageChangeListener implements ViewPager.OnPageChangeListener {

        public XonPageChangeListener() {

        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * 发送页面切换消息并控制动态请求数据的加载
         * @param position 当前页面索引位置号
         */
        @Override
        public void onPageSelected(int position) {


            // mHandler is read on each selection, so a handler swapped in later through
            // setmHandler gets the later page changes.
            App.sendCommandHandlerMessage(mHandler, HANDLE_MSG_PAGECHANGE, position, 0, null);

            // Selecting a page both tells the owner and triggers the one-time data load for that
            // page.
            requestDataSource(position);
        }
    }


    /**
     * Loads a page's data the first time it is shown, then records it as the current view. If the
     * page has already loaded, it records the current view and returns early. A position outside
     * 0..2 leaves showId at 0, which moves no page.
     */
    public void requestDataSource(int pagePos) {

        int showId = 0;

        // Pages 0 and 1 use the content view's own isLoadData flag to decide whether data is
        // already there. Page 2 uses this class's isLoadFav instead.
        if (pagePos == 0) {//第一个
            if (dAllFilesShowContentView.isLoadData) {
                setDlnaSlideShowView(11);
                return;
            }
            showId = 11;

            dAllFilesShowContentView.getDataSource();

            LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK,
                    "onPageSelected(), All Files request data source!");

        } else if (pagePos == 1)//第二个
        {
            if (dTop25ShowContentView.isLoadData) {
                setDlnaSlideShowView(12);
                return;
            }

            showId = 12;

            dTop25ShowContentView.getDataSource();

            LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "onPageSelected(), Top 25 request data source!");
        } else if (pagePos == 2) {//第三个
            if (isLoadFav) {
                setDlnaSlideShowView(13);
                return;
            }

            // The flag is set before the fetch, so selecting the page again only switches to it.
            // For example, the first selection of page 2 fetches and shows 13, and the second just
            // calls setDlnaSlideShowView(13) and returns.
            isLoadFav = true;


            showId = 13;

            dFavoriteShowContentView.getDataSource();

            LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "onPageSelected(), Favorite request data source!");
        }

        setDlnaSlideShowView(showId);
    }


    @Override
    public void setDlnaSlideShowView(int showId) {
        // Maps a page ID to its pager index. An ID that matches none of the three leaves the pager
        // where it is but is still passed to the superclass.
        if (showId == DlnaSlideTitlePageIndicator.SHOW_VIEW_ALLFILES_ID) {
            mViewPager.setCurrentItem(0);
        } else if (showId == DlnaSlideTitlePageIndicator.SHOW_VIEW_TOP25_ID) {
            mViewPager.setCurrentItem(1);
        } else if (showId == DlnaSlideTitlePageIndicator.SHOW_VIEW_FAVORITE_ID) {
            mViewPager.setCurrentItem(2);
        }

        super.setDlnaSlideShowView(showId);
    }


    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentPage(int pageIndex) {
        mViewPager.setCurrentItem(pageIndex);
    }


    /**
     * Created in registerUpdateRecevier. unRegisterUpdateRecevier uses null here to mean nothing
     * was registered.
     */
    private UpdateReceiver mUpdateReceiver;

    /**
     * Changes only where later page-change messages go. Messages already posted are not affected.
     */
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * 物理销毁资源
     */
    @Override
    public void clearPropertyInfo() {

        unRegisterUpdateRecevier();
    }


    //receiver监听器
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action edits the live list that backs a content view and then calls
            // updateAllDataInfo so the page redraws from it.
            if (intent.getAction().equals("ActionTop25Update")) {
                //获取序列化的对象
                FileNode fileNode = (FileNode) intent.getSerializableExtra("FileNode");
                // A node added to the top 25 list is tagged with origin type 1 and cleared of its
                // clicked state before it is appended at the end.
                fileNode.setfileOriginType(1);
                fileNode.setClicked(false);

                //更新最近使用列表的链表内注入对象
                dTop25ShowContentView.getFileListDataSourceHandle()
                        .getFileNodeArrayManage().getFileNodeArray().add(fileNode);

                //更新视图
                dTop25ShowContentView.updateAllDataInfo();


            } else if (intent.getAction().equals("ActionFavoriteAdd")) {
                FileNode fileNode = (FileNode) intent.getSerializableExtra("FileNode");
                fileNode.setfileOriginType(2);
                dFavoriteShowContentView.getFileListDataSourceHandle()
                        .getFileNodeArrayManage().getFileNodeArray().add(fileNode);

                dFavoriteShowContentView.updateAllDataInfo();
                LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "onPageSelected(), Favorite request data source!");


                // The new favorite joins the player's queue only when the queue has at least one
                // entry and its first entry came from the favorites database. The new node must
                // also match that entry's local or remote kind and be marked as music, supported
                // or not. isExistFileNode returning -1 means the node is not queued yet, which
                // prevents duplicates.
                if (MusicPlayerInstance.getInstance().getData() != null && MusicPlayerInstance.getInstance().getData().size() >= 1) {
                    if (MusicPlayerInstance.getInstance().getData().get(0).getfileOriginType() == FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_FAVORITE && MusicPlayerInstance.getInstance().getData().get(0).isFileIsLocal() == fileNode.isFileIsLocal() && (fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MUSIC || fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT)) {
                        if (-1 == MusicPlayerInstance.getInstance().isExistFileNode(fileNode)) {
                            MusicPlayerInstance.getInstance().getData().add(fileNode);
                        }
                    }
                }
            } else if (intent.getAction().equals("ActionFavoriteDel")) {

                FileNode fileNode = (FileNode) intent.getSerializableExtra("FileNode");
                List<FileNode> fileNodeList = dFavoriteShowContentView.getFileListDataSourceHandle()
                        .getFileNodeArrayManage().getFileNodeArray();


                // Matches on both file name and path and removes only the first match. The break
                // is needed because continuing a for-each loop after removing from the list would
                // throw ConcurrentModificationException.
                for (FileNode node : fileNodeList) {
                    if (fileNode.getFileName().equals(node.getFileName())) {
                        if (fileNode.getFilePath().equals(node.getFilePath())) {
                            dFavoriteShowContentView.getFileListDataSourceHandle()
                                    .getFileNodeArrayManage().getFileNodeArray().remove(node);
                            break;
                        }
                    }
                }


                dFavoriteShowContentView.updateAllDataInfo();

                LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "onPageSelected(), Favorite request data source!");

                // Uses the same queue test as the add branch. The node is removed from the queue
                // only when isExistFileNode finds it.
                if (MusicPlayerInstance.getInstance().getData() != null && MusicPlayerInstance.getInstance().getData().size() >= 1) {
                    if (MusicPlayerInstance.getInstance().getData().get(0).getfileOriginType() == FileNode.FILE_ORIGIN_TYPE_FROM_DATABASE_FAVORITE && MusicPlayerInstance.getInstance().getData().get(0).isFileIsLocal() == fileNode.isFileIsLocal() && (fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MUSIC || fileNode.getFileTypeMarked() == FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT)) {
                        int index = MusicPlayerInstance.getInstance().isExistFileNode(fileNode);
                        if (-1 != index) {
                            MusicPlayerInstance.getInstance().getData().remove(index);
                        }
                    }
                }
            } else if (intent.getAction().equals("ActionAllUpdate")) {
                // A missing node skips the list update but the branch still logs.
                FileNode fileNode = (FileNode) intent.getSerializableExtra("FileNode");
                if (fileNode != null) {
                    int nSize = dAllFilesShowContentView.getFileListDataSourceHandle()
                            .getFileNodeArrayManage().getFileNodeArray().size();


                    for (int i = 0; i < nSize; i++) {
                        String path = dAllFilesShowContentView.getFileListDataSourceHandle()
                                .getFileNodeArrayManage().getFileNodeArray().get(i).getFilePath();


                        // Paths are compared ignoring case. Every matching all-files entry loses
                        // its favorite mark, not just the first.
                        if (fileNode.getFilePath().equalsIgnoreCase(path)) {
                            dAllFilesShowContentView.getFileListDataSourceHandle()
                                    .getFileNodeArrayManage().getFileNodeArray().get(i).setFileIsFavorite(false);
                        }

                    }

                    dAllFilesShowContentView.updateAllDataInfo();
                }

                LogWD.writeMsg(this, LogManagerWD.MODE_FRAMEWORK, "onPageSelected(), ALL change data source!");
            }
        }


    }


    private void registerUpdateRecevier() {
        // The filter holds exactly the four actions that onReceive handles. Any other action never
        // reaches the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ActionTop25Update");
        intentFilter.addAction("ActionFavoriteAdd");
        intentFilter.addAction("ActionFavoriteDel");
        intentFilter.addAction("ActionAllUpdate");

        mUpdateReceiver = new UpdateReceiver();
        // On SDK 33 and above the receiver is registered as not exported, and below that it takes
        // this app's own signature permission, so these action strings only come from inside the
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mUpdateReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mUpdateReceiver, intentFilter, WDApplication.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
        }
    }

    private void unRegisterUpdateRecevier() {
        // Returns quietly when nothing was registered.
        if (mUpdateReceiver == null) {
            return;
        }

        mContext.unregisterReceiver(mUpdateReceiver);
    }


    public void setmShowListViewStatus(int mStatus) {
        // Only the all-files view is checked for null. The other two views are expected to exist
        // whenever it does. The same holds for the sort and query methods below.
        if (dAllFilesShowContentView != null) {
            dAllFilesShowContentView.changeShowStyleShow(mStatus);
            dTop25ShowContentView.changeShowStyleShow(mStatus);
            dFavoriteShowContentView.changeShowStyleShow(mStatus);
        }
    }


    public void setmSortStyleShowListViewStatus(int mStatus) {
        if (dAllFilesShowContentView != null) {
            dAllFilesShowContentView.changeSortStyleShow(mStatus);
            dTop25ShowContentView.changeSortStyleShow(mStatus);
            dFavoriteShowContentView.changeSortStyleShow(mStatus);
        }
    }


    /**
     * Passes the sort mode to all three pages so each can query its data again in that order.
     */
    public void queryDataForSort(int mStatus) {
        if (dAllFilesShowContentView != null) {
            dAllFilesShowContentView.queryDataForSort(mStatus);
            dTop25ShowContentView.queryDataForSort(mStatus);
            dFavoriteShowContentView.queryDataForSort(mStatus);
        }
    }


    /**
     * Returns the all-files page's live display style. The app-wide default stored at construction
     * is used only when that page does not exist.
     */
    public int getmShowListViewStatus() {
        if (dAllFilesShowContentView != null) {
            return dAllFilesShowContentView.getmShowListViewStatus();
        }
        return mShowListViewStatus;
    }


    /**
     * Returns the all-files page's sort style in the same way, falling back to the stored app-wide
     * default.
     */
    public int getmSortStyleShowListViewStatus() {
        if (dAllFilesShowContentView != null) {
            return dAllFilesShowContentView.getmCurSortStyle();
        }
        return mSortStyleShowListViewStatus;
    }


    public void requestAllFilesDataSource() {
        if (dAllFilesShowContentView == null) {
            return;
        }
        // Fetches again even if the page has already loaded, because it skips the isLoadData check
        // that requestDataSource makes.
        dAllFilesShowContentView.getDataSource();
    }


    public void updateAllFavInfo() {
        if (dAllFilesShowContentView == null) {
            return;
        }
        dAllFilesShowContentView.updateFavInfo();
    }


    /**
     * Picks the page by currSlideShowViewId, which is inherited. Returns null when that ID matches
     * none of the three pages.
     */
    public FileNode getCurrOpenFileNode() {
        if (currSlideShowViewId == DlnaSlideTitlePageIndicator.SHOW_VIEW_ALLFILES_ID) {
            return dAllFilesShowContentView.getCurrOpenFileNode();
        } else if (currSlideShowViewId == DlnaSlideTitlePageIndicator.SHOW_VIEW_TOP25_ID) {
            return dTop25ShowContentView.getCurrOpenFileNode();
        } else if (currSlideShowViewId == DlnaSlideTitlePageIndicator.SHOW_VIEW_FAVORITE_ID) {
            return dFavoriteShowContentView.getCurrOpenFileNode();
        }
        return null;
    }


    /**
     * The node is removed from all three lists and each page is redrawn, so a file that is gone
     * disappears wherever it was listed.
     */
    public void removeDataSourceFileNode(FileNode tempNode) {
        List<FileNode> fileNodeList = dAllFilesShowContentView.getFileListDataSourceHandle()
                .getFileNodeArrayManage().getFileNodeArray();
        removeFileNode(fileNodeList, tempNode);
        dAllFilesShowContentView.updateAllDataInfo();


        fileNodeList = dTop25ShowContentView.getFileListDataSourceHandle()
                .getFileNodeArrayManage().getFileNodeArray();
        removeFileNode(fileNodeList, tempNode);
        dTop25ShowContentView.updateAllDataInfo();


        fileNodeList = dFavoriteShowContentView.getFileListDataSourceHandle()
                .getFileNodeArrayManage().getFileNodeArray();
        removeFileNode(fileNodeList, tempNode);
        dFavoriteShowContentView.updateAllDataInfo();
    }


    /**
     * Returns early for a null list or a null node. Matching uses the exact, case-sensitive file
     * path.
     */
    private void removeFileNode(List<FileNode> fileNodeList, FileNode tempNode) {
        if (fileNodeList == null || fileNodeList.size() < 0) {
            return;
        }

        if (tempNode == null) {
            return;
        }

        // The list is edited in place, so the caller's updateAllDataInfo sees the removal.
        for (int i = 0; i < fileNodeList.size(); i++) {
            String name = fileNodeList.get(i).getFilePath();
            if (name.equals(tempNode.getFilePath())) {
                fileNodeList.remove(i);
            }
        }
    }

    public List<SlideFileListShowContentView> getViewArray() {
        return mViewArray;
    }

    public void setViewArray(List<SlideFileListShowContentView> viewArray) {
        mViewArray = viewArray;
    }

    /**
     * Tracks whether the favorites page has been loaded. It is set in requestDataSource and is not
     * read by any other method shown here.
     */
    private boolean isLoadFav = false;


    /**
     * Read from the application once, when this view is created. These values are returned only
     * while the all-files page is null.
     */
    private int mShowListViewStatus = WDApplication.getInstance().getShowStyle();
    private int mSortStyleShowListViewStatus = WDApplication.getInstance().getSortStyle();


    /**
     * Does nothing here. It is called between pager creation and adapter setup.
     */
    protected void initListLayout() {

    }
}
