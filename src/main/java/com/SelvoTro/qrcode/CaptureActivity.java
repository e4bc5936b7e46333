/*
 * Camera life follows the activity: onResume opens the camera and starts the preview with frame
 * callbacks, onPause stops and releases it, and surfaceCreated starts the preview again once the
 * surface exists. Each frame is decoded until one yields text. isDecoded then blocks further
 * frames while handleDecode turns the text into a bundle of key-value pairs and either opens login
 * with it or lets scanning resume.
 */
package com.SelvoTro.qrcode;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/**
 * 二维码扫描: reads a QR code from the camera preview frames (ZXing decodes them). The code of a
 * Wi-Fi disk carries its login as "sn=...&user=...&pwd=..."; the login page then logs in with it
 * (LoginActivity, actiontype 1).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera mCamera;
	private SurfaceView mPreviewView;
	private final QRCodeReader mReader = new QRCodeReader();
	private boolean isDecoded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or the window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mPreviewView = new SurfaceView(this);
		mPreviewView.getHolder().addCallback(this);
		setContentView(mPreviewView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		try {
			// When Camera.open throws, mCamera stays null and no preview or decoding starts.
			mCamera = Camera.open();
		} catch (Exception e) {
			LogWD.writeMsg(e);
			mCamera = null;
		}
		if (mCamera != null) {
			mCamera.setPreviewCallback(this);
			// On first start the surface may not exist yet; surfaceCreated calls startPreview
			// again once it does.
			startPreview(mPreviewView.getHolder());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// The callback is cleared before stopping and releasing, so no further frames are
			// handed to onPreviewFrame.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			// Set to null so surfaceCreated skips the released camera until the next onResume
			// opens it again.
			mCamera = null;
		}
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
			// Turns only the shown preview upright for portrait; the frame bytes given to
			// onPreviewFrame are not rotated.
			mCamera.setDisplayOrientation(90);
			mCamera.startPreview();
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// After a success, frames that still arrive before finish takes effect are ignored.
		if (isDecoded || data == null || camera == null) {
			return;
		}
		// The preview size is read from the camera for each frame, so the decode matches the
		// buffer's layout.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		if (text != null) {
			isDecoded = true;
			LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onPreviewFrame() decoded, length = " + text.length());
			handleDecode(text);
		}
	}

	/**
	 * @return the text of the QR code in the frame (NV21: its first width*height bytes are the
	 *         luminance), or null when the frame shows none
	 */
	private String decode(byte[] data, int width, int height) {
		try {
			// The crop covers the whole frame, and false means no horizontal flip.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (ReaderException e) {
			return null;
		} catch (IllegalArgumentException e) {
			LogWD.writeMsg(e);
			return null;
		} finally {
			// Reset after each attempt so that one frame's decoder state does not carry into the
			// next.
			mReader.reset();
		}
	}

	/**
	 * Handles the text of the scanned code.
	 */
	protected void handleDecode(String text) {
		Bundle bundle = new Bundle();
		// Only the part after the first '?' is parsed: 'abc?sn=A1&user=u' gives sn A1 and user u,
		// and text without a '?' is parsed whole.
		String query = text.indexOf('?') >= 0 ? text.substring(text.indexOf('?') + 1) : text;
		for (String pair : query.split("&")) {
			int index = pair.indexOf('=');
			// index > 0 drops pairs with no '=' and pairs with an empty key such as '=x'; for a
			// repeated key the last value wins.
			if (index > 0) {
				bundle.putString(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
			}
		}
		// Only the sn key decides; user and pwd are passed on as they are, or left absent.
		if (bundle.getString("sn") != null) {
			bundle.putInt("actiontype", 1);
			MainFrameHandleInstance.getInstance().showLoginActivity(this, bundle);
			// finish ends scanning, and the following onPause releases the camera.
			finish();
		} else {
			// Not a code this app reads: keep scanning.
			isDecoded = false;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// mCamera is null after a failed open or after onPause, so nothing is started then.
		if (mCamera != null) {
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
