/*
 * Shows the music player's song-list page. It has two fixed groups, all songs and liked songs,
 * each with a song count, plus a list of user-created groups, all read from MusicSQLManager. Setup
 * runs in onViewCreated in a set order: it fetches the host activity's audio handler, binds the
 * views, loads the data and attaches the listeners. Tapping a group hands its songs to one of the
 * host's page-switch methods, or shows an empty-group toast when the group has no songs. New
 * groups are made through CreatMusicGroupDialog, which reports back through mHandler so the
 * created-group list can be rebuilt.
 */
package com.SelvoTro.newmusicplayer.Fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newmusicplayer.IMusicPlayerActivity;
import com.SelvoTro.newmusicplayer.adapter.OurCreatSongListAdapter;
import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;
import com.SelvoTro.newmusicplayer.bean.SongsInfo;
import com.SelvoTro.newmusicplayer.dialog.CreatMusicGroupDialog;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.SelvoTro.newmusicplayer.utils.MusicConstants;
import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.coodisk.R;

import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.util.ArrayList;
import java.util.List;

public class MusicGroupListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {



    private TextView mTvAllSongs, mTvLoveSongs, mTvCreatGroup, mOurPlayList;
    private ImageView mPlayIconAll;
    private ImageView mPlayIconLove;
    private OurCreatSongListAdapter mOurCreatSongListAdapter;

    private ListView mOurGroupList;

    /**
     * Holds only groups of OtherGroupType. initData and mHandler clear and refill it, and
     * onItemClick indexes into it.
     */
    private List<MusicGroupInfo> mMusicGroupInfoList = new ArrayList<>();

    /**
     * Snapshots taken by the last initData call. onClick reads them, so songs added since then
     * show up only after a reload.
     */
    private List<SongsInfo> allSongsList, loveSongsList;

    private CreatMusicGroupDialog creatMusicGroupDialog;



