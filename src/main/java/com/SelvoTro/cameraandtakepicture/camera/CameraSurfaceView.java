/*
 * Shows a camera preview on its surface and saves pictures as JPEG files named by the current time
 * in the folder from AppPathInfo.getCameraPicturePath. Two things must be ready before the preview
 * starts: the camera, opened by onResume and released by onPause, and the surface, tracked by
 * isSurfaceReady; whichever comes second starts the preview. takePicture applies the flash and
 * size settings, and mJpegCallback saves the data, restarts the preview and reports the saved path
 * or an error through IPictureCallback.
 */
package com.SelvoTro.cameraandtakepicture.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera preview that takes a picture and saves it as a JPEG file in the local picture cache
 * folder; the camera is opened in onResume and released in onPause of the page that shows it.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public interface IPictureCallback {
		void pictureSuccessCallback(String localPicPath);

		void pictureErrorCallback();
	}

	private Camera mCamera;
	/**
	 * Index of the opened camera, read again by getPreviewDegree.
	 */
	private int mCameraId = 0;
	private int mCurrentCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
	private boolean isFlash = false;
	private int mPictureWidth = 0;
	private int mPictureHeight = 0;
	private boolean isSurfaceReady = false;
	/**
	 * Set while a capture runs so a second takePicture is ignored; cleared by the callback, on
	 * failure and on release.
	 */
	private boolean isTaking = false;
	private IPictureCallback mCallback;

	public CameraSurfaceView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public CameraSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setSuccessCallback(IPictureCallback callback) {
		this.mCallback = callback;
	}

	public void onResume() {
		if (mCamera == null) {
			openCamera();
		}
		if (isSurfaceReady) {
			startPreview();
		}
	}

	public void onPause() {
		releaseCamera();
	}

	public Camera getCamera() {
		return mCamera;
	}

	public int getCameraId() {
		return mCameraId;
	}

	public int getCurrentCameraFacing() {
		return mCurrentCameraFacing;
	}

	public String getPictureSaveDir() {
		return AppPathInfo.getCameraPicturePath(getContext());
	}

	public void setFlashMode(boolean isFlash) {
		this.isFlash = isFlash;
	}

	public void setPictureSize(int width, int height) {
		this.mPictureWidth = width;
		this.mPictureHeight = height;
	}

	/**
	 * Switches between the back and the front camera.
	 */
	public void changCameraFacing() {
		// Flips the wanted facing, then reopens; openCamera looks up the camera index that matches
		// it.
		mCurrentCameraFacing = mCurrentCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK
				? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		releaseCamera();
		openCamera();
		if (isSurfaceReady) {
			startPreview();
		}
	}

	public void takePicture() {
		// A call during a capture returns without any callback; with no open camera the error
		// callback runs.
		if (mCamera == null || isTaking) {
			if (mCallback != null && !isTaking) {
				mCallback.pictureErrorCallback();
			}
			return;
		}
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			// A camera without flash gives null here, and then the flash mode is left alone.
			if (parameters.getSupportedFlashModes() != null) {
				parameters.setFlashMode(isFlash ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
			}
			// Applied only after setPictureSize got two values above zero; otherwise the camera
			// keeps its own size.
			if (mPictureWidth > 0 && mPictureHeight > 0) {
				parameters.setPictureSize(mPictureWidth, mPictureHeight);
			}
			mCamera.setParameters(parameters);
			// Set before the capture starts, so a call that arrives meanwhile is turned away.
			isTaking = true;
			mCamera.takePicture(null, null, mJpegCallback);
		} catch (RuntimeException e) {
			isTaking = false;
			LogWD.writeMsg(e);
			if (mCallback != null) {
				mCallback.pictureErrorCallback();
			}
		}
	}

	private final Camera.PictureCallback mJpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Cleared first, so a new takePicture is accepted as soon as this picture is handled.
			isTaking = false;
			String path = savePicture(data);
			// The preview stops after a picture; it is started again for the next one.
			startPreview();
			if (mCallback == null) {
				return;
			}
			if (path != null) {
				mCallback.pictureSuccessCallback(path);
			} else {
				mCallback.pictureErrorCallback();
			}
		}
	};

	private String savePicture(byte[] data) {
		if (data == null) {
			return null;
		}
		File dir = new File(getPictureSaveDir());
		if (!dir.exists()) {
			// Its result is not checked; a failure surfaces when the file is opened, and
			// savePicture then returns null.
			dir.mkdirs();
		}
		// Fourteen digits from year down to second, then .jpg.
		String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".jpg";
		File file = new File(dir, name);
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(file);
			output.write(data);
			output.flush();
			return file.getPath();
		} catch (Exception e) {
			LogWD.writeMsg(e);
			return null;
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (Exception e) {
					LogWD.writeMsg(e);
				}
			}
		}
	}

	private void openCamera() {
		try {
			Camera.CameraInfo info = new Camera.CameraInfo();
			int number = Camera.getNumberOfCameras();
			// Falls back to camera 0 when no camera has the wanted facing.
			mCameraId = 0;
			for (int i = 0; i < number; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == mCurrentCameraFacing) {
					mCameraId = i;
					break;
				}
			}
			mCamera = Camera.open(mCameraId);
		} catch (Exception e) {
			LogWD.writeMsg(e);
			// With no camera, takePicture reports an error and the preview calls do nothing.
			mCamera = null;
		}
	}

	private void startPreview() {
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(getHolder());
			// Set on each start because it is computed from the display rotation at that moment.
			mCamera.setDisplayOrientation(getPreviewDegree());
			mCamera.startPreview();
		} catch (Exception e) {
			LogWD.writeMsg(e);
		}
	}

	private int getPreviewDegree() {
		int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			default:
				break;
		}
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(mCameraId, info);
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Front camera images are mirrored, so the sum is turned the other way: orientation
			// 270 at rotation 0 gives (360 - 270) % 360 = 90.
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		// Back camera: orientation 90 with the display at rotation 90 gives (90 - 90 + 360) % 360
		// = 0.
		return (info.orientation - degrees + 360) % 360;
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		// Reset even without a camera, so the next camera opened can take pictures.
		isTaking = false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isSurfaceReady = true;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mCamera != null) {
			// Stopped and restarted so the preview picks up the new surface size and display
			// orientation.
			mCamera.stopPreview();
			startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isSurfaceReady = false;
		// The camera stays open; only onPause releases it.
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}
}
