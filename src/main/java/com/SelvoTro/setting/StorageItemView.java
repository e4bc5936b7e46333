/*
 * A LinearLayout that inflates ws_storageview and shows a name, an info line and a CircleView
 * filled in proportion to free space over total space. The text setters leave the previous text
 * unchanged when given an empty string.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import java.math.BigDecimal;

public class StorageItemView extends LinearLayout {

    private TextView  textName;
    private TextView  textInfo;
    private CircleView circleView;
    
    public StorageItemView(Context context) {
        super(context);
        
        LayoutInflater.from(getContext()).inflate(R.layout.ws_storageview, this);
        
        textName = (TextView) findViewById(R.id.name);
        textInfo = (TextView) findViewById(org.videolan.R.id.info);
        circleView = (CircleView) findViewById(R.id.circle);      
    }

    public void setName(String name){
    	// An empty name keeps the current text; a null name throws on isEmpty.
    	if (!name.isEmpty())
    		textName.setText(name);
    }
    
    public void setInfo(String info){
    	if (!info.isEmpty())
    		textInfo.setText(info);
    }
    
    public void setSweepAngle(long freeSize, long totalSize){
		// Angle in degrees with integer math: 10*free/(total/36) equals free*360/total. Example:
		// free 50, total 360 gives 10*50/10 = 50. totalSize below 36 uses free*360/total directly,
		// and a non-positive totalSize shows an empty circle.
		if (totalSize <= 0L) {
			circleView.setValue(0, 0f);
			return;
		}
		// The branch is picked by totalSize. Example: free 1, total 10 takes the second form,
		// giving 360*1/10 = 36.
		int angle = totalSize >= 36L ? (int)(10L*freeSize/(totalSize/36L)) : (int)(360L*freeSize/totalSize);
		
		// The fraction is rounded half-up to three decimals. Example: free 1, total 3 gives 0.333.
		float freePercent = new BigDecimal((float)freeSize/(float)totalSize).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
		circleView.setValue(angle, freePercent);

    }
}
