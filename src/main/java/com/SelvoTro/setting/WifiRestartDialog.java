/*
 * Asks the user to confirm a device restart with OK and Cancel buttons. Both buttons dismiss the
 * dialog, and OK then also sends WifiSettingActivity.MSG_RESTART_DIALOG_OK to the Handler given at
 * construction or through setHandler. show() reloads the localized texts each time, so a language
 * change made between showings appears on the next one.
 */
package com.SelvoTro.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class WifiRestartDialog extends Dialog {
    private Context context;
    private Handler mHandler =null;
    private String pwStr = "";
    private Button ws_wifirestart_btnll_cancelbtn;
    private Button ws_wifirestart_btnll_okbtn;
    private TextView ws_wifirestart_txll_titletv;

    public WifiRestartDialog(Context ctx) {
        super(ctx);
        context = ctx;
    }

    /**
     * The Handler passed here receives the OK message; the one-argument constructor leaves it null
     * until setHandler is called.
     */
    public WifiRestartDialog(Context ctx,int theme, Handler handle) {
        super(ctx,theme);
        context = ctx;
        mHandler = handle;
    }

    public void dialogDismiss(){
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The views are looked up once here, and show() can only set their text after this has
        // run.
        setContentView(R.layout.ws_wifirestart);

        ws_wifirestart_btnll_cancelbtn = (Button)findViewById(R.id.ws_wifirestart_btnll_cancelbtn);
        ws_wifirestart_btnll_okbtn = (Button)findViewById(R.id.ws_wifirestart_btnll_okbtn);
        ws_wifirestart_txll_titletv = (TextView)findViewById(R.id.ws_wifirestart_txll_titletv);

        ws_wifirestart_btnll_cancelbtn.setOnClickListener(on_Click);
        ws_wifirestart_btnll_okbtn.setOnClickListener(on_Click);

        txRefresh();
    }
   private void txRefresh(){
       ws_wifirestart_btnll_cancelbtn.setText(Strings.getString(R.string.App_Button_Cancel,
               context));
       ws_wifirestart_btnll_okbtn.setText(Strings.getString(R.string.App_Button_OK,
               context));
       ws_wifirestart_txll_titletv.setText(Strings.getString(R.string.Settings_MSG_Restart_Device,context));

   }

    /**
     * On the first show() the views are still null, so the text is skipped and super.show()
     * triggers onCreate, which sets it through txRefresh. Later calls refresh the text before
     * display.
     */
    @Override
    public void show() {
        if (ws_wifirestart_btnll_cancelbtn != null){
            ws_wifirestart_btnll_cancelbtn.setText(Strings.getString(R.string.App_Button_Cancel,context));
        }
        if (ws_wifirestart_btnll_cancelbtn != null){
        ws_wifirestart_btnll_okbtn.setText(Strings.getString(R.string.App_Button_OK,context));
        }
        if (ws_wifirestart_btnll_cancelbtn != null){
        ws_wifirestart_txll_titletv.setText(Strings.getString(R.string.Settings_MSG_Restart_Device,context));
        }
        super.show();
    }

    View.OnClickListener on_Click = new View.OnClickListener(){
        public void onClick(View v){
            if(v.getId() == R.id.ws_wifirestart_btnll_cancelbtn){
                cancelTypeHandle();
            }
            if(v.getId() == R.id.ws_wifirestart_btnll_okbtn){
                // The dialog is dismissed first; the message is only queued, so the Handler
                // processes it after this click returns.
                okTypeHandle();
                mHandler.sendEmptyMessage(WifiSettingActivity.MSG_RESTART_DIALOG_OK);
            }
        }
    };

    private void cancelTypeHandle(){
        dialogDismiss();
    }

    private void okTypeHandle(){
        dialogDismiss();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public String getPwStr() {
        return pwStr;
    }

    public void setPwStr(String pwStr) {
        this.pwStr = pwStr;
    }
     }
