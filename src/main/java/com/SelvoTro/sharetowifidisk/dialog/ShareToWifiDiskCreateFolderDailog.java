/*
 * Collects a new folder name in a dialog and passes it to the handler given at construction.
 * onCreate builds the views, starts with OK disabled and registers the dialog as its own
 * TextWatcher, so onTextChanged enables OK only for a non-blank name of at most 200 characters
 * that differs from oldFileName. Pressing OK hides the keyboard and checks the name. A good name
 * is posted as HANDLER_FINISH_ENTER_FOLDER_NAME and the dialog closes; a bad one leaves the dialog
 * open and shows mErrorMsg as a short toast through an internal Handler.
 */
package com.SelvoTro.sharetowifidisk.dialog;

import com.SelvoTro.sharetowifidisk.ShareToWifiDiskSelectFolderActivity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

/**
 * 新建文件夹对话框
 */
public class ShareToWifiDiskCreateFolderDailog extends Dialog implements TextWatcher {
    private EditText renamefile_dialog_text;
    private TextView renamefile_label_limit_length;
    private BaseButtonDialog renamefile_btns;
    private TextView renamefile_dialog_title;
    private TextView wd_input_dialog_describe;
    /**
     * Name read from the field when OK is pressed; it is reset to empty after cancel and after the
     * name is sent.
     */
    private String fnameStr = "";
    private String title = "";
    private String describe = "";
    private Handler mHandler;
    private int itemposition;
    /**
     * Text that keeps OK disabled; it stays empty unless setFileName is called, so blank input is
     * caught by the trim check instead.
     */
    private String oldFileName = "";
    private final static int MSG_FILE_OPERATE_CREATE_FILE_ERROR = 1;
    /**
     * Set by the name check and read by handlerError, so the check must run before the error
     * message is queued.
     */
    private String mErrorMsg = " ";
    private Context context;

    public ShareToWifiDiskCreateFolderDailog(Context context) {
        super(context);
        this.context = context;
    }

    public ShareToWifiDiskCreateFolderDailog(Context context, int themeResId, Handler handler, String title, String describe) {
        super(context, themeResId);
        this.context = context;
        mHandler = handler;
        this.title = title;
        this.describe = describe;
    }

    public void dialogDismiss() {
        this.dismiss();
    }

    public int getItemposition() {
        return itemposition;
    }

    public void setItemposition(int itemposition) {
        this.itemposition = itemposition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renamefile_dialog);

