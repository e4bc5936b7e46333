/*
 * Screen that saves the files listed in the application's shared-path list into a folder the user
 * chooses, by queuing copy tasks. onCreate lays out the views, shows the first shared file's name,
 * then creates a ShareToWifiDiskHandle with mHandler and requests the root device path while a
 * progress bar hides the form. Path updates, from that handle or from the folder picker started
 * for request code 10, go through mHandler, which shows the path and restores the form. Leaving
 * the screen by the top back button, the hardware back key or a save clears the save path and the
 * shared-path list, so that state does not carry over to the next share.
 */
package com.SelvoTro.sharetowifidisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sharetowifidisk.handle.ShareToWifiDiskHandle;

/*
    分享到WiFiDisk模块
* */
public class ShareToWifiDiskActivity extends Activity implements View.OnClickListener {

    //刷新控件路径
    public static final int HANDLER_REFLUSH_PATH = 1;
    //显示等待进度
    public static final int HANDLER_SHOW_PROGRESS_WAIT = 2;
    //屏蔽显示等待进度
    public static final int HANDLER_HIDE_PROGRESS_WAIT = 3;

    private RelativeLayout mRelaLayoutTopbar;
    //标题
    private TextView titleTV;
    //头部返回
    private ColorImageView mBtnTopBarBack;
    //头部其它
    private ColorImageView mBtnTopBarOther;
    //进度
    private ProgressBar mPb;
    //图像
    private ImageView mIvShow;
    //文件信息
    private TextView mTvName;
    //保存的文件名
    private TextView mEtName;
    //保存的路径地址
    private TextView mEtPath;
    //保存按键
    private ColorTextView mBtnSave;
    //选择保存路径
    private String destPath = "";
    //逻辑层
    private ShareToWifiDiskHandle mLogic;

    /**
     * The window feature must be requested before setContentView, or Android throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //控件设置
        setContentView(R.layout.activity_share_to_wifidisk);
        //设置状态栏颜色
        UtilTools.setStatusBarColor(ShareToWifiDiskActivity.this, R.color.apptopbgcolor);
        //初始化
        initUI();
        initData();
    }

    @Override
    protected void onResume() {
        // Registers this activity as the current context on every resume, so the shared frame
        // instance points at whichever screen is in front.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);
        super.onResume();
    }

    private void initUI() {
        // 标题栏
        mRelaLayoutTopbar = findViewById(R.id.share_to_wifidisk_topbar);
        mBtnTopBarBack = mRelaLayoutTopbar.findViewById(R.id.top_tool_back_bt);
        titleTV = mRelaLayoutTopbar.findViewById(R.id.top_tool_title_textview);
        mBtnTopBarOther = mRelaLayoutTopbar.findViewById(R.id.top_tool_delete_bt);
        //进度
        mPb = findViewById(R.id.share_to_wifidisk_pb);
        //图像
        mIvShow = findViewById(R.id.share_to_wifidisk_show_img);
        //文件信息
        mTvName = findViewById(R.id.share_to_wifidisk_name_tv);
        //保存的文件名
        mEtName = findViewById(R.id.share_to_wifidisk_name_et);
        //保存的路径地址
        mEtPath = findViewById(R.id.share_to_wifidisk_path_et);
        //设置可以获取焦点
        mEtPath.setFocusable(true);
        //获取焦点
        mEtPath.requestFocus();
        //保存按键
        mBtnSave = findViewById(R.id.share_to_wifidisk_save_btn);
        //设置标题栏中的title
        titleTV.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share,ShareToWifiDiskActivity.this));
        //保存按键名称
        mBtnSave.setText(Strings.getString(R.string.Settings_Button_Save,ShareToWifiDiskActivity.this));
        //标题返回响应按键
        mBtnTopBarBack.setOnClickListener(this);
        //保存按键
        mBtnSave.setOnClickListener(this);
        //修改路径
        mEtPath.setOnClickListener(this);
        //设置不可见
        mBtnTopBarOther.setVisibility(View.INVISIBLE);
        //名称设置
        if (WDApplication.getInstance().getSharePaths().size() > 0) {
            //获取共享路径
            String filepath = WDApplication.getInstance().getSharePaths().get(0);
            //获取文件名
            String fileName = UtilTools.getUTF8CodeInfoFromURL(filepath.substring(filepath.lastIndexOf("/") + 1, filepath.length()));
            //保存到控件中
            mEtName.setText(fileName);
            //文件信息
            mTvName.setText(fileName);
        }
    }

    /**
     * mLogic must exist before the path request is sent; the progress shown next stays up until a
     * HANDLER_REFLUSH_PATH or HANDLER_HIDE_PROGRESS_WAIT message reaches mHandler.
     */
    private void initData() {
        // 逻辑层
        mLogic = new ShareToWifiDiskHandle(mHandler);
        // 获取盘符
        mLogic.sendGetRootFirstDivcePath();
        //显示等待进度
        mHandler.sendEmptyMessage(HANDLER_SHOW_PROGRESS_WAIT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_tool_back_bt:
                //清空保存路径
                WDApplication.getInstance().setSavePath("");
                //把数据清空
                WDApplication.getInstance().getSharePaths().clear();
                //关掉当前页面
                finish();
                break;
            case R.id.share_to_wifidisk_path_et:
                //开启活动
                startActivityForResult(new Intent(ShareToWifiDiskActivity.this, ShareToWifiDiskSelectFolderActivity.class), 10);
                break;
            case R.id.share_to_wifidisk_save_btn:
                //响应
                if (mEtName.getText().toString().isEmpty()) {
                    UtilTools.showToast(ShareToWifiDiskActivity.this, Strings.getString(R.string.FileShareView_Msg_NoFileInfoTip,ShareToWifiDiskActivity.this));
                } else {
                    saveFile();
                }
                break;
        }
    }

