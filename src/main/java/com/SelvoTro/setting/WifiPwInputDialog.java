/*
 * Shows a password-entry dialog for joining a WiFi network and hands the entered password back
 * through a stored field and a Handler message. onCreate looks up the views, fills their text from
 * Strings and watches the password field, where the text watcher enables OK only while at least
 * eight characters are typed. OK stores the trimmed text in pwStr, dismisses the dialog, then
 * sends message 104 to the Handler. Cancel empties pwStr and dismisses. Every dismissal clears the
 * field and hides the soft keyboard.
 */
package com.SelvoTro.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class WifiPwInputDialog extends Dialog implements TextWatcher{
    private Context context;
    /**
     * Only the three-argument constructor or setHandler sets this, and the OK click sends to it.
     */
    private Handler mHandler = null;
    /**
     * Holds the result of the last OK or Cancel: the trimmed password after OK, or an empty string
     * after Cancel. Callers read it through getPwStr.
     */
    private String pwStr = "";
    private Button ws_wifipwinput_buttonll_okbtn;
    private Button ws_wifipwinput_buttonll_cancelbtn;
    private TextView ws_wifipwinput_titletv;
    private TextView ws_wifipwinput_describetv;
    private EditText ws_wifipwinput_inputll_pwet;

    public WifiPwInputDialog(Context ctx) {
        super(ctx);
        context = ctx;
    }

    public WifiPwInputDialog(Context ctx, int theme, Handler handle) {
        super(ctx, theme);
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
        setContentView(R.layout.ws_wifipwinput);

        ws_wifipwinput_buttonll_cancelbtn = (Button)findViewById(R.id.ws_wifipwinput_buttonll_cancelbtn);
        ws_wifipwinput_buttonll_okbtn = (Button)findViewById(R.id.ws_wifipwinput_buttonll_okbtn);
        ws_wifipwinput_titletv = (TextView)findViewById(R.id.ws_wifipwinput_titletv);
        ws_wifipwinput_describetv = (TextView)findViewById(R.id.ws_wifipwinput_describetv);
        ws_wifipwinput_inputll_pwet = (EditText)findViewById(R.id.ws_wifipwinput_inputll_pwet);

        String strdc = Strings.getString(R.string.Settings_Label_Mod_PassWord_Filed_Placeholder,context);
        ws_wifipwinput_inputll_pwet.setHint(strdc);

        // Registering the dialog itself as watcher routes every edit to afterTextChanged, which
        // decides whether OK is enabled.
        ws_wifipwinput_inputll_pwet.addTextChangedListener(this);

        txRefresh();

        ws_wifipwinput_buttonll_cancelbtn.setOnClickListener(on_Click);
        ws_wifipwinput_buttonll_okbtn.setOnClickListener(on_Click);

        // The field starts empty, so OK starts disabled; afterTextChanged only runs on later
        // edits.
        ws_wifipwinput_buttonll_okbtn.setEnabled(false);
    }
    private void txRefresh(){
        ws_wifipwinput_buttonll_cancelbtn.setText(Strings.getString(R.string.App_Button_Cancel, context));
        ws_wifipwinput_buttonll_okbtn.setText(Strings.getString(R.string.App_Button_OK,context));
        ws_wifipwinput_titletv.setText(Strings.getString(R.string.Settings_Label_Join_WiFi,context));
        ws_wifipwinput_describetv.setText(Strings.getString(R.string.Settings_MSG_Join_WiFi_PassWord_Input,context));
    }

    @Override
    public void dismiss(){
        // Clearing the text fires afterTextChanged with length 0, which disables OK again for the
        // next showing and leaves no password in the field.
        ws_wifipwinput_inputll_pwet.setText("");
        InputMethodManager inputMethodManager = (InputMethodManager)  context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(ws_wifipwinput_inputll_pwet.getWindowToken(), 0);
        }
        super.dismiss();
    }

    View.OnClickListener on_Click = new View.OnClickListener(){
        public void onClick(View v){
            if(v.getId() == R.id.ws_wifipwinput_buttonll_cancelbtn){
                cancelTypeHandle();
            }
            if(v.getId() == R.id.ws_wifipwinput_buttonll_okbtn){
                clearKeyboard();
                // okTypeHandle reads the field before its dismiss() clears it, so pwStr already
                // holds the password when message 104 is queued for the Handler.
                okTypeHandle();
                mHandler.sendEmptyMessage(104);
            }
        }
    };

    private void cancelTypeHandle(){
        pwStr = "";
        dialogDismiss();
    }

    private void clearKeyboard(){
        InputMethodManager inputMethodManager = (InputMethodManager)  context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(ws_wifipwinput_inputll_pwet.getWindowToken(), 0);
    }
/**
 * The views exist only after onCreate, which Dialog runs on the first show(), so this must be
 * called after showing. The SSID is appended directly after the localized label, with nothing
 * between them.
 */
public void setSSIDTest(String ssidStr) {
    String stringPW = Strings.getString(R.string.Settings_Label_Join_WiFi, context);
    ws_wifipwinput_titletv.setText(stringPW + ssidStr);
}
    private void okTypeHandle(){
        // Leading and trailing spaces are dropped here, while afterTextChanged counted the
        // untrimmed text.
        pwStr = ws_wifipwinput_inputll_pwet.getText().toString().trim();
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        String pwstr = ws_wifipwinput_inputll_pwet.getText().toString();
        int tmpLen = pwstr.length();
        if(tmpLen == 0){
            ws_wifipwinput_buttonll_okbtn.setEnabled(false);
            return;
        }

        // Eight characters is the lower bound: "abc1234" (7) keeps OK disabled and "abc12345" (8)
        // enables it. No upper bound is checked here.
        if(tmpLen < 8){
            ws_wifipwinput_buttonll_okbtn.setEnabled(false);
        }
        else{
            ws_wifipwinput_buttonll_okbtn.setEnabled(true);
        }
    }
}
