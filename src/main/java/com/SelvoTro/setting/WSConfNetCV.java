/*
 * Builds a network-configuration form from ws_confnet_info: five input fields with matching labels
 * and a save button. Either constructor inflates the layout into this view, stores each child
 * through its setter, disables the save button and gives it localized text via initChildValue.
 * Callers then reach the widgets through the getters.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

/**
 * ClassName:WSConfNetCV <br/>
 * Function: 网络配置设置页面. <br/>
 */
public class WSConfNetCV extends CenterView{

	/**
	 * Kept for the Strings.getString lookup in initChildValue.
	 */
	private Context context;
	
	private EditText ws_confnet_infoll_firstet; //ip地址
	private EditText ws_confnet_infoll_secondet; //子网掩码
	private EditText ws_confnet_infoll_thridet; //网关
	private EditText ws_confnet_infoll_fourthet; //DNS1
	private EditText ws_confnet_infoll_fifthet; //DNS2
	private TextView ws_confnet_infoll_firsttv; //ip地址
	private TextView ws_confnet_infoll_secondtv; // 子网掩码
	private TextView ws_confnet_infoll_thridtv; //网关
	private TextView ws_confnet_infoll_fourthtv; //DNS1
	private TextView ws_confnet_infoll_fifthtv; //DNS2
	private TextView ws_confnet_infoll02_okbtn; //保存按钮
	
    /**
     * Public connection type codes with the distinct values 1 to 3.
     */
    public static final int CONNECT_TYPE_STATIC = 1;
    public static final int CONNECT_TYPE_PPPOE = 2;
    public static final int CONNECT_TYPE_DHCP = 3;
	
	public WSConfNetCV(Context context) {
		super(context);
		this.context = context;
		// MATCH_PARENT in both directions, applied in code here. The AttributeSet constructor
		// leaves sizing to XML instead.
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Inflating with this as root attaches the layout and returns this view itself. The cast
		// therefore needs CenterView to be a LinearLayout, and the params land on this view.
		LinearLayout viewLinearLayout = (LinearLayout) getInflater().inflate(R.layout.ws_confnet_info, this);
		viewLinearLayout.setLayoutParams(layout);
		setWs_confnet_infoll_firstet((EditText) findViewById(R.id.ws_confnet_infoll_firstet));
		setWs_confnet_infoll_secondet((EditText) findViewById(R.id.ws_confnet_infoll_secondet));
		setWs_confnet_infoll_thridet((EditText) findViewById(R.id.ws_confnet_infoll_thridet));
		setWs_confnet_infoll_fourthet((EditText) findViewById(R.id.ws_confnet_infoll_fourthet));
		setWs_confnet_infoll_fifthet((EditText) findViewById(R.id.ws_confnet_infoll_fifthet));
		
		setWs_confnet_infoll_firsttv((TextView) findViewById(R.id.ws_confnet_infoll_firsttv));
		setWs_confnet_infoll_secondtv((TextView) findViewById(R.id.ws_confnet_infoll_secondtv));
		setWs_confnet_infoll_thridtv((TextView) findViewById(R.id.ws_confnet_infoll_thridtv));
		setWs_confnet_infoll_fourthtv((TextView) findViewById(R.id.ws_confnet_infoll_fourthtv));
		setWs_confnet_infoll_fifthtv((TextView) findViewById(R.id.ws_confnet_infoll_fifthtv));
		setWs_confnet_infoll02_okbtn((TextView)  findViewById(R.id.ws_confnet_infoll02_okbtn));
		// The save button starts disabled; nothing in this class enables it.
		ws_confnet_infoll02_okbtn.setEnabled(false);
		// Runs last, after the button field is set, because initChildValue dereferences it.
		initChildValue();
	}

	
	public WSConfNetCV(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Same lookups as the one-argument constructor, but without forcing layout params.
		getInflater().inflate(R.layout.ws_confnet_info, this);
		setWs_confnet_infoll_firstet((EditText) findViewById(R.id.ws_confnet_infoll_firstet));
		setWs_confnet_infoll_secondet((EditText) findViewById(R.id.ws_confnet_infoll_secondet));
		setWs_confnet_infoll_thridet((EditText) findViewById(R.id.ws_confnet_infoll_thridet));
		setWs_confnet_infoll_fourthet((EditText) findViewById(R.id.ws_confnet_infoll_fourthet));
		setWs_confnet_infoll_fifthet((EditText) findViewById(R.id.ws_confnet_infoll_fifthet));
		
		setWs_confnet_infoll_firsttv((TextView) findViewById(R.id.ws_confnet_infoll_firsttv));
		setWs_confnet_infoll_secondtv((TextView) findViewById(R.id.ws_confnet_infoll_secondtv));
		setWs_confnet_infoll_thridtv((TextView) findViewById(R.id.ws_confnet_infoll_thridtv));
		setWs_confnet_infoll_fourthtv((TextView) findViewById(R.id.ws_confnet_infoll_fourthtv));
		setWs_confnet_infoll_fifthtv((TextView) findViewById(R.id.ws_confnet_infoll_fifthtv));
		setWs_confnet_infoll02_okbtn((TextView) findViewById(R.id.ws_confnet_infoll02_okbtn));
		ws_confnet_infoll02_okbtn.setEnabled(false);
		initChildValue();
	}
	
