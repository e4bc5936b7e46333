/*
 * Static network helpers. They read the active connection type, map a Wi-Fi capabilities string to
 * a numeric auth level, and register or unregister a receiver for connectivity-change broadcasts.
 */
package com.zenvivio.utils.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import valsadex.BasicHandleRelated.application.WDApplication;

public class NetUtils {

    public static int getNetworkStatus(Context context) {
        // -1 covers a null context, a missing ConnectivityManager, or no active network. Otherwise
        // the result is a ConnectivityManager type constant such as TYPE_WIFI.
        if (context == null) return -1;
        ConnectivityManager connM = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connM == null) return -1;

        NetworkInfo info = connM.getActiveNetworkInfo();
        if (info == null) return -1;

        return info.getType();
    }

    public static int getAuth(String capabilities) {
        // Order matters because "WPA2" contains "WPA". For example, "[WPA2-PSK-CCMP][ESS]" passes
        // the first two checks, matches WPA2 and gives 3. A null string throws
        // NullPointerException.
        if (capabilities.contains("Enterprise")) {
            return 4;
        } else if (capabilities.contains("EAP")) {
            return 4;
        } else if (capabilities.contains("WPA2")) {
            return 3;
        } else if (capabilities.contains("WPA")) {
            return 2;
        } else if (capabilities.contains("WEP")) {
            return 1;
        } else capabilities.equals("");
        // Reached when none of the markers appear, for example an open network with "[ESS]".
        return 0;
    }

    public static void registerNetworkStatusReceiver(Context context, NetworkStatusReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // On Oreo and later the receiver is registered with the exported flag; older versions use
        // the two-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unRegisterNetworkStatusReceiver(Context context, NetworkStatusReceiver receiver) {
        try {
            // A null context falls back to the application instance. Exceptions, such as
            // unregistering a receiver that was never registered, are caught and printed.
            if(context != null)
                context.unregisterReceiver(receiver);
            else
                WDApplication.getInstance().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
