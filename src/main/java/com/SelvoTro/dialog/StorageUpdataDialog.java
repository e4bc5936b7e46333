/*
 * An app-update prompt that shows the new version in the title and the old version in the message,
 * and cannot be dismissed with back or an outside touch. Any button click first stores the "don't
 * prompt" choice with the version via WDApplication.setPormit. OK swaps the content to a progress
 * bar, sends MSG_UPDATA_START to the caller's handler, and starts an internal timer. The timer
 * ticks every 500 ms until progress reaches total, then sends MSG_HANDLE_OVER and dismisses the
 * dialog.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

public class StorageUpdataDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
    
    /**
     * Message codes for the caller's handler; this class itself sends only MSG_UPDATA_START and
     * MSG_HANDLE_OVER.
     */
    public static final int MSG_UPDATA_CAN = 16;
    public static final int MSG_UPDATA_START = 17;
    public static final int MSG_UPDATA_ERROR = 18;
    public static final int MSG_HANDLE_OVER = 19;
    private Context context;
    private TextView textView;
    private CheckBox checkbox;
    private Button btnCancel, btnOk;
    private Handler handler;
    private ImageView imageview;
    private TextView title;
    private ProgressBar progressbar;
    private TextView textProgress;
    private int progress = 0;
    /**
     * Number of 500 ms ticks before completion: 80 ticks take about 40 seconds.
     */
    private int total = 80;
    /**
     * Set once the progress view has started; a later OK click dismisses the dialog instead of
     * starting a second run.
     */
    private boolean isProgress = false;
    /**
     * True until the checkbox is checked; it is the inverse of the checkbox state.
     */
    private boolean isPromit = true;
    private String version = "";//升级版本号
    private String oldVersion = "";
    
    /**
     * Versions are read once here, so the title and message built in onCreate use these values
     * unless setVersion is called before the dialog is shown.
     */
    public StorageUpdataDialog(Context context, Handler handler)
    {
        super(context, R.style.wdDialog);
        this.context = context;
        this.handler = handler;
        version = MainFrameHandleInstance.getInstance().getNewVersion();
        oldVersion = MainFrameHandleInstance.getInstance().getOldVersion();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatadialog);
        initChildValue();
        // Together with the next line, this leaves the buttons or timer completion as the only
        // ways the dialog closes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
    }
    
    private void initChildValue()
    {
        textView = (TextView)findViewById(R.id.msg);
        title = (TextView)findViewById(R.id.fir_updata_title);
        checkbox = (CheckBox)findViewById(R.id.check);
        btnCancel = (Button)findViewById(R.id.cancel);
        btnOk = (Button)findViewById(R.id.ok);
        imageview = (ImageView)findViewById(R.id.waring);
        progressbar = (ProgressBar)findViewById(R.id.progress);
        textProgress = (TextView)findViewById(R.id.progresstext);
        title.setText(Strings.getString(R.string.Settings_MSG_Can_Updata1, context) + ": " + version);
        title.setVisibility(View.VISIBLE);
        // The old version is substituted into the localized format string, which is expected to
        // contain a placeholder.
        textView.setText(String.format(Strings.getString(R.string.Settings_MSG_Can_Updata, context), oldVersion));
        checkbox.setText(Strings.getString(R.string.Main_not_prompt, context));
        checkbox.setOnCheckedChangeListener(this);
        btnCancel.setText(Strings.getString(R.string.App_Button_Cancel, context));
        btnOk.setText(Strings.getString(R.string.App_Button_OK, context));
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view)
    {
        // Runs before the switch, so Cancel and OK both persist the current preference and
        // version.
        WDApplication.getInstance().setPormit(isPromit, version);
        switch (view.getId())
        {
            case R.id.cancel:
                this.dismiss();
                break;
            case R.id.ok:
                if (!isProgress)
                {
                    showUpdataView();
                    handler.sendEmptyMessage(MSG_UPDATA_START);
                    isProgress = true;
                }
                else
                {
                    this.dismiss();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Changes the version passed to setPormit on the next click; the title keeps whatever value
     * was set when onCreate ran.
     */
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    /**
     * Hides the warning icon, checkbox and both buttons, then starts the timer; the first tick
     * comes 500 ms later.
     */
    public void showUpdataView()
    {
        imageview.setVisibility(View.GONE);
        textView.setText(Strings.getString(R.string.Main_updata_progress, context));
        checkbox.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        progressbar.setProgress(progress);
        progressbar.setMax(total);
        textProgress.setVisibility(View.VISIBLE);
        textProgress.setText("0%");
        btnCancel.setVisibility(View.GONE);
        btnOk.setVisibility(View.GONE);
        handle.sendEmptyMessageDelayed(0, 500);
    }
    
    // Advances the progress bar every 500 ms until total is reached
    private Handler handle = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Each message is one tick: the counter goes up by one and the percent is recomputed
            // from it.
            super.handleMessage(msg);
            int progressValue = 0;
            progress++;
            progressbar.setProgress(progress);
            // Float division avoids integer truncation to zero; for example, progress 40 of 80
            // gives 0.5 × 100 = 50%, and 80 of 80 gives 100%.
            progressValue = (int)((float)progress / (float)total * 100);
            textProgress.setText(progressValue + "%");
            // The final tick notifies the caller and closes the dialog; otherwise the timer
            // schedules the next tick.
            if (progress >= total)
            {
                handler.sendEmptyMessage(MSG_HANDLE_OVER);
                dismiss();
            }
            else
            {
                handle.sendEmptyMessageDelayed(0, 500);
            }
        }
    };
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // Checking the box turns later prompting off.
        isPromit = !isChecked;
    }
    
    
}
