/*
 * Tests the Wi-Fi disk firmware update. The app asks /media/fw_update with the disk's serial
 * number and version, and the JSON reply points to a descriptor at /fw/fw. The descriptor's XML
 * names fw.bin and gives its MD5, and the binary is downloaded, checked and sent to
 * WifiDiskStandIn. One loopback server serves the whole class; its handlers read the static
 * needUpdate and md5, which each setup resets, and log every query in asked. tapFirmwareUpdate
 * opens settings, clicks the Firmware update row, and returns the offer dialog, or null when only
 * a toast appears.
 */
package com.SelvoTro.firmareupdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.HomePage.LicenseCheck.LicenseCheckInstance;
import com.SelvoTro.dialog.UpdataDialog;
import com.SelvoTro.setting.SmartHDDWifiSettingActivity;
import com.sun.net.httpserver.HttpServer;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/** J17, the firmware: the Wi-Fi disk's version is checked with the update server, a newer one is downloaded and sent to the disk. */
public class FirmwareUpdataHandlerTest extends AppTest {
    // FirmwareUpdataHandler reads coodisk.server once, so one server serves every test of the class
    private static HttpServer server;
    /**
     * The bytes served as firmware. Setup puts their MD5 into md5, and the main test expects the
     * disk to end up holding exactly these bytes.
     */
    private static final byte[] FIRMWARE = "POWER7 WIFIDISK firmware 2.000.020".getBytes(StandardCharsets.UTF_8);
    /**
     * Volatile because the test thread writes them and server threads read them while composing
     * each answer. needUpdate "1" is answered with an offer and "0" with only a message.
     */
    private static volatile String needUpdate, md5;
    /**
     * Queries received by the fw_update handler, in arrival order; cleared in every setup because
     * the list is static.
     */
    private static final List<String> asked = new ArrayList<>();
    @Rule public TemporaryFolder disk = new TemporaryFolder();
    private Activity home;