    /**
     * Receives the create dialog's callback. For what 0 it dismisses the dialog, re-queries every
     * group, keeps those of OtherGroupType and pushes them into the current adapter. It needs
     * showCreatDialog to have set creatMusicGroupDialog and initData to have built
     * mOurCreatSongListAdapter. Other message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 0) {
                creatMusicGroupDialog.dismiss();
                // Cleared before refilling so that groups already listed are not added a second
                // time.
                mMusicGroupInfoList.clear();
                List<MusicGroupInfo> musicGroupInfoList = MusicSQLManager.getInstance().getAllGroupList();
                for (MusicGroupInfo musicGroupInfo : musicGroupInfoList) {
                    if (musicGroupInfo.getGroupType() == MusicConstants.GroupType.OtherGroupType.getGroupType()) {
                        mMusicGroupInfoList.add(musicGroupInfo);
                    }
                }
                mOurCreatSongListAdapter.setmGroupInfos(mMusicGroupInfoList);
                mOurCreatSongListAdapter.notifyDataSetChanged();
            }
        }
    };


    public MusicGroupListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_musicgroup_list, container, false);

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A pager can call this before onViewCreated, while mAudioHandler is still null, so the early
     * return skips all work until the views exist. When the page becomes visible, it sends
     * MULTI_TV_IS_HIDE with obj true to the host's handler. It then reloads the data so counts and
     * play icons catch up with changes made on other pages.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (mAudioHandler == null) {
                return;
            }

            Message msg = Message.obtain();
            msg.what = IMusicPlayerActivity.MULTI_TV_IS_HIDE;
            msg.obj = true;
            mAudioHandler.sendMessage(msg);
            initData();
        }
    }

    private Handler mAudioHandler;

    private void initHandler() {
        // Casts the host to IMusicPlayerActivity, so this fragment only works inside an activity
        // that implements it.
        mAudioHandler = ((IMusicPlayerActivity) getActivity()).getmAudioHandle();
    }


    private void initView(View view) {
        mTvAllSongs = (TextView) view.findViewById(R.id.tv_songlist_all);
        mTvLoveSongs = (TextView) view.findViewById(R.id.tv_songlist_love);
        mTvCreatGroup = (TextView) view.findViewById(R.id.tv_songlist_newlist);
        mOurGroupList = (ListView) view.findViewById(R.id.lv_new_songlist);
        mOurPlayList = (TextView) view.findViewById(R.id.our_creat_list);
        mPlayIconAll = (ImageView) view.findViewById(R.id.iv_play_icon_all);
        mPlayIconLove = (ImageView) view.findViewById(R.id.iv_play_icon_love);
        String newS = Strings.getString(R.string.MusicPlay_Create_NewGroup, getActivity());
        mTvCreatGroup.setText(newS);
        mOurPlayList.setText(Strings.getString(R.string.MusicPlay_CustomGroup_Title, getActivity()));

    }

    /**
     * Resolves each fixed group's id from its type, its localized title and the device serial
     * number, then loads that group's songs. Each label is the title followed by the count in
     * brackets: 12 songs gives "title(12)".
     */
    private void initData() {
        String uuid = UStorageDeviceCommandAPI.getInstance().getDeviceSN();

        int groupType = MusicConstants.GroupType.AllGroupType.getGroupType();
        String groupName = Strings.getString(R.string.MusicPlay_AllGroup_Title, getActivity());
        int groupId = MusicSQLManager.getInstance().getGroupId(groupType, groupName, uuid);

        allSongsList = MusicSQLManager.getInstance().getGrooupMusics(uuid, groupId);
        mTvAllSongs.setText(Strings.getString(R.string.MusicPlay_AllGroup_Title, getActivity()) + "(" + allSongsList.size() + ")");

        groupType = MusicConstants.GroupType.LoveGroupType.getGroupType();
        groupName = Strings.getString(R.string.MusicPlay_EditMenu_Addlike, getActivity());
        groupId = MusicSQLManager.getInstance().getGroupId(groupType, groupName, uuid);

        loveSongsList = MusicSQLManager.getInstance().getGrooupMusics(uuid, groupId);
        mTvLoveSongs.setText(Strings.getString(R.string.MusicPlay_EditMenu_Addlike, getActivity()) + "(" + loveSongsList.size() + ")");

        // A play icon is shown only beside the fixed group whose title equals the name the host
        // reports as currently playing. The other icon is set to GONE.
        String curStatus = ((IMusicPlayerActivity) getActivity()).getCurrPlayMusicGroupName();
        String allMusicGroup = Strings.getString(R.string.MusicPlay_AllGroup_Title, getActivity());
        String loveMusicGroup = Strings.getString(R.string.MusicPlay_EditMenu_Addlike, getActivity());
        if (curStatus.equals(allMusicGroup)) {
            mPlayIconAll.setVisibility(View.VISIBLE);
            changePlayIconStatus();
        } else {
            mPlayIconAll.setVisibility(View.GONE);
        }
        if (curStatus.equals(loveMusicGroup)) {
            mPlayIconLove.setVisibility(View.VISIBLE);
            changeLoveIconStatus();
        } else {
            mPlayIconLove.setVisibility(View.GONE);
        }

        // Created groups are filtered here the same way as in mHandler, keeping only
        // OtherGroupType entries.
        mMusicGroupInfoList.clear();
        List<MusicGroupInfo> musicGroupInfo = MusicSQLManager.getInstance().getAllGroupList();

        for (MusicGroupInfo musicGroupInfo1 : musicGroupInfo) {
            if (musicGroupInfo1.getGroupType() == MusicConstants.GroupType.OtherGroupType.getGroupType()) {
                mMusicGroupInfoList.add(musicGroupInfo1);
            }
        }
        // A new adapter is built on every call, including each visibility reload, and replaces the
        // old one on the list. mHandler then updates whichever adapter was built last.
        mOurCreatSongListAdapter = new OurCreatSongListAdapter(getActivity(), mMusicGroupInfoList);
        // Lets the adapter mark the created group that is currently playing, using the same name
        // compared above.
        mOurCreatSongListAdapter.setCurPlayGroup(curStatus);
        mOurGroupList.setAdapter(mOurCreatSongListAdapter);
    }


