/*
 * Decodes QR codes from generated camera frames in the login and remote-login capture screens. The
 * first test turns the QR and P2P switches on and opens CaptureActivity from the login screen. It
 * feeds a blank preview frame and then one encoding sn, user and pwd, checks the intent handed to
 * LoginActivity, and follows the login it completes through the P2P peer. The second test counts
 * live OpenRemoteFlowThread threads around three scans reported to a local HTTP server. The After
 * hook resets the switches, peer, user and root property that outlive a test.
 */
package com.SelvoTro.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.SelvoTro.Login.LoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.wd.shadows.ShadowP2PJNIInterface;
import com.wd.shadows.WifiDiskStandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.Arrays;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** J21: a QR code in a camera frame is decoded and its login used for the remote login. */
public class CaptureActivityTest extends AppTest {
    /**
     * Used as the disk root once the login moves to the Wi-Fi disk.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void switchesBack() {
        FunctionSwitch.qrcode_function_switch = false;
        FunctionSwitch.pp_function_switch = false;
        ShadowP2PJNIInterface.setPeer(null);
        WifiDiskStandIn.get().setUser("admin", "");
        System.clearProperty(WifiDiskStandIn.ROOT_PROPERTY);
    }

    @Test
    public void scannedLoginGoesToTheRemoteLogin() throws Exception {
        FunctionSwitch.qrcode_function_switch = true;   // the variants with the scanner
        FunctionSwitch.pp_function_switch = true;
        MainFrameHandleInstance.getInstance().initMainFrameHandle();   // as the variant starts
        AppRun.phone();
        // Registers camera 0 so a camera can be opened under Robolectric.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainFrameHandleInstance.getInstance().setCurrentContext(start);
        MainFrameHandleInstance.getInstance().showQRCodeActivity();
        CaptureActivity capture = AppRun.next(start, CaptureActivity.class).get();

        // Reads the private mCamera field to reach the shadow's preview callback and the preview
        // size the activity set.
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A zeroed buffer of width*height*3/2 bytes, the NV21 size, is a blank picture with no
        // code, so no screen starts.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);   // a frame without a code
        assertNull(shadowOf(capture).getNextStartedActivity());
        String sn = WifiDiskStandIn.get().getSN();
        // The text is a query string; the assertions below expect its sn, user and pwd split into
        // separate extras.
        shadowOf(camera).invokePreviewCallback(frame("sn=" + sn + "&user=admin&pwd=secret", size.width, size.height));

        Intent login = shadowOf(capture).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(sn, login.getStringExtra("sn"));
        assertEquals("admin", login.getStringExtra("user"));
        assertEquals("secret", login.getStringExtra("pwd"));
        assertEquals(1, login.getIntExtra("actiontype", 0));

        // the login page asks the P2P service for the device of that SN, the Wi-Fi disk, and logs in to it
        System.setProperty(WifiDiskStandIn.ROOT_PROPERTY, tmp.getRoot().getAbsolutePath());
        WifiDiskStandIn.get().setUser("admin", "secret");
        ShadowP2PJNIInterface.setPeer(sn);
        // Starting LoginActivity with the scanned intent performs the login; the wait polls the
        // device status until it is online.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        AppRun.until(() -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == RegistDeviceUserInfoInStance.DEVICE_STATUS_ONLINE);
        assertEquals(sn, RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN());
        assertEquals("127.0.0.1", RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());   // through the P2P way
    }

    @Test
    public void eachRemoteLoginScreenDoesNotKeepAThreadOfItsOwn() throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the coodisk.server
        // property.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/media/client/devinfo", ex -> {   // takes the report of the scanned sid
            byte[] json = "{}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, json.length);
            ex.getResponseBody().write(json);
            ex.close();
        });
        server.start();
        System.setProperty("coodisk.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            AppRun.phone();
            ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
            // Threads of that name already alive before the loop are left out of the count.
            int before = threads("OpenRemoteFlowThread");
            for (int i = 0; i < 3; i++) {   // the remote login opened, a code scanned and reported, three times
                CaptureRemoteActivity capture = Robolectric.buildActivity(CaptureRemoteActivity.class).setup().get();
                Camera camera = ReflectionHelpers.getField(capture, "mCamera");
                Camera.Size size = camera.getParameters().getPreviewSize();
                shadowOf(camera).invokePreviewCallback(frame("remote-sid-" + i, size.width, size.height));
                AppRun.until(capture::isFinishing);   // reported: the screen closes
            }
            // Three screens may add at most one such thread among them, so no screen keeps a
            // thread of its own.
            assertTrue(threads("OpenRemoteFlowThread") - before <= 1);
        } finally {
            server.stop(0);
            System.clearProperty("coodisk.server");
        }
    }

    /** The live threads of that name. */
    private static int threads(String name) {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // getAllStackTraces lists the live threads; isAlive also drops any that ended between
            // the snapshot and the check.
            if (thread.isAlive() && name.equals(thread.getName())) count++;
        }
        return count;
    }

    /** An NV21 camera frame showing the QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is a square as wide as the frame's shorter side, drawn at the top-left corner.
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luminance plane followed by interleaved chroma at quarter
        // resolution, hence 3/2 bytes per pixel.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, so the frame has no colour; the luminance plane is overwritten
        // next.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules get luminance 0, and every other pixel, including those outside the
                // code, gets 255, giving a dark-on-light code.
                nv21[y * width + x] = x < side && y < side && code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return nv21;
    }
}
