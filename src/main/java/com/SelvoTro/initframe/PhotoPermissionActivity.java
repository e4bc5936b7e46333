/*
 * Checks the storage read and write permissions when the activity starts, and closes with
 * RESULT_OK so the caller can continue. onCreate sets up the views and then runs checkPermission2.
 * Below Android M, or when nothing is denied, the activity finishes at once; otherwise it stays on
 * screen with a title, a tip and a next-step button, and that button also finishes it. The back
 * key is consumed, so the screen can only be left through those paths. needRPDatas holds the
 * denied permissions from the latest check, and onRequestPermissionsResult reads it when results
 * arrive.
 */
package com.SelvoTro.initframe;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;

public class PhotoPermissionActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int PHOTO_PERMISSION_ACTIVITY_DISMISS = 225;
    private String[] needRequestPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ArrayList<String> needRPDatas;
    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    private TextView mTvTitle;
    private TextView mTvPoint;
    private TextView mTvNext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_permission);
        UtilTools.setStatusBarColor2(this, R.color.app_top_bar_bg);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for BACK consumes the key so the user cannot leave this way; every other
        // key goes to the default handling.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.photo_permission_title);
        mTvPoint = (TextView) findViewById(R.id.photo_permission_point);
        mTvNext = (TextView) findViewById(R.id.photo_permission_next);
    }

    private void initData() {
        mTvTitle.setText(Strings.getString(R.string.Authorization_Photo_Title, this));
        mTvPoint.setText(Strings.getString(R.string.Authorization_Photo_Tip_Message, this));
        mTvNext.setText(Strings.getString(R.string.App_Button_NextStep, this));

        // Runs after the texts are set; if nothing is denied, the activity finishes before the
        // user sees it.
        checkPermission2();

    }

    private void initListener() {
        mTvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The next-step button finishes the activity whether or not the permissions were
            // granted.
            case R.id.photo_permission_next:
                gotoHomePage();
                break;
            default:
                break;
        }
    }

    /**
     * 新版本检查权限
     */
    private void checkPermission() {
        // Runtime permissions exist only from M (API 23); on earlier versions they are granted at
        // install, so the activity goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needRPDatas = checkAllPermissions();
            if (needRPDatas.size() == 0) {
                gotoHomePage();
            } else {
                // Only the denied permissions are requested, and the answer comes back in
                // onRequestPermissionsResult with code 124.
                requestPermissions(needRPDatas.toArray(new
                        String[needRPDatas.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        } else {
            gotoHomePage();
        }
    }

    /**
     * 新版本检查权限-添加日志
     */
    private void checkPermission2() {
        LogWD.writeMsg(this, LogManagerWD.MODE_ALL,"checkPermission2()");

        // Unlike checkPermission, this makes no request; if any permission is denied, the activity
        // stays open until the user presses next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needRPDatas = checkAllPermissions();    /*request permissions list*/
            if (needRPDatas.size() == 0) {
                gotoHomePage();
            }
        } else {
            gotoHomePage();
        }
    }

    /**
     * 检查所有的权限
     */
    public ArrayList<String> checkAllPermissions() {
        LogWD.writeMsg(this, LogManagerWD.MODE_ALL,"checkAllPermissions()");

        ArrayList<String> list = new ArrayList<>();
        // Keeps the order of needRequestPermissions; for example, if only write is denied, the
        // list is [WRITE_EXTERNAL_STORAGE], and if both are granted it is empty.
        for (String permission : needRequestPermissions) {
            if (checkPermission(permission)) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     * 检查一个权限是否被拒绝
     */
    private boolean checkPermission(String permission) {
        // checkSelfPermission is available from M, and each caller reaches this only after an SDK
        // check; true means denied.
        return (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED); //permission is denied
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            boolean isSuccessScPermission = true;
            // permissions and grantResults are parallel arrays; each permission is matched in
            // needRPDatas, and a denied result clears the flag so the outer loop stops on its next
            // pass; permissions not in the list are skipped.
            for (int i = 0; i < permissions.length; i++) {
                String temPermission = permissions[i];
                if (isSuccessScPermission) {
                    for (String data : needRPDatas) {
                        if (temPermission.equals(data)) {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                                isSuccessScPermission = false;
                                break;
                            }
                            break;
                        }
                    }
                } else {
                    break;
                }
            }

            // Both branches call gotoHomePage, so the caller gets RESULT_OK whatever the outcome.
            if (isSuccessScPermission) {
                gotoHomePage();
            } else {
                gotoHomePage();
            }

        }
    }

    //跳转至主界面
    private void gotoHomePage() {
        // The result is set before finish so the caller's onActivityResult receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
