/*
 * Navigation bar made of a top bar (back button, home buttons, title) and a center container that
 * shows one BackupCenterView at a time. addCenterView pushes views onto arrayList as maps with an
 * "id" and a "view", where the id is the stack size at push time. Back pops the top entry and
 * shows the new top with its title and refreshed data. Home marks the activity finished, clears
 * the stack, and sets the static isClickHome flag. Every click is handled internally first, then
 * forwarded to the single listener given to setOnClickListener.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BackupNavivageBarView extends LinearLayout implements View.OnClickListener,View.OnTouchListener{
	/**
	 * Codes accepted by setWidgetGone; 202 and 203 have no case there and hide nothing.
	 */
	public static final int EXPLORE_TOPLL = 200;
	public static final int EXPLORE_TOPLL_LL01 = 201;
	public static final int EXPLORE_TOPLL_LL02 = 202;
	public static final int EXPLORE_TOPLL_LL03 = 203;
	public static final int EXPLORE_TOPLL_LL04 = 204;
	public static final int EXPLORE_TOPLL_LLTitle = 205;
	public static final int EXPLORE_TOPLL_INV01HOME = 206;
	public static final int EXPLORE_TOPLL_INVBACK = 207;
	/**
	 * Navigation stack, oldest first; "id" holds an Integer and "view" a BackupCenterView.
	 */
	private ArrayList<Map<String , Object>> arrayList = new ArrayList<Map<String , Object>>();
	private Context mContext;
	
	private LayoutInflater backupInflater;
    private LinearLayout backup_navigation_topbar_linearlayout;
    private LinearLayout backup_navigation_centerview;
    private LinearLayout backup_topbar_linearlayout;
	private LinearLayout backup_topbar_home_btn_linearlayout;	
	private LinearLayout backup_topbar_left_home_btn_ll;
	private ColorImageView backup_topbar_back_btn;	
	private ColorImageView backup_topbar_home_btn;	
	private ColorImageView backup_topbar_left_home_btn;
	private TextView backup_topbar_center_title_tv;
	private BackupCenterView mBackupCenterView;
	/**
	 * When true, the back button needs three stacked views before it shows, and backing out from
	 * three marks the activity finished.
	 */
	private boolean viewIsOneInvBack = false;
	/**
	 * Static, so it is shared by every instance; each new instance resets it to false.
	 */
	private static boolean isClickHome = false;
	/**
	 * Set by home clicks and by back at the bottom of the stack; callers poll it through
	 * isActivityFinished.
	 */
	private boolean isActivityFinished = false;
	
	
	/**
	 * Inflates nothing, so every widget field stays null with this constructor.
	 */
	public BackupNavivageBarView(Context context) {
		super(context);
		mContext = context;
		isClickHome = false;
	}
	
	/**
	 * Inflates the bar into this layout and routes the home and back button clicks to onClick.
	 */
	public BackupNavivageBarView(Context context,AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		isClickHome = false;
        backupInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		backupInflater.inflate(R.layout.backup_navigation_ll, this);
        backup_navigation_topbar_linearlayout = (LinearLayout)findViewById(R.id.backup_navigation_topbar_linearlayout);
        backup_navigation_centerview = (LinearLayout)findViewById(R.id.backup_navigation_centerview);
        backup_topbar_linearlayout = (LinearLayout)findViewById(R.id.backup_topbar_linearlayout);
		backup_topbar_home_btn_linearlayout = (LinearLayout)findViewById(R.id.backup_topbar_home_btn_linearlayout);
		backup_topbar_left_home_btn_ll = (LinearLayout)findViewById(R.id.backup_topbar_left_home_btn_ll);
		backup_topbar_back_btn = (ColorImageView)findViewById(R.id.backup_topbar_back_btn);
		backup_topbar_home_btn = (ColorImageView)findViewById(R.id.backup_topbar_home_btn);
		backup_topbar_left_home_btn = (ColorImageView)findViewById(R.id.backup_topbar_left_home_btn);
		backup_topbar_center_title_tv = (TextView)findViewById(R.id.backup_topbar_center_title_tv);
		backup_topbar_home_btn.setOnClickListener(this);
		backup_topbar_home_btn_linearlayout.setOnClickListener(this);
		backup_topbar_back_btn.setOnClickListener(this);
		backup_topbar_left_home_btn.setOnClickListener(this);
		backup_topbar_left_home_btn_ll.setOnClickListener(this);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the left home button reacts: DOWN highlights its container, and UP or CANCEL clears
		// it. Returning false lets the event carry on to click handling.
		switch (event.getAction()){
		case MotionEvent.ACTION_DOWN:
			 viewOnTouch(v, true);
			 break;
			 
		case MotionEvent.ACTION_UP:
			viewOnTouch(v, false);
			 break;
			 
		case MotionEvent.ACTION_CANCEL:
			viewOnTouch(v, false);
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Internal handling runs before click(v), so the outside listener sees the stack and flags
		// already updated.
		hideKeyboard(mContext, v);
		switch (v.getId()){
    		case R.id.backup_topbar_left_home_btn:
    		case R.id.backup_topbar_left_home_btn_ll:
    		case R.id.backup_topbar_home_btn:
    		case R.id.backup_topbar_home_btn_linearlayout:
    			{
                    // Home clears the stack but leaves the current view in the container.
                    isActivityFinished = true;
                    arrayList.clear();
                    isClickHome = true;
    			}
    			break;
    		case R.id.backup_topbar_back_btn:
    		case R.id.backup_topbar_linearlayout:
    			{
    				backToDir();
    			}
    			break;			
		}
		click(v);
	}
	
	private void viewOnTouch(View view, boolean isTouch) {
		if (view.getId() == R.id.backup_topbar_left_home_btn) {
			backup_topbar_left_home_btn_ll.setSelected(isTouch);
		}
	}
	
	/**
	 * 隐藏虚拟键盘
	 * @param v :点击的view组件
	 */
	public void hideKeyboard(Context context, View v) {
		//隐藏键盘
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	/**
	 * Does nothing when no outside listener is set.
	 */
	public void click (View v){
		if(listener!=null){
			listener.onClick(v);
		}
	}
	
	/**
	 * 设置标题
	 * @param title: 模块名称
	 */
	public void setTitle(String title){
		backup_topbar_center_title_tv.setVisibility(View.VISIBLE);
		backup_topbar_center_title_tv.setText(title);
	}
	
	/**
	 * 隐藏指定的widgit
	 * @param whichNnet：控件Id
	 */
	public void setWidgetGone(int whichNnet){
		// INVISIBLE keeps the widget's space; GONE, used for the home container and back button,
		// frees it.
		switch (whichNnet) {
		case EXPLORE_TOPLL:
			backup_navigation_topbar_linearlayout.setVisibility(View.INVISIBLE);
			break;
			
		case EXPLORE_TOPLL_LL01:
			backup_topbar_linearlayout.setVisibility(View.INVISIBLE);
			break;
			
		case EXPLORE_TOPLL_LLTitle:
			backup_topbar_center_title_tv.setVisibility(View.INVISIBLE);
			break;
			
		case EXPLORE_TOPLL_INV01HOME:
			backup_topbar_home_btn_linearlayout.setVisibility(View.GONE);
			break;
			
		case EXPLORE_TOPLL_INVBACK:
			backup_topbar_back_btn.setVisibility(View.GONE);
			break;
			
		case EXPLORE_TOPLL_LL04:
			backup_topbar_left_home_btn_ll.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * 记录加入的cv，并更新返回按钮的显示
	 * @param cv:布局view
	 * @param viewId:CVId
	 */
	public void addLayout(View cv,int viewId) {
		// Only viewId is compared; a second push with an existing id is ignored even if cv
		// differs.
		if (isExist(cv,viewId)) {
			return;
		}
		Map<String , Object> map = new HashMap<String , Object>();
		map.put("id", viewId);
		map.put("view", cv);
		arrayList.add(map);
		// Threshold for showing back. By default one entry is enough, so back is visible from the
		// first push. With viewIsOneInvBack the stack must hold three: sizes 1 and 2 keep it GONE.
		int viewHasCount = 1;
		if (viewIsOneInvBack) {
			viewHasCount = 3;
		}
		if (arrayList.size() >= viewHasCount) {
			backup_topbar_back_btn.setVisibility(View.VISIBLE);
		} else {
			backup_topbar_back_btn.setVisibility(View.GONE);
		}
	}
	
	private boolean isExist(View cv, int viewId) {
		boolean isExist = false;
		for (int i = 0 ; i < arrayList.size();i++){
			// Ids are read back through toString and parsed, since the map stores plain Objects.
			if (viewId == Integer.parseInt(arrayList.get(i).get("id").toString())){
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * Clears the container and pops the top entry unless it is the only one. It calls deleteObject
	 * on the popped view, then shows the new top with its title and refreshed data. backToDir only
	 * calls this when the stack holds at least two entries.
	 */
	private void removeView() {
		backup_navigation_centerview.removeAllViews();
		mBackupCenterView = getLastView();
		int lastSize = arrayList.size() - 1;
        if (lastSize > 0) {
            arrayList.remove(lastSize);
        }
		mBackupCenterView.deleteObject();
		mBackupCenterView = getLastView();
		setTitle(mBackupCenterView.getCvTitle());
		mBackupCenterView.reflushData();
		backup_navigation_centerview.addView(mBackupCenterView);
	}
		
	/**
	 * 处理返回事件
	 */
	public void backToDir(){
		// At the bottom of the stack nothing is popped; the activity is just marked finished.
		if (arrayList.size() <= 1){
			isActivityFinished = true;
			return;
		}
		// Example with viewIsOneInvBack: at size 3 the back button is hidden and finished is set,
		// then the pop leaves two entries.
		if (viewIsOneInvBack && arrayList.size() == 3) {
			backup_topbar_back_btn.setVisibility(View.GONE);
			isActivityFinished = true;
		}
		removeView();
	}
	
	/**
	 * 移除所有view
	 */
	public void removeAllView(){
		// The loop count is fixed before the loop while the stack shrinks. For size 3: the first
		// call leaves 2, the second leaves 1, and the third only sets finished.
		int arraySize = arrayList.size();
		for (int i = 0; i < arraySize; i++) {
			backToDir();
		}
	}
	
	/**
	 * Hands csView to the center view as its navigation view, then pushes it like the one-argument
	 * overload.
	 */
	public void addCenterView(BackupCenterView cv,BackupNavivageBarView csView) {
		cv.setNavivageView(csView);
		addCenterView(cv);
	}
	
	public void addCenterView(BackupCenterView cv) {
		mBackupCenterView = cv;
		mBackupCenterView.setNavivageViewNav(BackupNavivageBarView.this);
		// getCVID is the current size, so ids run 0, 1, 2. After a pop, the next push gets the
		// freed id again and is not treated as a duplicate.
		addLayout(mBackupCenterView, getCVID());
		// The container only ever holds the newest view.
		backup_navigation_centerview.removeAllViews();
		backup_navigation_centerview.addView(mBackupCenterView);
	}
	
	/**
	 * 清理内存
	 */
	public void clearProperMemory(){
		// arrayList becomes null, so stack methods such as addLayout, backToDir and getCVID must
		// not run after this.
		if(arrayList!=null){
			arrayList.clear();
			arrayList=null;
		}
		if(mBackupCenterView !=null){
			mBackupCenterView.clearProperMemory();
			mBackupCenterView = null;
		}
		if(backup_navigation_topbar_linearlayout !=null){
			backup_navigation_topbar_linearlayout.setBackgroundDrawable(null);
			backup_navigation_topbar_linearlayout = null;
		}
	
		if(backup_topbar_back_btn !=null){
			backup_topbar_back_btn.setBackgroundDrawable(null);
			backup_topbar_back_btn = null;
		}
		if(backup_topbar_home_btn_linearlayout !=null){
			backup_topbar_home_btn_linearlayout.setBackgroundDrawable(null);
			backup_topbar_home_btn_linearlayout = null;
		}
		
		if(backup_topbar_home_btn !=null){
			backup_topbar_home_btn.setBackgroundDrawable(null);
			backup_topbar_home_btn = null;
		}
		
		if(backup_topbar_left_home_btn_ll !=null){
			backup_topbar_left_home_btn_ll.setBackgroundDrawable(null);
			backup_topbar_left_home_btn_ll = null;
		}
		if(backup_topbar_left_home_btn !=null){
			backup_topbar_left_home_btn.setBackgroundDrawable(null);
			backup_topbar_left_home_btn = null;
		}
		
		mContext = null;
	}
	
	/**
	 * @return the backup_navigation_centerview
	 */
	public LinearLayout getBackupNavigationCenterView() {
		return backup_navigation_centerview;
	}
	
	public BackupCenterView getBackupCenterView() {
		return mBackupCenterView;
	}
	
	/**
	 * Replaces the current view reference without touching the stack or the container.
	 */
	public void setCv_listorgrid(BackupCenterView cvListorgrid) {
		this.mBackupCenterView = cvListorgrid;
	}
	
	/**
	 * @return the backup_topbar_back_btn
	 */
	public ColorImageView getBackupTopbarBackbtn() {
		return backup_topbar_back_btn;
	}

	/**
	 * @param explore_topll_back_btn the backup_topbar_back_btn to set
	 */
	public void setBackupTopbarBackbtn(ColorImageView explore_topll_back_btn) {
		this.backup_topbar_back_btn = explore_topll_back_btn;
	}

	/**
	 * @return the backup_navigation_topbar_linearlayout
	 */
	public LinearLayout getBackupNavigationTopbarLinearlayout() {
		return backup_navigation_topbar_linearlayout;
	}

	/**
	 * @param backup_navigation_topbar_linearlayout the backup_navigation_topbar_linearlayout to set
	 */
	public void setExplore_topll(
			LinearLayout backup_navigation_topbar_linearlayout) {
		this.backup_navigation_topbar_linearlayout = backup_navigation_topbar_linearlayout;
	}
	
	/**
	 * Overriding setOnClickListener keeps the listener out of the base View. It only receives
	 * clicks forwarded from the bar's own buttons through click.
	 */
	private OnClickListener listener = null;
	@Override
	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * @return the isActivityFinished
	 */
	public boolean isActivityFinished() {
		return isActivityFinished;
	}

	/**
	 * @param isActivityFinished the isActivityFinished to set
	 */
	public void setActivityFinished(boolean isActivityFinished) {
		this.isActivityFinished = isActivityFinished;
	}
	
	/**
	 * Static flag: reports the latest home click from any instance, until a new instance resets
	 * it.
	 */
	public boolean isClickHomeBtn(){
		return isClickHome;
	}

    /**
     * Precondition: the stack is not empty, or the get throws.
     */
    private BackupCenterView getLastView() {
        return (BackupCenterView) arrayList.get(arrayList.size() - 1).get("view");
    }
	
    public int getCVID(){
        return arrayList.size();
    }
    
    /**
     * @return the arrayList
     */
    public ArrayList<Map<String, Object>> getArrayList() {
        return arrayList;
    }
    
    /**
     * @param arrayList the arrayList to set
     */
    public void setArrayList(ArrayList<Map<String, Object>> arrayList) {
        // Swaps the stack without updating the back button or the container.
        this.arrayList = arrayList;
    }

    /**
     * @return the viewIsOneInvBack
     */
    public boolean isViewIsOneInvBack() {
        return viewIsOneInvBack;
    }

    /**
     * @param viewIsOneInvBack the viewIsOneInvBack to set
     */
    public void setViewIsOneInvBack(boolean viewIsOneInvBack) {
        this.viewIsOneInvBack = viewIsOneInvBack;
    }

    /**
     * Runs the back button's listener, which is onClick in this class once the two-argument
     * constructor has wired it.
     */
    public void clickBack() {
        this.backup_topbar_back_btn.performClick();
    }
}
