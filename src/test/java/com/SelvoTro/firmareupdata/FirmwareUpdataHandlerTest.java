package com.SelvoTro.firmareupdata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.HomePage.LicenseCheck.LicenseCheckInstance;
import com.sun.net.httpserver.HttpServer;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/** J17, the firmware: the Wi-Fi disk's version is checked with the update server, a newer one is downloaded and sent to the disk. */
public class FirmwareUpdataHandlerTest extends AppTest {
    // FirmwareUpdataHandler reads coodisk.server once, so one server serves every test of the class
    private static HttpServer server;
    private static final byte[] FIRMWARE = "POWER7 WIFIDISK firmware 2.000.020".getBytes(StandardCharsets.UTF_8);
    private static volatile String needUpdate, md5;
    private static final List<String> asked = new ArrayList<>();
    @Rule public TemporaryFolder disk = new TemporaryFolder();

    private static void answer(com.sun.net.httpserver.HttpExchange ex, byte[] body) throws java.io.IOException {
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    @Before
    public void serveAndLogIn() throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/media/fw_update", ex -> {
                synchronized (asked) { asked.add(ex.getRequestURI().getQuery()); }
                answer(ex, ("{\"needupdate\":\"" + needUpdate + "\",\"filename\":\"fw.bin\",\"fwurl\":\"" + base
                        + "/fw\",\"fwver\":\"2.000.020\"}").getBytes(StandardCharsets.UTF_8));
            });
            server.createContext("/fw/fw", ex -> answer(ex, ("<fw><vendor>POWER7</vendor><product>WIFIDISK</product>"
                    + "<firmware>fw.bin</firmware><firmware_md5>" + md5 + "</firmware_md5></fw>").getBytes(StandardCharsets.UTF_8)));
            server.createContext("/fw/fw.bin", ex -> answer(ex, FIRMWARE));
            server.start();
            System.setProperty("coodisk.server", base);
        }
        asked.clear();
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(FIRMWARE)) hex.append(String.format("%02x", b));
        md5 = hex.toString();
        needUpdate = "1";
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        AppRun.phone();
        Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup();   // the Wi-Fi disk home page, then the login
        AppRun.loginWifiDisk(WifiDiskStandIn.get().getSN());   // what the login screen hands on
    }

    /** What the settings screen does: on the offer it starts the download (message 17). */
    private static class Screen implements IFirmwareUpdataDelegate {
        FirmwareUpdataHandler handler;
        final List<String> seen = new java.util.concurrent.CopyOnWriteArrayList<>();
        @Override public void needFirmwareUpdata(boolean isServerUpdata) { seen.add("offer"); handler.getServerFwDetailContent(); }
        @Override public void notFirmwareUpdata(boolean isShowToast) { seen.add("none"); }
        @Override public void updataFW() { seen.add("upgrade"); }
        @Override public void uploadFW() { seen.add("upload"); }
        @Override public void updataDownloadFWProces(double processNum) { }
    }

    private static Screen check() {
        Screen screen = new Screen();
        screen.handler = new FirmwareUpdataHandler(screen);
        screen.handler.requestServerUpdataInfo();
        AppRun.until(() -> screen.seen.contains("none") || screen.seen.contains("upgrade"));
        AppRun.settle(300);
        return screen;
    }

    @Test
    public void homePageAsksTheServerAndNewerFirmwareGoesToTheDisk() {
        AppRun.until(() -> MainFrameHandleInstance.getInstance().isNeedFirmwareUpdata());
        assertTrue(asked.contains("sn=201806120001&fwver=2.000.010&output=json"));
        assertTrue(MainFrameHandleInstance.getInstance().isNeedFirmwareUpdata());
        assertEquals("2.000.020", MainFrameHandleInstance.getInstance().getNewVersion());

        Screen screen = check();
        assertEquals(List.of("offer", "upload", "upgrade"), screen.seen);
        assertArrayEquals(FIRMWARE, WifiDiskStandIn.get().firmware());
        needUpdate = "0";
        check();   // asked again, the disk (146) now runs the new firmware
        assertTrue(asked.contains("sn=201806120001&fwver=2.000.020&output=json"));
        assertFalse(LicenseCheckInstance.getInstance().startLicenseCheck());   // no licence key: the check still refuses
    }

    @Test
    public void sameVersionOrBadDownloadSendsNothing() {
        byte[] before = WifiDiskStandIn.get().firmware();   // the stand-in lives as long as the JVM
        needUpdate = "0";
        assertEquals(List.of("none"), check().seen);
        needUpdate = "1";
        md5 = "00000000000000000000000000000000";
        assertEquals(List.of("offer", "none"), check().seen);
        assertSame(before, WifiDiskStandIn.get().firmware());
    }
}
