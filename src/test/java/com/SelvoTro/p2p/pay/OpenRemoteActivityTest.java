package com.SelvoTro.p2p.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.SelvoTro.HomePage.HomePageSmartHDDActivity;
import com.SelvoTro.p2p.OpenRemoteActivity;
import com.tutk.IOTC.P2PTunnelAPIs;
import com.wd.shadows.WifiDiskStandIn;

import com.SelvoTro.p2p.pay.mode.OnlinePayHandler;
import com.SelvoTro.p2p.pay.mode.PriceInfoBean;
import com.sun.net.httpserver.HttpServer;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import valsadex.BasicHandleRelated.dbmanage.dbhdobject.RemoteDeviceInfoDataOpt;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userregister.remote.TUTKP2PHandlerImp;
import valsadex.BasicHandleRelated.userregister.remote.TUTKP2PTunnelHandler;

/** J21: remote access over the P2P stand-in. */
public class OpenRemoteActivityTest extends AppTest {
    @Rule public TemporaryFolder disk = new TemporaryFolder();
    private HttpServer billing;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @After
    public void stopBilling() {
        if (billing != null) billing.stop(0);
        System.clearProperty("coodisk.server");
    }

    @After
    public void closeTunnel() {
        P2PTunnelAPIs.setPeer("UID-REMOTE-1", null, 0);
        TUTKP2PTunnelHandler.getInstance().unBindingDevice();
        TUTKP2PTunnelHandler.getInstance().unInitP2P();
        System.clearProperty(WifiDiskStandIn.ROOT_PROPERTY);
        System.clearProperty("remote.record.url");
    }

    /** J21: remote access takes the device's P2P UID from the server and opens the tunnel once the peer is reachable. */
    @Test
    public void remoteAccessOpensTheTunnelWhenThePeerIsReachable() throws Exception {
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, disk.getRoot().getAbsolutePath());
        String sn = WifiDiskStandIn.get().getSN();
        // Only the UID lookup for this SN gets the UID answer; every other path gets an empty data
        // list.
        billing = OnlinePayListActivityTest.serve(asked, path -> path.startsWith("/media/iotcs/get?sn=" + sn)
                ? "{\"error\":0,\"uuid\":\"UID-REMOTE-1\",\"expires\":\"Mon, 05 Jan 2026 08:00:00 GMT\",\"sn\":\"" + sn + "\",\"days\":730}"
                : "{\"data\":[]}");
        // Connect results are reported to this URL as /record?sn=…&code=…, which is checked below.
        System.setProperty("remote.record.url", "http://127.0.0.1:" + billing.getAddress().getPort() + "/record");
        AppRun.phone();
        Activity home = Robolectric.buildActivity(HomePageSmartHDDActivity.class).setup().get();
        AppRun.loginWifiDisk(sn);   // what the login screen hands on

        MainFrameHandleInstance.getInstance().showOpenRemoteActivity(home);
        OpenRemoteActivity remote = AppRun.next(home, OpenRemoteActivity.class).get();
        // Four seconds lets the UID lookup and the first failing connect attempts run.
        AppRun.settle(4000);
        AppRun.shot(remote.getWindow().getDecorView(), "remote");
        assertEquals(asked.toString(), View.VISIBLE, remote.findViewById(R.id.ll_openRemoteView_content_openSuc_layout).getVisibility());
        // The UID from the server answer is stored with the device's record under its SN.
        assertEquals("UID-REMOTE-1", new RemoteDeviceInfoDataOpt().acceptRemoteDeviceInfoFromDeviceSN(sn).getServerUID());
        // no peer: the connect fails with the SDK's "device offline", which is reported once, and is retried
        assertTrue(asked.toString(), asked.contains("GET /record?sn=" + sn + "&code=" + P2PTunnelAPIs.TUNNEL_ER_DEVICE_OFFLINE));
        // Not connected yet: the check is "not 1", the value that means connected below.
        assertTrue(TUTKP2PTunnelHandler.getInstance().queryCustomDeviceIsConnected(sn) != 1);

        // This second server stands in for the device's own web service behind the tunnel.
        HttpServer device = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        device.createContext("/", exchange -> {
            byte[] body = "device web".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        device.start();
        try {
            // Making the UID reachable lets the handler's retry succeed without any new action
            // from the test.
            P2PTunnelAPIs.setPeer("UID-REMOTE-1", "127.0.0.1", device.getAddress().getPort());
            AppRun.until(() -> TUTKP2PTunnelHandler.getInstance().queryCustomDeviceIsConnected(sn) == 1);
            assertEquals(1, TUTKP2PTunnelHandler.getInstance().queryCustomDeviceIsConnected(sn));
            // nLocalPort is the local end of the tunnel, so a plain HTTP request there should
            // reach the device server.
            URL tunnel = new URL("http://127.0.0.1:" + TUTKP2PHandlerImp.nLocalPort + "/");
            try (InputStream in = tunnel.openStream()) {
                assertEquals("device web", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            // The device server is stopped even when an assertion fails.
            device.stop(0);
        }
    }
}
