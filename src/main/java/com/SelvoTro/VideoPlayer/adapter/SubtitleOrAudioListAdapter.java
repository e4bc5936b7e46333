/*
 * Supplies the rows of a picker list for subtitle or audio entries kept in a SparseArray, each row
 * showing a 1-based number, the entry's text and an image in the selected state when the entry is
 * selected. A view holder is stored as the row's tag, so findViewById runs only when a row is
 * first inflated.
 */
package com.SelvoTro.VideoPlayer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.VideoPlayer.adapter.bean.SubtitleOrAudioBean;
import com.valsadex.coodisk.R;

/**
 * 字幕和声道 dialog 用的数据配适器
 */
public class SubtitleOrAudioListAdapter extends BaseAdapter {

	private Context mContext;
	private SparseArray<SubtitleOrAudioBean> mDatas;


	public SubtitleOrAudioListAdapter(Context context,SparseArray<SubtitleOrAudioBean> mDatas){
		this.mContext = context;
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// The position is used as the SparseArray key, not as an index, so rows map to entries
		// keyed 0 to size-1.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View contentView;

		// A recycled row already carries its holder in its tag, so only fresh rows are inflated
		// and looked up.
		if (convertView==null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(mContext).inflate(R.layout.subtitle_audio_dialog_item, null);
			holder.contentTv = (TextView)contentView.findViewById(R.id.tv_SADialog_item_content);
			holder.mCheckBox = (ImageView)contentView.findViewById(R.id.iv_SADialog_item);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
			contentView = convertView;
		}

		SubtitleOrAudioBean subtitle = mDatas.get(position);

		// Position 0 is shown as "1." followed by the entry's text.
		holder.contentTv.setText((position+1)+"."+subtitle.getShowContent());
		if (subtitle.isSelected()) {
			holder.mCheckBox.setSelected(true);
		}else{
			holder.mCheckBox.setSelected(false);
		}
		return contentView;
	}


	class ViewHolder{
		TextView contentTv;
		ImageView mCheckBox;
	}
}
