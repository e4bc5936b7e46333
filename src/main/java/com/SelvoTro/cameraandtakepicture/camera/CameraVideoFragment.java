/*
 * Shows a live camera preview on a SurfaceView and records it, with sound, to an .mp4 file through
 * MediaRecorder, reporting results to the host activity through IFragmentVideoCallback. The camera
 * is opened in onViewCreated (and again in onStart after a release), and the surface callbacks
 * start or restart the preview once a surface exists. A tap on the record button starts
 * MediaPrepareTask, which prepares and starts the recorder off the UI thread, sets mIsRecorder and
 * launches a thread that updates the elapsed-time label once a second. A second tap, onStop or
 * onPause stops the recorder. The recorder and the camera are released in that order, because the
 * recorder holds the camera unlocked. mIsRecorder is shared by the UI thread, the task and the
 * timer thread.
 */
package com.SelvoTro.cameraandtakepicture.camera;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 录视频
 */
public class CameraVideoFragment extends Fragment implements View.OnClickListener, SurfaceHolder.Callback {
    /**
     * Set to null by releaseCamera, which is how onStart knows it must open the camera again.
     */
    private Camera mCamera;

    private SurfaceView mVideoSurfaceView;
    private SurfaceHolder mVideoSurfaceHolder;
    private MediaRecorder mMediaRecorder;
    private static ProgressDialog mVideoUploadPd;
    /**
     * Width and height are stored by surfaceChanged and only logged when preparing; the recorded
     * frame size comes from the camera's size lists instead.
     */
    private int mWidth;
    private int mHeight;

    private ImageView mSwitchModeBtn;
    private ImageView mIvRecorder;
    private ColorImageView mBackBtn;
    private TextView mTvRecorderTime;
    /**
     * True from a successful MediaRecorder.start in MediaPrepareTask until a stop in onClick or
     * onStop; the timer thread keeps looping while it stays true.
     */
    private boolean mIsRecorder = false;
    /**
     * Remains null if the host activity does not implement IFragmentVideoCallback; onClick and
     * onStop call it without a check.
     */
    private IFragmentVideoCallback viewCallbackListener;
    /**
     * Output file of the current recording, chosen in prepareVideoRecorder and passed to
     * videoHandlerSuccess when recording stops.
     */
    private File mSaveFile;
    /**
     * Shared fragment returned by newInstance, created under mLock on first use.
     */
    private static CameraVideoFragment instance;
    private static Lock mLock = new ReentrantLock();

    /**
     * showProgressDialog(true) is sent before the recorder is stopped, and videoHandlerSuccess
     * then receives the finished file's path.
     */
    public interface IFragmentVideoCallback {
        void onBackHandler();

        void onVideoClickHandler();

        void pictureHandlerError();

        void videoHandlerSuccess(String filePath);