    /**
     * When the player reports that it is playing, this shows the animated icon and starts its
     * frames. The cast to AnimationDrawable relies on that resource being a frame animation.
     * Otherwise it shows the static icon and leaves visibility as the caller set it.
     */
    public void changePlayIconStatus() {
        if (MusicPlayerInstance.getInstance().getMusicStatus()) {
            mPlayIconAll.setVisibility(View.VISIBLE);
            mPlayIconAll.setImageResource(R.drawable.music_play_animation_cur);
            AnimationDrawable animationDrawable = (AnimationDrawable) mPlayIconAll.getDrawable();
            animationDrawable.start();
        } else {
            mPlayIconAll.setImageResource(R.drawable.ic_musicview_curplay_status1);
        }
    }

    /**
     * Mirrors changePlayIconStatus for the liked-songs icon.
     */
    public void changeLoveIconStatus() {
        if (MusicPlayerInstance.getInstance().getMusicStatus()) {
            mPlayIconLove.setVisibility(View.VISIBLE);
            mPlayIconLove.setImageResource(R.drawable.music_play_animation_cur);
            AnimationDrawable animationDrawable = (AnimationDrawable) mPlayIconLove.getDrawable();
            animationDrawable.start();
        } else {
            mPlayIconLove.setImageResource(R.drawable.ic_musicview_curplay_status1);
        }

    }

    private void initListener() {
        mTvAllSongs.setOnClickListener(this);
        mTvLoveSongs.setOnClickListener(this);
        mTvCreatGroup.setOnClickListener(this);
        mOurGroupList.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both fixed groups open only when they have at least one song; an empty list gets a toast
        // instead of a page change.
        switch (v.getId()) {
            case R.id.tv_songlist_all:
                if (allSongsList.size() > 0) {
                    ((IMusicPlayerActivity) getActivity()).changAllMusicPage(allSongsList);
                } else {
                    Toast.makeText(getActivity(), Strings.getString(R.string.group_list_empt, getActivity()), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_songlist_love:
                if (loveSongsList.size() > 0) {
                    ((IMusicPlayerActivity) getActivity()).changLoveMusicPage(loveSongsList);
                } else {
                    Toast.makeText(getActivity(), Strings.getString(R.string.group_list_empt, getActivity()), Toast.LENGTH_SHORT).show();
                }
                break;
            // Creating a group does not refresh the list here; the list is refreshed when the
            // dialog posts message 0 to mHandler.
            case R.id.tv_songlist_newlist:
                showCreatDialog();
                break;
        }

    }

    public void showCreatDialog() {
        // Passes mHandler so the dialog can signal that a group was created.
        creatMusicGroupDialog = new CreatMusicGroupDialog(getActivity(), R.style.wdDialog, mHandler);
        creatMusicGroupDialog.show();
        // Blocks dismissal by touching outside, so the dialog closes through its own controls or
        // through mHandler.
        creatMusicGroupDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes mMusicGroupInfoList, the same filtered list the adapter was given,
        // so row positions match entries.
        MusicGroupInfo mMusicGroup = mMusicGroupInfoList.get(position);

        // Unlike the fixed groups, a created group's songs are queried fresh on each tap, using
        // the group's own uuid and group id.
        List<SongsInfo> ourSongsList = MusicSQLManager.getInstance().getGrooupMusics(mMusicGroup.getUuid(), mMusicGroup.getGroupId());

        if (ourSongsList.size() > 0) {
            ((IMusicPlayerActivity) getActivity()).changOurMusicPage(ourSongsList, mMusicGroup);
        } else {
            Toast.makeText(getActivity(), Strings.getString(R.string.group_list_empt, getActivity()), Toast.LENGTH_SHORT).show();
        }

    }

}
