/*
 * Hosts a three-page ViewPager holding the transferring, completed and failed task views, and
 * keeps the selected page in step with a numeric show flag. The full constructor builds the pager
 * and the three content views, giving each the title TextView where it writes its task count. It
 * selects the first page and only then attaches the page listener. Swipes are mapped to flags 10,
 * 11 and 12 and reported to the activity handler as a title-change message; flags that arrive
 * through changeTransferShowView are mapped back to pages.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.transfer.adapter.PageItemAdapter;

import valsadex.BasicHandleRelated.common.utils.App;

import java.util.ArrayList;
import java.util.List;

public class TransferFrameView extends TransferBasicView {

    //change view_item msg id
    public static final int CHANGE_TRANSFER_VIEWPAGE_TITLE_MSG = 2000;

    private Context context;
    private ViewPager viewPage;
    private List<View> views;
    private PageItemAdapter pageItemAdapter;
    private Handler transferActivityHandler;

    /**
     * Flag for the transferring page, which is index 0.
     */
    private static final int DEFAULT_SHOW_TRANSFER_VIEW = 10;

    public TransferFrameView(Context context)
    {
        // This constructor builds no pager, so changeTransferShowView returns early on an instance
        // made with it.
        super(context);
        this.context = context;
    }


    public TransferFrameView(Context context, Handler uiHandler, TextView transferingTitleTv,TextView transferCompletedTitleTv,TextView transferFailedTitleTv) {
        super(context);
        this.transferActivityHandler = uiHandler;
        // The first page is selected before the listener is attached, so the initial selection
        // sends no title-change message to the handler.
        this.context = context;
        //initUIControl
        initUIControl(transferingTitleTv,transferCompletedTitleTv,transferFailedTitleTv);
        //设置默认展示
        changeTransferShowView(DEFAULT_SHOW_TRANSFER_VIEW);
        //binding listener
        bindingViewPageListner();
    }

     /************************************** 分隔线 ***********************************************************/

    private void initUIControl(TextView transferingTitleTv, TextView transferCompletedTitleTv, TextView transferFailedTitleTv) {
        initViewPager();
        initViewsLayout(transferingTitleTv,transferCompletedTitleTv,transferFailedTitleTv);
        addViewsToViewPage();
    }

    private void initViewPager() {
        // Full width, with the height wrapping its content.
        LayoutParams viewPageParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        viewPage = new ViewPager(this.context);
        this.addView(viewPage, viewPageParam);
    }

    private void initViewsLayout(TextView transferingTitleTv, TextView transferCompletedTitleTv, TextView transferFailedTitleTv) {
        // Each content view loads its tasks and writes its count into its title while it is being
        // constructed.
        transferingView = new TransferingContentView(context,transferingTitleTv);
        transferCompletedView = new TransferCompletedContentView(context,transferCompletedTitleTv);
        transferFailedView = new TransferFailedContentView(context,transferFailedTitleTv);
    }

    //将子view加入viewPage
    private void addViewsToViewPage() {
        views = new ArrayList<View>();
        // The list order fixes the page indices as 0 transferring, 1 completed and 2 failed, which
        // both flag mappings in this class rely on.
        views.add(transferingView);
        views.add(transferCompletedView);
        views.add(transferFailedView);

        pageItemAdapter = new PageItemAdapter(views);
        viewPage.setAdapter(pageItemAdapter);
    }

    private void bindingViewPageListner() {
        viewPage.setOnPageChangeListener(new XonPageChangeListener());
    }

    /************************************************************************************************/

    private class XonPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Example: swiping to page 2 calls changeTransferShowView(12), which points the pager at
         * page 2 again and forwards 12 to the superclass, then reports position 2 to the handler.
         */
        public void onPageSelected(int position) {
            // 页码 0/1/2 对应展示标志 10/11/12
            if (position == 0) {
                changeTransferShowView(10);
            } else if (position == 1) {
                changeTransferShowView(11);
            } else if (position == 2) {
                changeTransferShowView(12);
            }

            App.sendCommandHandlerMessage(transferActivityHandler
                    , CHANGE_TRANSFER_VIEWPAGE_TITLE_MSG
                    , position, 0, null);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageScrollStateChanged(int state) {

        }
    }

    /*************************************Basic && Clear Object方法 *****************************************/

    @Override
    public void changeTransferShowView(int showFlag) {
        // Null when the one-argument constructor was used, and after clearObjectMemory.
        if (viewPage == null) {
            return;
        }

        // Flags other than 10, 11 and 12 leave the page as it is but are still passed on to the
        // superclass.
        if (showFlag == 10) {
            viewPage.setCurrentItem(0);
        } else if (showFlag == 11) {
            viewPage.setCurrentItem(1);
        } else if (showFlag == 12) {
            viewPage.setCurrentItem(2);
        }

        //double judge
        super.changeTransferShowView(showFlag);
    }

    /**
     * Drops the references this frame holds, after which changeTransferShowView does nothing
     * because viewPage is null; the content views are only removed from the list here.
     */
    public void clearObjectMemory() {
        context = null;
        viewPage = null;
        if (views != null) {
            views.clear();
            views = null;
        }
        transferActivityHandler = null;
        pageItemAdapter = null;
    }
}
