/*
 * Collects a password, starts encrypting or deciphering the selected file nodes through
 * EncyptDecipheringInstance, and swaps the input area for a live progress view. The ensure button
 * hands the transformed password, the mode flag and this dialog as delegate to the singleton
 * instance. The instance reports back through reflashEncyptDecipheringProgress and
 * encyptDecipheringEnd, which only post messages to mHandler, so all widget updates run on the
 * looper of the thread that built the dialog. When the end message arrives, a result dialog opens
 * with the parent handler and this dialog closes itself.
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

import java.util.List;

/**
 * Acts as its own click listener, text watcher and progress delegate, so one object owns the whole
 * input, progress and handoff sequence.
 */
public class EncyptDecipheringVerifyDialog extends Dialog implements
    View.OnClickListener, IEncyptDecipheringDelegate, TextWatcher {
  /**
   * Message codes understood by mHandler; progress messages carry the file node in obj, the
   * percent in arg1 and the finished count in arg2.
   */
  private final static int REFLASH_ENCYPT_DECIPHERING_PROGRESS = 0;

  private final static int REFLASH_ENCYPT_DECIPHERING_END = 1;

  private TextView mTitle;

  private EditText mPasswordInput;

  private LinearLayout mPasswordInputLl;

  private TextView mEnsureBtn;

  private ImageView mCancelBtn;

  private Context mContext;

  private TextView mFileName;

  private LinearLayout mProgressRl;

  private TextView mTotalTv;

  private TextView mTotalProcessTv;

  private ProgressBar mTotalProcess;

  /**
   * Fixed at construction; selects the encrypt (true) or decipher (false) wording and the 1/0 flag
   * passed to the instance.
   */
  private boolean mIsEncypt;

  /**
   * Not used by this dialog itself; it is only passed on to the result dialog.
   */
  private Handler mParentHandler;

  /**
   * Its size is the denominator of the finished-count text, so it should not change while the job
   * runs.
   */
  private List<FileNode> mAllSelectedFileNode;

  private Handler mHandler = new Handler() {
    public void dispatchMessage(android.os.Message msg) {
      switch(msg.what){
      case REFLASH_ENCYPT_DECIPHERING_PROGRESS:
        reflashProgress2Page(msg);
        break;
      case REFLASH_ENCYPT_DECIPHERING_END:
        reflashReult2Page();
        break;
      }
    };
  };

  public EncyptDecipheringVerifyDialog(Context context, int theme, boolean isEncypt,
      List<FileNode> allSelectedFileNode, Handler parentHandler) {
    super(context, theme);
    this.mContext = context;
    this.mIsEncypt = isEncypt;
    this.mParentHandler = parentHandler;
    this.mAllSelectedFileNode = allSelectedFileNode;
  }

  /**
   * Same as the other constructor but always uses the R.style.wdDialog theme.
   */
  public EncyptDecipheringVerifyDialog(Context context, boolean isEncypt,
      List<FileNode> allSelectedFileNode, Handler parentHandler) {
    super(context, R.style.wdDialog);
    this.mContext = context;
    this.mIsEncypt = isEncypt;
    this.mParentHandler = parentHandler;
    this.mAllSelectedFileNode = allSelectedFileNode;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_encypt_deciphering_verify);
    // The back key and outside touches cannot close the dialog; only the cancel image calls
    // dismiss.
    setCancelable(false);
    initView();
    initData();
    initListener();
  }

  /**
   * 描述：初始化界面布局
   */
  private void initView() {
    mTitle = (TextView) findViewById(R.id.encypt_deciphering_title);
    mPasswordInput = (EditText) findViewById(R.id.encypt_deciphering_input);
    mPasswordInputLl = (LinearLayout) findViewById(R.id.ll_encypt_deciphering_input);
    mEnsureBtn = (TextView) findViewById(R.id.encypt_deciphering_ensure);
    mCancelBtn = (ImageView) findViewById(R.id.encypt_deciphering_cancel);
    mFileName = (TextView) findViewById(R.id.encypt_deciphering_filename);
    mProgressRl = (LinearLayout) findViewById(R.id.encypt_deciphering_process_rl);
    mTotalTv = (TextView) findViewById(R.id.encypt_deciphering_total);
    mTotalProcessTv = (TextView) findViewById(R.id.encypt_deciphering_process_text);
    mTotalProcess = (ProgressBar) findViewById(R.id.encypt_deciphering_total_process);
  }

  /**
   * 描述：设置Dialog的控件的展示内容
   */
  private void initData() {
    // The chosen mode word is inserted into the verify string's format pattern, so that resource
    // must contain one string placeholder.
    String title = mIsEncypt ? Strings.getString(R.string.File_Label_Encypt, mContext)
        : Strings.getString(R.string.File_Label_Deciphering, mContext);
    String titleStr = String.format(
        Strings.getString(R.string.File_Label_EncyptDeciphering_Verify), title);
    mTitle.setText(titleStr);
    mPasswordInput.setHint(Strings
        .getString(R.string.File_Label_EncyptDeciphering_Hint, mContext));
    mEnsureBtn.setText(Strings.getString(R.string.App_Button_OK, mContext));
  }

  /**
   * 描述：设置Dialog的控件的监听事件
   */
  private void initListener() {
    mEnsureBtn.setOnClickListener(this);
    mCancelBtn.setOnClickListener(this);
    mPasswordInput.addTextChangedListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.encypt_deciphering_cancel:
      dismiss();
      break;
    case R.id.encypt_deciphering_ensure:
      encyptDecipheringHandler();
      break;
    default:
      break;
    }
  }

  private void encyptDecipheringHandler() {
    String password = mPasswordInput.getText().toString();
    // The raw typed text is never sent; only the value returned by
    // UtilTools.cachePathMD5ValueForKey reaches the instance.
    password = UtilTools.cachePathMD5ValueForKey(password);

    // Hiding the input and ensure button before starting means the job can be started only once
    // per dialog.
    mPasswordInput.setVisibility(View.GONE);
    mPasswordInputLl.setVisibility(View.GONE);
    mEnsureBtn.setVisibility(View.GONE);
    mFileName.setVisibility(View.VISIBLE);
    mProgressRl.setVisibility(View.VISIBLE);

    // The instance takes the mode as an int: 1 to encrypt, 0 to decipher.
    int isEncypt = mIsEncypt ? 1 : 0;
    EncyptDecipheringInstance.getInstance().encyptOrDecipheringFileBegin(mAllSelectedFileNode,
        isEncypt, password, this);
  }

  @Override
  public void reflashEncyptDecipheringProgress(FileNode fileNode, int processPercent,
      int finishedFileNum) {
    // The three values are packed into one pooled message so reflashProgress2Page can unpack them
    // on the handler's thread.
    Message msg = Message.obtain();
    msg.what = REFLASH_ENCYPT_DECIPHERING_PROGRESS;
    msg.obj = fileNode;
    msg.arg1 = processPercent;
    msg.arg2 = finishedFileNum;
    mHandler.sendMessage(msg);
  }

  @Override
  public void encyptDecipheringEnd() {
    mHandler.sendEmptyMessage(REFLASH_ENCYPT_DECIPHERING_END);
  }

  /**
   * For example, a percent of 40 with two finished files out of five selected shows the progress
   * label followed by "2/5", the text "40%" and a bar position of 40.
   */
  private void reflashProgress2Page(Message msg) {
    FileNode fileNode = (FileNode) msg.obj;
    int processPercent = msg.arg1;
    int finishedFileNum = msg.arg2;
    // The stored file name passes through UtilTools.getUTF8CodeInfoFromURL before it is displayed.
    String name = fileNode.getFileName();
    name = UtilTools.getUTF8CodeInfoFromURL(name);
    mFileName.setText(name);


    mTotalTv.setText(Strings.getString(R.string.File_Label_EncyptDeciphering_Progress, mContext)
        + finishedFileNum + "/" + mAllSelectedFileNode.size());
    mTotalProcessTv.setText(processPercent + "%");
    mTotalProcess.setProgress(processPercent);
  }

  /**
   * The result dialog is shown before this one dismisses, and it receives the same mode and parent
   * handler.
   */
  private void reflashReult2Page() {
    EncyptDecipheringResultDialog dialog = new EncyptDecipheringResultDialog(mContext,
        mIsEncypt, mParentHandler);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
    dismiss();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The ensure button is enabled only while the text is non-empty and UtilTools.isMatchEncypt
    // accepts it; every edit rechecks both.
    boolean isMatch = UtilTools.isMatchEncypt(s.toString());
    if(!TextUtils.isEmpty(s)&&isMatch){
      mEnsureBtn.setEnabled(true);
    }else{
      mEnsureBtn.setEnabled(false);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
