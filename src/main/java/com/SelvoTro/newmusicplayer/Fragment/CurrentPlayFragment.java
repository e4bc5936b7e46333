/*
 * Shows the current play queue in a ListView and lets the user enter an edit mode in which songs
 * are checked and then added to the love group or another group, removed from the current group,
 * or shared. Two handlers tie it to the host activity. mAudioHandler is fetched from the activity
 * and receives playback, share and edit-mode requests. mUiHandler is handed to the activity, the
 * adapter and the dialogs so they can post UI updates back here. onViewCreated runs initHandler
 * before initData because the adapter is built with both handlers. isEdit is static, so every
 * instance shares it and getIsEdit reads it without an instance.
 */
package com.SelvoTro.newmusicplayer.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newmusicplayer.IMusicPlayerActivity;
import com.SelvoTro.newmusicplayer.adapter.CurrentPlayAdapter;
import com.SelvoTro.newmusicplayer.adapter.CurrentPlayAdapter.OnShowItemClickListener;
import com.SelvoTro.newmusicplayer.adapter.MusicGroupListAdapter;
import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;
import com.SelvoTro.newmusicplayer.bean.SongsInfo;
import com.SelvoTro.newmusicplayer.dialog.CreatMusicGroupDialog;
import com.SelvoTro.newmusicplayer.dialog.RemoveLotMusicFromGroupDialog;
import com.SelvoTro.newmusicplayer.imusicinterface.MusicEditModelHandle;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.SelvoTro.newmusicplayer.utils.MusicConstants.GroupType;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 当前播放列表
 *
 */
