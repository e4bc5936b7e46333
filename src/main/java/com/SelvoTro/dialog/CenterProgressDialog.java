/*
 * Shows a progress dialog built from the progresspop layout, with an optional message line under
 * the progress view.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valsadex.coodisk.R;

public class CenterProgressDialog extends Dialog {

    private TextView contentInfoTv;
    private Context mContext;
    public CenterProgressDialog(Context context) {
        super(context, R.style.progressDialog);
        initView(context,null);
    }
    public CenterProgressDialog(Context context,String progressInfo) {
        super(context, R.style.progressDialog);
        initView(context,progressInfo);
    }
    private void initView(Context context,String progressInfo){
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.progresspop, null);
        this.setContentView(view);
        contentInfoTv = (TextView) view.findViewById(R.id.progress_txt);
        // Null and empty text both set the label to GONE, so it takes no space in the layout
        // instead of leaving a blank line.
        if(progressInfo!=null&&!progressInfo.equals("")){
            contentInfoTv.setVisibility(View.VISIBLE);
            contentInfoTv.setText(progressInfo);
        }else{
            contentInfoTv.setVisibility(View.GONE);
        }
    }
    /**
     * resourceId must be a color resource ID, resolved through the context stored in initView; the
     * null check covers a layout without the progress_txt view.
     */
    public void setTextColor(int resourceId) {
        if (contentInfoTv != null) {
            contentInfoTv.setTextColor(mContext.getResources().getColor(resourceId));
        }
    }
}
