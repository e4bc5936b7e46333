/*
 * Checks under Robolectric that WifiAdmin.isWifiConnect goes by the type of the active network,
 * not by whether some network is connected.
 */
package valsadex.BasicHandleRelated.wifimanage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valsadex.coodisk.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the Wi-Fi screens ask of the phone's connection. */
public class WifiAdminTest extends AppTest {

    @Test
    public void mobileDataAloneIsNoWifiConnection() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiAdmin admin = new WifiAdmin(app);

        // Both networks given are CONNECTED and available, so only the type differs between the
        // two checks; the one WifiAdmin built before them is expected to see each swap of the
        // shadow's active network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(admin.isWifiConnect());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(admin.isWifiConnect());
    }
}
