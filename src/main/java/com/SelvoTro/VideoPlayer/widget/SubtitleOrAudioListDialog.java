/*
 * Lets the user pick a subtitle track, an audio track or a subtitle encoding from a list, with the
 * title chosen by typeID 1, 2 or 3. The SparseArray is shared with the adapter and the caller, so
 * selection changes made here show in all three. Tapping a row leaves only that entry selected,
 * refreshes the list, sends message 16 with typeID in arg1 and the entry's id in arg2, and closes.
 * Views are built in the constructor.
 */
package com.SelvoTro.VideoPlayer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.VideoPlayer.adapter.SubtitleOrAudioListAdapter;
import com.SelvoTro.VideoPlayer.adapter.bean.SubtitleOrAudioBean;
import com.valsadex.coodisk.R;

/**
 * 字幕和声道 选择对话框
 */
public class SubtitleOrAudioListDialog extends Dialog {

	private TextView mTitleTv;
	private ListView mContentLV;
	private int typeID;
	private final Context mContext;
	private SparseArray<SubtitleOrAudioBean> mDatas;
	private Handler mHandler;
	private SubtitleOrAudioListAdapter adapter;

	public SubtitleOrAudioListDialog(Context context, Handler handler, int typeID, SparseArray<SubtitleOrAudioBean> mDatas) {
		super(context, R.style.wdDialog);
		mContext = context;
		mHandler = handler;
		this.typeID = typeID;//字幕,声道为1,2
		this.mDatas = mDatas;
		initView();
	}

	private void initView(){
		setContentView(R.layout.subtitle_audio_dialog);
		mTitleTv = (TextView)findViewById(R.id.tv_SADialog_title);
		mContentLV = (ListView)findViewById(R.id.lv_SADialog_content);
		setContent();
	}

	private void setContent(){
		// Any other typeID keeps the layout's default title.
		if (typeID == 1) {
			mTitleTv.setText(Strings.getString(R.string.VideoView_Label_Subtitle, mContext));//字幕
		}else if(typeID == 2){
			mTitleTv.setText(Strings.getString(R.string.VideoView_Label_Audio, mContext));//声道
		}else if(typeID == 3){//进入字幕编码dialog
			mTitleTv.setText(Strings.getString(R.string.VideoPlayer_Subtitleencode_Choose_Text, mContext));//选择字幕编码
		}
		// With null data no adapter is set, so the list stays empty and no click can reach the
		// listener.
		if (mDatas!=null) {
			adapter = new SubtitleOrAudioListAdapter(mContext, mDatas);
			mContentLV.setAdapter(adapter);
		}

		mContentLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				//选择了某个选项后 刷新数据
				for (int i = 0; i < mDatas.size(); i++) {
					// Entries are cleared by key 0 to size-1, so exactly one stays selected after
					// the tap.
					mDatas.get(i).setSelected(false);
				}
				mDatas.get(position).setSelected(true);
				adapter.notifyDataSetChanged();

				//发送 切换 字幕/声道
				Message m = new Message();
				m.what = 16;
				m.arg1 = typeID;
				// arg2 carries the entry's own id, which may differ from the row position.
				m.arg2 = mDatas.get(position).getId();
				mHandler.sendMessage(m);

				dismiss();
			}
		});
	}
}
