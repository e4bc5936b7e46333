/*
 * Asks the user to confirm after a subtitle encoding change, reusing the auto backup point layout
 * with its time line hidden. OK posts message 19 carrying the chosen index to the player's handler
 * and closes; cancel only closes. Views are looked up in onCreate, so text and listener setup must
 * follow initView.
 */
package com.SelvoTro.VideoPlayer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;

/**
 * 字幕编码转换保存视频位置对话框
 */
public class SaveSubtitleEncodedReplayDialog extends Dialog implements android.view.View.OnClickListener {

    private TextView mTimePoint;
    private TextView mReplayPointTitle;
    private BaseButtonDialog mBtnOkOrCancel;
    private int selectIndex;

    private Handler mVideoPlayerHandler;
    private Context mContext;

    /**
     * Leaves the handler, context and index unset, while initData reads the context and the OK
     * branch reads the handler.
     */
    public SaveSubtitleEncodedReplayDialog(Context context) {
        super(context);
    }

    public SaveSubtitleEncodedReplayDialog(Context context, int theme, Handler videoPlayerHandler, int selectIndex){
        super(context, theme);
        this.mContext = context;
        this.mVideoPlayerHandler = videoPlayerHandler;
        this.selectIndex = selectIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_backup_point_dialog);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTimePoint = (TextView) findViewById(R.id.auto_backup_point_time);
        // Only the title message is shown, so the time line is removed from the layout.
        mTimePoint.setVisibility(View.GONE);
        mReplayPointTitle = (TextView) findViewById(R.id.auto_backup_point_title);
        // The float overload takes scaled pixels, so this is 16sp.
        mReplayPointTitle.setTextSize(16F);
        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.auto_backup_point_button);
    }

    private void initData() {
        mReplayPointTitle.setText(Strings.getString(R.string.VideoPlayer_Subtitleencode_Saved_Text, mContext));
    }

    private void initListener() {
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is matched against the ids that the button bar reports for its
        // cancel and OK buttons.
        if(v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()){	//取消
            dismiss();
        }else if(v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()){ //确定
            Message m = Message.obtain();
            m.what = 19;
            // The int index is boxed into an Integer for obj, so the receiver must cast it back.
            m.obj = selectIndex;
            mVideoPlayerHandler.sendMessage(m);

            dismiss();
        }
    }
}
