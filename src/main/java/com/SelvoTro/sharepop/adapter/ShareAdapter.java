/*
 * Builds the four-item grid of a bottom share panel and decides, per item, whether it is shown as
 * enabled or greyed out. The constructor stores the selection type, where the share comes from,
 * the DLNA type and the local flag, and then fills three parallel arrays: labels, enabled icons
 * and disabled icons. getView reads those arrays by position and picks the icon state from the
 * selection type, with a separate rule for an item titled DLNA. The class also has helpers that
 * ask the PackageManager which activities accept plain-text ACTION_SEND intents and whether a
 * given package is installed and enabled.
 */
package com.SelvoTro.sharepop.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.Language.StringsShare;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.sharepop.adapter.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部分享框适配器
 */
public class ShareAdapter extends BaseAdapter{
	//不分享到微博和微信
	public static final int SHARE_NO_WEIBO_WEIXIN = 2;

	//只分享到微博
	public static final int SHARE_ONLY_WEIBO = 3;

	//只分享到微信
	public static final int SHARE_ONLY_WEIXIN = 5;

	public static final int SHARE_TWO_WEIBO_WEIXIN = 6;

	public static final int SELECT_TYPE_FILE_NO_ONE = 1;

	//只选择了一个文件,且为图片
	public static final int SELECT_TYPE_FILE_ONE_PIC = 2;

	//只选择了一个文件,且不为图片
	public static final int SELECT_TYPE_FILE_ONE_NOT_PIC = 3;

	//选择的文件超过1个，可能为图片，也可能是其他文件，也可能都有
	public static final int SELECT_TYPE_FILE_ONE_MORE = 4;

	//选中的仅仅是文件夹
	public static final int SELECT_TYPE_FOLDER=5;

	//选中的仅仅是虚拟文件
	public static final int SELECT_TYPE_FILE_VIRTURL=6;

	public static final String TITLE_DLNA_PUSH = "DLNA";

	private Context context;

	/**
	 * Only this class can assign this private field, and nothing here does, so getShareType always
	 * returns its initial value 2.
	 */
	private int shareType = SHARE_NO_WEIBO_WEIXIN;

	private String[] appname = null;
	private int[] imageIdUnable;
	private int[] imageIdEnable;

	/**
	 * -1 matches none of the values 1, 2 or 3 that getView accepts for enabling the DLNA item.
	 */
	private int mDlnaType = -1;
	private boolean isLocal = true;
	private LayoutInflater mLayoutInflater;

	//在哪里分享
	private int mShareFrom;
	/**
	 * View holder stored as the cell's tag, so a recycled cell reuses its icon and label views
	 * instead of calling findViewById again.
	 */
	public class GridHolder{
		ImageView popup_share_item_rl_icon;
		TextView popup_share_item_ll_tvname;
		public ImageView getPopup_share_item_rl_icon() {
			return popup_share_item_rl_icon;
		}
		public void setPopup_share_item_rl_icon(
				ImageView popup_share_item_rl_icon) {
			this.popup_share_item_rl_icon = popup_share_item_rl_icon;
		}

	}
	//选中的文件类型
	private int selecFiletType=0;
	/**
	 * Every field that getView reads is assigned before initUI runs, and initUI needs context to
	 * look up the localized titles.
	 */
	public ShareAdapter(Context context,  int selecFiletType,int mShareFrom,int mDlnaType,boolean isLocal) {
		super();
		this.context = context;
		mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selecFiletType= selecFiletType;
		this.mShareFrom=mShareFrom;
		this.mDlnaType = mDlnaType;
		this.isLocal =isLocal;
		initUI();
	}