    //选择路径返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any OK result is read, and the data intent is
        // expected to carry a "path" extra.
        if (resultCode == RESULT_OK) {
            //获取数据
            destPath = data.getExtras().getString("path");
            //发消息
            Message msg = new Message();
            //响应
            msg.what = HANDLER_REFLUSH_PATH;
            // arg1 and arg2 are not read by the handler; only obj carries the path.
            msg.arg1 = -1;
            msg.arg2 = -1;
            msg.obj = destPath;
            //发送消息
            mHandler.sendMessage(msg);
        }
    }


    /**
     * Created when the field is initialized on the main thread, so it uses the main looper and can
     * change views. super.dispatchMessage runs first, then the switch runs on the what code.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case HANDLER_REFLUSH_PATH:
                    handlerReflushPath((String) msg.obj);
                    break;
                case HANDLER_SHOW_PROGRESS_WAIT:
                    showProgressWait();
                    break;
                case HANDLER_HIDE_PROGRESS_WAIT:
                    hideProgressWait();
                    break;
            }
        }
    };

    /**
     * Copy tasks are queued from the shared-path list before that list is cleared below; clearing
     * first would leave nothing to queue. The transfer starts, then the transfer manager screen is
     * shown.
     */
    public void saveFile() {
        TransferFileHandleInStance .getInstance().getTransferFileParserHandle().addCopyTaskFileArrayFromListPath(WDApplication.getInstance().getSharePaths(), destPath);
        //开始启动传输
        TransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess();
        //展示管理页面
        MainFrameHandleInstance.getInstance().showTransferManageActivity();
        //将保存路径设置为空
        WDApplication.getInstance().setSavePath("");
        //清空数据
        WDApplication.getInstance().getSharePaths().clear();
        //关闭页面
        finish();
    }

    /**
     * 刷新显示的保存路径
     *
     * @param path 选择的路径
     */
    private void handlerReflushPath(String path) {
        //编码转换
        String path2Show = UtilTools.getUTF8CodeInfoFromURL(path);
        //设置选择路经
        mEtPath.setText(path2Show);
        //设置地址信息
        destPath = path;
        //停止等待
        hideProgressWait();
    }

    /**
     * 显示进度等待
     */
    private void showProgressWait() {
        // Hides the form with INVISIBLE, so it keeps its space; hideProgressWait uses GONE for the
        // bar, so the form does not shift when loading ends.
        mPb.setVisibility(View.VISIBLE);
        mIvShow.setVisibility(View.INVISIBLE);
        mTvName.setVisibility(View.INVISIBLE);
        mEtName.setVisibility(View.INVISIBLE);
        mEtPath.setVisibility(View.INVISIBLE);
        mBtnSave.setVisibility(View.INVISIBLE);
    }

    /**
     * 屏蔽显示进度等待
     */
    private void hideProgressWait() {
        mPb.setVisibility(View.GONE);
        mIvShow.setVisibility(View.VISIBLE);
        mTvName.setVisibility(View.VISIBLE);
        mEtName.setVisibility(View.VISIBLE);
        mEtPath.setVisibility(View.VISIBLE);
        mBtnSave.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the same shared state as the top back button; super.onKeyDown then handles the
        // key as usual, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //将保存路径设置为空
            WDApplication.getInstance().setSavePath("");
            //清空数据
            WDApplication.getInstance().getSharePaths().clear();
        }
        return super.onKeyDown(keyCode, event);
    }

}
