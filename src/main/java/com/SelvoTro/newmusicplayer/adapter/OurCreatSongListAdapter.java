/*
 * Backs a list of user-created music groups, showing each group's name with its song count, a
 * playing animation on the group whose name matches curPlayGroup, and a collapsible bottom bar
 * with rename and delete actions. Tapping the "more" icon flips the expanded flag kept on the
 * MusicGroupInfo objects themselves, so at most one row is open and each rebind reads the flag
 * back. Rename and delete open dialogs that are handed mHandler. When mHandler gets
 * RENAME_OR_DELETE_MUSIC_GROUP_SUCC it closes the dialogs, reloads the groups from
 * MusicSQLManager, keeps only OtherGroupType groups and redraws the list.
 */
package com.SelvoTro.newmusicplayer.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;
import com.SelvoTro.newmusicplayer.dialog.DeleteMusicGroupDialog;
import com.SelvoTro.newmusicplayer.dialog.RenameMusicGroupDialog;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.SelvoTro.newmusicplayer.utils.MusicConstants;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import java.util.List;

public class OurCreatSongListAdapter extends BaseAdapter {
	public static final int RENAME_OR_DELETE_MUSIC_GROUP_SUCC = 0;
	private Context mContext;

	private List<MusicGroupInfo> mGroupInfos = null;
	private boolean isOpenMore;
	private RenameMusicGroupDialog mRenameMusicGroupDialog;
	private DeleteMusicGroupDialog mDeleteMusicGroupDialog;
	private String curPlayGroup;

	/**
	 * Created without a Looper argument, so it runs on the thread that built the adapter, normally
	 * the UI thread, which lets it dismiss dialogs and touch the list directly.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case RENAME_OR_DELETE_MUSIC_GROUP_SUCC:
				if (mRenameMusicGroupDialog != null) {
					mRenameMusicGroupDialog.dismiss();
				}
				if (mDeleteMusicGroupDialog != null) {
					mDeleteMusicGroupDialog.dismiss();
				}
	            // The list is refilled in place, so the same object passed to the constructor or
	            // setmGroupInfos also sees the new contents.
	            mGroupInfos.clear();
				List<MusicGroupInfo> groups = MusicSQLManager.getInstance().getAllGroupList();
		        for(MusicGroupInfo groupInfo : groups){
		        	if(groupInfo.getGroupType() == MusicConstants.GroupType.OtherGroupType.getGroupType()){
		        		mGroupInfos.add(groupInfo);
		        	}
		        }
	            notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	public OurCreatSongListAdapter(Context context, List<MusicGroupInfo> groups) {
		super();
		mContext = context;
		mGroupInfos = groups;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view can be bound before groups are loaded.
		if (mGroupInfos == null || mGroupInfos.size() == 0) {
			return 0;
		}
		return mGroupInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mGroupInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MusicGroupInfo groupInfo = mGroupInfos.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_new_songlist,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null curPlayGroup matches no name, so no row shows the indicator until setCurPlayGroup
		// is called and the rows are rebound.
		if(groupInfo.getGroupName().equals(curPlayGroup)){
			holder.iv_music_laba.setVisibility(View.VISIBLE);
			holder.iv_music_laba.setImageResource(R.drawable.music_play_animation_cur);
			// The cast only holds because the resource set just above is an animation-list
			// drawable.
			AnimationDrawable rocketAnimation = (AnimationDrawable) holder.iv_music_laba
					.getDrawable();
			rocketAnimation.start();
		} else {
			holder.iv_music_laba.setVisibility(View.GONE);
		}
		// The song count is queried from the database on every bind, so a group holding 3 songs is
		// shown as "name (3)" and stays current after edits.
		List songsInfos = MusicSQLManager.getInstance().getGrooupMusics(groupInfo.getUuid(), groupInfo.getGroupId());
		holder.tv_music_groupname.setText(groupInfo.getGroupName()+" ("+songsInfos.size()+")");
		updateOpenMoreUI(position, holder, groupInfo);
		// A fresh listener per bind captures this position's groupInfo, so a recycled row acts on
		// the group it now shows rather than the one it was built for.
		View.OnClickListener mOnclk = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.iv_music_more:
					openMoreStatusChange(groupInfo);
					break;
				case R.id.bottom_rename_rl:
					renameGroupname(groupInfo);
					break;
				case R.id.bottom_delete_rl:
					deleteGroup(groupInfo);
					break;
				default:
					break;
				}
			}
		};
		holder.iv_music_more.setOnClickListener(mOnclk);
		holder.rlReGroupname.setOnClickListener(mOnclk);
		holder.rlDeGroupname.setOnClickListener(mOnclk);
		return convertView;
	}

	private void updateOpenMoreUI(int position, ViewHolder holder, MusicGroupInfo groupInfo) {
		if (groupInfo.isOpenMore()) {
			holder.item_ll_grouplist_bottom.setVisibility(View.VISIBLE);
		} else {
			holder.item_ll_grouplist_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Example: if group B is open and the user taps A's icon, every group including B is closed
	 * before A is opened; tapping A again closes it and leaves none open.
	 */
	private void openMoreStatusChange(MusicGroupInfo groupInfo) {
		if (groupInfo.isOpenMore()) {// 如果当前Item是展开的，则收起
			groupInfo.setIsOpenMore(false);
		} else { // 如果当前ITEM是收起的，则打开，其他打开ITEM收起
			for (MusicGroupInfo tempGroupInfo : mGroupInfos) {
				tempGroupInfo.setIsOpenMore(false);
			}
			groupInfo.setIsOpenMore(true);
		}
		// Rebinding every row is what applies the changed flags through updateOpenMoreUI.
		notifyDataSetChanged();
	}
	

