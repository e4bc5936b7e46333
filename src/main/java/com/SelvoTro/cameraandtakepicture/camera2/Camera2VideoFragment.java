/*
 * Keeps one shared video fragment and declares the callback interface its host implements.
 * restartCamera rebuilds the fragment's view by detaching and reattaching it, and does nothing
 * unless the fragment is added to a manager.
 */
package com.SelvoTro.cameraandtakepicture.camera2;

import android.app.Fragment;

/**
 * Video page for the camera2 API. CameraActivity takes its callbacks (the same as those of
 * CameraVideoFragment) and restarts its camera once a recorded file has been handed on.
 */
public class Camera2VideoFragment extends Fragment {

    private static Camera2VideoFragment instance;

    public interface IFragmentVideoCallback {
        void onBackHandler();

        void onVideoClickHandler();

        void pictureHandlerError();

        void videoHandlerSuccess(String filePath);

        void showProgressDialog(boolean isShow);
    }

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     * Synchronized so two callers cannot each create one.
     */
    public static synchronized Camera2VideoFragment newInstance() {
        if (instance == null) {
            instance = new Camera2VideoFragment();
        }
        return instance;
    }

    /**
     * Builds the page again (its camera is opened with its view), when it is shown.
     */
    public void restartCamera() {
        if (isAdded() && getFragmentManager() != null) {
            // commitAllowingStateLoss lets this run even after the host's state was saved, at the
            // price of the change being dropped if that state is restored.
            getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
        }
    }
}