	/**
	 * initChildValue:初始化默认值. <br/> 
	 */
	public void initChildValue() {
        // setAllCaps(false) is applied only on API 21 and up, keeping the text in its own case
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        	ws_confnet_infoll02_okbtn.setAllCaps(false); // 小写;
        }
        // The label comes from the Strings helper for this context rather than from the layout.
        ws_confnet_infoll02_okbtn.setText(Strings.getString(R.string.Settings_Button_Save,context));
	}
	
	/**
	 * Plain accessors. The constructors fill every field through these setters, and a later setter
	 * call only swaps the reference, leaving the inflated layout as it is.
	 */
	public EditText getWs_confnet_infoll_firstet() {
		return ws_confnet_infoll_firstet;
	}


	public void setWs_confnet_infoll_firstet(EditText ws_confnet_infoll_firstet) {
		this.ws_confnet_infoll_firstet = ws_confnet_infoll_firstet;
	}


	public EditText getWs_confnet_infoll_secondet() {
		return ws_confnet_infoll_secondet;
	}


	public void setWs_confnet_infoll_secondet(EditText ws_confnet_infoll_secondet) {
		this.ws_confnet_infoll_secondet = ws_confnet_infoll_secondet;
	}


	public EditText getWs_confnet_infoll_thridet() {
		return ws_confnet_infoll_thridet;
	}


	public void setWs_confnet_infoll_thridet(EditText ws_confnet_infoll_thridet) {
		this.ws_confnet_infoll_thridet = ws_confnet_infoll_thridet;
	}


	public EditText getWs_confnet_infoll_fourthet() {
		return ws_confnet_infoll_fourthet;
	}


	public void setWs_confnet_infoll_fourthet(EditText ws_confnet_infoll_fourthet) {
		this.ws_confnet_infoll_fourthet = ws_confnet_infoll_fourthet;
	}


	public EditText getWs_confnet_infoll_fifthet() {
		return ws_confnet_infoll_fifthet;
	}


	public void setWs_confnet_infoll_fifthet(EditText ws_confnet_infoll_fifthet) {
		this.ws_confnet_infoll_fifthet = ws_confnet_infoll_fifthet;
	}


	public TextView getWs_confnet_infoll_secondtv() {
		return ws_confnet_infoll_secondtv;
	}


	public void setWs_confnet_infoll_secondtv(TextView ws_confnet_infoll_secondtv) {
		this.ws_confnet_infoll_secondtv = ws_confnet_infoll_secondtv;
	}


	public TextView getWs_confnet_infoll_firsttv() {
		return ws_confnet_infoll_firsttv;
	}


	public void setWs_confnet_infoll_firsttv(TextView ws_confnet_infoll_firsttv) {
		this.ws_confnet_infoll_firsttv = ws_confnet_infoll_firsttv;
	}


	public TextView getWs_confnet_infoll_fourthtv() {
		return ws_confnet_infoll_fourthtv;
	}


	public void setWs_confnet_infoll_fourthtv(TextView ws_confnet_infoll_fourthtv) {
		this.ws_confnet_infoll_fourthtv = ws_confnet_infoll_fourthtv;
	}


	public TextView getWs_confnet_infoll_thridtv() {
		return ws_confnet_infoll_thridtv;
	}


	public void setWs_confnet_infoll_thridtv(TextView ws_confnet_infoll_thridtv) {
		this.ws_confnet_infoll_thridtv = ws_confnet_infoll_thridtv;
	}


	public TextView getWs_confnet_infoll_fifthtv() {
		return ws_confnet_infoll_fifthtv;
	}


	public void setWs_confnet_infoll_fifthtv(TextView ws_confnet_infoll_fifthtv) {
		this.ws_confnet_infoll_fifthtv = ws_confnet_infoll_fifthtv;
	}


	public TextView getWs_confnet_infoll02_okbtn() {
		return ws_confnet_infoll02_okbtn;
	}


	public void setWs_confnet_infoll02_okbtn(TextView ws_confnet_infoll02_okbtn) {
		this.ws_confnet_infoll02_okbtn = ws_confnet_infoll02_okbtn;
	}
	
}
