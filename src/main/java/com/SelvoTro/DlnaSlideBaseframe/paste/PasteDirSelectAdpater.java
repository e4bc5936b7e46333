/*
 * Adapter for the paste destination list that shows each entry's name in a single text row.
 * getCount and getView both read the mObjects field, not the base class's list, so setObjects
 * changes what the list shows. Rows are recycled through a holder kept as each view's tag.
 */
package com.SelvoTro.DlnaSlideBaseframe.paste;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.dlna.paste.DlnaPasteDirSelectBean;

import java.util.List;

public class PasteDirSelectAdpater extends ArrayAdapter<DlnaPasteDirSelectBean> {
	private List<DlnaPasteDirSelectBean> mObjects;
	LayoutInflater inflater;
	private Handler handler;
	
	public PasteDirSelectAdpater(Context context, List<DlnaPasteDirSelectBean> objects, Handler h) {
		super(context, R.layout.dlna_paste_dir_select_item_info,
				android.R.id.text1, objects);
		mObjects = objects;
		handler =h;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows nothing instead of failing.
		return mObjects == null ? 0 : mObjects.size();
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}
	
	@Override
	public View getView(final int position, View covertView, ViewGroup parent) {
		if (mObjects == null) {
			return covertView;
		}
		int count = mObjects.size();
		// Covers a position at or past the end, for example when the list shrank after the count
		// was taken; the recycled view is then handed back unchanged.
		if (count == 0 || count <= position) {
			return covertView;
		}
		DlnaPasteDirSelectBean item = mObjects.get(position);
		GridHolder holder;
		View view;
		if (covertView == null) {
			// 若covertView为null就新构建一个
			holder = new GridHolder();
			view = inflater
					.inflate(R.layout.dlna_paste_dir_select_item_info, null);
			holder.mTvName = (TextView) view
					.findViewById(R.id.dlna_paste_dir_select_item_tv);
			
			view.setTag(holder);
		} else {
			view = covertView;
			// A recycled row already carries the holder set on its first inflate, so findViewById
			// is not run again.
			holder = (GridHolder) covertView.getTag();
		}
		// The name is read straight from mObjects rather than from item, and the result is the
		// same.
		holder.mTvName.setText(mObjects.get(position).getStrName());
		return view;
		
	}
	
		public List<DlnaPasteDirSelectBean> getObjects() {
			return mObjects;
		}
	
		/**
		 * Only the field used by getView and getCount is replaced; the list held by the
		 * ArrayAdapter base stays the old one.
		 */
		public void setObjects(List<DlnaPasteDirSelectBean> objects) {
			mObjects = objects;
		}
	
		private class GridHolder {
			TextView mTvName;
		} 
}
