/*
 * Declares a fragment with no behavior beyond Fragment itself, plus the callback interface a host
 * implements to receive clicks, back presses, picture results and progress-dialog requests.
 */
package com.SelvoTro.cameraandtakepicture.camera2;

import android.app.Fragment;

/**
 * Picture page for the camera2 API. CameraActivity takes its callbacks (the same as those of
 * CameraBasicFragment).
 */
public class Camera2BasicFragment extends Fragment {

    public interface IFragmentBasicCallback {
        void onBasicClickHandler();

        void onBackHandler();

        void pictureHandlerSuccess(String localPicPath);

        void pictureHandlerError();

        void showProgressDialog(boolean isShown);
    }
}