public class CurrentPlayFragment extends Fragment implements OnItemClickListener, OnClickListener,OnShowItemClickListener,
        MusicEditModelHandle ,OnItemLongClickListener{
	private ListView mLvCurrentPlayList;
	private RelativeLayout mIvLove;
	private RelativeLayout mIvAddTo;
	private RelativeLayout mIvRemove;
	private RelativeLayout mIvShare;
	private ColorImageView mIvLoveIV;
	private ColorImageView mIvAddToIV;
	private ColorImageView mIvRemoveIV;
	private ColorImageView mIvShareIV;
	private TextView mTvLove;
	private TextView mTvAdd;
	private TextView mTvDelete;
	private TextView mTvShare;
	private CurrentPlayAdapter mCurrentPlayAdapter;
	private static ArrayList<Integer> audio_random_list;
	private List<FileNode> data = null;
	private boolean isSameSong = false;
	private MusicGroupListAdapter mMusicGroupApapter;
	private ListView mGroupList;
	private TextView mAddTitle;
	private TextView mCreatGroup;
	private TextView mCancelDialog;
	/**
	 * Holds the group picker built by showGroupListDialog; the picker's cancel button and a
	 * completed pick both dismiss it.
	 */
	private Dialog dialog;
	private RelativeLayout bottomView;
	/**
	 * Null until initHandler runs, which is why setUserVisibleHint checks it before sending.
	 */
	private Handler mAudioHandler;
	private String mUuid;
	private CreatMusicGroupDialog creatMusicGroupDialog;
	/**
	 * Reused rather than replaced: it is cleared and refilled with OtherGroupType groups only,
	 * both when the picker opens and after a new group is created, and a picker row position
	 * indexes straight into it.
	 */
	private List<MusicGroupInfo> mMusicGroupInfoList = new ArrayList<>();
	/**
	 * Tracks checked songs, but add, remove and share read the check flags through
	 * getAllSelectSong, not this list.
	 */
	private ArrayList<SongsInfo> mSelectList = null;
	/**
	 * Null until updataSongList or a handler message sets it; onEditModel, selectMusicAll and
	 * getAllSelectSong iterate it without a null check, so it must be set before they run.
	 */
	private List<SongsInfo> mSongsInfoList = null;
	private RemoveLotMusicFromGroupDialog mRemoveMusicFromGroupDialog;
	private static boolean isEdit = false;// 是否处于编辑状态
	// 默认组名
	private String defaultGroupName = "全部";
	private String selectText;
	/**
	 * 进入编辑模式
	 */
	public static final int JOIN_EDIT_MODEL = 100;
	/**
	 * 全选/全不选
	 */
	public static final int SELECT_ALL_MUSIC = 101;
	/**
	 * 退出编辑模式
	 */
	public static final int CANCEL_EDIT_MODEL = 102;
	/**
	 * 更改音乐更新界面
	 */
	public static final int CHANGE_MUSIC_UPDATA_UI = 103;
	/**
	 * 更新歌曲数据
	 */
	public static final int UPDATA_DATA_TO_GROUP = 104;
	ArrayList<FileNode> musicLists;
	
	/**
	 * Posted when songs have been removed from a group; obj carries the MusicGroupInfo used to
	 * reload that group.
	 */
	public static final int REMOVE_MUSIC_BACK = 105;
	/**
	 * 更新歌曲列表
	 */
	public static final int UPDATA_MUSIC_LIST = 106;
	

	/**
	 * 定位到当前播放的歌曲
	 */
	public static final int UPDATA_MUSIC_SELECT = 107;
	/**
	 * 滚动到最后一条数据
	 */
	public static final int SCROLL_TO_LAST = 108;

	/**
	 * 主界面handler,需要更新UI的主线程都放在这个handler里
	 */
	private Handler mUiHandler = 
	new Handler() {
	// Messages are routed only by what; because dispatchMessage itself is overridden, a Runnable
	// posted to this handler also lands in this switch instead of being run.
	public void dispatchMessage(android.os.Message msg) {
		switch (msg.what) {
		case JOIN_EDIT_MODEL:
			multiMusicSelect();
			break;
		case SELECT_ALL_MUSIC:
			// obj is the toolbar button whose current text decides whether to select or unselect
			// all.
			TextView formatBtn = (TextView) msg.obj;
			selectMusicAll(formatBtn);
			break;
		case CANCEL_EDIT_MODEL:
			cancelEditModel();
			break;
		case CHANGE_MUSIC_UPDATA_UI:
			
			if (mCurrentPlayAdapter != null) {
				String singerName = (String) msg.obj;
				mCurrentPlayAdapter.setSingerName(singerName);
				mCurrentPlayAdapter.notifyDataSetChanged();
			}
			break;
		case UPDATA_DATA_TO_GROUP:
			// Unlike UPDATA_MUSIC_LIST, this replaces the list in both the field and the adapter
			// and then redraws.
			List<SongsInfo> songs = (List<SongsInfo>) msg.obj;
			mSongsInfoList = songs;
			mCurrentPlayAdapter.setmSongsInfoList(songs);
			mCurrentPlayAdapter.notifyDataSetChanged();
			break;
		// Posted through mUiHandler by CreatMusicGroupDialog after a group is created. It relies
		// on mMusicGroupApapter already existing, which holds because the create button only
		// appears inside the picker that builds that adapter.
		case 0:
			// 新建歌单后刷新歌单列表
			creatMusicGroupDialog.dismiss();
			mMusicGroupInfoList.clear();
			List<MusicGroupInfo> searchAllGroupList = MusicSQLManager
					.getInstance().getAllGroupList();
			for (MusicGroupInfo musicGroupInfo : searchAllGroupList) {
				if (musicGroupInfo.getGroupType() == GroupType.OtherGroupType
						.getGroupType()) {
					mMusicGroupInfoList.add(musicGroupInfo);

				}
			}
			mMusicGroupApapter.setmMusicGroupInfoList(mMusicGroupInfoList);
			mMusicGroupApapter.notifyDataSetChanged();
			break;
		case REMOVE_MUSIC_BACK:
			// Hides the progress dialog, confirms success and closes the removal dialog before
			// reloading the list.
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
			Toast.makeText(getActivity(), Strings.getString(R.string.MusicPlay_Remove_Song_Title_succ, getActivity()), Toast.LENGTH_SHORT).show();
			mRemoveMusicFromGroupDialog.dismiss();
			MusicGroupInfo info = (MusicGroupInfo) msg.obj;
			
			removeMusicBackUpdata(info);
			break;
		case UPDATA_MUSIC_LIST:
			// Only the field changes; the adapter is neither given the list nor notified.
			List<SongsInfo> list = (List<SongsInfo>) msg.obj;
			mSongsInfoList = list;
			break;
		case UPDATA_MUSIC_SELECT:
			int index = MusicPlayerInstance.getInstance().getCurIndex();
			
			// Jumps without animation to the index the player reports as current.
			mLvCurrentPlayList.setSelection(index);
			
			
			break;
		case SCROLL_TO_LAST:
			// Falls through into default, which only breaks.
			mLvCurrentPlayList.smoothScrollToPosition(mLvCurrentPlayList.getCount() - 1);
		default:
			break;
		}
	};
};
	
	/**
	 * 单选组监听
	 */
	private OnCheckedChangeListener mChangeRadio = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

		}
	};



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_current_play, container, false);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);// 调用父类
		// Must precede initData, which passes both handlers into the adapter.
		initHandler();
		initViewAndListener(view); // 初始化控件以及监听
		initData(); // 初始化数据
		initListener();
		
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// When the page becomes visible, asks the activity to show the multi-select control by
		// sending MULTI_TV_IS_HIDE with false; this can run before onViewCreated, hence the null
		// guard.
		if(isVisibleToUser)
		{
			if(mAudioHandler==null)return;
			Message msg=Message.obtain();
			msg.what=IMusicPlayerActivity.MULTI_TV_IS_HIDE;
			msg.obj=false;
			mAudioHandler.sendMessage(msg);
		}
	}

	private void initHandler() {

		// The host must implement IMusicPlayerActivity, or this cast throws.
		mAudioHandler = ((IMusicPlayerActivity) getActivity()).getmAudioHandle();
		((IMusicPlayerActivity) getActivity()).setUiHandler(mUiHandler);
	}
	

	public void initViewAndListener(View view) {
		mLvCurrentPlayList = (ListView) view
				.findViewById(R.id.lv_current_play);
		// 初始化底部分享布局
		mIvLove = (RelativeLayout) view.findViewById(R.id.bottom_love_rl);
		// Each action has a layout and an icon; both get this listener and map to the same case in
		// onClick.
		mIvAddTo = (RelativeLayout) view.findViewById(R.id.bottom_addto_rl);
		mIvRemove = (RelativeLayout) view.findViewById(R.id.bottom_remove_rl);
		mIvShare = (RelativeLayout) view.findViewById(R.id.bottom_share_rl);

		mIvLoveIV = (ColorImageView) view
				.findViewById(R.id.iv_current_love_icon);
		mIvAddToIV = (ColorImageView) view
				.findViewById(R.id.iv_current_MusicPlay_EditMenu_Addother_icon);
		mIvRemoveIV = (ColorImageView) view
				.findViewById(R.id.iv_current_MusicPlay_EditMenu_Remove_icon);
		mIvShareIV = (ColorImageView) view
				.findViewById(R.id.iv_current_share_icon);

		// These ids are shared with other layouts; their visible labels come from the localized
		// strings set below.
		mTvLove = (TextView) view.findViewById(R.id.mainframe_copy);
		mTvAdd = (TextView) view.findViewById(R.id.mainframe_delete);
		mTvDelete = (TextView) view.findViewById(R.id.mainframe_share);
		mTvShare = (TextView) view.findViewById(R.id.mainframe_more);

		mTvLove.setText(Strings.getString(
				R.string.MusicPlay_EditMenu_Addlike, getActivity()));
		mTvAdd.setText(Strings.getString(
				R.string.MusicPlay_EditMenu_Addother, getActivity()));
		mTvDelete.setText(Strings.getString(
				R.string.MusicPlay_EditMenu_Remove, getActivity()));
		mTvShare.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share,
				getActivity()));

		// The edit-mode toolbar, visible only while editing.
		bottomView = (RelativeLayout) view
				.findViewById(R.id.handler_music_other_layout);

		mIvLove.setOnClickListener(this);
		mIvAddTo.setOnClickListener(this);
		mIvRemove.setOnClickListener(this);
		mIvShare.setOnClickListener(this);

		mIvLoveIV.setOnClickListener(this);
		mIvAddToIV.setOnClickListener(this);
		mIvRemoveIV.setOnClickListener(this);
		mIvShareIV.setOnClickListener(this);
	}

	public void initData() {
		mSelectList = new ArrayList<SongsInfo>();
		//设置Adapter
		mCurrentPlayAdapter = new CurrentPlayAdapter(getActivity(),
				mSongsInfoList, mAudioHandler, mUiHandler);
		mLvCurrentPlayList.setAdapter(mCurrentPlayAdapter);
		mCurrentPlayAdapter.setOnShowItemClickListener(this);
		int index = MusicPlayerInstance.getInstance().getCurIndex();
		mLvCurrentPlayList.setSelection(index);
		((IMusicPlayerActivity) getActivity())
				.setCurrentAdapter(mCurrentPlayAdapter);

	}

	public void initListener() {
		mLvCurrentPlayList.setOnItemClickListener(this);
		mLvCurrentPlayList.setOnItemLongClickListener(this);
	}

	/**
	 * 退出编辑模式
	 */
	private void cancelEditModel() {
		// The flag changes before the view does, so getIsEdit reports the new mode while
		// onEditModel runs.
		isEdit = false;
		onEditModel(false);
	}

	/**
	 * 切换至编辑模式
	 */
	private void multiMusicSelect() {
		isEdit = true;
		onEditModel(true);
	}

	/**
	 * 全选/去掉全选
	 * 
	 * @param formatBtn
	 */
	private void selectMusicAll(TextView formatBtn) {
		// The button's current label chooses the branch; if it matches neither localized string,
		// nothing changes. For example, a label reading the Select All text checks every unchecked
		// song, adds it to mSelectList and flips the label to Unselect All.
		if (Strings.getString(
				R.string.Explorer_Button_File_Operate_Select_All, getActivity())
				.equals(formatBtn.getText().toString())) {
			for (SongsInfo songsInfo : mSongsInfoList) {
				if (songsInfo.getIsChecked() == false) {
					songsInfo.setIsChecked(true);
					// The contains check keeps mSelectList free of duplicates when some songs were
					// already checked.
					if (!mSelectList.contains(songsInfo)) {
						mSelectList.add(songsInfo);
					}
				}
			}
			mCurrentPlayAdapter.notifyDataSetChanged();
			formatBtn
					.setText(Strings
							.getString(
									R.string.Explorer_Button_File_Operate_Unselect_All,
									getActivity()));
		} else if (Strings.getString(
				R.string.Explorer_Button_File_Operate_Unselect_All,
				getActivity()).equals(formatBtn.getText().toString())) {

			for (SongsInfo songsInfo : mSongsInfoList) {

				// Every flag is cleared, not only those found in mSelectList.
				songsInfo.setIsChecked(false);
				if (mSelectList.contains(songsInfo)) {
					mSelectList.remove(songsInfo);
				}
			}

			mCurrentPlayAdapter.notifyDataSetChanged();

			formatBtn
					.setText(Strings
							.getString(
									R.string.Explorer_Button_File_Operate_Select_All,
									getActivity()));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		
		// The tapped position goes as arg1 to the activity's audio handler along with
		// AUDIO_CURRENT_PLAY.
		Message msg = new Message();
		msg.what = IMusicPlayerActivity.AUDIO_CURRENT_PLAY;
		msg.arg1 = position;
		mAudioHandler.sendMessage(msg);
		
		Map<String,String> map = new HashMap<String,String>();
		// The analytics event records the URL-decoded file name and whether the file is local or
		// on the device.
		map.put("musicName", UtilTools.getUTF8CodeInfoFromURL(MusicPlayerInstance.getInstance().getCurFileNode().getFileName()));
		map.put("type", MusicPlayerInstance.getInstance().getCurFileNode().isFileIsLocal()?"本地":"设备");
		UMengEventUtil.onMusicModulEvent(getContext(), map);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// While editing, the press is not consumed; otherwise it asks the audio handler, not
		// mUiHandler, to enter edit mode and returns true so no click follows.
		if(isEdit)
		{
			// 已处于编辑模式，不响应
			return false;
		}
		mAudioHandler.sendEmptyMessage(JOIN_EDIT_MODEL);
		return true;
	}
	@Override
	public void onClick(View v) {
		// Serves the bottom menu and also the picker dialog's buttons, which register this same
		// listener; the picker's title has no case and falls to default.
		switch (v.getId()) {
		case R.id.bottom_love_rl:
		case R.id.iv_current_love_icon:
		
			add2Love();

			break;
		case R.id.bottom_addto_rl:
		case R.id.iv_current_MusicPlay_EditMenu_Addother_icon:
			
			add2Group();

			break;
		case R.id.bottom_remove_rl:
		case R.id.iv_current_MusicPlay_EditMenu_Remove_icon:
		
			deleteData();

			break;
		case R.id.bottom_share_rl:
		case R.id.iv_current_share_icon:
			
			shareData();

			break;
		case R.id.tv_add_other_group_cancel:
			dialog.dismiss();
			break;
		case R.id.tv_creat_group:
			// A new creation dialog is built each time and given mUiHandler so it can post what 0
			// when done.
			creatMusicGroupDialog = new CreatMusicGroupDialog(getActivity(),
					R.style.wdDialog, mUiHandler);
			creatMusicGroupDialog.show();
			creatMusicGroupDialog.setCanceledOnTouchOutside(false);
			break;
		default:
			break;
		}

	}

	@Override
	public void onEditModel(boolean isEdit) {
		// Entering edit mode resets every check flag and collapses expanded rows, so a fresh
		// selection always starts empty.
		if (isEdit) { // 如果是编辑模式，显示选择框并去掉ListView长按事件
			mSelectList.clear();
			for (SongsInfo songsInfo : mSongsInfoList) {

				songsInfo.setIsChecked(false);
				songsInfo.setIsOpenMore(false);
				songsInfo.setShowCb(true);
			}
			mCurrentPlayAdapter.notifyDataSetChanged();
			mLvCurrentPlayList.setLongClickable(false);
			bottomView.setVisibility(View.VISIBLE);

		} else { // 隐藏选择框及底部菜单

			// Leaving edit mode hides the checkboxes but leaves the check flags alone; they are
			// cleared the next time edit mode is entered.
			mSelectList.clear();
			for (SongsInfo songsInfo : mSongsInfoList) {
				songsInfo.setShowCb(false);
				songsInfo.setIsOpenMore(false);

			}
			mCurrentPlayAdapter.notifyDataSetChanged();

			mLvCurrentPlayList.setLongClickable(true);
			bottomView.setVisibility(View.GONE);
		}
	}

	@Override
	public void add2Group() {
		// An empty selection only shows a hint; otherwise the picker opens with the selected
		// songs.
		List<SongsInfo> selectSong = getAllSelectSong();
		if (selectSong.size() == 0) {
			Toast.makeText(
					getActivity(),
					Strings.getString(R.string.MusicPlay_Choose_TipMessage,
							getActivity()), Toast.LENGTH_SHORT).show();
		} else {

			showGroupListDialog(selectSong);
		}

	}

	@Override
	public void deleteData() {

		List<SongsInfo> selectSong = getAllSelectSong();
		if (selectSong.size() == 0) {
			Toast.makeText(
					getActivity(),
					Strings.getString(R.string.MusicPlay_Choose_TipMessage,
							getActivity()), Toast.LENGTH_SHORT).show();
		} else {

			// The group type is derived from the name the activity reports for the playing group:
			// the All title gives AllGroupType, the love label gives LoveGroupType, and any other
			// name gives OtherGroupType. The id is then looked up with that type, name and device
			// serial number.
			String sn = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
			String groupName = ((IMusicPlayerActivity) getActivity())
					.getCurrPlayMusicGroupName();
			int groupType;
			if (groupName
					.equals(Strings.getString(R.string.MusicPlay_AllGroup_Title,
							getActivity()))) { // 全部类型
				groupType = GroupType.AllGroupType.getGroupType();
			} else if (groupName.equals(Strings.getString(
					R.string.MusicPlay_EditMenu_Addlike, getActivity()))) { // 如果为喜爱，则从喜爱列表中移除
				groupType = GroupType.LoveGroupType.getGroupType();

			} else {
				groupType = GroupType.OtherGroupType.getGroupType();
			}
			int groupId = MusicSQLManager.getInstance().getGroupId(groupType,
					groupName, sn);

			MusicGroupInfo musicGroupInfo = new MusicGroupInfo(groupId,
					groupType, groupName, sn);
			// 开始传值
			mRemoveMusicFromGroupDialog = new RemoveLotMusicFromGroupDialog(
					getActivity(), R.style.wdDialog, selectSong,
					musicGroupInfo, mUiHandler);
			mRemoveMusicFromGroupDialog.show();
			mRemoveMusicFromGroupDialog.setCanceledOnTouchOutside(false);

		}

	}

	@Override
	public void shareData() {
		List<SongsInfo> selectSong = getAllSelectSong();
		if (selectSong.size() == 0) {
			Toast.makeText(
					getActivity(),
					Strings.getString(R.string.MusicPlay_Choose_TipMessage,
							getActivity()), Toast.LENGTH_SHORT).show();
		} else if (selectSong.size() == 1) {
			FileNode fileNode = selectSong.get(0).getFileNode();
			Message msg = Message.obtain();
			msg.what = IMusicPlayerActivity.SHARE_MUSIC;
			msg.obj = fileNode;
			mAudioHandler.sendMessage(msg);
		} else {
			mIvShare.setEnabled(true);
		}
	}

	@Override
	public void add2Love() {

		List<SongsInfo> selectSong = getAllSelectSong();
		if (selectSong.size() == 0) {
			Toast.makeText(
					getActivity(),
					Strings.getString(R.string.MusicPlay_Choose_TipMessage,
							getActivity()), Toast.LENGTH_SHORT).show();
		}else{
			// The progress dialog is shown and hidden around a loop that runs on this thread, and
			// each selected song is added to the love group under the localized love name.
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
			for (SongsInfo songsInfo : selectSong) {
				int songsId = songsInfo.getSongId();
				String uuid = songsInfo.getUuid();
				int groupType = GroupType.LoveGroupType.getGroupType();
				String groupName = Strings.getString(
						R.string.MusicPlay_EditMenu_Addlike, getActivity());
				MusicSQLManager.getInstance().addSong2Group(songsId, groupType,
						uuid, groupName);
			}
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
			Toast.makeText(getActivity(),
					Strings.getString(R.string.MusicPlay_AddSuccess_TipMessage, getActivity()), Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * 显示所有歌单列表
	 * @param songsInfoList
	 */
	private void showGroupListDialog(final List<SongsInfo> songsInfoList) {
		View contentView = View.inflate(getActivity(),
				R.layout.add_music_to_othergroup, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
				getActivity(), R.style.wdDialog));
		// The dialog is shown before its content view is set, and the window is then laid out as a
		// full-width panel at the bottom with no padding.
		dialog = builder.create();
		dialog.show();
		dialog.getWindow().setContentView(contentView);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		// Views come first because initDialogListViewData sets an adapter on mGroupList.
		initDialogViewAndListener(contentView, songsInfoList);
		initDialogListViewData();
	}

	/**
	 * 加载对话框listview里的数据
	 */
	private void initDialogListViewData() {
		// Only OtherGroupType groups are offered, which matches the love entry being hidden in
		// this dialog.
		mMusicGroupInfoList.clear();
		List<MusicGroupInfo> searchAllGroupList = MusicSQLManager.getInstance()
				.getAllGroupList();
		for (MusicGroupInfo musicGroupInfo : searchAllGroupList) {
			if (musicGroupInfo.getGroupType() == GroupType.OtherGroupType
					.getGroupType()) {
				mMusicGroupInfoList.add(musicGroupInfo);

			}
		}
		mMusicGroupApapter = new MusicGroupListAdapter(getActivity(),
				mMusicGroupInfoList);
		mGroupList.setAdapter(mMusicGroupApapter);
	}

	/**
	 * 初始化对话框里面的view和监听
	 * 
	 * @param contentView
	 * @param songsInfoList 
	 */
	private void initDialogViewAndListener(View contentView, final List<SongsInfo> songsInfoList) {
		mAddTitle = (TextView) contentView.findViewById(R.id.add_other_group);
		mGroupList = (ListView) contentView
				.findViewById(R.id.tv_add_other_group_list);
		mCreatGroup = (TextView) contentView.findViewById(R.id.tv_creat_group);
		TextView ll = (TextView) contentView
				.findViewById(R.id.tv_add_love_group);
		View view = contentView.findViewById(R.id.view_line1);
		mCancelDialog = (TextView) contentView
				.findViewById(R.id.tv_add_other_group_cancel);
		// Hides the love entry and its divider line.
		ll.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		mAddTitle.setText(Strings.getString(R.string.MusicPlay_Add_Group_Title,
				getActivity()));
		mCreatGroup.setText("+"+Strings.getString(
				R.string.MusicPlay_Create_NewGroup, getActivity()));
		mCancelDialog.setText(Strings.getString(R.string.Nwa_Label_Cancel,
				getActivity()));

		mAddTitle.setOnClickListener(this);
		mCreatGroup.setOnClickListener(this);
		mCancelDialog.setOnClickListener(this);

		// listview的监听事件
		mGroupList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
				for (SongsInfo songsInfo : songsInfoList) {

					// position indexes mMusicGroupInfoList, the same list handed to the picker's
					// adapter, so rows and groups stay aligned unless the list is refilled while
					// the picker is open.
					MusicGroupInfo musicGroupInfo = mMusicGroupInfoList
							.get(position);
					int songsId = songsInfo.getSongId();
					
					String uuid = songsInfo.getUuid();
					int groupType = musicGroupInfo.getGroupType();
					String groupName = musicGroupInfo.getGroupName();
					
					MusicSQLManager.getInstance().addSong2Group(songsId,
							groupType, uuid, groupName);

				}
				MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
				Toast.makeText(getActivity(),
						Strings.getString(R.string.MusicPlay_AddSuccess_TipMessage, getActivity()), Toast.LENGTH_SHORT).show();

				dialog.dismiss();
			}
		});

	}

	private List<SongsInfo> getAllSelectSong() {

		// Built fresh from the check flags on each call, in list order, so the result always
		// matches what the rows show.
		ArrayList<SongsInfo> selctSong = new ArrayList<>();
		for (SongsInfo songsInfo : mSongsInfoList) {
			if (songsInfo.getIsChecked()) {
				selctSong.add(songsInfo);
			}
		}

		return selctSong;
	}



	@Override
	public void onShowItemClick(SongsInfo songsInfo) {
		// Adapter callback after a checkbox toggles: adds a newly checked song or removes an
		// unchecked one, keeping mSelectList in step without duplicates.
		if (songsInfo.getIsChecked() && !mSelectList.contains(songsInfo)) {
			mSelectList.add(songsInfo);

		} else if (!songsInfo.getIsChecked() && mSelectList.contains(songsInfo)) {
			mSelectList.remove(songsInfo);
		}

	}
	
	
	/**
	 * 外界调用的更新整个歌曲列表
	 * @param songsInfoList
	 */
	public void updataSongList(List<SongsInfo> songsInfoList){
		
		
		// Before initData the list is only stored, so initData can hand it to the new adapter;
		// afterwards it is pushed to the adapter and redrawn.
		if (mCurrentPlayAdapter == null) {
			mSongsInfoList = songsInfoList;
		} else {

			mSongsInfoList = songsInfoList;
			
			mCurrentPlayAdapter.setmSongsInfoList(mSongsInfoList);
			mCurrentPlayAdapter.notifyDataSetChanged();

		}
		
	}
	
	/**
	 * 移除歌曲后刷新
	 * @param info
	 */
	private void removeMusicBackUpdata(MusicGroupInfo info) {
		// 改变歌曲数量
		int groupId = info.getGroupId();
		String uuid = info.getUuid();

		// Both branches run the same query for the group's uuid and id.
		if (info.getGroupName().equals(Strings.getString(
				R.string.MusicPlay_AllGroup_Title, getActivity()))) {
			mSongsInfoList = MusicSQLManager.getInstance().getGrooupMusics(uuid,
					groupId);
		} else {
			mSongsInfoList = MusicSQLManager.getInstance().getGrooupMusics(uuid,
					groupId);
		}
		
		List<FileNode> musicLists = new ArrayList<>();
		String newCurPlaySong = "";
		//更新播放索引
		String curSong = MusicPlayerInstance.getInstance().getCurMusicName();// 记录删除前正在播放的歌曲名
		// If the song that was playing is no longer in the list, the play index falls back to 0.
		// With duplicate names the last match wins: for songs [A, B, A] with A playing, the index
		// becomes 2.
		int index = 0;//默认值为0
		
		for(int i=0;i<mSongsInfoList.size();i++){
			SongsInfo songsInfo = mSongsInfoList.get(i);
			// Checkboxes stay visible because removal happens in edit mode.
			songsInfo.setShowCb(true);
			musicLists.add(songsInfo.getFileNode());
			newCurPlaySong = songsInfo.getSongName();
			if(newCurPlaySong.equals(curSong)){
				index = i;
			}
		}	
		// The player's queue is replaced with the remaining songs' file nodes, in the same order,
		// before the index is set against it.
		MusicPlayerInstance.getInstance().setData(musicLists);
		MusicPlayerInstance.getInstance().setCurIndex(index);
		
		mCurrentPlayAdapter.setCurPlaySong(curSong);
		mCurrentPlayAdapter.setmSongsInfoList(mSongsInfoList);
		mCurrentPlayAdapter.notifyDataSetChanged();
	}

	public static boolean getIsEdit() {
		return isEdit;
	}



}
