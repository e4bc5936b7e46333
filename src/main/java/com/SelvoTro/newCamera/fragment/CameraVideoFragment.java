/*
 * Runs the video page with the legacy android.hardware.Camera and MediaRecorder. The camera opens
 * on resume and is released on pause. The preview starts only when both the camera and the surface
 * exist, which is why onResume and surfaceCreated each try to start it. Recording is a toggle:
 * startRecorder unlocks the camera, prepares a recorder writing a timestamp-named MP4, starts it
 * and posts a once-per-second ticker. stopRecorder stops the ticker, releases the recorder,
 * relocks the camera and hands the file path to the listener.
 */
package com.SelvoTro.newCamera.fragment;

import android.app.Fragment;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.content.Context;

import com.SelvoTro.newCamera.camera.OnCameraEventListener;
import com.SelvoTro.newCamera.utils.GestureListener;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Video page of the camera screen: the preview and recording into the local video folder
 * (NewCameraActivity then copies the file onto the drive). A swipe to the right switches to
 * photo.
 */
public class CameraVideoFragment extends Fragment implements SurfaceHolder.Callback {

    /**
     * Created lazily and shared, so camera state, flags and the listener persist across
     * newInstance callers.
     */
    private static CameraVideoFragment instance;

    /**
     * True from a successful MediaRecorder.start until stopRecorder. While it is set, camera
     * switching and preview restarts are refused, and the ticker keeps running.
     */
    public boolean mIsRecorder = false;

    private SurfaceView mVideoSurfaceView;
    private Camera mCamera;
    /**
     * An index in Camera.getNumberOfCameras order. openCamera resets it to 0 and keeps 0 when no
     * camera faces the requested way.
     */
    private int mCameraId = 0;
    /**
     * The facing openCamera searches for; changCameraFacing flips it.
     */
    private boolean isBackFacing = true;
    /**
     * Remembered so that a reopened camera gets the same flash setting.
     */
    private boolean isFlash = false;
    /**
     * Set and cleared by the surface callbacks; startPreview is attempted only while it is true.
     */
    private boolean isSurfaceReady = false;
    private MediaRecorder mMediaRecorder;
    private File mSaveFile;
    private long mStartTime;
    private OnCameraEventListener mListener;
    /**
     * Bound to the main looper, so the ticker's listener calls run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized CameraVideoFragment newInstance() {
        if (instance == null) {
            instance = new CameraVideoFragment();
        }
        return instance;
    }

    public void setOnCameraEventListener(OnCameraEventListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mVideoSurfaceView = new SurfaceView(getActivity());
        mVideoSurfaceView.getHolder().addCallback(this);
        mVideoSurfaceView.setOnTouchListener(new GestureListener(getActivity(), true) {
            @Override
            public boolean right() {
                if (mListener != null) {
                    mListener.onSwitchToPhotograph();
                }
                return true;
            }
        });
        return mVideoSurfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A camera still held from before is reused rather than opened twice.
        if (mCamera == null) {
            openCamera();
        }
        // If the surface does not exist yet, surfaceCreated starts the preview later instead.
        if (isSurfaceReady) {
            startPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page while recording ends the recording and hands the file on.
        if (mIsRecorder) {
            // stopRecorder runs before releaseCamera so the recorder gives the camera back before
            // the camera is released.
            stopRecorder();
        }
        releaseCamera();
    }

    public String getVideoSaveDir() {
        return AppPathInfo.getCameraVideoPath(getActivity());
    }

    public boolean isCurrentCameraFacingIsBack() {
        return isBackFacing;
    }

    public void setCameraFlashMode(boolean isFlash) {
        this.isFlash = isFlash;
        // With no open camera, only the choice is stored; openCamera applies it later.
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // The Camera API returns null flash modes when the camera has no flash setting; the
            // parameters are then left alone.
            if (parameters.getSupportedFlashModes() != null) {
                // Torch mode keeps the light on for the whole recording.
                parameters.setFlashMode(isFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            LogWD.writeMsg(e);
        }
    }

    public void changCameraFacing() {
        // Switching is ignored while recording, because the recorder holds the unlocked camera.
        if (mIsRecorder) {
            return;
        }
        isBackFacing = !isBackFacing;
        // The old camera is released first so that the other one can be opened.
        releaseCamera();
        openCamera();
        if (isSurfaceReady) {
            startPreview();
        }
    }

    /**
     * The record button: starts a recording, or ends the one running.
     */
    public void onRecodeVideoPlayer() {
        if (mIsRecorder) {
            stopRecorder();
        } else {
            startRecorder();
        }
    }

