/*
 * Turns a numeric error code into a localized message by comparing it against ErrorInfo constants
 * in a fixed chain. The matching string resource is then loaded through Strings.getString with the
 * caller's context. Codes that match no branch give the empty string.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

/**
 * Holds no state; its static method needs an Android Context only to resolve string resources.
 */
public class GetRecErrorInfo {

	/**
	 * 根据错误码提取对应错误信息
	 *
	 *
	 * @return 提取出的错误字符串
	 */
	public static String getErrorString(Context context, long recErrorInfo){
		// Stays empty when no branch matches, so callers get "" for unknown codes rather than
		// null.
		String strErrorMsg = "";
		// Branches are tested top to bottom and the first match wins, so a code listed in more
		// than one condition gets the message of the earliest one. The device-error codes come
		// first, then the ERROR_SUA_INV codes, which map to the Login_MSG_Remote messages, and the
		// password-space code is tested last.
		if (recErrorInfo == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104030)
			strErrorMsg = Strings.getString(R.string.Error_MSG_Device_Error_20104030, context);
		else if (recErrorInfo == ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN)
			strErrorMsg = Strings.getString(R.string.Error_MSG_Device_Error_20104030, context);
		else if (recErrorInfo == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104201)
			strErrorMsg = Strings.getString(R.string.Error_MSG_Device_Error_20104201, context);
		else if (recErrorInfo == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104220)
			strErrorMsg = Strings.getString(R.string.Error_MSG_Device_Error_20104220, context);
		else if (recErrorInfo == ErrorInfo.IDC_STRING_DEVICE_ERROE_20000001
				|| recErrorInfo == ErrorInfo.ERROR_CODE_DEVICE_NOEXIST
				|| recErrorInfo == ErrorInfo.ERROR_CODE_HTTP_CONNECT
				|| recErrorInfo == ErrorInfo.ERROR_CODE_HTTP_HEADER_REQUIRE
				|| recErrorInfo == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE
				|| recErrorInfo == ErrorInfo.ERROR_CODE_HTTP_CONTEXT_RECEIVE
				|| recErrorInfo == ErrorInfo.ERROR_CODE_UPLOAD_FILE_OPEN
				|| recErrorInfo == ErrorInfo.ERROR_CODE_UPLOAD_FILE_FRONT
				|| recErrorInfo == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE
				|| recErrorInfo == ErrorInfo.ERROR_CODE_COMMAND_EXCEPTION)
			strErrorMsg = Strings.getString(R.string.Error_MSG_Device_Error_20000001, context);
		else if (recErrorInfo == ErrorInfo.IDC_STRING_DEVICE_ERROE_20103209)
			strErrorMsg = Strings.getString(R.string.Error_MSG_Device_Error_20103209, context);
		else if (recErrorInfo == ErrorInfo.ERROR_CODE_DOWN_FILE_RECEIVE
				|| recErrorInfo == ErrorInfo.ERROR_CODE_HTTP_HEADER_RESPONSE)
			strErrorMsg = Strings.getString(R.string.Error_MSG_Http_Header_Response, context);
		else if (recErrorInfo == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104033
				|| recErrorInfo == ErrorInfo.IDC_STRING_DEVICE_ERROE_20104035)
			strErrorMsg = Strings.getString(R.string.Error_MSG_Device_Error_Login_Guest_Close, context);
		else if (recErrorInfo == ErrorInfo.METHOD_NOT_FOUND)
			strErrorMsg = Strings.getString(R.string.Error_MSG_Device_Error_Not_Found, context);
		else if (recErrorInfo == ErrorInfo.ERROR_CODE_REMOTE_LOGIN_FAILED)
			strErrorMsg = Strings.getString(R.string.Login_MSG_Remote_Failed, context);
		else if (recErrorInfo == ErrorInfo.ERROR_SUA_INV_CONNECT
				|| recErrorInfo == ErrorInfo.ERROR_SUA_INV_DEVICE_TIMEOUT)
			strErrorMsg = Strings.getString(R.string.Login_MSG_Remote_No_Connect_Server, context);
		else if (recErrorInfo == ErrorInfo.ERROR_SUA_INV_INVEXIST)
			strErrorMsg = Strings.getString(R.string.Login_MSG_Remote_Please_Later_Play, context);
		else if (recErrorInfo == ErrorInfo.ERROR_SUA_INV_DEVICE_OFFLINE)
			strErrorMsg = Strings.getString(R.string.Login_MSG_Remote_TargetDevice_Offline, context);
		else if (recErrorInfo == ErrorInfo.ERROR_SUA_INV_TIMEOUT)
			strErrorMsg = Strings.getString(R.string.Login_MSG_Remote_Connect_TIMEOUT, context);
		else if (recErrorInfo == ErrorInfo.ERROR_SUA_INV_SIPERR)
			strErrorMsg = Strings.getString(R.string.Login_MSG_Remote_System_Error, context);
		else if (recErrorInfo == ErrorInfo.ERROR_SUA_INV_SIP_TERR)
			strErrorMsg = Strings.getString(R.string.Login_MSG_Remote_Server_Return_Error, context);
		else if (recErrorInfo == ErrorInfo.ERROR_SUA_INV_ICE_TIMEOUT)
			strErrorMsg = Strings.getString(R.string.Login_MSG_Remote_Connect_Failed, context);
		else if (recErrorInfo == ErrorInfo.ERROR_CODE_LOGIN_PASSWORD_SPACE)
			strErrorMsg = Strings.getString(R.string.Settings_MSG_Password_Error_Space, context);

		// Each matched branch assigns one resource string, but several codes share a message. Ten
		// codes are compared in the 20000001 branch, the guest-close text serves both 20104033 and
		// 20104035, and ERROR_CODE_NO_USERNAME_LOGIN returns the same text as 20104030.
		return strErrorMsg;
	}

	
}
