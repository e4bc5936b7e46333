/*
 * Builds the row of three tab titles for the transfer screen, each showing a list's name with a
 * count, and highlights the selected one. Taps on a title are turned into show flags 10, 11 or 12
 * and posted to the activity handler, and the page switch itself is left to whoever handles that
 * message. changeTransferViewPageTitle restyles the titles for either a page index or a title view
 * id. The getters hand the three TextViews out to the content views, which rewrite their counts.
 */
package com.SelvoTro.transfer.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.App;

public class TransferViewPageTitle extends RelativeLayout {

    //change view_item msg id
    public static final int CHANGE_TRANSFER_VIEWPAGE_SHOWVIEW_MSG = 1001;

    //default highlighted title
    public static final int DEFAULT_SHOW_TITLE = 0;

    /**
     * Each title shows the label with a count in brackets; all three stay null under the
     * one-argument constructor.
     */
    private TextView transferingTitleTv, transferCompletedTitleTv, transferFailedTitleTv;
    private Context mContext;
    private Handler tranferActivityHandler;

    /**
     * Inflates nothing, so the getters return null and changeTransferViewPageTitle would throw on
     * an instance built this way.
     */
    public TransferViewPageTitle(Context context) {
        super(context);
    }

    public TransferViewPageTitle(Context context, Handler uiHandler) {
        super(context);
        this.tranferActivityHandler = uiHandler;
        this.mContext = context;
        initLayout();
        // Highlights the transferring title first; this must come after initLayout, which creates
        // the TextViews.
        changeTransferViewPageTitle(DEFAULT_SHOW_TITLE);
    }

    /******************************************** 分隔线  *********************************************************/

    private void initLayout() {
        // Inflated without a parent, then added below with full-size params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.tranfer_viewpage_title, null);
        transferingTitleTv = (TextView) v.findViewById(R.id.transfering_title);
        transferCompletedTitleTv = (TextView) v.findViewById(R.id.transfer_completed_title);
        transferFailedTitleTv = (TextView) v.findViewById(R.id.transfer_failed_title);

        // The counts start at (0) until the content views rewrite the text with their real sizes.
        transferingTitleTv.setText(Strings.getString(R.string.Transfer_Label_Transfering,mContext) + "(0)" );
        transferCompletedTitleTv.setText(Strings.getString(R.string.Transfer_Label_Transfer_Complete,mContext) + "(0)");
        transferFailedTitleTv.setText(Strings.getString(R.string.Transfer_Label_Transfer_Error,mContext) + "(0)");

        this.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT));

        //binding listener
        transferingTitleTv.setOnClickListener(viewPageTitleOnClickListener);
        transferCompletedTitleTv.setOnClickListener(viewPageTitleOnClickListener);
        transferFailedTitleTv.setOnClickListener(viewPageTitleOnClickListener);
    }

    private View.OnClickListener viewPageTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // An unknown view id leaves the flag at 0, which is still sent.
            int  flag = 0;
            switch (id)
            {
                case R.id.transfering_title:
                    // 10, 11 and 12 are the same show flags that
                    // TransferFrameView.changeTransferShowView maps to pages 0, 1 and 2.
                    flag = 10;
                    break;
                case R.id.transfer_completed_title:
                    flag = 11;
                    break;
                case R.id.transfer_failed_title:
                    flag = 12;
                    break;
            }
            // No message is sent without a handler, as after clearObjectMemory or under the
            // one-argument constructor.
            if(tranferActivityHandler == null){
                return;
            }
            App.sendCommandHandlerMessage(tranferActivityHandler
                    , CHANGE_TRANSFER_VIEWPAGE_SHOWVIEW_MSG
                    , flag, 0, null);
        }
    };

    /****************************************分隔线***************************************************************/

    // changeItem 可以是页码（0/1/2）或 title 的 view id
    public void changeTransferViewPageTitle(int changeItem) {
        // A page index and its view id share a branch, so either form works; e.g. 1 and
        // R.id.transfer_completed_title both highlight the completed title. Any other value
        // changes nothing.
        switch (changeItem) {

            case 0:
            case R.id.transfering_title:
                // 正在传输，title高亮
                transferingTitleTv.setBackgroundResource(R.drawable.bg_transferview_title_focus);
                // The focused title gets the focus background and the top-bar colour, and the
                // other two are reset, so exactly one title looks selected.
                transferingTitleTv.setTextColor(mContext.getResources().getColor(R.color.app_top_bar_bg));

                transferCompletedTitleTv.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                transferCompletedTitleTv.setTextColor(mContext.getResources().getColor(R.color.multiUser_smallTextColor));

                transferFailedTitleTv.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                transferFailedTitleTv.setTextColor(mContext.getResources().getColor(R.color.multiUser_smallTextColor));

                break;
            case 1:
            case R.id.transfer_completed_title:
                // 已完成，title高亮
                transferCompletedTitleTv.setBackgroundResource(R.drawable.bg_transferview_title_focus);
                transferCompletedTitleTv.setTextColor(mContext.getResources().getColor(R.color.app_top_bar_bg));

                transferingTitleTv.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                transferingTitleTv.setTextColor(mContext.getResources().getColor(R.color.multiUser_smallTextColor));

                transferFailedTitleTv.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                transferFailedTitleTv.setTextColor(mContext.getResources().getColor(R.color.multiUser_smallTextColor));
                break;
            case 2:
            case R.id.transfer_failed_title:
                // 传输失败，title高亮
                transferFailedTitleTv.setBackgroundResource(R.drawable.bg_transferview_title_focus);
                transferFailedTitleTv.setTextColor(mContext.getResources().getColor(R.color.app_top_bar_bg));

                transferCompletedTitleTv.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                transferCompletedTitleTv.setTextColor(mContext.getResources().getColor(R.color.multiUser_smallTextColor));

                transferingTitleTv.setBackgroundResource(R.drawable.bg_transferview_title_unfocus);
                transferingTitleTv.setTextColor(mContext.getResources().getColor(R.color.multiUser_smallTextColor));

                break;

            default:
                break;
        }
    }

    /********************************************分隔线****************************************************************/

    /**************************basic && clear object方法************************************/

    public TextView getTransferingTitleTv() {
        // Handed to the content views, which rewrite its count text.
        return transferingTitleTv;
    }

    public TextView getTransferFailedTitleTv() {
        return transferFailedTitleTv;
    }

    public TextView getTransferCompletedTitleTv() {
        return transferCompletedTitleTv;
    }

    /**
     * Afterwards taps send nothing, and changeTransferViewPageTitle must not be called, since it
     * reads colours through mContext; the title views themselves are kept.
     */
    public void clearObjectMemory() {
        mContext = null;
        tranferActivityHandler = null;
    }
}
