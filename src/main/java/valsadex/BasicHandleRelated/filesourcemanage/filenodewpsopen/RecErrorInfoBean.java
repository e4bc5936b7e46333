/*
 * Holds an error code and message copied from a RecErrorInfo and turns them into a text for the
 * user. cloneObject fills the fields, isError tells whether either one is set, and
 * getEroorCodeString picks a localized resource string or keeps or clears the device text
 * depending on the code.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodewpsopen;

import android.content.Context;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;
import com.wd.jnibean.taskreceive.RecErrorInfo;

import valsadex.BasicHandleRelated.common.utils.ErrorInfo;

/**
 * 包内说明:
 * 回调的接口错误Java存储bean
 * <p/>
 * 类名:
 * RecErrorInfoBean.java
 */
public class RecErrorInfoBean {
    private long mErrCode;
    /**
     * Starts empty rather than null, so isError and getEroorCodeString can call equals on it
     * before any setter runs.
     */
    private String mErrString = "";

    public long getErrCode() {
        return mErrCode;
    }

    public void setErrCode(long mErrCode) {
        this.mErrCode = mErrCode;
    }

    public String getErrString() {
        return mErrString;
    }

    public void setErrString(String mErrString) {
        this.mErrString = mErrString;
    }

    public boolean isError() {
        // Either field marks an error: code 0 with "" is no error, while code 0 with any text, or
        // any nonzero code with "", counts as one.
        return mErrCode != 0 || !mErrString.equals("");
    }

    public void cloneObject(RecErrorInfo pRecErrorInfo) {
        // A null argument leaves both fields as they were.
        if (null != pRecErrorInfo) {
            setErrCode(pRecErrorInfo.getErrCode());
            setErrString(pRecErrorInfo.getErrString());
        }
    }

    //得到错误码对应的提示语
    public String getEroorCodeString(Context pContext) {
        // 只处理本地副本, 不修改已存储的错误信息
        String mErrString = this.mErrString;
        // 错误分类
        if (mErrString.equals("")) {
            // With no device text, only the listed codes get a resource string; the
            // 20104201/20104220 pair and any unlisted code return "".
            if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104030
                    || mErrCode == ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN) {
                mErrString = Strings.getString(R.string.Error_MSG_Device_Error_20104030, pContext);
            } else if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104201
                    || mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104220) {
                // 这些错误码不显示提示语
            } else if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001
                    || mErrCode == ErrorInfo.ERROR_CODE_DEVICE_NOEXIST
                    || mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONNECT
                    || mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_REQUIRE
                    || mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE
                    || mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONTEXT_RECEIVE
                    || mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN
                    || mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_FRONT
                    || mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BODY
                    || mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_STREAM
                    || mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BEHIND
                    || mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_OPEN
                    || mErrCode == ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION) {
                mErrString = Strings.getString(R.string.Error_MSG_Device_Error_20000001, pContext);
            } else if (mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE) {
                // This code gets the header-response text here, but the generic device error text
                // in the other branch, where the device sent its own message.
                mErrString = Strings.getString(R.string.Error_MSG_Http_Header_Response, pContext);
            } else if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20103209) {
                mErrString = Strings.getString(R.string.Error_MSG_Device_Error_20103209, pContext);
            } else if (mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE) {
                mErrString = Strings.getString(R.string.Error_MSG_Http_Header_Response, pContext);
            } else if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104033) {
                mErrString = Strings.getString(R.string.Login_MSG_Guest_Close, pContext);
            }
        } else {
            // With device text present, it is kept for the two METHOD codes and for any code not
            // listed below; 20000005 clears it, and the transport group is replaced, e.g.
            // ERROR_CODE_HTTP_CONNECT with text "timeout" returns the generic device error string.
            if (mErrCode == ErrorInfo.METHOD_NOT_ALLOWED || mErrCode == ErrorInfo.METHOD_NOT_FOUND) {
                // 保留设备返回的错误信息
            } else if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000005) {
                mErrString = "";
            } else if (mErrCode == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001
                    || mErrCode == ErrorInfo.ERROR_CODE_DEVICE_NOEXIST
                    || mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONNECT
                    || mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_REQUIRE
                    || mErrCode == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE
                    || mErrCode == ErrorInfo.ERROR_CODE_HTTP_CONTEXT_RECEIVE
                    || mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN
                    || mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_FRONT
                    || mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BODY
                    || mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_STREAM
                    || mErrCode == ErrorInfo.ERROR_CODE_UPLOAD_FILE_BEHIND
                    || mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_OPEN
                    || mErrCode == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE
                    || mErrCode == ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION) {
                mErrString = Strings.getString(R.string.Error_MSG_Device_Error_20000001, pContext);
            }
        }

        // May be "", both for codes that are suppressed and for unmatched codes with no device
        // text.
        return mErrString;
    }
}
