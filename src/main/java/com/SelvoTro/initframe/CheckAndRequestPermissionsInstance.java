/*
 * Maps each request code to its permissions, asks only for the ones not yet granted, and opens the
 * matching function. It opens right away when nothing is missing, or from
 * onRequestPermissionsResult once every result is granted. The activity must forward its
 * permission results here with the same code; any other code is ignored. One instance is shared
 * through getInstance.
 */
package com.SelvoTro.initframe;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.valsadex.coodisk.R;

import java.util.ArrayList;
import java.util.List;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

/**
 * Asks for the permissions a home page function needs before opening it: 120 contacts backup
 * (contacts), 121 QR code scan (camera), 122 SD card backup (storage). With the permissions
 * given the function opens; a refusal shows PermissionsResultDialog.
 */
public class CheckAndRequestPermissionsInstance {

    public static final int REQUEST_CODE_CONTACTS = 120;
    public static final int REQUEST_CODE_CAMERA = 121;
    public static final int REQUEST_CODE_STORAGE = 122;

    private static CheckAndRequestPermissionsInstance instance;

    public static CheckAndRequestPermissionsInstance getInstance() {
        if (instance == null) {
            instance = new CheckAndRequestPermissionsInstance();
        }
        return instance;
    }

    private String[] getPermissions(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_CONTACTS:
                return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
            case REQUEST_CODE_CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case REQUEST_CODE_STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // An unknown code gets no permissions, so requestPermisssion finds nothing missing and
        // calls openFunction, which matches no case and opens nothing.
        return new String[0];
    }

    public void requestPermisssion(Activity activity, int requestCode) {
        List<String> needed = new ArrayList<String>();
        // Example: for 122 with read storage granted and write storage not, only
        // WRITE_EXTERNAL_STORAGE is requested.
        for (String permission : getPermissions(requestCode)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            openFunction(activity, requestCode);
        } else {
            // The same code comes back in onRequestPermissionsResult, which is how the function to
            // open is found again.
            ActivityCompat.requestPermissions(activity, needed.toArray(new String[needed.size()]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        if (requestCode != REQUEST_CODE_CONTACTS && requestCode != REQUEST_CODE_CAMERA
                && requestCode != REQUEST_CODE_STORAGE) {
            return;
        }
        for (int result : grantResults) {
            // A single refusal is enough to show the dialog and open nothing.
            if (result != PackageManager.PERMISSION_GRANTED) {
                new PermissionsResultDialog(activity, R.style.wdDialog).show();
                return;
            }
        }
        // An empty result array means the request was interrupted; then nothing opens and no
        // dialog is shown.
        if (grantResults.length > 0) {
            openFunction(activity, requestCode);
        }
    }

    private void openFunction(Activity activity, int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_CONTACTS:
                MainFrameHandleInstance.getInstance().showBackupContactActivity(activity);
                break;
            case REQUEST_CODE_CAMERA:
                MainFrameHandleInstance.getInstance().showQRCodeActivity();
                break;
            case REQUEST_CODE_STORAGE:
                MainFrameHandleInstance.getInstance().showSDBackupActivity();
                break;
        }
    }
}
