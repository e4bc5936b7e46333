/*
 * Hosts a CameraSurfaceView as the photo page and relays its events to a single
 * OnCameraEventListener. The first resume that finds an open camera fills sizeList from
 * CameraUtils. takePicture applies the chosen size by index and then fires the shutter. When the
 * view reports a saved picture, the file is read into CameraVideoUploadDevcieHandler.data before
 * the listener hears of the success, so the bytes are ready when the listener acts. getInstance
 * hands out one shared instance, so sizeList and the listener carry over between callers.
 */
package com.SelvoTro.newCamera.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SelvoTro.cameraandtakepicture.camera.CameraSurfaceView;
import com.SelvoTro.newCamera.camera.CameraUtils;
import com.SelvoTro.newCamera.camera.CameraVideoUploadDevcieHandler;
import com.SelvoTro.newCamera.camera.OnCameraEventListener;
import com.SelvoTro.newCamera.camera.Size;
import com.SelvoTro.newCamera.utils.GestureListener;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo page of the camera screen: the preview, the picture sizes it offers, and taking a
 * picture into the local picture folder (NewCameraActivity then copies it onto the drive).
 * A swipe to the left switches to video.
 */
public class CameraSurfaceFragment extends Fragment implements CameraSurfaceView.IPictureCallback {

    /**
     * Created lazily and kept for the life of the class; every getInstance caller gets this same
     * object.
     */
    private static CameraSurfaceFragment instance;

    /**
     * Index in sizeList used until the user chooses another size (the list is sorted largest
     * first).
     */
    public int defaultSizePos = 0;
    /**
     * Filled only once, in onResume. It stays empty if the camera was not open then or if
     * CameraUtils threw; in that case takePicture keeps the view's current size.
     */
    public List<Size> sizeList = new ArrayList<Size>();

    private CameraSurfaceView mCameraSurfaceView;
    private OnCameraEventListener mListener;

    public static synchronized CameraSurfaceFragment getInstance() {
        if (instance == null) {
            instance = new CameraSurfaceFragment();
        }
        return instance;
    }

    public void setOnCameraEventListener(OnCameraEventListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCameraSurfaceView = new CameraSurfaceView(getActivity());
        mCameraSurfaceView.setSuccessCallback(this);
        // Only a left swipe is overridden here, and it asks the listener to switch to video.
        mCameraSurfaceView.setOnTouchListener(new GestureListener(getActivity(), true) {
            @Override
            public boolean left() {
                if (mListener != null) {
                    mListener.onSwitchToRecodeVideo();
                }
                return true;
            }
        });
        return mCameraSurfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraSurfaceView.onResume();
        // The isEmpty check stops repeated resumes from appending the same sizes again.
        if (sizeList.isEmpty() && mCameraSurfaceView.getCamera() != null) {
            try {
                sizeList.addAll(CameraUtils.getSupportPx(mCameraSurfaceView.getCamera()));
            } catch (RuntimeException e) {
                LogWD.writeMsg(e);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mCameraSurfaceView.onPause();
    }

    public CameraSurfaceView getCameraSurfaceView() {
        return mCameraSurfaceView;
    }

    public int getCameraId() {
        return mCameraSurfaceView.getCameraId();
    }

    public void setFlashMode(boolean isFlash) {
        mCameraSurfaceView.setFlashMode(isFlash);
    }

    public void changCameraFacing() {
        mCameraSurfaceView.changCameraFacing();
    }

    /**
     * @param sizeIndex index in sizeList of the picture size to take
     */
    public void takePicture(int sizeIndex) {
        // An out-of-range index, such as 0 on an empty list, skips the size change, but the
        // picture is still taken.
        if (sizeIndex >= 0 && sizeIndex < sizeList.size()) {
            Size size = sizeList.get(sizeIndex);
            mCameraSurfaceView.setPictureSize(size.width, size.height);
        }
        if (mListener != null) {
            // The listener hears of the start before the view begins the capture.
            mListener.onPhotographStart();
        }
        mCameraSurfaceView.takePicture();
    }

    @Override
    public void pictureSuccessCallback(String localPicPath) {
        // The upload hands these bytes on to the activity, which makes the preview thumbnail.
        CameraVideoUploadDevcieHandler.data = readFile(localPicPath);
        if (mListener != null) {
            mListener.onPhotographSuccess(localPicPath);
        }
    }

    @Override
    public void pictureErrorCallback() {
        LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "pictureErrorCallback()");
        if (mListener != null) {
            // A failed photo is reported through the same callback as a failed recording.
            mListener.onRecorderVideoFailed();
        }
    }

    /**
     * Sizes the buffer from the file length and loops because one read may return fewer bytes than
     * asked. For example, a 3000-byte file read as 2048 and then 952 bytes ends at offset 3000. An
     * exception is logged, and the buffer is returned as far as it was filled.
     */
    private byte[] readFile(String path) {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            int offset = 0;
            int read;
            while (offset < data.length && (read = input.read(data, offset, data.length - offset)) > 0) {
                offset += read;
            }
        } catch (Exception e) {
            LogWD.writeMsg(e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    LogWD.writeMsg(e);
                }
            }
        }
        return data;
    }
}
