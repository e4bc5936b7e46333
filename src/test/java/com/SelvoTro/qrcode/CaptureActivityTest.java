package com.SelvoTro.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.SelvoTro.Login.LoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/** J21: a QR code in a camera frame is decoded and its login used for the remote login. */
public class CaptureActivityTest extends AppTest {
    @After
    public void switchesBack() {
        FunctionSwitch.qrcode_function_switch = false;
        FunctionSwitch.pp_function_switch = false;
    }

    @Test
    public void scannedLoginGoesToTheRemoteLogin() throws Exception {
        FunctionSwitch.qrcode_function_switch = true;   // the variants with the scanner
        FunctionSwitch.pp_function_switch = true;
        AppRun.phone();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        LoginActivity start = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainFrameHandleInstance.getInstance().setCurrentContext(start);
        MainFrameHandleInstance.getInstance().showQRCodeActivity();
        CaptureActivity capture = AppRun.next(start, CaptureActivity.class).get();

        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);   // a frame without a code
        assertNull(shadowOf(capture).getNextStartedActivity());
        shadowOf(camera).invokePreviewCallback(frame("sn=WD00A1B2C3D4&user=admin&pwd=secret", size.width, size.height));

        Intent login = shadowOf(capture).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("WD00A1B2C3D4", login.getStringExtra("sn"));
        assertEquals("admin", login.getStringExtra("user"));
        assertEquals("secret", login.getStringExtra("pwd"));
        assertEquals(1, login.getIntExtra("actiontype", 0));

        // the login page asks the P2P service for the device of that SN; none is reachable
        LoginActivity remote = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        AppRun.settle(1000);
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.msl_layout_tv_show);
        assertEquals(remote.getString(R.string.Login_MSG_Fail), msg.getText().toString());
    }

    /** An NV21 camera frame showing the QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[y * width + x] = x < side && y < side && code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return nv21;
    }
}
