/*
 * Runs the camera journey on a temporary drive and checks that one photo and one video end up in
 * the drive's Camera folder. Robolectric shadows provide what a phone would have: mounted shared
 * storage with room, a back camera and a recording profile. The test takes a photo and waits for
 * it to be saved. It then switches to video, starts recording, writes bytes into the file the
 * video fragment will save, and stops recording. onTheDrive reduces the folder to a sorted list of
 * folder-and-extension entries, so the result does not depend on file names.
 */
package com.SelvoTro.newCamera.activity;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Environment;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/** J14: a picture and a video taken in the camera are saved onto the drive. */
public class NewCameraActivityTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void pictureAndVideoGoOntoTheDrive() throws Exception {
        HomepageNewFlashActivity home = Start.launch(drive.getRoot());
        // what the phone has: shared storage with room, a back camera and its recording profile
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1 << 20 is 1048576 blocks in all, with 1 << 19, half of them, free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // A 1280x720 profile at 30 frames per second and 1 Mbit/s for video, with 96 kbit/s
        // single-channel audio at 44100 Hz, for camera 0.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_HIGH, 2, 2, 1000000, 30, 1280, 720, 3, 96000, 44100, 1));
        MainFrameHandleInstance.getInstance().showCameraAndTakePictureActivity(home);
        // The camera screen must be the activity started from the home page.
        NewCameraActivity camera = AppRun.next(home, NewCameraActivity.class).get();
        AppRun.settle(1000);

        camera.findViewById(R.id.iv_take_photo).performClick();   // a picture
        // The record button becomes usable again only after the photo is done, so the test waits
        // for it and for the saved file before switching modes.
        AppRun.until(() -> camera.findViewById(R.id.tv_recodeVideo).isEnabled() && onTheDrive().contains("Photo"));
        camera.findViewById(R.id.tv_recodeVideo).performClick();  // then a video
        AppRun.settle(500);
        // After the switch to video, the first tap on the shutter starts recording and the tap
        // below stops it.
        camera.findViewById(R.id.iv_take_photo).performClick();
        AppRun.settle(1000);
        // The fragment's mSaveFile is read by reflection, because Robolectric's recorder writes
        // nothing there.
        File video = ReflectionHelpers.getField(ReflectionHelpers.getField(camera, "cameraVideoFragment"), "mSaveFile");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});   // what the phone's recorder writes
        camera.findViewById(R.id.iv_take_photo).performClick();
        // The video only shows up once the stop has been handled, so the test polls instead of
        // settling for a fixed time.
        AppRun.until(() -> onTheDrive().contains("Video"));

        // Sorting puts Photo before Video, and each folder holds exactly one file.
        assertEquals("[Photo/.jpg, Video/.mp4]", onTheDrive());
    }

    /** The folder and type of each file in the drive's camera folder. */
    private String onTheDrive() {
        // Before anything is saved the folder does not exist, and the polling conditions need a
        // plain empty answer.
        if (!new File(drive.getRoot(), "Camera").exists()) return "[]";
        try (Stream<java.nio.file.Path> files = Files.walk(new File(drive.getRoot(), "Camera").toPath())) {
            // Each file becomes its parent folder plus its extension: a file Photo/IMG_1.jpg gives
            // "Photo/.jpg", because the greedy pattern removes everything up to the last dot. A
            // name without a dot would stay whole.
            return files.filter(Files::isRegularFile).map(p -> p.getParent().getFileName() + "/"
                    + p.getFileName().toString().replaceAll(".*\\.", ".")).sorted().collect(Collectors.toList()).toString();
        } catch (java.io.IOException e) {
            // The error is wrapped as unchecked because this method is called from the
            // AppRun.until lambdas.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
