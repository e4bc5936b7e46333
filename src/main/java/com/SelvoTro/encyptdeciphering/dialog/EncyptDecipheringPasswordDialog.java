/*
 * Dialog that asks for a password for one file, runs it through EncyptDecipheringInstance with
 * type PASSWORD, then either opens the video player or shows why the run failed. Ensure is enabled
 * only while the input passes UtilTools.isMatchEncypt. Pressing it hashes the input, swaps the
 * input views for the progress views, and starts the run with this dialog as the delegate.
 * Progress and end callbacks are reposted as Messages to mHandler, which updates the views on the
 * thread that built the dialog.
 */
package com.SelvoTro.encyptdeciphering.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.encyptdeciphering.EncyptDecipheringInstance;
import com.SelvoTro.encyptdeciphering.IEncyptDecipheringDelegate;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * 加密、解密的输入密码、进度显示界面
 */

public class EncyptDecipheringPasswordDialog extends Dialog implements View.OnClickListener, IEncyptDecipheringDelegate, TextWatcher {


    private Context mContext;
    private TextView mTitle;
    private EditText mPasswordInput;
    private LinearLayout mPasswordInputLl;
    private TextView mEnsureBtn;
    private LinearLayout mProgressRl;
    private ImageView mCancelBtn;
    private TextView mTotalTv;
    private TextView mTotalProcessTv;
    private ProgressBar mTotalProcess;
    private TextView mFileName;
    /**
     * Always holds only the file given to the constructor; the run, the N/total text and the
     * player launch all use it.
     */
    private List<FileNode> mAllSelectedFileNode = new ArrayList<FileNode>();


