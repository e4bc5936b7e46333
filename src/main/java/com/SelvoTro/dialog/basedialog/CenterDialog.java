/*
 * A base confirmation dialog with a message line above a BaseButtonDialog view that supplies the
 * Cancel and OK buttons. The layout is inflated in each constructor through init(), not in
 * onCreate, so its views exist immediately after construction. A click first runs the overridable
 * btnCancelHandle (which dismisses by default) or btnOkHandle (empty by default), then the
 * optional IBtnClickListenerRecall callback. Message text is kept in mShowInfo and applied by
 * dialogShow(); setMsg and dialogShow(String) write straight to the view without storing.
 */
package com.SelvoTro.dialog.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class CenterDialog extends Dialog {

private TextView center_tvinfo;
private BaseButtonDialog centerBaseDialog;
/**
 * Defaults to "", so constructors without a message show empty text.
 */
private String mShowInfo="";// 显示信息
protected Context mContext;
/**
 * Optional; clicks still work when it is null.
 */
protected IBtnClickListenerRecall viewRecall;// 回调函数
/**
 * Protected so subclasses can use the handler passed to the three-argument constructor.
 */
protected Handler mHandler;

public CenterDialog(Context context) {
    super(context,R.style.wdDialog);
    mContext = context;
    init();
}

public CenterDialog(Context context, String showInfo) {
    super(context,R.style.wdDialog);
    mContext = context;
    mShowInfo = showInfo;
    init();
}

public CenterDialog(Context context, String showInfo,Handler handler) {
    super(context,R.style.wdDialog);
    mContext = context;
    mShowInfo = showInfo;
    mHandler = handler;
    init();
}

public CenterDialog(Context context, int theme,String showInfo) {
    super(context, theme);
    mContext=context;
    mShowInfo = showInfo;
    init();
}

public CenterDialog(Context context, int theme) {
    super(context, theme);
    mContext=context;
    init();
}

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
}

  private void init() {
        setContentView(R.layout.center_dialog);
        center_tvinfo = (TextView) findViewById(R.id.center_dialog_center_tvinfo);
        // The buttons belong to this composite view, so a single listener is installed and
        // btn_onClick tells the buttons apart by id.
        centerBaseDialog = (BaseButtonDialog) findViewById(R.id.center_dialog_center_basedialog);
        // 直接在此可实现“取消”“确认”功能
        centerBaseDialog.setBtnOnClickListener(btn_onClick);
      
        center_tvinfo.setText(mShowInfo);
  }
  
  View.OnClickListener btn_onClick = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
	    // The dialog's own handling runs before the external callback, so with the default cancel
	    // the dialog is already dismissed when cancelBtnClickListener fires.
	    if (v.getId() == centerBaseDialog.getBaseDialogCancelbtn()) {
	        btnCancelHandle();
	        if (viewRecall != null) {
	            viewRecall.cancelBtnClickListener();
	        }
	    } else if (v.getId() == centerBaseDialog.getBaseDialogOKbtn()) {
	        btnOkHandle();
	        if (viewRecall != null) {
	            viewRecall.okBtnClickListener();
	        }
	    }
    }
};

/***************************************************************************
* 功能： 隐藏“确认”按钮
***************************************************************************/
public void goneOKbutton(){
    // GONE rather than INVISIBLE, so the hidden button takes up no layout space.
    centerBaseDialog.getOkButton().setVisibility(View.GONE);
}

/***************************************************************************
* 功能： 隐藏“取消”按钮
***************************************************************************/
public void goneCancelbutton(){
    centerBaseDialog.getCancelBtn().setVisibility(View.GONE);
}

/**
 * Exposes the composite's OK button so callers can restyle it or change its text directly.
 */
public Button geOKButton() {
    return centerBaseDialog.getOkButton();
}

public Button getCancelBtn() {
    return centerBaseDialog.getCancelBtn();
}

  /***************************************************************************
* 功能：设置监听回调函数
***************************************************************************/
public void setBtnClickListener(IBtnClickListenerRecall viewRecall) {
  this.viewRecall = viewRecall;
}
   
  /***************************************************************************
* 功能：取消按钮处理 => 默认隐藏dialog
***************************************************************************/
public void btnCancelHandle() {
  // Subclasses can override this to keep the dialog open on cancel.
  dialogDismiss();
}
   
/***************************************************************************
* 功能：确认按钮处理 ==> 需要派生类处理
***************************************************************************/
public void btnOkHandle(){}
   
/***************************************************************************
* 功能: 隐藏Dialog
***************************************************************************/
public void dialogDismiss() {
    this.dismiss();
}
   
/***************************************************************************
* 功能：显示Dialog
***************************************************************************/
protected void dialogShow() {
    // Reapplies mShowInfo and lets the button view refresh its own text, so any setShowInfo call
    // made since construction appears on show.
    setViewText();
    this.show();
}

/**
 * This shows info without storing it, so a later dialogShow() reverts to mShowInfo.
 */
public void dialogShow(String info) {
    center_tvinfo.setText(info);
    this.show();
}

/***************************************************************************
* 功能：设置textView中显示的内容
***************************************************************************/
private void setViewText() {
    // The null checks guard against init() not having bound the views.
    if (null != center_tvinfo) {
    center_tvinfo.setText(mShowInfo);
    }
    if (null != centerBaseDialog) {
    centerBaseDialog.setViewText();
    }
}

public void setShowInfo(int resouceID){
    // The resource is resolved through Strings with the stored context; the view changes only on
    // the next dialogShow().
    this.mShowInfo = Strings.getString(resouceID, mContext);
}

public void setShowInfo(String showInfo) {
    this.mShowInfo = showInfo;
}

public String getShowInfo() {
    // Never returns null: a null mShowInfo yields "".
    if (mShowInfo != null && mShowInfo != "") {
        return mShowInfo;
    }
    return "";
}

public void setMsg(int resId){
    // Not stored in mShowInfo, so a later dialogShow() replaces this text.
    this.center_tvinfo.setText(resId);
}

public void setMsg(String msg){
    this.center_tvinfo.setText(msg);
}
  
/**
 * Stores the resource text, then shows it through setViewText, so the message persists for later
 * dialogShow() calls.
 */
public void dialogshow(int stringResenceID) {
    setShowInfo(stringResenceID);
    dialogShow();
}

}