    private void startRecorder() {
        // On any failure before start, the half-built recorder is released, which also relocks the
        // camera, and the listener hears of the failure.
        if (mCamera == null || !prepareVideoRecorder()) {
            releaseMediaRecorder();
            if (mListener != null) {
                mListener.onRecorderVideoFailed();
            }
            return;
        }
        try {
            mMediaRecorder.start();
        } catch (RuntimeException e) {
            LogWD.writeMsg(e);
            // The cleanup is the same as for a failed prepare, and mIsRecorder stays false.
            releaseMediaRecorder();
            if (mListener != null) {
                mListener.onRecorderVideoFailed();
            }
            return;
        }
        // The flag is set before the ticker is posted; otherwise the ticker's first run would
        // return at once.
        mIsRecorder = true;
        mStartTime = System.currentTimeMillis();
        if (mListener != null) {
            mListener.onRecorderVideoStart();
        }
        // post rather than postDelayed, so 00:00:00 is reported immediately.
        mHandler.post(mTimeRunnable);
    }

    private void stopRecorder() {
        // Removing the callback first stops a pending tick from reporting after the stop.
        mHandler.removeCallbacks(mTimeRunnable);
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            LogWD.writeMsg(e);
        }
        // Runs whether or not stop threw, so the recorder is always freed and the camera relocked.
        releaseMediaRecorder();
        mIsRecorder = false;
        if (mListener != null) {
            mListener.onRecodeVideoSuccess(mSaveFile.getPath());
        }
    }

    private final Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsRecorder) {
                return;
            }
            // Elapsed whole seconds, shown as hours, minutes and seconds. For example, 3725 s
            // gives 3725/3600=1, (3725/60)%60=2 and 3725%60=5, which is 01:02:05.
            long seconds = (System.currentTimeMillis() - mStartTime) / 1000;
            String time = String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
            if (mListener != null) {
                mListener.onRecodeVideoTimeChanged(time);
            }
            // Checked again because the listener call may have stopped the recording; in that case
            // no further tick is posted.
            if (mIsRecorder) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private boolean prepareVideoRecorder() {
        File dir = new File(getVideoSaveDir());
        // The folder is created on demand, and failing to create it counts as a failed prepare.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // Named by local time to the second, so two recordings started within the same second get
        // the same name.
        mSaveFile = new File(dir, new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".mp4");
        mMediaRecorder = new MediaRecorder();
        // The camera is unlocked so that the recorder can take it over; releaseCamera locks it
        // again.
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        // MediaRecorder needs this order: sources, then the profile that sets format and encoders,
        // then the output file, then prepare.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
        try {
            // The profile is taken for mCameraId so that it matches the open camera.
            mMediaRecorder.setProfile(CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_HIGH));
            mMediaRecorder.setPreviewDisplay(mVideoSurfaceView.getHolder().getSurface());
            mMediaRecorder.setOutputFile(mSaveFile.getPath());
            // The hint is stored as rotation metadata in the file; the frames themselves are not
            // rotated.
            mMediaRecorder.setOrientationHint(getRecordDegree());
            mMediaRecorder.prepare();
        } catch (Exception e) {
            LogWD.writeMsg(e);
            return false;
        }
        return true;
    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // Setting the field to null marks that no recorder is set up, so a second call does
            // nothing.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) {
                // Takes back the camera the recorder was given, so the preview and the next
                // recording can use it.
                mCamera.lock();
            }
        }
    }

    private void openCamera() {
        try {
            // The first camera whose facing matches wins.
            int facing = isBackFacing ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            Camera.CameraInfo info = new Camera.CameraInfo();
            mCameraId = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    mCameraId = i;
                    break;
                }
            }
            mCamera = Camera.open(mCameraId);
            setCameraFlashMode(isFlash);
        } catch (Exception e) {
            LogWD.writeMsg(e);
            // A failed open leaves mCamera null, which startPreview and startRecorder both check.
            mCamera = null;
        }
    }

    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mVideoSurfaceView.getHolder());
            mCamera.setDisplayOrientation(getPreviewDegree());
            mCamera.startPreview();
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    private int getPreviewDegree() {
        int rotation = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Converts the display rotation constant to degrees.
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's preview is mirrored, so the angle runs the other way. For
            // example, orientation 270 at rotation 0 gives (360-270)%360 = 90, while a back camera
            // with orientation 90 at rotation 90 gives 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private int getRecordDegree() {
        int degree = getPreviewDegree();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Undoes the mirroring for the file. A front preview angle of 90 (orientation 270,
            // rotation 0) becomes 270, which is orientation plus rotation, mod 360.
            return (360 - degree) % 360;
        }
        return degree;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A surface change during recording is left alone so that the recorder's preview is not
        // stopped.
        if (mCamera != null && !mIsRecorder) {
            mCamera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera keeps running until onPause releases it.
        isSurfaceReady = false;
    }
}