        renamefile_dialog_title = (TextView) findViewById(R.id.renamefile_dialog_title);
        wd_input_dialog_describe = (TextView) findViewById(R.id.renamefile_dialog_describe);
        renamefile_dialog_text = (EditText) findViewById(R.id.renamefile_dialog_text);
        renamefile_label_limit_length = (TextView) findViewById(R.id.renamefile_label_limit_length);
        String lengthtip = Strings.getString(R.string.Explorer_Label_limit_length, context);
        // Appends the forbidden characters to the hint, matching the list that the name check
        // rejects.
        lengthtip += " \\ / : * ? \"< > |";
        renamefile_label_limit_length.setText(lengthtip);
        renamefile_dialog_text.setText("");
        renamefile_dialog_text.addTextChangedListener(this);
        renamefile_btns = (BaseButtonDialog) findViewById(R.id.renamefile_button);
        renamefile_dialog_title.setText(title);
        wd_input_dialog_describe.setText(describe);
        renamefile_btns.setBtnOnClickListener(on_Click);
        // OK starts disabled; onTextChanged turns it on once the text qualifies.
        renamefile_btns.setBtnOkValid(false);
    }

    @Override
    public void show() {
        // Before the first show, onCreate has not run and the field is null; on later shows, text
        // left from an earlier use is cleared.
        if (renamefile_dialog_text != null) {
            if (!renamefile_dialog_text.getText().equals("")) {
                renamefile_dialog_text.setText("");
            }
        }
        super.show();
    }

    View.OnClickListener on_Click = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == renamefile_btns.getBaseDialogCancelbtn()) {
                hideKeyboard(context, view);
                cancelTypeHandle();
            } else if (view.getId() == renamefile_btns.getBaseDialogOKbtn()) {
                hideKeyboard(context, view);
                // A true result means the name passed every check; false leaves the dialog open
                // and toasts the reason.
                if (isNameContainSpecChar()) {
                    okTypeHandleDevice();
                } else {
                    showSpecCharError(itemposition);
                }
            }
        }
    };

    public void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the clicked button's window token, so the keyboard is hidden before the dialog
            // is dismissed or the toast appears.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void cancelTypeHandle() {
        fnameStr = "";
        dialogDismiss();
    }

    /**
     * Returns true when the name is acceptable and sets mErrorMsg to match. For example ".hidden"
     * fails the leading-dot test with the format error, "a/b" or " a" fail the second test with
     * the forbidden-character hint, and "photos" passes with mErrorMsg cleared.
     */
    private boolean isNameContainSpecChar() {
        fnameStr = renamefile_dialog_text.getText().toString();
        if (fnameStr.startsWith(".")) {
            mErrorMsg = Strings.getString(R.string.Explorer_MSG_FileName_Format_Error, context);
            return false;
        } else if (fnameStr.contains("\\") || fnameStr.contains("/") || fnameStr.contains(":")
                || fnameStr.contains("*") || fnameStr.contains("\"") || fnameStr.contains("<")
                || fnameStr.contains(">") || fnameStr.contains("|") || fnameStr.contains("?")
                || fnameStr.startsWith(" ") || fnameStr.endsWith(" ")) {
            mErrorMsg = Strings.getString(R.string.Explorer_Label_limit_length, context);
            mErrorMsg += " \\ / : * ? \"< > |";
            return false;
        } else {
            mErrorMsg = "";
            return true;
        }
    }

    private void okTypeHandleDevice() {
        // The name is sent after dismissing; msg.obj keeps its own reference to the string, so
        // clearing fnameStr afterwards does not change what the receiver gets.
        dialogDismiss();
        Message msg = new Message();
        msg.what = ShareToWifiDiskSelectFolderActivity.HANDLER_FINISH_ENTER_FOLDER_NAME;
        msg.arg1 = -1;
        msg.arg2 = -1;
        msg.obj = fnameStr;
        mHandler.sendMessage(msg);

        fnameStr = "";
    }

    public String getFnameStr() {
        // Returns fnameStr passed through UtilTools.getURLCodeInfoFromUTF8; after a failed check
        // it still holds the rejected name, and after OK or cancel it is empty.
        return UtilTools.getURLCodeInfoFromUTF8(fnameStr);
    }

    public void setFileName(String oldFileName) {
        this.oldFileName = oldFileName;
    }

    /**
     * Takes the text after the last '/': for "a/b/c.txt" lastIndexOf gives 3 and the result is
     * "c.txt"; a path with no '/' gives -1, so the whole string is returned.
     */
    public String getNameFromPath(String path) {
        int startIndex = path.lastIndexOf("/");
        return path.substring(startIndex + 1, path.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit. OK is disabled when the text equals oldFileName, exceeds 200
        // characters or is only whitespace; for example "   " trims to empty and disables it,
        // while " a" enables it and is rejected later by the name check.
        if (s.toString().equals(oldFileName)
                || s.length() > 200
                || s.toString().trim().equals("")) {
            renamefile_btns.setBtnOkValid(false);
        } else {
            renamefile_btns.setBtnOkValid(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Lets callers show the last mErrorMsg again, for example after a create fails.
     */
    public void failRenameAndCreate(int itemposition) {
        showSpecCharError(itemposition);
    }

    /**
     * Built without a Looper argument, so it is bound to the looper of the thread that creates the
     * dialog, and the toast is shown from that thread.
     */
    private Handler handlerError = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FILE_OPERATE_CREATE_FILE_ERROR) {
                WDApplication.getInstance().showToastMsg(mErrorMsg, Toast.LENGTH_SHORT);
            }
        }
    };

    private void showSpecCharError(int position) {
        // Only queues the message; the toast text is read from mErrorMsg when the message is
        // handled, not when it is sent.
        handlerError.sendEmptyMessage(MSG_FILE_OPERATE_CREATE_FILE_ERROR);
    }
}