    /**
     * Both constructors only store the context and the file; the views are looked up later in
     * onCreate.
     */
    public EncyptDecipheringPasswordDialog(Context context, int themeResId, FileNode selectedFile) {
        super( context, themeResId );

        mContext = context;
        mAllSelectedFileNode.add( selectedFile );
    }
    public EncyptDecipheringPasswordDialog(Context context,FileNode selectedFile) {
        super( context,R.style.wdDialog );
        mContext = context;
        mAllSelectedFileNode.add( selectedFile );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_encypt_deciphering_verify );
        // Back and outside touches are ignored, so the dialog closes only through its own buttons
        // or after a successful run.
        setCancelable(false);
        initView();
        initData();
        // initListener must come after initView, which fills the fields it attaches listeners to.
        initListener();
    }

    private void initView() {
        mTitle = (TextView) findViewById( R.id.encypt_deciphering_title );
        mPasswordInput = (EditText) findViewById( R.id.encypt_deciphering_input );
        mPasswordInputLl = (LinearLayout) findViewById( R.id.ll_encypt_deciphering_input );
        mEnsureBtn = (TextView) findViewById( R.id.encypt_deciphering_ensure );
        mCancelBtn = (ImageView) findViewById( R.id.encypt_deciphering_cancel );
        mFileName = (TextView) findViewById( R.id.encypt_deciphering_filename );
        mProgressRl = (LinearLayout) findViewById( R.id.encypt_deciphering_process_rl );
        mTotalTv = (TextView) findViewById( R.id.encypt_deciphering_total );
        mTotalProcessTv = (TextView) findViewById( R.id.encypt_deciphering_process_text );
        mTotalProcess = (ProgressBar) findViewById( R.id.encypt_deciphering_total_process );
    }

    private void initData() {
        String verifyTitle = String.format( Strings.getString( R.string.File_Label_EncyptDeciphering_Verify ),Strings.getString(R.string.Login_MSG_User_Pwd,mContext) );
        System.out.println("");
        mTitle.setText( verifyTitle );
        mPasswordInput.setHint( Strings.getString( R.string.File_Label_EncyptDeciphering_Hint,mContext ) );
        mEnsureBtn.setText( Strings.getString( R.string.App_Button_OK,mContext ) );
    }

    private void initListener() {
        mEnsureBtn.setOnClickListener( this );
        mCancelBtn.setOnClickListener( this );
        mPasswordInput.addTextChangedListener( this );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.encypt_deciphering_ensure:
                // Ensure has two roles: while the password row is visible it starts the run; after
                // a failed run the row stays hidden and the button shown again just closes the
                // dialog.
                if(mPasswordInputLl.getVisibility() == View.VISIBLE){
                    encyptDecipheringHandler();
                }else{
                    dismiss();
                }

                break;
            case R.id.encypt_deciphering_cancel:
                dismiss();
                break;
            default:
                break;

        }
    }

    private void encyptDecipheringHandler() {
        String password = mPasswordInput.getText().toString();
        // Only the MD5 value leaves the dialog; it is kept in md5Password so a successful run can
        // attach it to the file.
        md5Password = UtilTools.cachePathMD5ValueForKey(password);
        // With Ensure gone, the run cannot be started a second time until a result comes back.
        mPasswordInput.setVisibility(View.GONE);
        mPasswordInputLl.setVisibility(View.GONE);
        mEnsureBtn.setVisibility(View.GONE);
        mFileName.setVisibility(View.VISIBLE);
        mProgressRl.setVisibility(View.VISIBLE);
        // PASSWORD (2) is sent as the type, so the .enc skip in encyptFile, which checks for 1,
        // never applies here.
        EncyptDecipheringInstance.getInstance().encyptOrDecipheringFileBegin(mAllSelectedFileNode,PASSWORD,md5Password,this);
    }

    private static final int REFLASH_ENCYPT_DECIPHERING_PROGRESS = 0;
    private static final int REFLASH_ENCYPT_DECIPHERING_END = 1;
    private String md5Password;

    @Override
    public void reflashEncyptDecipheringProgress(FileNode currFileNode, int progress, int currNum) {

        // At least the first call comes from the instance's worker thread, so the file, percentage
        // and count are packed into a Message instead of touching views here.
        Message message = Message.obtain();
        message.what = REFLASH_ENCYPT_DECIPHERING_PROGRESS;
        message.obj = currFileNode;
        message.arg1 = progress;
        message.arg2 = currNum;
        mHandler.sendMessage(message);
    }

    @Override
    public void encyptDecipheringEnd() {
        // Posted to the Handler for the same thread reason as the progress callback.
        mHandler.sendEmptyMessage(REFLASH_ENCYPT_DECIPHERING_END);
    }

    /**
     * Created while the dialog is constructed, so its messages run on that thread's Looper.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case REFLASH_ENCYPT_DECIPHERING_PROGRESS:
                    reflashProgress2Page(msg);
                    break;
                case REFLASH_ENCYPT_DECIPHERING_END:
                    reflashReult2Page();
                    break;
                default:
                    break;
            }
        }
    };

    private void reflashProgress2Page(Message msg) {
        FileNode currFileNode = (FileNode) msg.obj;
        int progress = msg.arg1;
        int currNum = msg.arg2;
        String utf8CodeInfoFromURL = UtilTools.getUTF8CodeInfoFromURL(currFileNode.getFileName());
        mFileName.setText(utf8CodeInfoFromURL);
        // With one file the count reads as 1/1, since the total is the size of
        // mAllSelectedFileNode.
        mTotalTv.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Progress,mContext)+currNum+"/"+mAllSelectedFileNode.size());
        mTotalProcessTv.setText(progress+"%");
        mTotalProcess.setProgress(progress);
    }

    private void reflashReult2Page() {
        List<FileNode> errorList = EncyptDecipheringInstance.getInstance().getmErrorFileNode();
        mProgressRl.setVisibility(View.GONE);
        // With no errors, the file gets the MD5 key and is stored as the play file on the
        // instance; the video player is launched before the dialog closes.
        if(errorList.size()==0){
            FileNode selectedFile = mAllSelectedFileNode.get(0);
            selectedFile.setMd5Key(md5Password);
            EncyptDecipheringInstance.getInstance().setmPlayFileNode(selectedFile);
            MainFrameHandleInstance.getInstance().showVideoPlayerActivity(mContext);
            dismiss();
        }else{
            // Only the first error is shown, in mFileName, and the title is extended with the
            // failure label. Ensure becomes visible again and now dismisses, because the password
            // row is still hidden.
            FileNode errorFileNode = errorList.get(0);
            mFileName.setVisibility(View.VISIBLE);
            String singleFile = Strings.getString( R.string.PhotoPlayer_MSG_Dialog_Title,mContext );
            String verifyTitle = String.format( Strings.getString( R.string.File_Label_EncyptDeciphering_Verify ),Strings.getString(R.string.Login_MSG_User_Pwd,mContext) );
            mTitle.setText(verifyTitle+singleFile);
            int errorCode = errorFileNode.getErrorCode();
            // A code not listed here leaves the file name from the last progress update in
            // mFileName.
            if(errorCode==20100000){
                mFileName.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Error1,mContext ));
            }else if(errorCode==20106700){
                mFileName.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Error5,mContext ));
            }else if(errorCode==20106701){
                mFileName.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Error2,mContext ));
            }else if(errorCode==20106702){
                mFileName.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Error3,mContext ));
            }else if(errorCode==20106703){
                mFileName.setText(Strings.getString( R.string.File_Label_EncyptDeciphering_Error4,mContext ));
            }
            mEnsureBtn.setVisibility(View.VISIBLE);
            mEnsureBtn.setEnabled(true);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    /**
     * Ensure is enabled only for non-empty text that UtilTools.isMatchEncypt accepts, and is
     * re-checked on every edit.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String inputText = charSequence.toString();
        boolean matchEncypt = UtilTools.isMatchEncypt( inputText );
        if(!TextUtils.isEmpty( charSequence )&&matchEncypt){
            mEnsureBtn.setEnabled(true);
        }else{
            mEnsureBtn.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
