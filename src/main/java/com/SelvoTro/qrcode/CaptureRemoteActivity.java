/*
 * Turns a decoded QR code into a remote login. handleDecode passes the decoded text as the sid,
 * together with the SN from the registered user info, to a CaptureRemoteLoginHandler that is
 * created on first use. That handler answers through the RemoteLoginHandlerRecall callbacks below.
 * A failure shows a toast and closes the screen, a successful post also closes it, and progress
 * and get results are only logged.
 */
package com.SelvoTro.qrcode;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.ThirdPartyRelated.qrcode.decoderemotelogin.CaptureRemoteLoginHandler;
import valsadex.ThirdPartyRelated.qrcode.decoderemotelogin.RemoteLoginHandlerRecall;

/**
 * 二维码远程登录: the scanned code is the remote side's sid; the SN of the device this phone is
 * logged in to is reported for it (CaptureRemoteLoginHandler), so the remote side can log in.
 */
public class CaptureRemoteActivity extends CaptureActivity implements RemoteLoginHandlerRecall {

	private CaptureRemoteLoginHandler mRemoteLoginHandler;

	@Override
	protected void handleDecode(String sid) {
		// The handler is made once and reused for any later decode in the same activity instance.
		if (mRemoteLoginHandler == null) {
			mRemoteLoginHandler = new CaptureRemoteLoginHandler(this);
		}
		// The registered user info and its device bean must already be set up, because any null
		// link in this chain throws before setLoginInfo is reached.
		String sn = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN();
		mRemoteLoginHandler.setLoginInfo(sid, sn);
	}

	@Override
	public void showOrHideProgress(boolean isShow) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showOrHideProgress() isShow = " + isShow);
	}

	@Override
	public void showErrorTip(int errorCode) {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showErrorTip() errorCode = " + errorCode);
		// The toast and finish are posted with runOnUiThread, so this callback may arrive on any
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UtilTools.showToast(CaptureRemoteActivity.this, Strings.getString(R.string.Login_MSG_Remote_Connect_Failed, CaptureRemoteActivity.this));
				finish();
			}
		});
	}

	@Override
	public void getMsgSucRecall() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getMsgSucRecall()");
	}

	@Override
	public void postMsgSucRecall() {
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "postMsgSucRecall()");
		// Only the post success closes the screen, while the get success leaves it open.
		finish();
	}
}
