/*
 * Shows the outcome of an encrypt or decrypt run. The title is built from the operation name plus
 * a finished or failure label, and when files failed they are listed through
 * EncyptDecipheringErrorAdapter. It reads the error list from the shared EncyptDecipheringInstance
 * in onCreate, so it should be shown after the run has ended. Its only button sends message 100 to
 * the caller's Handler and closes the dialog.
 */
package com.SelvoTro.encyptdeciphering.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.encyptdeciphering.EncyptDecipheringInstance;
import com.SelvoTro.encyptdeciphering.adapter.EncyptDecipheringErrorAdapter;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.List;

public class EncyptDecipheringResultDialog extends Dialog implements View.OnClickListener{


    private Context mContext;
    private TextView mTitle;
    private TextView mEnsureBtn;
    private ListView mListView;
    /**
     * Supplied by the opener and used in onClick without a null check, so it must not be null.
     */
    private Handler mParentHandler;
    /**
     * Chooses the Encypt or Deciphering label at the start of the title.
     */
    private boolean mIsEncypt;

    public EncyptDecipheringResultDialog(Context context,boolean isEncypt, Handler mHandler) {
        super( context,R.style.wdDialog );
        mContext = context;
        mIsEncypt = isEncypt;
        mParentHandler = mHandler;
    }

    public EncyptDecipheringResultDialog(Context context,boolean isEncypt, int themeResId,Handler mHandler) {
        super( context, themeResId );

        mContext = context;
        mIsEncypt = isEncypt;
        mParentHandler = mHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_encypt_deciphering_result );
        // The back key cannot close the dialog, so it cannot skip sending message 100 to the
        // parent.
        setCancelable(false);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mTitle = (TextView) findViewById( R.id.encypt_deciphering_result_title );
        mEnsureBtn = (TextView) findViewById( R.id.encypt_deciphering_result_ensure );
        mListView = (ListView) findViewById( R.id.encypt_deciphering_result_errorlist );
    }

    private void initData() {
        mEnsureBtn.setText(Strings.getString( R.string.App_Button_OK,mContext ));
        // This is the instance's live field, and the adapter keeps the same reference, so a new
        // run clearing it would also change what this list shows.
        List<FileNode> errorList = EncyptDecipheringInstance.getInstance().getmErrorFileNode();
        String Resulttitle ;
        if(errorList.size()==0){
            Resulttitle = Strings.getString(R.string.APP_Msg_Finished,mContext );
            mListView.setVisibility(View.GONE);
        }else{
            Resulttitle = Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Title,mContext );
            mListView.setVisibility(View.VISIBLE);
            showErrorList(errorList);
        }
        String title;
        if(mIsEncypt){
            title = Strings.getString(R.string.File_Label_Encypt,mContext)+Resulttitle;
        }else{
            title = Strings.getString(R.string.File_Label_Deciphering,mContext)+Resulttitle;
        }

        mTitle.setText(title);

    }

    private void showErrorList(List<FileNode> errorList){
        EncyptDecipheringErrorAdapter encyptDecipheringErrorAdapter = new EncyptDecipheringErrorAdapter(mContext, errorList);
        mListView.setAdapter(encyptDecipheringErrorAdapter);
    }

    private void initListener() {
        mEnsureBtn.setOnClickListener( this );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.encypt_deciphering_result_ensure:
                // Message 100 is sent before dismiss; the parent Handler decides what it means.
                mParentHandler.sendEmptyMessage(100);
                dismiss();
                break;
            default:
                break;

        }
    }
}
