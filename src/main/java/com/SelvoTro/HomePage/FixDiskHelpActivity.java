/*
 * Shows the disk-fix help screen. onCreate inflates the layout and then wires up the shared top
 * bar inside it. The title is set through Strings, the delete button is hidden, and the back
 * button closes the activity.
 */
package com.SelvoTro.HomePage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

public class FixDiskHelpActivity extends Activity
{
	private ColorImageView backBtnIV;
	private TextView titleTV;
	private ColorImageView delBtnIV;
	private RelativeLayout topbarLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixdisk_help);
		
		// Must run after setContentView, because initView looks its views up in the inflated
		// layout.
		initView();
	}
	
	private void initView()
	{
		// The bar's child views are searched within the included top-bar layout, not the whole
		// window.
		topbarLayout = (RelativeLayout)findViewById(R.id.include_fixdiskview_topbar);
		backBtnIV = (ColorImageView)topbarLayout.findViewById(R.id.top_tool_back_bt);
		titleTV = (TextView)topbarLayout.findViewById(R.id.top_tool_title_textview);
		delBtnIV = (ColorImageView)topbarLayout.findViewById(R.id.top_tool_delete_bt);
		
		// INVISIBLE keeps the button's space in the bar, unlike GONE.
		delBtnIV.setVisibility(View.INVISIBLE);
		titleTV.setText(Strings.getString(R.string.SmartHDD_Label_FixDisk, this));
		
		backBtnIV.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				FixDiskHelpActivity.this.finish();
			}
		});
	}

}
