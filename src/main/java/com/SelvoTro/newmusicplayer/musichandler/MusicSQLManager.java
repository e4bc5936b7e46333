/*
 * Puts the four table helpers behind one lazily created singleton. It turns their boolean results
 * into EXIST, SUCC and ERR codes and combines tables where one action spans more than one. initDao
 * must be called with a context before any method that uses the helpers; until then the helper
 * fields are null, and only getGroupId and getCurSong guard against that. Group and membership
 * changes first query for an existing row and then write, each step opening the database on its
 * own.
 */
package com.SelvoTro.newmusicplayer.musichandler;

import android.content.Context;

import com.SelvoTro.newmusicplayer.bean.CurrentPlayMusicInfo;
import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;
import com.SelvoTro.newmusicplayer.bean.SongsInfo;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.ArrayList;
import java.util.List;

public class MusicSQLManager {

    /**
     * Outcome codes returned by addGroupList, updataGroupList and addSong2Group.
     */
    public static final int EXIST = 0;
    public static final int SUCC = 1;
    public static final int ERR = 2;

    private CurrentPlayMusicOpt mCurrentPlayMusicOpt;
    private MusicGroupWithSongsOpt mMusicGroupWithSongsOpt;
    private MusicGroupOpt mMusicGroupOpt;
    private SongsListOpt mSongsListOpt;

    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static MusicSQLManager musicSQLManager;

    private MusicSQLManager() {}

    public static MusicSQLManager getInstance() {
        if (musicSQLManager == null) {
            synchronized (MusicSQLManager.class) {
                if (musicSQLManager == null) {
                    musicSQLManager = new MusicSQLManager();
                }
            }
        }
        return musicSQLManager;
    }

    /**
     * Each call replaces all four helpers with new ones built on the given context.
     */
    public void initDao(Context mContext) {
        mCurrentPlayMusicOpt = new CurrentPlayMusicOpt(mContext);
        mMusicGroupWithSongsOpt = new MusicGroupWithSongsOpt(mContext);
        mMusicGroupOpt = new MusicGroupOpt(mContext);
        mSongsListOpt = new SongsListOpt(mContext);
    }

    /*********************************** 歌曲列表的操作 ***********************************/
    public boolean removeMusic2All(int songId, String uuid) {
        return mSongsListOpt.deleteSong(songId, uuid);
    }

    /*********************************** 歌单及其歌曲列表的对应删除关系操作 ***********************************/
    public boolean removeSongFromGroup(int groupId, int songId, String uuid) {
        return mMusicGroupWithSongsOpt.deleteSongWithMusicGroup(groupId,songId,uuid);
    }

    /*********************************** 歌单列表的操作 ***********************************/
    public boolean deleteGroupWithoutSongs(String uuid, int groupId) {
        // Memberships are removed first and their result ignored, since an empty group yields
        // false there. The return value reports only whether the group row itself was deleted, and
        // songs in the song list are not touched.
        mMusicGroupWithSongsOpt.deleteMusicGroupWithSongs(uuid, groupId);
        return mMusicGroupOpt.deleteMusicGroup(uuid, groupId);
    }

    /*********************************** 把歌曲添加到歌曲大列表和加入一个新的歌单 ***********************************/
    public void add2SongList(String uuid, String songName, String path, FileNode fileNode) {
        // Adds the song when no record exists for this uuid; otherwise updates the existing one in
        // place.
        if (mSongsListOpt.getSongInfo(uuid) == null) {
            mSongsListOpt.addSong(uuid, songName, path, fileNode);
        } else {
            mSongsListOpt.updataSong(uuid, songName, path, fileNode);
        }
    }

    /**
     * For example, if type 1 with name Rock already exists for the uuid, getGroupId returns an id
     * other than -1 and EXIST comes back without a write. Otherwise the insert result maps to SUCC
     * or ERR.
     */
    public int addGroupList(int groupType, String groupName, String uuid) {
        if (mMusicGroupOpt.getGroupId(groupType, uuid, groupName) == -1) {
            boolean result = mMusicGroupOpt.addMusicGroup(groupType, groupName, uuid);
            if (result) {
                return SUCC;
            }
            return ERR;
        }
        return EXIST;
    }

    /** 改歌单名字*/
    public int updataGroupList(String groupName, MusicGroupInfo musicGroupInfo) {
        int groupType = musicGroupInfo.getGroupType();
        String uuid = musicGroupInfo.getUuid();
        // The lookup uses the new name, so renaming a group to its own current name finds the
        // group itself and returns EXIST. A name already used by another group of the same type
        // and uuid gives EXIST as well.
        if (mMusicGroupOpt.getGroupId(groupType, uuid, groupName) == -1) {
            boolean result = mMusicGroupOpt.updateMusicGroup(groupName, musicGroupInfo.getGroupId() + "");
            if (result) {
                return SUCC;
            }
            return ERR;
        }
        return EXIST;
    }