    /**
     * Sends status 200 with the exact body length, then the body; close ends the exchange.
     */
    private static void answer(com.sun.net.httpserver.HttpExchange ex, byte[] body) throws java.io.IOException {
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    @Before
    public void serveAndLogIn() throws Exception {
        // Null only before the class's first test. The server is never stopped, so later tests
        // reuse it and its port.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // The same base is embedded in fwurl, so the descriptor and binary are also fetched
            // from this server.
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/media/fw_update", ex -> {
                // Locked because handler threads add to the list while the test thread clears and
                // reads it.
                synchronized (asked) { asked.add(ex.getRequestURI().getQuery()); }
                // needUpdate is read per request, so changing it between taps changes the next
                // answer.
                answer(ex, ("{\"needupdate\":\"" + needUpdate + "\",\"filename\":\"fw.bin\",\"fwurl\":\"" + base
                        + "/fw\",\"fwver\":\"2.000.020\"}").getBytes(StandardCharsets.UTF_8));
            });
            // md5 is also read per request, so a test can change the descriptor's checksum without
            // a new handler.
            server.createContext("/fw/fw", ex -> answer(ex, ("<fw><vendor>POWER7</vendor><product>WIFIDISK</product>"
                    + "<firmware>fw.bin</firmware><firmware_md5>" + md5 + "</firmware_md5></fw>").getBytes(StandardCharsets.UTF_8)));
            server.createContext("/fw/fw.bin", ex -> answer(ex, FIRMWARE));
            server.start();
            System.setProperty("coodisk.server", base);
        }
        asked.clear();
        StringBuilder hex = new StringBuilder();
        // Two lowercase hex digits per byte give the 32-character MD5 string the descriptor
        // carries.
        for (byte b : MessageDigest.getInstance("MD5").digest(FIRMWARE)) hex.append(String.format("%02x", b));
        md5 = hex.toString();
        needUpdate = "1";
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        AppRun.phone();
        // A new home page per test; building it starts the home page's own firmware check.
        home = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();   // the Wi-Fi disk home page, then the login
        AppRun.loginWifiDisk(WifiDiskStandIn.get().getSN());   // what the login screen hands on
    }

    /** Settings → Firmware update on the Wi-Fi disk's home page: the screen asks the servers; returns its dialog if it offers one. */
    private UpdataDialog tapFirmwareUpdate() {
        home.findViewById(R.id.iv_topBar_otherFuncBtn).performClick();
        SmartHDDWifiSettingActivity set = AppRun.next(home, SmartHDDWifiSettingActivity.class).get();
        AppRun.settle(1000);
        RecyclerView rows = set.findViewById(R.id.rv_settingView_content);
        AppRun.shot(set.getWindow().getDecorView(), "firmware-settings");
        // Scans the laid-out rows by title and clicks the match. The toast is reset just before,
        // so the wait below reacts only to a toast this click causes.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.ws_list_item_titletv);
            if (title != null && "Firmware update".equals(title.getText().toString())) {
                ShadowToast.reset();
                rows.getChildAt(i).performClick();
            }
        }
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog || ShadowToast.getLatestToast() != null);
        // Null when the wait ended on a toast rather than on an offer dialog.
        return ShadowDialog.getLatestDialog() instanceof UpdataDialog ? (UpdataDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void homePageAsksTheServerAndNewerFirmwareGoesToTheDisk() {
        // The home page's own check, made right after login and before settings are opened.
        AppRun.until(() -> MainFrameHandleInstance.getInstance().isNeedFirmwareUpdata());
        // The query carries the disk's serial number, its current firmware version and
        // output=json, in that order.
        assertTrue(asked.contains("sn=201806120001&fwver=2.000.010&output=json"));
        assertEquals("2.000.020", MainFrameHandleInstance.getInstance().getNewVersion());

        UpdataDialog offer = tapFirmwareUpdate();
        assertEquals("New firmware version: 2.000.020", ((TextView) offer.findViewById(R.id.fir_updata_title)).getText().toString());
        offer.findViewById(R.id.ok).performClick();
        AppRun.until(() -> Arrays.equals(FIRMWARE, WifiDiskStandIn.get().firmware()));
        AppRun.settle(300);
        AppRun.shot(offer.getWindow().getDecorView(), "firmware-upgrading");
        assertEquals(offer.getContext().getString(R.string.Main_updata_progress), ((TextView) offer.findViewById(R.id.msg)).getText().toString());
        // From now on the server answers that no update is needed.
        needUpdate = "0";
        tapFirmwareUpdate();   // asked again, the disk (146) now runs the new firmware
        assertTrue(asked.contains("sn=201806120001&fwver=2.000.020&output=json"));
        assertFalse(LicenseCheckInstance.getInstance().startLicenseCheck());   // no licence key: the check still refuses
    }

    @Test
    public void sameVersionOrBadDownloadSendsNothing() {
        byte[] before = WifiDiskStandIn.get().firmware();   // the stand-in lives as long as the JVM
        needUpdate = "0";
        assertNull(tapFirmwareUpdate());   // no offer, only a message
        needUpdate = "1";
        // Overrides the digest from setup for this test's descriptor only; the next setup computes
        // it again.
        md5 = "00000000000000000000000000000000";
        // The returned dialog is used directly, so a missing offer fails here with
        // NullPointerException.
        tapFirmwareUpdate().findViewById(R.id.ok).performClick();
        AppRun.until(() -> ShadowToast.getLatestToast() != null);   // the download fails its check
        assertSame(before, WifiDiskStandIn.get().firmware());
    }

    /** Firmware the server sends in chunks, with no length given, still goes to the disk. */
    @Test
    public void firmwareSentWithoutALengthGoesToTheDisk() throws Exception {
        // Bytes that differ from FIRMWARE, so the disk's content shows which handler's download
        // arrived.
        byte[] chunked = "POWER7 WIFIDISK firmware sent in chunks 2.000.020".getBytes(StandardCharsets.UTF_8);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(chunked)) hex.append(String.format("%02x", b));
        md5 = hex.toString();
        // The old context must be removed first; createContext on a path that is already bound
        // throws IllegalArgumentException.
        server.removeContext("/fw/fw.bin");
        server.createContext("/fw/fw.bin", ex -> {
            // For the JDK HttpServer, length 0 selects chunked transfer encoding, while -1 would
            // mean no body at all.
            ex.sendResponseHeaders(200, 0);   // chunked: no Content-Length header
            ex.getResponseBody().write(chunked);
            ex.close();
        });
        try {
            tapFirmwareUpdate().findViewById(R.id.ok).performClick();
            AppRun.until(() -> Arrays.equals(chunked, WifiDiskStandIn.get().firmware()));
        } finally {
            server.removeContext("/fw/fw.bin");
            server.createContext("/fw/fw.bin", ex -> answer(ex, FIRMWARE));
        }
    }
}
