/*
 * Shows a verification-code dialog that downloads a code image, lets the user type the code and
 * passes the typed text to the caller's Handler. onCreate binds the views, shows a placeholder
 * image and starts the first download. requestAuthPic turns a relative path into a full URL from
 * the registered device's IP and port, then queues a NoHttp image request on RequestServer.
 * downloadListener shows the bitmap or the failure state. changeVerifyPic resets the input and
 * loads a new image. OK sends non-empty text to uiHandler, and cancel dismisses the dialog.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.apkUpdata.RequestServer;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.valsadex.coodisk.R;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * 百度云授权验证码输入弹窗
 */
public class BaiduLoginNewDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Handler uiHandler;
    /**
     * Path or full URL of the current verification image; changeVerifyPic replaces it and reloads.
     */
    private String verifyPicPath;

    private ImageView showAuthCodeIV;
    private ImageView refreshBtnIV;
    private TextView topTipTV;
    private TextView errorTipTV;
    private EditText inputAuthCodeET;
    /**
     * A view from the layout that holds the OK and cancel buttons; setBtnOnClickListener sends
     * their clicks to onClick here.
     */
    private BaseButtonDialog centerBaseDialog;

    public BaiduLoginNewDialog(Context mContext, Handler uiHandler, String verifyPicPath) {
        super(mContext, R.style.wdDialog);
        this.mContext = mContext;
        this.uiHandler = uiHandler;
        this.verifyPicPath = verifyPicPath;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_cloud_auth);
        topTipTV = (TextView) findViewById(R.id.tv_new_baiduCloud_inputTip);
        errorTipTV= (TextView) findViewById(R.id.tv_baiduCloud_errorTip);
        inputAuthCodeET = (EditText) findViewById(R.id.et_new_baiduCloud_inputContent);
        showAuthCodeIV = (ImageView)findViewById(R.id.iv_new_baiduCloud_shwoAuthPic);
        refreshBtnIV = (ImageView) findViewById(R.id.iv_new_baiduCloud_refreshBtn);
        centerBaseDialog = (BaseButtonDialog) findViewById(R.id.bbd_new_baiduCloud_baseBtn);

        refreshBtnIV.setOnClickListener(this);
        centerBaseDialog.setBtnOnClickListener(this);
        // Placeholder shown until the download succeeds or fails.
        showAuthCodeIV.setImageResource(R.drawable.ic_explorerview_imagehumb);
        setComponentValue();
        requestAuthPic(verifyPicPath);
    }

    private void setComponentValue(){
        topTipTV.setText(Strings.getString(R.string.Settings_remote_input_right_identify,mContext));
        errorTipTV.setText(Strings.getString(R.string.Backup_MSG_New_Login_get_VertCodeFailure,mContext));
    }
    /**
     * Clears the typed code and hides the error tip before fetching, so text typed for the old
     * image is not kept for the new one.
     */
    public void changeVerifyPic(String picPathStr){
        LogWD.writeMsg(this,LogManagerWD.MODE_CLOUD,"changeVerifyPic() picPathStr = "+picPathStr);
        inputAuthCodeET.setText("");
        errorTipTV.setVisibility(View.INVISIBLE);
        verifyPicPath = picPathStr;
        requestAuthPic(verifyPicPath);
    }
    private void requestAuthPic(String picPath){
        LogWD.writeMsg(this,LogManagerWD.MODE_CLOUD,"requestAuthPic() picPathStr = "+picPath);
        // A null or empty path skips the network request and goes straight to the failure image
        // and error tip.
        if(picPath==null||picPath.isEmpty()){
            showLoadErrorChange();
        }else{
            String ip = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
            int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDevicePort();
            if(!picPath.contains("http://")){
                picPath = "http://"+ip+":"+port+picPath;
                LogWD.writeMsg(this,LogManagerWD.MODE_CLOUD,"requestAuthPic() changePicPathStr = "+picPath);
            }
            Request<Bitmap> mRequest = NoHttp.createImageRequest(picPath, RequestMethod.GET);
            // The 0 is the request code that comes back as "what" in every downloadListener
            // callback.
            RequestServer.getInstance().add(0,mRequest, downloadListener);
        }

    }
    /**
     * onSucceed shows the downloaded image and hides the error tip, and onFailed falls back to
     * showLoadErrorChange; onStart and onFinish only log.
     */
    private OnResponseListener<Bitmap> downloadListener = new OnResponseListener<Bitmap>() {
        @Override
        public void onStart(int what) {
            LogWD.writeMsg(this,LogManagerWD.MODE_CLOUD, "onStart() what = " + what);
        }

        @Override
        public void onSucceed(int what, Response<Bitmap> response) {
            LogWD.writeMsg(this,LogManagerWD.MODE_CLOUD, "onSucceed() what = " + what);
            showAuthCodeIV.setImageBitmap(response.get());
            errorTipTV.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFailed(int what, Response<Bitmap> response) {
            LogWD.writeMsg(this,LogManagerWD.MODE_CLOUD, "onFailed() what = " + what);
            showLoadErrorChange();
        }

        @Override
        public void onFinish(int what) {
            LogWD.writeMsg(this,LogManagerWD.MODE_CLOUD, "onFinish() what = " + what);

        }
    };
    /**
     * Shared by the empty-path case and the failed-download case, so both look the same to the
     * user.
     */
    private void showLoadErrorChange(){
        errorTipTV.setVisibility(View.VISIBLE);
        showAuthCodeIV.setImageResource(R.drawable.ic_baiducloud_auth_getpicfail);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.basedialog_okbtn:
                String contentStr = inputAuthCodeET.getText().toString();
                // Non-empty text is sent as msg.obj with the default what of 0, and the keyboard
                // is hidden; the dialog is not dismissed here. Empty text only shows a toast.
                if(!contentStr.isEmpty()){
                    Message msg = new Message();
                    msg.obj =contentStr;
                    uiHandler.sendMessage(msg);
                    UtilTools.hideSoftKeyboard(v.getContext(),v.getWindowToken());
                }else{
                    UtilTools.showToast(mContext,Strings.getString(R.string.Settings_remote_please_input_identify,mContext));
                }
                break;
            case R.id.basedialog_cancelbtn:
                dismiss();
                break;
            // The refresh image only hides the error tip; a new image is requested only through
            // changeVerifyPic.
            case R.id.iv_new_baiduCloud_refreshBtn:
                errorTipTV.setVisibility(View.INVISIBLE);
                break;
            default:break;
        }
    }
}