    /** 获取歌单id*/
    public int getGroupId(int groupType, String groupName, String uuid) {
        // Returns 0 when initDao has not run, unlike the -1 that a completed lookup gives for no
        // match.
        if (mMusicGroupOpt != null) {
            return mMusicGroupOpt.getGroupId(groupType, uuid, groupName);
        }
        return 0;
    }

    /** 获取歌单名称*/
    public String getGroupName(String uuid, int groupid) {
        return mMusicGroupOpt.getGroupName(uuid, groupid);
    }

    /*********************************** 歌单和歌曲列表的对应关系操作 ***********************************/
    public int addSong2Group(int songId, int groupType, String uuid, String groupName) {
        // The group id comes from type, uuid and name, and membership is then tested by scanning
        // the group's song ids. For example, with ids [3, 7], songId 7 gives EXIST, while songId 9
        // is inserted and gives SUCC or ERR.
        int groupId = mMusicGroupOpt.getGroupId(groupType, uuid, groupName);
        boolean alread_Exist = false;
        List<Integer> musicIdList = getGroupMusicIds(uuid, groupId);
        for (Integer id : musicIdList) {
            if (id == songId) {
                alread_Exist = true;
            }
        }
        if (!alread_Exist) {
            boolean result = mMusicGroupWithSongsOpt.addMusicGroup(songId, groupId, uuid);
            if (result) {
                return SUCC;
            }
            return ERR;
        }
        return EXIST;
    }

    /** 加入对应歌单的应关系*/
    public void addSongList2Group(List<SongsInfo> list, int groupType, String groupName) {
        // Null or empty lists do nothing. Each song is added under its own uuid, so one call can
        // reach groups with the same type and name under different uuids; the per-song results are
        // discarded.
        if (list == null || list.size() == 0) {
            return;
        } else {
            for (SongsInfo si: list) {
                String uuid = si.getUuid();
                int songId = si.getSongId();
                addSong2Group(songId, groupType, uuid, groupName);
            }
        }
    }

    /*********************************** 获取歌单列表信息 ***********************************/
    public List<MusicGroupInfo> getAllGroupList() {
        return mMusicGroupOpt.getAllMusicGroup();
    }

    /*********************************** 获取歌曲列表信息 ***********************************/
    public List<SongsInfo> getAllSongsList() {
        return mSongsListOpt.getAllSongsList();
    }

    public SongsInfo getSongInfo(String uuid) {
        return mSongsListOpt.getSongInfo(uuid);
    }

    /**
     * Returns the group id found for the song's uuid and id, or 0 when it belongs to none.
     */
    public int getGroupId2SongId(SongsInfo songsInfo) {
        int songId = songsInfo.getSongId();
        String uuid = songsInfo.getUuid();
        return mMusicGroupWithSongsOpt.getGroupId2Songid(uuid, songId);
    }

    public List<Integer> getGroupMusicIds(String uuid, int groupId) {
        return mMusicGroupWithSongsOpt.getSongsIdList(uuid, groupId);
    }

    public SongsInfo getSongInfo(int songsId) {
        return mSongsListOpt.getSongInfo(songsId);
    }

    /** 获取歌单里歌曲的信息*/
    public List<SongsInfo> getGrooupMusics(String uuid, int groupId) {
        List<SongsInfo> list = new ArrayList<>();
        List<Integer> musicList = getGroupMusicIds(uuid, groupId);
        for (Integer id : musicList) {
            // Ids whose song lookup returns null are skipped, so the result can be shorter than
            // the membership list.
            SongsInfo songsInfo = mSongsListOpt.getSongInfo(id.intValue());
            if (songsInfo != null) {
                list.add(songsInfo);
            }
        }
        return list;
    }

    /*********************************** 跟当前播放歌曲有关的相关操作 ***********************************/

    public boolean addCurrentPlaySong(String uuid, int songId, int groupId) {
        // Deleting an existing entry before inserting keeps one row per uuid and song and gives
        // the replayed song a newly inserted row; its group id is replaced the same way.
        if (mCurrentPlayMusicOpt.getSongInfo(uuid, songId) != null) {
            mCurrentPlayMusicOpt.deleteCurSong(uuid, songId);
        }
        return mCurrentPlayMusicOpt.addCurrentPlaySong(uuid, songId, groupId);
    }

    public CurrentPlayMusicInfo getCurSong() {
        // Logs before and after the lookup. Returns null when initDao has not run or the table is
        // empty.
        LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"getCurSong()");
        CurrentPlayMusicInfo currentPlayMusicInfo = null;
        if (mCurrentPlayMusicOpt != null) {
            currentPlayMusicInfo = mCurrentPlayMusicOpt.getCurSong();
        }
        LogWD.writeMsg(this,LogManagerWD.MODE_VIDEO,"getCurSong() curSong = " + currentPlayMusicInfo);
        return currentPlayMusicInfo;
    }

    /**
     * Removes every entry for this uuid and song id, returning false when none existed.
     */
    public boolean deleteCurSong(String uuid, int songId) {
        return mCurrentPlayMusicOpt.deleteCurSong(uuid, songId);
    }




}
