/*
 * Builds its screen in code, showing the app name and a next button, and asks for both contacts
 * permissions when the button is pressed. The result counts as granted only if the array is
 * non-empty and every entry is granted. Then InitFrameActivity starts and this activity finishes.
 */
package com.SelvoTro.initframe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

/**
 * Shown by the start when the contacts permissions (for contacts backup) are missing: the next
 * step asks for them. Given, the start runs again; refused, PermissionsResultDialog offers to
 * leave or to open the app's settings.
 */
public class GuidePermissionActivity extends Activity implements View.OnClickListener {

    /**
     * Differs from the codes in CheckAndRequestPermissionsInstance; results carrying any other
     * code are ignored here.
     */
    private static final int REQUEST_CODE_CONTACTS = 130;
    private Button mNextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onCreate()");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(Strings.getString(R.string.app_name, this));
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        mNextButton = new Button(this);
        mNextButton.setText(Strings.getString(R.string.App_Button_NextStep, this));
        mNextButton.setOnClickListener(this);
        content.addView(mNextButton);
        setContentView(content);
    }

    @Override
    public void onClick(View v) {
        if (v == mNextButton) {
            // Activity.requestPermissions is the platform call available from API 23. Both
            // permissions are always asked for, even if one is already granted.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                    REQUEST_CODE_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_CONTACTS) {
            return;
        }
        // Starts true only for a non-empty result, so an interrupted request with empty arrays
        // counts as refused and shows the dialog.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            startActivity(new Intent(this, InitFrameActivity.class));
            // Finishing removes this screen from the back stack, so Back from the start screen
            // does not land here.
            finish();
        } else {
            PermissionsResultDialog dialog = new PermissionsResultDialog(this, R.style.wdDialog);
            dialog.show();
            // Touches outside do not close the dialog, so the user has to pick one of its choices.
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
