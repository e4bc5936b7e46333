/*
 * Shows storage cards as list rows, each with a card icon, a title built from card type, volume
 * name and file-system code, used and free text, and a selection toggle. Selection lives on the
 * StorageCardInfoBean objects in the caller's list. Taps on a row's select area and calls to
 * updataItem both go through updataSelect, which changes selection and then sends message 1 to the
 * caller's Handler. In single-select mode, choosing a card clears every other card and redraws the
 * list. In multi-select mode, cards above maxSize are greyed out and cannot be toggled.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.setting.bean.StorageCardInfoBean;
import com.valsadex.coodisk.R;

import java.util.List;

public class StorageFormatListAdapter extends BaseAdapter{
	
	

	private Context mContext;
	
	private List<StorageCardInfoBean> mStorageFormatDeviceList;
	/**
	 * The int product 1024*1024*1024 (1073741824) still fits in an int, and multiplying by 256l
	 * makes the result the long 274877906944. It is compared against getDiskAllSize() both when
	 * drawing and when toggling.
	 */
	private long maxSize = 1024 * 1024 * 1024 * 256l;
	/**
	 * Defaults to false, which means multi-select with the maxSize limit applied.
	 */
	private boolean isSelectOne = false;//是否单选
	private Handler handler;
	
	
	
	/**
	 * Only the list reference is stored, so selection flags written to its beans are seen by the
	 * caller. The handler receives message 1 after each accepted selection change.
	 */
	public StorageFormatListAdapter(Context context,List<StorageCardInfoBean> mlist,Handler handler) {
		this.mContext = context;
		this.mStorageFormatDeviceList = mlist;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so getView is never asked to index into it.
		if(mStorageFormatDeviceList == null || mStorageFormatDeviceList.size() == 0){
			return 0;
		}
		return mStorageFormatDeviceList.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Rows read their bean straight from the list by position, here and in updataItem, instead
		// of through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder  = null;
		
		// A recycled row keeps its ViewHolder in the tag. updataItem depends on that tag being set
		// here.
		if(convertView == null){
			
			convertView = View.inflate(mContext, R.layout.storage_format_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A final copy lets the click listener below capture the holder.
		final ViewHolder finalViewHolder = holder;
		
		
		final StorageCardInfoBean storageCardInfoBean = mStorageFormatDeviceList.get(position);
		
		// An oversized card is greyed only while in multi-select, which matches updataSelect
		// refusing to toggle it there. In single-select every row is white.
		if(storageCardInfoBean.getDeviceInfo().getDiskAllSize() > maxSize && !isSelectOne){
			convertView.setBackgroundColor(Color.parseColor("#88CCCCCC"));
		}else{
			convertView.setBackgroundColor(Color.WHITE);
		}
		
		String fileSystemSuffix = "";
		// Codes 1, 2 and 3 add a file-system suffix; any other code leaves it empty. Example: code
		// 2 with volume name DATA and isShowVolumeName() false gives the title plus "/DATA
		// (exFat)".
		if(storageCardInfoBean.getFileSystemType() == 1){
			//是FAT32文件系统
			
			fileSystemSuffix = " (FAT32)";
		}else if(storageCardInfoBean.getFileSystemType() == 2){
			//是exFAT文件系统
			
			fileSystemSuffix = " (exFat)";
		}else if(storageCardInfoBean.getFileSystemType() == 3){
			//是NTFS文件系统
			
			fileSystemSuffix = " (NTFS)";
		}
		// Card type 0 uses the external-storage icon and title. Every other value uses the SD-card
		// icon and title.
		if(storageCardInfoBean.getCardType() == 0){
			
			holder.cardType.setImageResource(R.drawable.ic_format_card0);
			// The volume name is added only when it is non-empty and isShowVolumeName() returns
			// false.
			if(!TextUtils.isEmpty(storageCardInfoBean.getVolumeName()) && !storageCardInfoBean.isShowVolumeName()){
				
				holder.cardTypeName.setText(Strings.getString(R.string.Home_externalStorage_title, mContext)+"/"+storageCardInfoBean.getVolumeName()+fileSystemSuffix);
			}else{
				
				holder.cardTypeName.setText(Strings.getString(R.string.Home_externalStorage_title, mContext)+fileSystemSuffix);
			}
			
		}else{
			
			holder.cardType.setImageResource(R.drawable.ic_format_card1);
			if(!TextUtils.isEmpty(storageCardInfoBean.getVolumeName()) && !storageCardInfoBean.isShowVolumeName()){
				
				holder.cardTypeName.setText(Strings.getString(R.string.Explorer_Local_SDcard, mContext)+"/"+storageCardInfoBean.getVolumeName()+fileSystemSuffix);
			}else{
				
				holder.cardTypeName.setText(Strings.getString(R.string.Explorer_Local_SDcard, mContext)+fileSystemSuffix);
			}
		}
		
		holder.cardUsed.setText(Strings.getString(R.string.Homepage_Storage_Used_Size, mContext)+storageCardInfoBean.isCardInfoUsed());
		holder.cardAvliable.setText(Strings.getString(R.string.Homepage_Storage_Free_Size, mContext)+storageCardInfoBean.getCardInfoAvailable());
		
		if(storageCardInfoBean.isSelect()){
			
			holder.isSelect.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);
		}else{
			
			holder.isSelect.setImageResource(R.drawable.ic_explorerview_selectbtn_normal);
		}
		
		// The listener is set again on every bind, so a recycled row always acts on its current
		// bean and position.
		holder.isSelectRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				updataSelect(storageCardInfoBean,finalViewHolder,position);		
				
			}
		});
		
		
		return convertView;
	}
	
	
	
	/**
	 * Child views are looked up once for each inflated row and then reused on every later bind.
	 */
	private class ViewHolder {
		
		public ViewHolder(View v) {
			cardType 	  	= (ImageView) 	 v.findViewById(R.id.storage_format_card_type);
			cardTypeName 	= (TextView) 	 v.findViewById(R.id.storage_format_card_type_name);
			cardUsed 	  	= (TextView) 	 v.findViewById(R.id.storage_format_card_avliable);
			cardAvliable    = (TextView)     v.findViewById(R.id.storage_format_card_used);
			isSelect		= (ImageView)    v.findViewById(R.id.storage_format_card_type_select);
			isSelectRl		= (RelativeLayout)    v.findViewById(R.id.storage_format_card_type_select_rl);
		}
		
		ImageView cardType;
		TextView  cardTypeName;
		TextView  cardUsed;
		TextView  cardAvliable;
		ImageView isSelect;
		RelativeLayout isSelectRl;
	}
	
	
	/**
	 * Single-select marks only the tapped position, so tapping an already selected card keeps it
	 * selected. Multi-select flips the bean's flag and updates that one row's icon without
	 * redrawing the whole list.
	 */
	private void updataSelect(StorageCardInfoBean bean,ViewHolder holder, int position){

		if(isSelectOne){//单选
			for(int i = 0 ;i < mStorageFormatDeviceList.size();i++){
				
				StorageCardInfoBean cardTemp = mStorageFormatDeviceList.get(i);
				if(i == position){
					
					cardTemp.setSelect(true);
				}else{
					
					cardTemp.setSelect(false);
				}
				
			}
			 notifyDataSetChanged();
		}else{//多选
			
			if(bean.getDeviceInfo().getDiskAllSize() > maxSize){
				// The early return skips the handler message, so the caller is not told about a
				// refused toggle.
				return;
			}
			if(!bean.isSelect()){
				
				holder.isSelect.setImageResource(R.drawable.ic_explorerview_selectbtn_selected);
				bean.setSelect(true);
			}else{
				
				holder.isSelect.setImageResource(R.drawable.ic_explorerview_selectbtn_normal);
				bean.setSelect(false);
			}
		}
		
		// Sent after either branch, telling the owner that the set of selected cards may have
		// changed.
		handler.sendEmptyMessage(1);
	}

	/**
	 * 每项点击是更新每项
	 * @param itemView
	 * @param position
	 */
	public void updataItem(View itemView, int position){
		
		// itemView must be a row made by getView, or its tag will not hold a ViewHolder. position
		// indexes the shared list.
		ViewHolder holder  = (ViewHolder) itemView.getTag();	
		
		updataSelect(mStorageFormatDeviceList.get(position), holder, position);
		
	}

	public boolean isSelectOne() {
	
		return isSelectOne;
	}

	/**
	 * Only the flag changes here. Rows already drawn keep their background until the list is
	 * redrawn.
	 */
	public void setSelectOne(boolean isSelectOne) {
	
		this.isSelectOne = isSelectOne;
	}
	
}
