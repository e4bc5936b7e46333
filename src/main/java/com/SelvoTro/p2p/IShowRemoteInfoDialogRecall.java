/*
 * Single callback that hands confirmed code details back to the screen that showed them.
 */
package com.SelvoTro.p2p;

import android.support.v4.util.ArrayMap;

public interface IShowRemoteInfoDialogRecall {
    public void okClickHandler(ArrayMap<String, String> remoteInfo) ;
}