	private void deleteGroup(MusicGroupInfo groupInfo) {
		// The dialog receives mHandler, whose success case dismisses it and reloads the groups.
		mDeleteMusicGroupDialog = new DeleteMusicGroupDialog(mContext,
				R.style.wdDialog, mHandler, groupInfo);
		mDeleteMusicGroupDialog.show();
		mDeleteMusicGroupDialog.setCanceledOnTouchOutside(false);
	}

	private void renameGroupname(MusicGroupInfo groupInfo) {
		mRenameMusicGroupDialog = new RenameMusicGroupDialog(mContext,
				R.style.wdDialog, mHandler, groupInfo);
		mRenameMusicGroupDialog.show();
		mRenameMusicGroupDialog.setCanceledOnTouchOutside(false);
	}
	
	private void closeMoreView(ViewHolder holder) {
		holder.item_ll_grouplist_bottom.setVisibility(View.GONE);
		isOpenMore = false;
	}

	private void openMoreView(int position, ViewHolder holder) {
		holder.item_ll_grouplist_bottom.setVisibility(View.VISIBLE);
		isOpenMore = true;
	}
	
	/**
	 * Does not refresh the list by itself; notifyDataSetChanged must follow for the rows to
	 * change.
	 */
	public void setmGroupInfos(List<MusicGroupInfo> mGroupInfos) {
		this.mGroupInfos = mGroupInfos;
	}

	public void setCurPlayGroup(String curPlayGroup) {
		this.curPlayGroup = curPlayGroup;
	}

	/**
	 * Built once per inflated row, so the rename and delete labels are set through Strings here
	 * rather than on every bind.
	 */
	class ViewHolder {
		ColorImageView iv_music_more;
		ImageView iv_music_laba;
		TextView tv_music_groupname;
		LinearLayout item_newgroup;
		LinearLayout item_ll_grouplist_bottom;
		RelativeLayout rlReGroupname;
		RelativeLayout rlDeGroupname;
		TextView rename;
		TextView delete;

		public ViewHolder(View convertView) {
			iv_music_laba = (ImageView) convertView
					.findViewById(R.id.iv_music_laba);
			iv_music_more = (ColorImageView) convertView
					.findViewById(R.id.iv_music_more);
			tv_music_groupname = (TextView) convertView
					.findViewById(R.id.tv_music_groupname);
			item_newgroup = (LinearLayout) convertView
					.findViewById(R.id.item_newgroup);
			item_ll_grouplist_bottom = (LinearLayout) convertView
					.findViewById(R.id.item_ll_grouplist_bottom);
			rlReGroupname = (RelativeLayout) convertView
					.findViewById(R.id.bottom_rename_rl);
			rlDeGroupname = (RelativeLayout) convertView
					.findViewById(R.id.bottom_delete_rl);
			delete = (TextView) convertView
					.findViewById(R.id.mainframe_delete);
			rename = (TextView) convertView
					.findViewById(R.id.mainframe_copy);

			rename.setText(Strings.getString(
					R.string.Explorer_Button_File_Operate_Rename,
					mContext));
			delete.setText(Strings.getString(
					R.string.Explorer_Button_File_Operate_Delete,
					mContext));
		}
	}
}
