/*
 * Fills a four-cell share grid (Facebook, Photo, Email, Favorite) and enables or grays each cell
 * from the selection type passed to the constructor. The three parallel arrays filled by
 * initResourceId are indexed by position. getView picks each cell's state by comparing the label
 * it just set with localized strings, so labels, enabled icons and disabled icons must stay in the
 * same order.
 */
package com.SelvoTro.Explorer.FileOperation.Popview.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

public class ExploreShareAdapter extends BaseAdapter {
	/**
	 * Share-mode constants; this class uses only SHARE_NO_WEIBO_WEIXIN, as the initial value of
	 * shareType.
	 */
	public static final int SHARE_NO_WEIBO_WEIXIN				  	=2;
	public static final int SHARE_ONLY_WEIBO 						=3; 
	public static final int SHARE_ONLY_WEIXIN  				  		=5; 
	public static final int SHARE_TWO_WEIBO_WEIXIN 			        =6;
	
	/**
	 * Selection types accepted by the constructor and tested in getView.
	 */
	public static final int SELECT_TYPE_FILE_NO_ONE 				=1;
	public static final int SELECT_TYPE_FILE_ONE_PIC 				=2;
	public static final int SELECT_TYPE_FILE_ONE_NOT_PIC 			=3;
	public static final int SELECT_TYPE_FILE_ONE_MORE 			    =4;
	public static final int SELECT_TYPE_FOLDER 				        =5;
	
	private Context context;
	private LayoutInflater mLayoutInflater;
	private int shareType =ExploreShareAdapter.SHARE_NO_WEIBO_WEIXIN;
	/**
	 * Set once in the constructor. A value outside 1 to 5, such as this default 0, matches no
	 * branch in getView, which leaves icon and colour as the layout or a recycled row had them.
	 */
	private int selecFiletType= 0;
	private int[] appname = null;
	private int[] imageIdEnable;
	private int[] imageIdUnable;
	
	/**
	 * initResourceId has to run here, because getCount and getView read the arrays it fills.
	 */
	public ExploreShareAdapter(Context context,int type) {
		this.context = context;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selecFiletType=type;
		initResourceId();
	}

	@Override
	public int getCount() {
		// Always four, the length of imageIdEnable.
		return imageIdEnable.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder =null;
		View view = convertView;
		// Inflates only when no view is recycled; the GridHolder tag spares repeated lookups.
		if(view == null) {
			holder = new GridHolder();
			view = mLayoutInflater.inflate(R.layout.explore_popup_share_item, null);
			holder.popup_share_item_rl_icon = (ImageView) view.findViewById(R.id.explore_popup_share_item_rl_icon);
			holder.popup_share_item_ll_tvname = (TextView) view.findViewById(R.id.explore_popup_share_item_ll_tvname);
			view.setTag(holder);
		}else{
			holder = (GridHolder) convertView.getTag();
		}			
		// The label is set first because the branches below test its text.
		holder.popup_share_item_ll_tvname.setText(Strings.getString(appname[position],context));
		// No file or a folder: all four cells are disabled.
		if(this.selecFiletType==ExploreShareAdapter.SELECT_TYPE_FILE_NO_ONE||this.selecFiletType==ExploreShareAdapter.SELECT_TYPE_FOLDER){
			holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
			holder.popup_share_item_rl_icon.setEnabled(false);		
			holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
		}else if(this.selecFiletType==ExploreShareAdapter.SELECT_TYPE_FILE_ONE_MORE){
			// Several files: only Favorite stays enabled, found by its label text rather than its
			// position.
			if(holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Favorite, context))){
				holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(true);		
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
			}else{
				holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(false);		
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}
		}else if(this.selecFiletType==ExploreShareAdapter.SELECT_TYPE_FILE_ONE_NOT_PIC){
			// One non-picture file: Facebook and Photo are disabled, Email and Favorite enabled.
			if((holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Facebook, context))||holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Photo, context)))){
				holder.popup_share_item_rl_icon.setImageResource(imageIdUnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(false);		
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
			}else{
				holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
				holder.popup_share_item_rl_icon.setEnabled(true);		
				holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
			}
			
		}else if(this.selecFiletType==ExploreShareAdapter.SELECT_TYPE_FILE_ONE_PIC){
			// One picture: all four cells are enabled.
			holder.popup_share_item_rl_icon.setImageResource(imageIdEnable[position]);
			holder.popup_share_item_rl_icon.setEnabled(true);		
			holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appblack));
		}
		
		return view;
	}
	
	
	/**
	 * The three arrays are parallel, so adding a share target means adding an entry to each at the
	 * same index.
	 */
	private void initResourceId(){
			appname =  new int[]{ R.string.Explorer_Label_Share_Facebook, R.string.Explorer_Label_Share_Photo,
				   R.string.Explorer_Label_Share_Email,R.string.Explorer_Label_Share_Favorite};
			imageIdEnable= new int[] { R.drawable.phone_explore_share_facebook_icon_enable, R.drawable.phone_explore_share_disk_icon_enable,
				R.drawable.phone_explore_share_email_icon_enable, R.drawable.phone_explore_share_favorite_icon_enable };
			imageIdUnable= new int[] { R.drawable.phone_explore_share_facebook_icon_unable, R.drawable.phone_explore_share_disk_icon_unable,
				R.drawable.phone_explore_share_email_icon_unable, R.drawable.phone_explore_share_favorite_icon_unable };
	}
	/**
	 * The getters let code holding a row's tag reach its two views.
	 */
	public class GridHolder{
		ImageView popup_share_item_rl_icon;
		TextView popup_share_item_ll_tvname;
		public ImageView getPopup_share_item_rl_icon() {
			return popup_share_item_rl_icon;
		}
		public TextView getPopup_share_item_ll_tvname() {
			return popup_share_item_ll_tvname;
		}

	}
	/**
	 * Nothing in this class assigns shareType after its initializer, so this returns
	 * SHARE_NO_WEIBO_WEIXIN (2).
	 */
	public int getShareType() {
		return shareType;
	}

}
