/*
 * Tests that the Wi-Fi disk home page reads an update descriptor from a local HTTP server and
 * shows an UpdataClientDialog only when the served version code is higher than the installed one.
 * Setup starts a JDK HttpServer on a free loopback port and points the app at it through the
 * coodisk.server property. It also sets the installed versionCode to 20, and teardown undoes both.
 * Every reply bumps answered, and open() waits on that counter, so assertions run only after the
 * server has answered the activity just built.
 */
package com.SelvoTro.apkUpdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.sun.net.httpserver.HttpServer;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** J17, the app: the Wi-Fi disk's home page reads version.xml from the update server and offers a newer app. */
public class ProcessAPKUpdateTest extends AppTest {
    /**
     * Created and started per test, and stopped in stop(). The handlers read its port to build the
     * link element.
     */
    private HttpServer server;
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it while
     * composing each reply.
     */
    private volatile String serverVersion;
    /**
     * Counts finished replies. open() compares against a snapshot, so each wait is tied to one new
     * request.
     */
    private final AtomicInteger answered = new AtomicInteger();

    @Before
    public void serveVersion() throws Exception {
        // Port 0 lets the OS pick any free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/c/UStorage/android/version.xml", ex -> {
            byte[] xml = ("<update><version>" + serverVersion + "</version><versionName>2.1.0</versionName>"
                    + "<description>fixes</description><link>http://127.0.0.1:" + server.getAddress().getPort()
                    + "/app.apk</link></update>").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, xml.length);
            ex.getResponseBody().write(xml);
            ex.close();
            // Incremented only after close, so a waiting test sees a reply that has been fully
            // sent.
            answered.incrementAndGet();
        });
        server.start();
        // Set before AppRun.phone() and before any activity starts, so the app finds this server
        // when it asks.
        System.setProperty("coodisk.server", "http://127.0.0.1:" + server.getAddress().getPort());
        AppRun.phone();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Installed versionCode 20 is the baseline: a served "20" must give no offer, and "21"
        // must give one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = 20;
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("coodisk.server");
    }

    @Test
    public void theWifiDiskHomePageOffersANewerAppAndNotTheSameOne() {
        serverVersion = "20";
        open();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdataClientDialog);

        // The same server, now serving 21, answers a freshly built second activity.
        serverVersion = "21";
        open();
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof UpdataClientDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The regex keeps the first run of digits and dots, so a label such as "Version 2.1.0"
        // reduces to "2.1.0". A label with no digit passes through unchanged and fails the
        // comparison.
        assertEquals("2.1.0", ((TextView) offer.findViewById(R.id.version)).getText().toString().replaceAll(".*?(\\d[\\d.]*).*", "$1"));
    }

    /** Opens the Wi-Fi disk's home page, which asks the update server on its own; waits until it has been answered. */
    private void open() {
        // The snapshot is taken before setup, so a reply to an earlier activity cannot end this
        // wait.
        int before = answered.get();
        Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup();
        AppRun.until(() -> answered.get() > before);
        // Gives the main looper time to act on the parsed reply and show or not show the dialog.
        AppRun.settle(300);
    }

    /** A description with an escaped character, which the XML parser hands over in pieces, is offered whole. */
    @Test
    public void theOfferShowsTheWholeDescription() {
        // Replaces setup's handler for this test only; the server is recreated for every test, so
        // nothing needs restoring.
        server.removeContext("/c/UStorage/android/version.xml");
        server.createContext("/c/UStorage/android/version.xml", ex -> {
            byte[] xml = ("<update><version>21</version><versionName>2.1.0</versionName>"
                    + "<description>Faster &amp; smaller</description><link>http://127.0.0.1:" + server.getAddress().getPort()
                    + "/app.apk</link></update>").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, xml.length);
            ex.getResponseBody().write(xml);
            ex.close();
            answered.incrementAndGet();
        });
        open();
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof UpdataClientDialog);
        // Exact comparison, so a description built from only part of the parser's text fails.
        assertEquals("Faster & smaller", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.des)).getText().toString());
    }
}