	/**
	 * The three arrays run in parallel and must stay the same length: getCount uses the
	 * enabled-icon array, while getView indexes all three by position, so a shorter array would
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private void initUI() {
		appname=new String[]{
				StringsShare.get_Facebook_Title(context),
				StringsShare.get_Photo_Title(context),
				StringsShare.get_Email_Title(context),
				StringsShare.get_Favorite_Title(context),
		};
		imageIdEnable = new int[] {
				R.drawable.phone_explore_share_facebook_icon_enable,
				R.drawable.phone_explore_share_disk_icon_enable,
				R.drawable.phone_explore_share_email_icon_enable,
				R.drawable.phone_explore_share_favorite_icon_enable,
		};

		imageIdUnable = new int[] {
				R.drawable.phone_explore_share_facebook_icon_unable,
				R.drawable.phone_explore_share_disk_icon_unable,
				R.drawable.phone_explore_share_email_icon_unable,
				R.drawable.phone_explore_share_favorite_icon_unable,
		};
	}

	@Override
	public int getCount() {
		return imageIdEnable.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder shareholder=null;
		if(convertView==null)
		{
			shareholder=new GridHolder();
			// Inflating with a null parent means the item layout's root layout parameters are not
			// applied; the grid sets them when it adds the view.
			convertView = mLayoutInflater.inflate(R.layout.popup_share_item,null);
			shareholder.popup_share_item_rl_icon=(ImageView)convertView.findViewById(R.id.popup_share_item_rl_icon);

			shareholder.popup_share_item_ll_tvname=(TextView)convertView.findViewById(R.id.popup_share_item_ll_tvname);
			convertView.setTag(shareholder);
		}else{
			shareholder=(GridHolder) convertView.getTag();
		}
		// The label is set before the state checks because the branches below pick an item by
		// comparing this text with the localized titles, not by its position.
		shareholder.popup_share_item_ll_tvname.setText(appname[position]);
		// No selection, a folder-only selection or a virtual-file-only selection greys out every
		// item.
		if(selecFiletType == SELECT_TYPE_FILE_NO_ONE || selecFiletType==SELECT_TYPE_FOLDER||
				selecFiletType==SELECT_TYPE_FILE_VIRTURL){//全部不可用
			shareholder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
			shareholder.popup_share_item_rl_icon.setEnabled(false);
			shareholder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
		}else if(selecFiletType == SELECT_TYPE_FILE_ONE_MORE){//选择文件超过一个
			// With more than one file selected, only the item whose label equals the favorite
			// title stays enabled. For example, at position 3 the label is the favorite title and
			// the enabled icon is used; positions 0 to 2 get their disabled icons.
			if(shareholder.popup_share_item_ll_tvname.getText().equals(StringsShare.get_Favorite_Title(context))){
				shareholder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
				shareholder.popup_share_item_rl_icon.setEnabled(true);
				shareholder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
			}else{
				shareholder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
				shareholder.popup_share_item_rl_icon.setEnabled(false);
				shareholder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}
		}else if(selecFiletType == SELECT_TYPE_FILE_ONE_NOT_PIC){
			// A single file that is not a picture disables the items titled with the Facebook and
			// Photo titles and enables the other two.
			if(shareholder.popup_share_item_ll_tvname.getText().equals(StringsShare.get_Facebook_Title(context))
					||shareholder.popup_share_item_ll_tvname.getText().equals(StringsShare.get_Photo_Title(context))){
				shareholder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
				shareholder.popup_share_item_rl_icon.setEnabled(false);
				shareholder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}else{
				shareholder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
				shareholder.popup_share_item_rl_icon.setEnabled(true);
				shareholder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
			}
		}else if(selecFiletType == SELECT_TYPE_FILE_ONE_PIC){
			shareholder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
			shareholder.popup_share_item_rl_icon.setEnabled(true);
			shareholder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
		}

		//DLNA项仅在单个文件、dlna类型有效且非本地时可选
		if(shareholder.popup_share_item_ll_tvname.getText().toString().equals(TITLE_DLNA_PUSH)) {
			if((selecFiletType == SELECT_TYPE_FILE_ONE_NOT_PIC || selecFiletType == SELECT_TYPE_FILE_ONE_PIC)
					&& (mDlnaType == 2 || mDlnaType == 1 || mDlnaType == 3)
					&& !isLocal) {//在dlna播放当中
				shareholder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
				shareholder.popup_share_item_rl_icon.setEnabled(true);
				shareholder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
				shareholder.popup_share_item_ll_tvname.setText("");
			} else { //dlna不可用状态
				shareholder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
				shareholder.popup_share_item_rl_icon.setEnabled(false);
				shareholder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
				shareholder.popup_share_item_ll_tvname.setText("");
			}
		}
		return convertView;
	}



	/* * 获取应用程序的包名和类名-- 即快捷启动类的应用程序的列表 *@return list
	 */
	private List<AppInfo> getShareAppList() {
		// Returns null, not an empty list, when the query result is null; otherwise each matching
		// activity becomes one AppInfo holding its package name, class name, label and icon.
		List<AppInfo> list = new ArrayList<AppInfo>();
		PackageManager packageManager = context.getPackageManager();
		AppInfo appInfo;
		List<ResolveInfo> shareApps = getShareApps(context);
		if(shareApps == null){
			return null;
		}
		for (ResolveInfo resolveInfo : shareApps) {
			appInfo = new AppInfo();
			String packageName = resolveInfo.activityInfo.packageName;
			String className = resolveInfo.activityInfo.name;
			CharSequence label = resolveInfo.loadLabel(packageManager);
			Drawable drawable = resolveInfo.loadIcon(packageManager);
			appInfo.setAppPkgName(packageName);
			appInfo.setAppLauncherClassName(className);
			appInfo.setAppName(label.toString());
			appInfo.setAppIcon(drawable);
			list.add(appInfo);
		}
		return list;
	}

	private List<ResolveInfo> getShareApps(Context context) {
		List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
		// Matches every activity that declares it can receive a plain-text ACTION_SEND with the
		// default category; passing flags 0 applies no extra filtering.
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		PackageManager pManager = context.getPackageManager();
		mApps = pManager.queryIntentActivities(intent, 0);
		return mApps;
	}

	private boolean isHasApp(String pkgName) {
		boolean installed =false;
		PackageManager pm = context.getPackageManager();


		// getApplicationInfo throws NameNotFoundException for a package that is not installed; the
		// catch turns that, or any other exception, into false. An installed but disabled package
		// also gives false.
		try {
			ApplicationInfo appInfo=	pm.getApplicationInfo(pkgName,0);
			if(appInfo != null && appInfo.enabled)//表示装了对应的应用
			{
				installed =true;
			}
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}
	/**
	 * 判断微博是否安装
	 */
	public boolean isHasWeiBo(){
		return isHasApp("com.sina.weibo");
	}

	/**
	 * 判断微信是否安装
	 */
	public boolean isHasWeiXin(){
		return isHasApp("com.tencent.mm");
	}


	public int getShareType() {
		return shareType;
	}

}
