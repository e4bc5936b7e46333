/*
 * A screen that runs a device speed test. Clicking the test button disables it, shows the
 * "testing" label and calls DeviceSpeedTestHandler.getSpeed. Results come back through the
 * IDeviceCheckView callbacks, which wrap them in messages for mHandler. mHandler updates
 * NetVelocityView and the button on the thread that created the activity. The isShowing flag
 * ensures that error code 3 posts one status update per test run.
 */
package com.SelvoTro.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.NetVelocityView;
import com.SelvoTro.dialog.devicecheck.IDeviceCheckView;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.themecolor.view.ColorLinearLayout;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class DeviceSpeedTestActivity extends Activity implements View.OnClickListener, IDeviceCheckView {
    private ColorLinearLayout topBarLayout;
    private ColorImageView backTVBtn;
    private ColorImageView delIVBtn;
    private TextView topTitleTV;
    private NetVelocityView mNetVelocityView;
    private TextView testSpeedBtn;
    private DeviceSpeedTestHandler mDeviceSpeedTestHandler;

    /**
     * What codes for mHandler: 1 carries a speed in arg1 (-1 meaning failure), and 2 carries
     * nothing.
     */
    private final int UPDATAINTERNETSPEED = 1;
    private final int UPDATAINTERNETSTATUS = 2;
    /**
     * Reset to false at each test start; the first code-3 error sets it so that later code-3
     * reports post nothing.
     */
    private boolean isShowing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onCreate()");
        this.setContentView(R.layout.activity_smart_speedtest);

        initData();
        initView();
        initListener();
        setComponetValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "onResume()");
        // Registers this activity as the current context with MainFrameHandleInstance each time it
        // returns to the foreground.
        MainFrameHandleInstance.getInstance().setCurrentContext(DeviceSpeedTestActivity.this);
    }

    private void initData() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initData()");
        mDeviceSpeedTestHandler = new DeviceSpeedTestHandler(this);
    }

    private void initView() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initView()");
        topBarLayout = (ColorLinearLayout) findViewById(R.id.include_speedtest_toplayout);
        backTVBtn = (ColorImageView) topBarLayout.findViewById(R.id.top_tool_back_bt);
        topTitleTV = (TextView) topBarLayout.findViewById(R.id.top_tool_title_textview);
        delIVBtn = (ColorImageView) topBarLayout.findViewById(R.id.top_tool_delete_bt);
        // INVISIBLE hides the delete button while keeping its layout space in the top bar.
        delIVBtn.setVisibility(View.INVISIBLE);
        topTitleTV.setTextSize(20);

        mNetVelocityView = (NetVelocityView) findViewById(R.id.netVelocityView);
        testSpeedBtn = (TextView) findViewById(R.id.btn_testSpeed);
    }

    private void initListener() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "initListener()");
        backTVBtn.setOnClickListener(this);
        testSpeedBtn.setOnClickListener(this);
    }

    private void setComponetValue() {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setComponetValue()");
        topTitleTV.setText(Strings.getString(R.string.Setting_Label_SpeedTest_DeviceTest, this));
        testSpeedBtn.setText(Strings.getString(R.string.SmartHDD_Login_Label_DetectedSpeed, this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_tool_back_bt:
                DeviceSpeedTestActivity.this.finish();
                break;
            case R.id.btn_testSpeed:
                testSpeedBtn.setText(Strings.getString(R.string.SmartHDD_Login_Label_NetworkTesting, DeviceSpeedTestActivity.this));
                // Rearms the once-per-run latch for code-3 errors.
                isShowing = false;
                // Blocks further clicks until a -1 speed result or a status message with device
                // status 1 re-enables the button.
                testSpeedBtn.setEnabled(false);
                mDeviceSpeedTestHandler.getSpeed();
                break;
            default:
                break;
        }
    }

    @Override
    public void showInternetSpeed(int result) {
        // The reading is passed in arg1 so the UI change happens inside mHandler rather than in
        // the caller's context.
        Message msg = new Message();
        msg.what = UPDATAINTERNETSPEED;
        msg.arg1 = result;
        mHandler.sendMessage(msg);
    }

    @Override
    public void showConnectDevicePB(boolean isShow) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "showConnectDevicePB() isShow = " + isShow);
    }

    @Override
    public void errorRecall(int errorCode) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "errorRecall() type = " + errorCode);
        switch (errorCode) {
            // Only the first code-3 report of a run reaches the UI.
            case 3:
                if (!isShowing) {
                    isShowing = true;
                    mHandler.sendEmptyMessage(UPDATAINTERNETSTATUS);
                }
                break;
            // Code 2 reuses the speed path with -1, which resets the gauge to 0 and re-enables the
            // button. Codes other than 2 and 3 are only logged.
            case 2:
                Message msg = new Message();
                msg.what = UPDATAINTERNETSPEED;
                msg.arg1 = -1;
                mHandler.sendMessage(msg);
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Speed messages are not logged; every other message code is.
            if (msg.what != UPDATAINTERNETSPEED) {
                LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "mHandler handleMessage() msgWhat = " + msg.what);
            }
            switch (msg.what) {
                case UPDATAINTERNETSPEED:
                    int speed = msg.arg1;
                    // A non-negative value is treated as a live reading and the button stays
                    // disabled. -1 ends the run, and values below -1 change nothing.
                    if (speed >= 0) {
                        mNetVelocityView.setSpeed(speed);
                        testSpeedBtn.setText(Strings.getString(R.string.SmartHDD_Login_Label_NetworkTesting, DeviceSpeedTestActivity.this));
                        testSpeedBtn.setEnabled(false);
                    } else if (speed == -1) {
                        mNetVelocityView.setSpeed(0);
                        testSpeedBtn.setText(Strings.getString(R.string.SmartHDD_Login_Label_DetectedSpeed, DeviceSpeedTestActivity.this));
                        testSpeedBtn.setEnabled(true);
                    }
                    break;
                case UPDATAINTERNETSTATUS:
                    testSpeedBtn.setText(Strings.getString(R.string.SmartHDD_Login_Label_DetectedSpeed, DeviceSpeedTestActivity.this));
                    // Status 1 re-enables the button. Any other status zeroes the gauge and leaves
                    // the button disabled, with the label reset in both cases.
                    int status = RegistDeviceUserInfoInStance.getInstance().getDeviceStatus();
                    if (status == 1) {
                        testSpeedBtn.setEnabled(true);
                    } else {
                        mNetVelocityView.setSpeed(0);
                        testSpeedBtn.setEnabled(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
