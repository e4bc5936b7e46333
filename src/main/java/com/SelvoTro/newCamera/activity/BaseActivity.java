/*
 * Abstract base activity that fixes a setup order for its subclasses. onCreate hides the title
 * bar, keeps the screen on, and calls init before setContentView. It then runs initView, initData
 * and initEvent in that order, and finally fills tv_title from setTitle. The activity is the click
 * listener for views passed to registerClickListener or setIvBack, and it routes clicks on iv_back
 * to onBackIconClick. Toasts and progress-overlay changes are posted to the UI thread, so
 * background threads may call them.
 */
package com.SelvoTro.newCamera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.dataMigration.widget.JumpingBeans;
import com.SelvoTro.newCamera.utils.ToastUtil;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected ColorImageView iv_back;
    protected TextView tv_title;
    protected TextView tv_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 请求无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // init runs after the title feature request but before setContentView, so it can still
        // request window features; it must not look up views, which exist only from initView on.
        init();
        // 设置布局
        setContentView(setContentViewId());
        initView(savedInstanceState);
        initData();
        initEvent();
        // tv_title is non-null only if a subclass assigned it in initView; the title is set last
        // so setTitle may use data loaded in initData.
        if (null != tv_title) {
            tv_title.setText(setTitle());
        }
    }

    /**
     * 初始化（在设置布局之前调用）
     */
    public abstract void init();

    /**
     * 设置界面id
     *
     * @return id
     */
    public abstract int setContentViewId();

    /**
     * 初始化View
     *
     * @param savedInstanceState
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化事件
     */
    public abstract void initEvent();

    /**
     * 设置页面标题
     *
     * @return title
     */
    public abstract String setTitle();

    public void registerClickListener(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Identity comparison against the cached back icon; a subclass that overrides onClick
        // without calling super loses back-icon handling.
        if (v == iv_back) {
            onBackIconClick(v);
        }
    }

    /**
     * Empty by default; subclasses override it to react to the back icon.
     */
    public void onBackIconClick(View v) {

    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(BaseActivity.this, msg);
            }
        });

    }

    public static void toActivity(Context context, Class<? extends Activity> clazz) {
        Intent intent1 = new Intent(context, clazz);
        context.startActivity(intent1);
    }

    protected ProgressBar progressBar;
    protected View progressView;

    protected void setIvBack() {
        // The view with id iv_back must be a ColorImageView or the cast throws; if the layout has
        // no such view, no listener is set.
        iv_back = (ColorImageView) findViewById(R.id.iv_back);
        if (null != iv_back) {
            iv_back.setOnClickListener(this);
        }
    }

    protected void isShowProgressBar(final boolean isShow) {
        isShowProgressBar(isShow, null);
    }

    /**
     * Does nothing unless a subclass assigned progressView. A null or empty msg only toggles
     * visibility and leaves the text as it was; tv_msg is looked up once inside progressView and
     * then reused.
     */
    protected void isShowProgressBar(final boolean isShow, final String msg) {
        if (null != progressView) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressView.setVisibility(
                            isShow ? View.VISIBLE : View.GONE
                    );
                    if (!TextUtils.isEmpty(msg)) {
                        if (null == tv_msg) {
                            tv_msg = (TextView) progressView.findViewById(R.id.tv_msg);
                        }
                        tv_msg.setText(msg);
                        JumpingBeans.with(tv_msg)
                                .appendJumpingDots()
                                .build();
                    }
                }
            });
        }
    }
}
