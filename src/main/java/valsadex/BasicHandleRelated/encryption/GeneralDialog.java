/*
 * A titled OK/Cancel dialog that reports the chosen button to a caller-supplied Handler. The
 * four-argument constructor stores context, handler and title resource. onCreate inflates the
 * layout, sets the title through Strings and routes the button widget's clicks to onClick. Either
 * button dismisses the dialog and then, if a handler exists, sends a message with what set to
 * BUTTON_CLICK_OK or BUTTON_CLICK_CANCEL and obj set to the current tag.
 */
package valsadex.BasicHandleRelated.encryption;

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

public class GeneralDialog extends Dialog implements android.view.View.OnClickListener {
        /**
         * 按钮点击后发给Handler的消息类型
         */
    public static final int BUTTON_CLICK_OK = 2200;
    public static final int BUTTON_CLICK_CANCEL = 2201;


    private Context mContext;
    private TextView mDialogTitle;
    private int mTitleId;
    private BaseButtonDialog mBtnOkOrCancel;
    /**
     * Stays -1 unless setTag is called before a button is clicked.
     */
    private int tag = -1;
    private Handler mHandler;

    /**
     * Leaves handler, context and title id unset, so button clicks here only dismiss the dialog.
     */
    public GeneralDialog(Context context) {
        super(context);
    }

    public GeneralDialog(Context context, int theme, Handler handler,
                         int titleId) {
        super(context, theme);

        this.mContext = context;
        this.mHandler = handler;
        this.mTitleId = titleId;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_universal_layout);

        initView();
        initListener();
    }

    private void initView() {
        mDialogTitle = (TextView) findViewById(R.id.dialog_universal_title);
        mDialogTitle.setText(Strings.getString(mTitleId, mContext));

        mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.dialog_universal_button);// 基础配置btn

    }

    private void initListener() {

        mBtnOkOrCancel.setBtnOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched against the ids that BaseButtonDialog reports, and any other view id
        // is ignored.
        if (v.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {// 取消

            // Dismissing before notifying means the dialog is already closing when the handler
            // sees the message.
            dismiss();
            if (mHandler != null) {
                // Message.obtain reuses a pooled Message instead of allocating a new one.
                Message msg = Message.obtain();
                msg.what = BUTTON_CLICK_CANCEL;
                msg.obj = tag;// 用于区分同一个窗口不同的业务
                mHandler.sendMessage(msg);
            }


        } else if (v.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            dismiss();
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = BUTTON_CLICK_OK;
                msg.obj = tag;// 用于区分同一个窗口不同的业务
                mHandler.sendMessage(msg);
            }
        }
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