        void showProgressDialog(boolean isShow);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onAttach()");
        if (activity instanceof IFragmentVideoCallback) {
            viewCallbackListener = (IFragmentVideoCallback) activity;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "VideoSurfaceView-fragment onStart()");
        if (mCamera == null) {
            mVideoSurfaceHolder = mVideoSurfaceView.getHolder();
            mVideoSurfaceHolder.addCallback(this);
            mVideoSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mCamera = UtilTools.getDefaultCameraInstance();
            startPreview(mVideoSurfaceHolder);
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机模块-->VideoSurfaceView-fragment onStart()-->开始预览");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机模块-->VideoSurfaceView-fragment onStop() 停止-->mIsRecorder = " + mIsRecorder);
        if (mIsRecorder) {
            try {
                if (mMediaRecorder != null) mMediaRecorder.stop();
            } catch (RuntimeException e) {
                LogWD.writeMsg(e);
            }

            viewCallbackListener.videoHandlerSuccess(mSaveFile.getPath());
            mIvRecorder.setImageResource(R.drawable.ic_cameraview_cluevideobtn);
            releaseMediaRecorder();
            mIsRecorder = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onCreateView()");
        return inflater.inflate(R.layout.fragment_camera_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onViewCreated()");
        mIvRecorder = (ImageView) view.findViewById(R.id.iv_record);
        mIvRecorder.setOnClickListener(this);
        mSwitchModeBtn = (ImageView) view.findViewById(R.id.iv_switch);
        mSwitchModeBtn.setOnClickListener(this);
        mBackBtn = (ColorImageView) view.findViewById(R.id.camerabasic_back_btn);
        mBackBtn.setOnClickListener(this);

        mTvRecorderTime = (TextView) view.findViewById(R.id.tv_recorder_time);
        mVideoSurfaceView = (SurfaceView) view.findViewById(R.id.videocameraSurfaceView);
        mVideoSurfaceHolder = mVideoSurfaceView.getHolder();
        mVideoSurfaceHolder.addCallback(this);
        // Push-buffer surfaces are required for camera preview on very old platform versions and
        // are ignored on newer ones.
        mVideoSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mCamera = UtilTools.getDefaultCameraInstance();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机模块-->VideoSurfaceView-onViewCreated------->addCallback");
    }

    @Override
    public void onPause() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "onPause()");
        super.onPause();
        if (mIsRecorder && mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                LogWD.writeMsg(e);
            }
        }
        releaseMediaRecorder();
        releaseCamera();
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机模块-->VideoSurfaceView-onPause------->releaseCamera()");
    }

    /**
     * Double-checked locking returns the same fragment on every call after the first.
     */
    public static CameraVideoFragment newInstance() {
        if (instance == null) {
            mLock.lock();
            try {
                if (instance == null) {
                    instance = new CameraVideoFragment();
                }
            } finally {
                mLock.unlock();
            }
        }
        return instance;
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // When stopping, the host's progress dialog is shown first. A RuntimeException from
            // stop, for example after a very short recording, is only logged, and the path is
            // still reported as a success.
            case R.id.iv_record://录制
                if (mIsRecorder) {//提交视频
                    viewCallbackListener.showProgressDialog(true);
                    try {
                        mMediaRecorder.stop();
                    } catch (RuntimeException e) {
                        LogWD.writeMsg(e);
                    }
                    viewCallbackListener.videoHandlerSuccess(mSaveFile.getPath());
                    mIvRecorder.setImageResource(R.drawable.ic_cameraview_cluevideobtn);
                    releaseMediaRecorder();
                    mIsRecorder = false;


                    // An analytics event is sent for each recording the user finishes with this
                    // button.
                    Map<String, String> value = new HashMap<String, String>();
                    value.put("takeVideo", "录制视频");
                    UMengEventUtil.onCameraModulEvent(getActivity(), value);
                } else {
                    // Disables the button until MediaPrepareTask finishes so that a second tap
                    // cannot start a second prepare. The stop icon is shown at once, and
                    // onPostExecute restores the idle icon if starting fails.
                    mIvRecorder.setEnabled(false);
                    new MediaPrepareTask().execute(null, null, null);
                    mIvRecorder.setImageResource(R.drawable.ic_cameraview_pausecluevideobtn);
                    // The switch and back buttons stay hidden while recording. The timer thread
                    // shows them again after it sees the flag cleared.
                    setBtnShowOrHIde(false);
                }
                break;
            case R.id.iv_switch:
                viewCallbackListener.onVideoClickHandler();
                break;
            case R.id.camerabasic_back_btn:
                viewCallbackListener.onBackHandler();
                break;
        }
    }

    /**
     * Both buttons are toggled together, keyed only on the switch button's current visibility.
     * isCanBack reads the back button's state to tell whether recording is in progress.
     */
    private void setBtnShowOrHIde(Boolean isShow) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "setBtnShowOrHIde() isShow = " + isShow);
        if (isShow) {
            if (mSwitchModeBtn.getVisibility() == View.GONE) {
                mSwitchModeBtn.setVisibility(View.VISIBLE);
                mBackBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSwitchModeBtn.getVisibility() == View.VISIBLE) {
                mSwitchModeBtn.setVisibility(View.GONE);
                mBackBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "surfaceCreated()");
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机模块-->VideoSurfaceView-surfaceCreated------->surfaceCreated()");
        // The preview can only be attached once the surface exists, so the first preview after
        // onViewCreated starts here.
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "surfaceChanged()");
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机模块-->VideoSurfaceView-surfaceChanged------->surfaceChanged()");
        mWidth = width;
        mHeight = height;
        if (mCamera != null) {
            // Stops and restarts the preview so that the display orientation is computed again for
            // the new surface.
            mCamera.stopPreview();
            startPreview(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "surfaceDestroyed()");
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机模块-->VideoSurfaceView-surfaceDestroyed------->surfaceDestroyed()");
        // Frees the camera when the surface goes away; onStart reopens it because mCamera is then
        // null.
        releaseCamera();
    }


    /**
     * Attaches the surface, applies the rotation from getPreviewDegree and starts the preview. Any
     * exception is logged and swallowed, which leaves no preview running.
     */
    private void startPreview(SurfaceHolder holder) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "startPreview()");
        try {
            mCamera.setPreviewDisplay(holder);
            getPreviewDegreeValue = getPreviewDegree();
            mCamera.setDisplayOrientation(getPreviewDegreeValue);
            mCamera.startPreview();
        } catch (Exception e) {
            LogWD.writeMsg(e);
        }
    }

    /**
     * Last display orientation applied to the preview, reused as the recording's orientation hint
     * so the file plays back the way the preview looked.
     */
    private int getPreviewDegreeValue;

    /**
     * Returns false, with the recorder released, when the directory cannot be created or prepare
     * fails. On true, mMediaRecorder is ready for start and mSaveFile names its output.
     */
    private boolean prepareVideoRecorder() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "prepareVideoRecorder() mWidth = " + mWidth + " mHeight = " + mHeight);
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> mSupportedVideoSizes = getSupportedVideoSizes(mCamera);

        for (int i = 0; i < mSupportedPreviewSizes.size(); i++) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "prepareVideoRecorder() mSupportedPreviewSizes _" + i + "_ previewWidth = " + mSupportedPreviewSizes.get(i).width + " previewHeight = " + mSupportedPreviewSizes.get(i).height);
        }
        for (int i = 0; i < mSupportedVideoSizes.size(); i++) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "prepareVideoRecorder() mSupportedVideoSizes _" + i + "_ pictureWidth = " + mSupportedVideoSizes.get(i).width + " pictureHeight = " + mSupportedVideoSizes.get(i).height);
        }


        // Size lists may be ordered ascending or descending, so the first and last entries are
        // compared by width and the wider is taken. For example, [1920x1080 … 176x144] gives the
        // first entry and [176x144 … 1920x1080] gives the last; when the widths are equal the last
        // entry wins. Both lists must be non-empty.
        Camera.Size previewSize = mSupportedPreviewSizes.get(0).width > mSupportedPreviewSizes.get(mSupportedPreviewSizes.size() - 1).width ? mSupportedPreviewSizes.get(0) : mSupportedPreviewSizes.get(mSupportedPreviewSizes.size() - 1);
        Camera.Size videoSize = mSupportedVideoSizes.get(0).width > mSupportedVideoSizes.get(mSupportedVideoSizes.size() - 1).width ? mSupportedVideoSizes.get(0) : mSupportedVideoSizes.get(mSupportedVideoSizes.size() - 1);

        // The high-quality profile supplies the format, codecs and bitrates; only its frame size
        // is replaced by the chosen video size.
        CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        profile.videoFrameWidth = videoSize.width;
        profile.videoFrameHeight = videoSize.height;
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "prepareVideoRecorder() previewWidth = " + previewSize.width + " previewHeight = " + previewSize.height + " videoWidth = " + videoSize.width + " videoHeight = " + videoSize.height);

        parameters.setPreviewSize(previewSize.width, previewSize.height);
        // Continuous video focus is set only when the camera lists it; otherwise the camera keeps
        // its current focus mode.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mCamera.setParameters(parameters);

        mMediaRecorder = new MediaRecorder();
        // The camera must be unlocked before MediaRecorder can use it; releaseCamera locks it
        // again before releasing it.
        mCamera.unlock();
        mMediaRecorder.reset();
        mMediaRecorder.setCamera(mCamera);
        // Audio and video sources must be set before setProfile, because setProfile also sets the
        // output format and encoders, which the recorder accepts only in that order.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
        mMediaRecorder.setProfile(profile);
        mMediaRecorder.setPreviewDisplay(mVideoSurfaceHolder.getSurface());
        // The save directory is created when missing, and a failed mkdirs aborts the prepare. Both
        // branches then name the file the same way.
        File dir = new File(getVideoSaveDir());
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return false;
            }
            mSaveFile = new File(dir, generateFileName());
        } else {
            mSaveFile = new File(dir, generateFileName());
        }
        mMediaRecorder.setOutputFile(mSaveFile.getPath());
        mMediaRecorder.setOrientationHint(getPreviewDegreeValue);
        try {
            // A failed prepare releases the recorder so that MediaPrepareTask sees a clean
            // failure.
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            releaseMediaRecorder();
            LogWD.writeMsg(e);
            return false;
        } catch (IOException e) {
            releaseMediaRecorder();
            LogWD.writeMsg(e);
            return false;
        }
        return true;
    }


    /**
     * The camera returns null here when it has no separate video sizes, and in that case the
     * preview sizes are used as the candidate recording sizes.
     */
    public List<Camera.Size> getSupportedVideoSizes(Camera camera) {
        if (camera.getParameters().getSupportedVideoSizes() != null) {
            return camera.getParameters().getSupportedVideoSizes();
        } else {
            return camera.getParameters().getSupportedPreviewSizes();
        }
    }

    /**
     * Combines the sensor orientation of camera 0 with the display rotation. With a sensor at 90:
     * ROTATION_0 gives 90, ROTATION_90 gives 0, ROTATION_270 gives 180, and ROTATION_180 falls to
     * the default, 0. Results are brought into 0–359: a sensor at 0 with ROTATION_90 gives -90,
     * which becomes 270, and a sensor at 270 with ROTATION_270 gives 360, which becomes 0.
     */
    private int getPreviewDegree() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getPreviewDegree()");
        // 获得手机的方向
        int rotation = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int result = info.orientation;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            case Surface.ROTATION_0:
                result = info.orientation;
                break;
            case Surface.ROTATION_90:
                result = info.orientation - 90;
                break;
            case Surface.ROTATION_270:
                result = info.orientation + 90;
                break;
            default:
                result = 0;
                break;
        }

        if (result == 360) return 0;
        else if (result < 0) return 360 + result;
        return result;
    }

    /**
     * Uses external storage when it is mounted and the app's cache directory otherwise. Both paths
     * end with a separator and sit under the same package-named subfolder.
     */
    public String getVideoSaveDir() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getVideoSaveDir()");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory() + File.separator + AppPathInfo.app_package_name + File.separator + "opensave" + File.separator;
        } else {
            return getActivity().getCacheDir().getAbsolutePath() + File.separator + AppPathInfo.app_package_name + File.separator + "opensave" + File.separator;
        }
    }

    /**
     * The name is "Video_", a 14-digit local timestamp to the second and ".mp4". Two recordings
     * started within the same second get the same name.
     */
    private String generateFileName() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "generateFileName()");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date();
        StringBuilder fileName = new StringBuilder();
        fileName.append("Video_");
        fileName.append(format.format(date));
        fileName.append(".mp4");
        return fileName.toString();
    }

    /**
     * Nulling the field makes repeated calls harmless, because onPause, onStop, onClick and the
     * task may each call this.
     */
    private void releaseMediaRecorder() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "releaseMediaRecorder()");
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * lock() reclaims the camera from MediaRecorder after the unlock in prepareVideoRecorder; the
     * field is nulled so that onStart opens a fresh camera.
     */
    public void releaseCamera() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "releaseCamera()");
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Elapsed recording seconds, changed only on the UI thread, and reset to 0 when the timer sees
     * recording stopped.
     */
    private int mTotalSecond = 0;

    /**
     * Runs on its own thread once per recording. Every second it posts an update to the UI thread,
     * and nothing is posted while the fragment is detached.
     */
    private Runnable recodeRunable = new Runnable() {
        @Override
        public void run() {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "recodeRunable run()");
            while (mIsRecorder) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    LogWD.writeMsg(e);
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is checked again on the UI thread. The tick after a stop
                            // normally lands here, resetting the label and showing the buttons.
                            if (mIsRecorder) {
                                mTotalSecond++;
                                mTvRecorderTime.setText(getShowTime(mTotalSecond));
                            } else {
                                mTotalSecond = 0;
                                mTvRecorderTime.setText("00:00:00");
                                setBtnShowOrHIde(true);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Hours are fixed at "00", and minutes and seconds are zero-padded. For example, 5 gives
     * "00:00:05", 42 gives "00:00:42" and 75 gives 1 minute 15, or "00:01:15".
     */
    public String getShowTime(int countTime) {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "getShowTime() countTime = " + countTime);
        String showTime = "00:00:00";
        if (countTime < 10) {
            showTime = "00:00:0" + countTime;
        } else if (countTime < 60) {
            showTime = "00:00:" + countTime;
        } else {
            int minutes = countTime / 60;
            int seconds = countTime % 60;
            if (minutes < 10) {
                showTime = "00:0" + minutes + ":";
            } else {
                showTime = "00:" + minutes + ":";
            }
            if (seconds < 10) {
                showTime += "0" + seconds;
            } else {
                showTime += seconds;
            }
        }
        return showTime;
    }

    /**
     * Prepares and starts the recorder off the UI thread. Only after start succeeds does it set
     * mIsRecorder and launch the timer thread; any failure releases the recorder and returns
     * false.
     */
    private class MediaPrepareTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "MediaPrepareTask doInBackground()");
            if (prepareVideoRecorder()) {
                try {
                    mMediaRecorder.start();
                } catch (RuntimeException e) {
                    LogWD.writeMsg(e);
                    releaseMediaRecorder();
                    return false;
                }
                mIsRecorder = true;
                new Thread(recodeRunable).start();
            } else {
                releaseMediaRecorder();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mIvRecorder.setEnabled(true);
            if (!result) {
                mIvRecorder.setImageResource(R.drawable.ic_cameraview_cluevideobtn);
                setBtnShowOrHIde(true);
            }
        }
    }

    /**
     * True before the view exists or while the back button is visible; false while it is hidden
     * during a recording.
     */
    public boolean isCanBack() {
        if (mBackBtn == null) return true;
        return mBackBtn.getVisibility() == View.VISIBLE ? true : false;
    }
}
