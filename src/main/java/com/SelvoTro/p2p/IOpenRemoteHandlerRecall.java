/*
 * Callback contract a request handler uses to report progress, redemption-code details, remote
 * open or close results, error codes and a price list back to its screen.
 */
package com.SelvoTro.p2p;

import android.support.v4.util.ArrayMap;

import com.SelvoTro.p2p.pay.mode.PriceInfoBean;

import java.util.List;

public interface IOpenRemoteHandlerRecall {
    public void showOrHideProgress(boolean isShow) ;
    public void showCDKEYInfoDialog(ArrayMap<String, String> cdkeyInfo) ;
    public void updataRemoteStatus(int type, ArrayMap<String, String> remoteInfo) ;
    public void updataRemoteStatus(int type) ;
    public void showErrorTip(int errorType);
    public void showGetPayList(List<PriceInfoBean> payList);
}
