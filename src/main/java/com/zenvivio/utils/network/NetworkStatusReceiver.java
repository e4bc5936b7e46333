/*
 * Subclasses implement onNetworkStatusChanged. onReceive filters for the connectivity action and
 * forwards whatever NetUtils.getNetworkStatus returns for the context.
 */
package com.zenvivio.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the connectivity change broadcast (registered through NetUtils) and hands on the type
 * of the active network, or -1 when there is none.
 */
public abstract class NetworkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. Putting the constant first means a null action compares false
        // instead of throwing.
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            onNetworkStatusChanged(NetUtils.getNetworkStatus(context));
        }
    }

    protected abstract void onNetworkStatusChanged(int networkType);
}
