/*
 * A modal dialog that lets the user pick how the file explorer displays files (list or grid) and
 * how it sorts them (time, name or type, each in two directions). The constructor takes the
 * current display and sort codes. onCreate either highlights the matching rows, or, when the
 * current explorer path lies under the cloud root path, greys out and disables the sort rows. Each
 * click sends the chosen code as an empty message to the caller's Handler, updates the stored
 * code, logs both settings through the event utility, and then always dismisses the dialog.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;

import java.util.HashMap;
import java.util.Map;

public class SortDialog extends Dialog implements View.OnClickListener
{
    private Context mContext;
    // 101 = list, 102 = grid, 112 = list (alternate)
    private int mDialogShowStyle;
    // 201/202 = time down/up, 203/204 = name down/up, 205/206 = type up/down
    private int mDialogSortStyle;
    /**
     * Caller-supplied handler; every change is reported as an empty message whose what value is
     * the new display or sort code.
     */
    private Handler mhandler;
    private LinearLayout layoutList;
    private LinearLayout layoutGrid;
    private LinearLayout layoutTimeUp;
    private LinearLayout layoutTimeDown;
    private LinearLayout layoutNameDown;
    private LinearLayout layoutNameUp;
    private LinearLayout layoutTypeDown;
    private LinearLayout layoutTypeUp;
    private ImageView sortListIV = null;
    private ImageView sortGridIV = null;
    private ImageView mImgViewTimeDown;
    private ImageView mImgViewTiemUp;
    private ImageView mImgViewNameDown;
    private ImageView mImgViewNameUp;
    private ImageView mImgTypeDown;
    private ImageView mImgViewTypeUp;
    private TextView mTvGrid;
    private TextView mTvList;
    private TextView mTvTimeDown;
    private TextView mTvTimeUp;
    private TextView mTvNameDown;
    private TextView mTvNameUp;
    private TextView mTvTypeDonw;
    private TextView mTvTypeup;
    /**
     * Only stores the context, the handler and the two codes; views exist only after onCreate, so
     * every view-touching method depends on onCreate having run.
     */
    public SortDialog(Context context, Handler handler, int showStyle, int sortStyle)
    {
        super(context, R.style.wdDialog);
        this.mContext = context;
        this.mhandler = handler;
        this.mDialogShowStyle = showStyle;
        this.mDialogSortStyle = sortStyle;
    }
    
    protected void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sortdialog);
        layoutList = (LinearLayout)findViewById(R.id.sort_list);
        layoutGrid = (LinearLayout)findViewById(R.id.sort_grid);
        layoutTimeUp = (LinearLayout)findViewById(R.id.sort_time_up);
        layoutTimeDown = (LinearLayout)findViewById(R.id.sort_time_down);
        layoutNameDown = (LinearLayout)findViewById(R.id.sort_name_down);
        layoutNameUp = (LinearLayout)findViewById(R.id.sort_name_up);
        layoutTypeDown = (LinearLayout)findViewById(R.id.sort_type_down);
        layoutTypeUp = (LinearLayout)findViewById(R.id.sort_type_up);
        mTvList = (TextView)findViewById(R.id.sort_list_text);
        mTvGrid = (TextView)findViewById(R.id.sort_grid_text);
        mTvTimeDown = (TextView)findViewById(R.id.sort_time_down_text);
        mTvTimeUp = (TextView)findViewById(R.id.sort_time_up_text);
        mTvNameDown = (TextView)findViewById(R.id.sort_name_down_text);
        mTvNameUp = (TextView)findViewById(R.id.sort_name_up_text);
        mTvTypeDonw = (TextView)findViewById(R.id.sort_type_down_text);
        mTvTypeup = (TextView)findViewById(R.id.sort_type_up_text);
        sortListIV = (ImageView)findViewById(R.id.sort_list_image);
        sortGridIV = (ImageView)findViewById(R.id.sort_grid_image);
        mImgViewTimeDown = (ImageView)findViewById(R.id.sort_time_down_image);
        mImgViewTiemUp = (ImageView)findViewById(R.id.sort_time_up_image);
        mImgViewNameDown = (ImageView)findViewById(R.id.sort_name_down_image);
        mImgViewNameUp = (ImageView)findViewById(R.id.sort_name_up_image);
        mImgTypeDown = (ImageView)findViewById(R.id.sort_type_down_image);
        mImgViewTypeUp = (ImageView)findViewById(R.id.sort_type_up_image);
        layoutList.setOnClickListener(onshowClickListener);
        layoutGrid.setOnClickListener(onshowClickListener);
        layoutTimeUp.setOnClickListener(this);
        layoutTimeDown.setOnClickListener(this);
        layoutNameDown.setOnClickListener(this);
        layoutNameUp.setOnClickListener(this);
        layoutTypeDown.setOnClickListener(this);
        layoutTypeUp.setOnClickListener(this);
        initText();
        // The empty-string check matters because startsWith("") is true for every path, so without
        // it every folder would be treated as a cloud folder with sorting disabled.
        if (CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath() != null && 
        		!CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath().equals(""))
        {
        	// Inside the cloud root only the display rows stay usable; everywhere else both groups
        	// get their normal highlight.
        	if (AppPathInfo.getCurrentExplorerPath().startsWith(CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath()))
        	{
        		changeUI();
        	}
        	else
        	{
        		initSelect();
        	}
        }
        else
        {
        	initSelect();
        }
    }

    /**
     * Each direction pair (time, name, type) receives the same label text, so the two rows of a
     * pair differ only in their layout, not in their text.
     */
    private void initText()
    {
    	mTvList.setText(Strings.getString(R.string.Explorer_Label_Sort_List, mContext));
    	mTvGrid.setText(Strings.getString(R.string.Explorer_Label_Sort_Thumb, mContext));
    	mTvTimeDown.setText(Strings.getString(R.string.Explorer_Label_Sort_Time, mContext));
    	mTvTimeUp.setText(Strings.getString(R.string.Explorer_Label_Sort_Time, mContext));
    	mTvNameDown.setText(Strings.getString(R.string.Explorer_Label_Sort_Name, mContext));
    	mTvNameUp.setText(Strings.getString(R.string.Explorer_Label_Sort_Name, mContext));
    	mTvTypeDonw.setText(Strings.getString(R.string.Explorer_Label_Sort_Type, mContext));
    	mTvTypeup.setText(Strings.getString(R.string.Explorer_Label_Sort_Type, mContext));
    }
    
    /**
     * Highlights the display row but applies no sort highlight; a show code of 112 gets no
     * highlight here, unlike in initSelect.
     */
    private void changeUI()
    {
        if (this.mDialogShowStyle == 101)
        {
            layoutList.setSelected(true);
            this.sortListIV.setSelected(true);
            this.sortListIV.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
        }
        else if (this.mDialogShowStyle == 102)
        {
            layoutGrid.setSelected(true);
            this.sortGridIV.setSelected(true);
            this.sortGridIV.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
        }
        
        // This repeats the test that led onCreate here, so the six sort rows are greyed out and
        // their layouts disabled, which stops their clicks.
        if (AppPathInfo.getCurrentExplorerPath().startsWith(CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath()))
        {
        	mImgViewTimeDown.setEnabled(false);
        	mImgViewTiemUp.setEnabled(false);
        	mImgViewNameDown.setEnabled(false);
        	mImgViewNameUp.setEnabled(false);
        	mImgTypeDown.setEnabled(false);
        	mImgViewTypeUp.setEnabled(false);
        	mTvTimeDown.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
        	mTvTimeUp.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
        	mTvNameDown.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
        	mTvNameUp.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
        	mTvTypeDonw.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
        	mTvTypeup.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
        	
        	layoutTimeDown.setEnabled(false);
        	layoutTimeUp.setEnabled(false);
        	layoutNameDown.setEnabled(false);
        	layoutNameUp.setEnabled(false);
        	layoutTypeDown.setEnabled(false);
        	layoutTypeUp.setEnabled(false);
        }
    }
    
    /**
     * Handles the list and grid rows, which are kept separate from the sort rows so the two groups
     * update independently.
     */
    private View.OnClickListener onshowClickListener = new View.OnClickListener()
    {
        
        @Override
        public void onClick(View view)
        {
            if (view.getId() == R.id.sort_list)
            {
                // Clicking the already active style sends nothing and logs nothing; the dialog
                // still closes. A current code of 112 differs from 101, so choosing list switches
                // it to 101 and sends the message.
                if (mDialogShowStyle != 101)
                {
                    layoutGrid.setSelected(false);
                    sortGridIV.setSelected(false);
                    sortGridIV.clearColorFilter();
                    layoutList.setSelected(true);
                    sortListIV.setSelected(true);
                    sortListIV.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
                    mhandler.sendEmptyMessage(101);
                    // Must be assigned before setMobFileSortType, which reads mDialogShowStyle to
                    // choose the logged display label.
                    mDialogShowStyle = 101;
                    setMobFileSortType();
                }
            } else if (view.getId() == R.id.sort_grid)
            {
                if (mDialogShowStyle != 102)
                {
                    layoutGrid.setSelected(true);
                    sortGridIV.setSelected(true);
                    sortGridIV.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
                    layoutList.setSelected(false);
                    sortListIV.setSelected(false);
                    sortListIV.clearColorFilter();
                    mhandler.sendEmptyMessage(102);
                    mDialogShowStyle = 102;
                    setMobFileSortType();
                }
            }
            // Reached for both rows whether or not anything changed, so one click always ends the
            // dialog.
            dismiss();
            
        }
    };
    
    /**
     * Handles the six sort rows: each case highlights its own row, sends its code, saves it
     * through WDApplication.setSortStyle and logs it, but only when the code differs from the
     * current one.
     */
    @Override
    public void onClick(View view)
    {
        // Clears all six sort highlights first, so at most one sort row is highlighted after a
        // change; if the clicked row was already active its highlight is not restored before the
        // dialog closes.
        clearSortSelect();
        switch (view.getId())
        {
            case R.id.sort_name_down:
            {
                // The comparison uses the code this case stands for; for example, with 201
                // current, clicking name-down sends 203, stores 203 and logs it.
                if (mDialogSortStyle != 203)
                {
                    layoutNameDown.setSelected(true);
                    mImgViewNameDown.setSelected(true);
                    mImgViewNameDown.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
                    mhandler.sendEmptyMessage(203);
                    mDialogSortStyle = 203;
                    // Saves the new code application-wide, separately from the message sent to the
                    // handler.
                    WDApplication.getInstance().setSortStyle(mDialogSortStyle);
                    setMobFileSortType();
                }
                break;
            }
            case R.id.sort_name_up:
            {
                if (mDialogSortStyle != 204)
                {
                    layoutNameUp.setSelected(true);
                    mImgViewNameUp.setSelected(true);
                    mImgViewNameUp.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
                    mhandler.sendEmptyMessage(204);
                    mDialogSortStyle = 204;
                    WDApplication.getInstance().setSortStyle(mDialogSortStyle);
                    setMobFileSortType();
                    
                }
                break;
            }
            case R.id.sort_time_down:
            {
                if (mDialogSortStyle != 201)
                {
                    layoutTimeDown.setSelected(true);
                    mImgViewTimeDown.setSelected(true);
                    mImgViewTimeDown.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
                    mhandler.sendEmptyMessage(201);
                    mDialogSortStyle = 201;
                    WDApplication.getInstance().setSortStyle(mDialogSortStyle);
                    setMobFileSortType();
                }
                break;
            }
            case R.id.sort_time_up:
            {
                if (mDialogSortStyle != 202)
                {
                    layoutTimeUp.setSelected(true);
                    mImgViewTiemUp.setSelected(true);
                    mImgViewTiemUp.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
                    mDialogSortStyle = 202;
                    mhandler.sendEmptyMessage(202);
                    WDApplication.getInstance().setSortStyle(mDialogSortStyle);
                    setMobFileSortType();
                }
                break;
            }
            case R.id.sort_type_down:
            {
                // The type-down row maps to 206 and the type-up row to 205, the reverse of the
                // order used for time and name.
                if (mDialogSortStyle != 206)
                {
                    layoutTypeDown.setSelected(true);
                    mImgTypeDown.setSelected(true);
                    mImgTypeDown.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
                    mhandler.sendEmptyMessage(206);
                    mDialogSortStyle = 206;
                    WDApplication.getInstance().setSortStyle(mDialogSortStyle);
                    setMobFileSortType();
                }
                break;
            }
            case R.id.sort_type_up:
            {
                if (mDialogSortStyle != 205)
                {
                    layoutTypeUp.setSelected(true);
                    mImgViewTypeUp.setSelected(true);
                    mImgViewTypeUp.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
                    mhandler.sendEmptyMessage(205);
                    mDialogSortStyle = 205;
                    WDApplication.getInstance().setSortStyle(mDialogSortStyle);
                    setMobFileSortType();
                }
                break;
            }
            default:
                break;
        }
        dismiss();
        
    }
    
    /**
     * Builds a two-entry map, one entry for the display style and one for the sort label from
     * getSortType, and passes it to the event utility.
     */
    private void setMobFileSortType() 
    {
    	Map<String, String> map = new HashMap<String, String>();
    	// Only code 101 gets the list label; 102 and 112 both keep this default label.
    	String style = "缩略图";
    	if (mDialogShowStyle == 101) 
    	{
    		style = "列表";
    	}
    	map.put("文件显示", style);
    	map.put("排序方式", getSortType());
    	UMengEventUtil.onFileModulEvent(getContext(), map);
	}
    
    /**
     * Maps the current sort code to its fixed label string.
     */
    public String getSortType()
    {
    	// The default equals the 203 label, so an unrecognised code is reported the same way as
    	// name-down.
    	String type = "名称降序";
    	switch (mDialogSortStyle) 
    	{
    		case 203:
    		{
    			type = "名称降序";
    			break;
    		}
    		case 204:
    		{
    			type = "名称升序";
    			break;
    		}
    		case 201:
    		{
    			type = "时间降序";
    			break;
    		}
    		case 202:
    		{
    			type = "时间升序";
    			break;
    		}
    		case 206:
    		{
    			type = "类型降序";
    			break;
    		}
    		case 205:
    		{
    			type = "类型升序";
    			break;
    		}
		}
    	return type;
    }
    
    /**
     * Sets the starting highlights from the constructor's codes; 101 and 112 both count as list.
     * The sort rows are cleared first, and a sort code outside 201–206 leaves none of them
     * highlighted.
     */
    private void initSelect()
    {
        if (this.mDialogShowStyle == 101 || mDialogShowStyle == 112)
        {
            layoutList.setSelected(true);
            this.sortListIV.setSelected(true);
            this.sortListIV.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
        } else if (this.mDialogShowStyle == 102)
        {
            layoutGrid.setSelected(true);
            this.sortGridIV.setSelected(true);
            this.sortGridIV.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
        }
        // Clearing before highlighting keeps to the rule that at most one sort row shows as
        // selected.
        clearSortSelect();
        if (this.mDialogSortStyle == 203)
        {
            layoutNameDown.setSelected(true);
            mImgViewNameDown.setSelected(true);
            mImgViewNameDown.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
        } else if (mDialogSortStyle == 204)
        {
            layoutNameUp.setSelected(true);
            mImgViewNameUp.setSelected(true);
            mImgViewNameUp.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
        } else if (mDialogSortStyle == 201)
        {
            layoutTimeDown.setSelected(true);
            mImgViewTimeDown.setSelected(true);
            mImgViewTimeDown.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
        }else if (mDialogSortStyle == 202)
        {
            layoutTimeUp.setSelected(true);
            mImgViewTiemUp.setSelected(true);
            mImgViewTiemUp.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
        }else if (mDialogSortStyle == 206)
        {
            layoutTypeDown.setSelected(true);
            mImgTypeDown.setSelected(true);
            mImgTypeDown.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
        }else if (mDialogSortStyle == 205)
        {
            layoutTypeUp.setSelected(true);
            mImgViewTypeUp.setSelected(true);
            mImgViewTypeUp.setColorFilter(-14477766, PorterDuff.Mode.MULTIPLY);
        }
    }
    
    /**
     * Resets every sort row's layout and image to unselected and removes the image colour filter;
     * the list and grid rows are left untouched.
     */
    private void clearSortSelect()
    {
        layoutTimeUp.setSelected(false);
        mImgViewTiemUp.setSelected(false);
        mImgViewTiemUp.clearColorFilter();
        layoutTimeDown.setSelected(false);
        mImgViewTimeDown.setSelected(false);
        mImgViewTimeDown.clearColorFilter();
        layoutNameDown.setSelected(false);
        mImgViewNameDown.setSelected(false);
        mImgViewNameDown.clearColorFilter();
        layoutNameUp.setSelected(false);
        mImgViewNameUp.setSelected(false);
        mImgViewNameUp.clearColorFilter();
        layoutTypeDown.setSelected(false);
        mImgTypeDown.setSelected(false);
        mImgTypeDown.clearColorFilter();
        layoutTypeUp.setSelected(false);
        mImgViewTypeUp.setSelected(false);
        mImgViewTypeUp.clearColorFilter();
    }
    
    /**
     * Both getters return the codes as updated by clicks, or the constructor values if nothing
     * changed.
     */
    public int getDialogShowStyle()
    {
        return mDialogShowStyle;
    }
    
    public int getDialogSortStyle()
    {
        return mDialogSortStyle;
    }
    
}
