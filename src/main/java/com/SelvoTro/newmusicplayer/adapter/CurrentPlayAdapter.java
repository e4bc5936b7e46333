/*
 * Backs the current-play list with one row per SongsInfo and turns row taps into actions. Each
 * row's look comes from flags kept on the SongsInfo itself (checkbox shown, checked, more panel
 * open) and from the current song name and singer set from outside, so callers change those and
 * then refresh the list. Remove and share are not done here; they are posted as messages to the
 * audio handler. Adding to the love group or to another group writes through MusicSQLManager and
 * reports the result code as a toast. Adding to another group opens a bottom dialog listing
 * groups, where a new group can be created; the creation dialog reports back through mHandler,
 * which reloads that list.
 */
package com.SelvoTro.newmusicplayer.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.newmusicplayer.Fragment.CurrentPlayFragment;
import com.SelvoTro.newmusicplayer.IMusicPlayerActivity;
import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;
import com.SelvoTro.newmusicplayer.bean.SongsInfo;
import com.SelvoTro.newmusicplayer.dialog.CreatMusicGroupDialog;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.SelvoTro.newmusicplayer.utils.MusicConstants;
import com.SelvoTro.newmusicplayer.utils.MusicDatarTempSave;
import com.SelvoTro.themecolor.view.ColorImageView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.filesourcemanage.filenodeopen.pop.DownloadFileProgressPop;

import java.util.ArrayList;
import java.util.List;

public class CurrentPlayAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The only code mHandler acts on: it closes the creation dialog and reloads the group list in
     * the open add-to-group dialog.
     */
    public static final int CREAT_MUSIC_GROUP_SUCC = 0;

    private final Context mContext; // 上下文
    /**
     * May be null; getCount then reports 0, so getItem and getView are not asked for rows of a
     * null list.
     */
    private List<SongsInfo> mSongsInfoList; // 播放列表

    private OnShowItemClickListener mOnShowItemClickListener; // 选中的item的监听

    // 记录开的哪个listivew的position
    private int saveLastPostion;
    private boolean isOpenMore;

    /**
     * Receives REMOVE_MUSIC and SHARE_MUSIC messages; the actual removal or sharing is done by
     * whoever owns this handler.
     */
    private final Handler mAudioHandler;
    /**
     * Used only to send SCROLL_TO_LAST when the more button of the last row is tapped.
     */
    private final Handler mUiHandler;

    private DownloadFileProgressPop downloadFileProgressPop;

    // 弹出dialog的时候
    private SongsInfo addSongInfo;
    /**
     * Replaced by a new dialog each time add2Group runs; showResult and onClick always act on the
     * latest one.
     */
    private Dialog dialog;
    private CreatMusicGroupDialog creatMusicGroupDialog; // 新建一个音频组
    /**
     * Holds only OtherGroupType groups. The same list object is handed to MusicGroupListAdapter,
     * so a tapped row's position indexes straight into it.
     */
    private List<MusicGroupInfo> mMusicGroupInfoList = new ArrayList<MusicGroupInfo>();
    private MusicGroupListAdapter mMusicGroupApapter;

    private TextView mAddTitle;
    private ListView mGroupList;
    private TextView mLoveGroup;
    private TextView mCreatGroup;
    private TextView mCancelDialog;

    /**
     * A row counts as playing when its song name equals this, so two songs with the same name are
     * both drawn as playing.
     */
    private String mCurPlarSongName;
    /**
     * updateItemUI overwrites this with the thumb from MusicDatarTempSave before drawing, so a
     * value set through setMusicBitmap does not reach the rows.
     */
    private Bitmap musicBitmap;
    private String singerName;

    /**
     * Passed to CreatMusicGroupDialog. It reloads the list with the same filter as
     * initDialogListViewData and relies on mMusicGroupApapter, which add2Group creates before the
     * create button can be tapped.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {

            if (msg.what == CREAT_MUSIC_GROUP_SUCC) {
                creatMusicGroupDialog.dismiss();

                mMusicGroupInfoList.clear();
                for (MusicGroupInfo musicGroupInfo : MusicSQLManager.getInstance().getAllGroupList()) {
                    if (musicGroupInfo.getGroupType() == MusicConstants.GroupType.OtherGroupType.getGroupType()) {
                        mMusicGroupInfoList.add(musicGroupInfo);
                    }
                }
                mMusicGroupApapter.setmMusicGroupInfoList(mMusicGroupInfoList);
                mMusicGroupApapter.notifyDataSetChanged();
            }

        }
    };

    public CurrentPlayAdapter(Context context, List<SongsInfo> songsInfoList, Handler audioHandler, Handler uiHandler) {
        this.mContext = context;
        this.mSongsInfoList = songsInfoList;

        mAudioHandler = audioHandler;
        mUiHandler = uiHandler;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0 rows.
        if (mSongsInfoList == null || mSongsInfoList.size() == 0) {
            return 0;
        }
        return mSongsInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSongsInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled convertView may still show another song, so every piece of row state is set again
     * here. The click listener is also rebuilt on each call so that it captures this row's
     * position and song.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final SongsInfo songsInfo = mSongsInfoList.get(position);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_current_playing, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置音频名字
        holder.mTvSongname.setText(songsInfo.getSongName());

        // update EDit UI
        updateEditUI(holder, songsInfo);

        // 选中后显示状态
        cbChanageListener(holder, songsInfo);

        // 选中状态实现
        cbOnClickStatusPerfrom(holder, songsInfo);


        // 更多标签
        updateOpenMoreUI(position, holder, songsInfo);

        // 更新正在播放的音乐ui
        updateItemUI(holder, songsInfo, position);
        // 各个点击事件
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Each action can be reached through both its panel container and its icon, so
                // both ids share one case.
                switch (id) {
                    case R.id.iv_currentplay_more:
                        //更多
                        openMoreStatusChanage(songsInfo, position);
                        break;
                    case R.id.bottom_love_rl:
                    case R.id.iv_current_love_icon:
                        //添加至我喜欢
                        add2Love(songsInfo);
                        break;
                    case R.id.bottom_addto_rl:
                    case R.id.iv_current_MusicPlay_EditMenu_Addother_icon:
                        // 添加至其它组
                        add2Group(songsInfo);
                        break;
                    case R.id.bottom_remove_rl:
                    case R.id.iv_current_MusicPlay_EditMenu_Remove_icon:
                        // 删除音乐
                        removeSong(songsInfo);
                        break;
                    case R.id.bottom_share_rl:
                    case R.id.iv_current_share_icon:
                        // 分享
                        shareSong(songsInfo);
                        break;
                }
            }
        };

        holder.iv_currentplay_more.setOnClickListener(clickListener);
        holder.rlLove.setOnClickListener(clickListener);
        holder.rlAddTo.setOnClickListener(clickListener);
        holder.rlRemove.setOnClickListener(clickListener);
        holder.rlShare.setOnClickListener(clickListener);

        //添加颜色渐变点击
        holder.rlLoveIV.setOnClickListener(clickListener);
        holder.rlAddToIV.setOnClickListener(clickListener);
        holder.rlRemoveIV.setOnClickListener(clickListener);
        holder.rlShareIV.setOnClickListener(clickListener);

        holder.cb_currentplay.setSelected(songsInfo.getIsChecked());

        return convertView;
    }

    /**
     * The more panel is shown only while the song's open-more flag is set; openMoreStatusChanage
     * keeps that flag on at most one song.
     */
    private void updateOpenMoreUI(int position, ViewHolder holder, SongsInfo songsInfo) {
        if (songsInfo.isOpenMore()) {
            holder.item_ll_bottom_opt.setVisibility(View.VISIBLE);
        } else {
            holder.item_ll_bottom_opt.setVisibility(View.GONE);
        }
    }

    // 编辑ui展示
    private void updateEditUI(ViewHolder holder, SongsInfo songsInfo) {
        // The checkbox is shown only when the song's showCb flag is set.
        if (songsInfo.getShowCb()) {
            holder.cb_currentplay.setVisibility(View.VISIBLE);
        } else {
            holder.cb_currentplay.setVisibility(View.GONE);
        }
    }

    // 设置点击状态
    private void cbOnClickStatusPerfrom(ViewHolder holder, SongsInfo songsInfo) {
        if (songsInfo.getIsChecked()) {
            holder.cb_currentplay.setSelected(true);
        } else {
            holder.cb_currentplay.setSelected(false);
        }
    }

    // 编辑选中状态事件监听
    private void cbChanageListener(ViewHolder holder, final SongsInfo songsInfo) {
        // A tap flips both the stored checked flag and the view's selected state, then notifies
        // the listener. The listener is called without a null check, so setOnShowItemClickListener
        // has to be called before any checkbox tap.
        holder.cb_currentplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    songsInfo.setIsChecked(false);
                    v.setSelected(false);
                } else {
                    songsInfo.setIsChecked(true);
                    v.setSelected(true);
                }
                mOnShowItemClickListener.onShowItemClick(songsInfo);
            }
        });
    }

    /**
     * 更新正在播放的UI,并且更新选中item的背景
     *
     * @param holder
     * @param songsInfo
     * @param position
     */
    private void updateItemUI(ViewHolder holder, SongsInfo songsInfo, int position) {
        // 专辑封面
        if (songsInfo.getSongName().equals(mCurPlarSongName)) {
            //选择当前歌曲播放
            holder.mIvSongPhoto.setVisibility(View.VISIBLE);
            // The singer name is shown only on the playing row; other rows hide it.
            holder.mTvSinger.setText(singerName);
            holder.mTvSinger.setVisibility(View.VISIBLE);

            //修改大小
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(AppSrceenInfo.getInstance().dip2px(mContext, 45), AppSrceenInfo.getInstance().dip2px(mContext, 45));
            // Gives the playing row's cover a fixed 45 dp square.
            holder.mIvSongPhoto.setLayoutParams(linearParams);

            // The thumb from the shared store is used when present; otherwise the default album
            // art is shown.
            musicBitmap = MusicDatarTempSave.getInstance().getmThumb();
            if (musicBitmap != null) {
                holder.mIvSongPhoto.setImageBitmap(musicBitmap);
            } else {
                holder.mIvSongPhoto.setImageResource(R.drawable.ic_musicview_default_album);
            }

            // The selected background marks the playing row. The else branch clears it, because a
            // recycled row may have been the playing one.
            holder.bgLayout.setSelected(true);
        } else {
            holder.bgLayout.setSelected(false);
            holder.mIvSongPhoto.setVisibility(View.GONE);
            holder.mTvSinger.setVisibility(View.GONE);
        }
    }


    // 展示更多ui
    private void openMoreStatusChanage(SongsInfo songsInfo, int position) {
        // Sent before the toggle, whether the panel is opening or closing.
        if (position == mSongsInfoList.size() - 1) {
            mUiHandler.sendEmptyMessage(CurrentPlayFragment.SCROLL_TO_LAST);
        }
        // In edit mode the tap changes nothing beyond the scroll request above.
        if (CurrentPlayFragment.getIsEdit() == false) {
            //判断点击事件不是编辑状态
            if (songsInfo.isOpenMore() == true) {
                songsInfo.setIsOpenMore(false);
            } else {
                // Opening one panel first closes all the others. For example, with row 2 open,
                // tapping row 5 closes 2 and opens 5; tapping row 5 again closes it and leaves
                // none open.
                for (SongsInfo info : mSongsInfoList) {
                    info.setIsOpenMore(false);
                }
                songsInfo.setIsOpenMore(true);
            }

            // Redraws every row, because several songs' flags may have changed.
            notifyDataSetChanged();
        }
    }

    // 分享音乐
    private void shareSong(SongsInfo songsInfo) {
        // Share sends only the song's FileNode, while removeSong sends the whole SongsInfo.
        FileNode fileNode = songsInfo.getFileNode();
        Message msg = Message.obtain();
        msg.what = IMusicPlayerActivity.SHARE_MUSIC;
        msg.obj = fileNode;
        mAudioHandler.sendMessage(msg);
    }

    // 删除音乐
    private void removeSong(SongsInfo songsInfo) {
        // 发消息，执行删除操作
        Message message = Message.obtain();
        message.what = IMusicPlayerActivity.REMOVE_MUSIC;
        message.obj = songsInfo;
        mAudioHandler.sendMessage(message);
    }

    // 添加至组
    private void add2Group(SongsInfo songsInfo) {
        // Kept for the dialog's love button, which has no row of its own to read the song from.
        addSongInfo = songsInfo;
        LinearLayout mAlbumView = (LinearLayout) View.inflate(mContext, R.layout.add_music_to_othergroup, null);
        dialog = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.wdDialog)).create();
        // show() runs first so the AlertDialog has built its own layout; the setContentView below
        // then replaces it instead of being replaced by it.
        dialog.show();
        // 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
        dialog.getWindow().setContentView(mAlbumView);
        Window window = dialog.getWindow();
        // 设置dialog显示在底部
        window.setGravity(Gravity.BOTTOM);
        // Removing the decor padding lets the MATCH_PARENT width reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 宽度填充父窗体,高度为自定义View的布局高度
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        // 初始化dialog中按钮的点击事件及界面展示
        initDialogViewAndListener(mAlbumView, songsInfo);

        // 初始化dialog listview 数据
        initDialogListViewData();

    }

    /**
     * Must run after initDialogViewAndListener, since mGroupList is taken from the dialog's layout
     * there. It also builds a fresh adapter over the reloaded list.
     */
    private void initDialogListViewData() {
        mMusicGroupInfoList.clear();
        for (MusicGroupInfo musicGroupInfo : MusicSQLManager.getInstance().getAllGroupList()) {
            if (musicGroupInfo.getGroupType() == MusicConstants.GroupType.OtherGroupType.getGroupType()) {
                mMusicGroupInfoList.add(musicGroupInfo);
            }
        }
        mMusicGroupApapter = new MusicGroupListAdapter(mContext, mMusicGroupInfoList);
        mGroupList.setAdapter(mMusicGroupApapter);
    }

    // 初始化dialog中按钮的点击事件及界面展示
    private void initDialogViewAndListener(LinearLayout mAlbumView, final SongsInfo songsInfo) {
        // These fields are rebound to the newest dialog's views on every call.
        mAddTitle = (TextView) mAlbumView.findViewById(R.id.add_other_group);
        mGroupList = (ListView) mAlbumView.findViewById(R.id.tv_add_other_group_list);
        mLoveGroup = (TextView) mAlbumView.findViewById(R.id.tv_add_love_group);
        mCreatGroup = (TextView) mAlbumView.findViewById(R.id.tv_creat_group);
        mCancelDialog = (TextView) mAlbumView.findViewById(R.id.tv_add_other_group_cancel);
        mAddTitle.setText(Strings.getString(R.string.MusicPlay_Add_Group_Title, mContext));
        mLoveGroup.setText(Strings.getString(R.string.MusicPlay_EditMenu_Addlike, mContext));
        mCreatGroup.setText(Strings.getString(R.string.MusicPlay_Create_NewGroup, mContext));
        mCancelDialog.setText(Strings.getString(R.string.Nwa_Label_Cancel, mContext));

        // 监听事件
        mAddTitle.setOnClickListener(this);
        mLoveGroup.setOnClickListener(this);
        mCreatGroup.setOnClickListener(this);
        mCancelDialog.setOnClickListener(this);

        mGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // addSong
                MusicGroupInfo musicGroupInfo = mMusicGroupInfoList.get(position);
                int songId = songsInfo.getSongId();
                String uuid = songsInfo.getUuid();
                int groupType = musicGroupInfo.getGroupType();
                String groupName = musicGroupInfo.getGroupName();
                // The dialog stays open unless showResult gets code 1.
                int resultType = MusicSQLManager.getInstance().addSong2Group(songId, groupType, uuid, groupName);
                addSongInfo = null;
                // 展示结果
                showResult(resultType);
            }
        });
    }

    // 0:已存在 1:添加成功 2:添加失败
    private void showResult(int what) {
        // Any code other than 0, 1 or 2 shows nothing.
        if (what == 0) {
            Toast.makeText(mContext, Strings.getString(R.string.MusicPlay_SongExists_TipMessage, mContext), Toast.LENGTH_SHORT).show();
        } else if (what == 1) {
            Toast.makeText(mContext, Strings.getString(R.string.MusicPlay_AddSuccess_TipMessage, mContext), Toast.LENGTH_SHORT).show();
            // dialog is null when no group dialog has been opened yet and love is tapped from a
            // row's panel.
            if (dialog != null) dialog.dismiss();
        } else if (what == 2) {
            Toast.makeText(mContext, Strings.getString(R.string.MusicPlayView_Msg_GroupAddError, mContext), Toast.LENGTH_SHORT).show();
        }
    }

    // 添加至我喜欢
    private void add2Love(SongsInfo songsInfo) {
        int songId = songsInfo.getSongId();
        String uuid = songsInfo.getUuid();
        // The group name stored is the localized label text that is also shown on the love
        // buttons.
        int groupType = MusicConstants.GroupType.LoveGroupType.getGroupType();
        String loveGroupName = Strings.getString(R.string.MusicPlay_EditMenu_Addlike, mContext);
        int resultType = MusicSQLManager.getInstance().addSong2Group(songId, groupType, uuid, loveGroupName);
        addSongInfo = null;
        // 展示结果
        showResult(resultType);
    }


    public void setOnShowItemClickListener(OnShowItemClickListener onShowItemClickListener) {
        this.mOnShowItemClickListener = onShowItemClickListener;
    }

    /**
     * Handles only the group dialog's buttons; row buttons use the listener built in getView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_love_group:
                // After one add, addSongInfo is null, so a second tap neither adds nor closes the
                // dialog.
                if (addSongInfo != null) {
                    add2Love(addSongInfo);
                    dialog.dismiss();
                }
                break;
            case R.id.tv_add_other_group_cancel:
                dialog.dismiss();
                break;
            // 新建音频组
            case R.id.tv_creat_group:
                // Each tap makes a new creation dialog. It gets mHandler so it can report
                // CREAT_MUSIC_GROUP_SUCC back here.
                creatMusicGroupDialog = new CreatMusicGroupDialog(mContext, R.style.wdDialog, mHandler);
                creatMusicGroupDialog.show();
                creatMusicGroupDialog.setCanceledOnTouchOutside(false);
                break;
        }
    }

    /**
     * Called after a checkbox tap, with the song whose checked flag has just changed.
     */
    public interface OnShowItemClickListener {
        void onShowItemClick(SongsInfo songsInfo);
    }

    /**
     * Takes effect only on rows drawn afterwards; the caller must refresh the list.
     */
    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setMusicBitmap(Bitmap musicBitmap) {
        this.musicBitmap = musicBitmap;
    }

    /**
     * Caches one row's views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        LinearLayout bgLayout;

        ImageView iv_currentplay_more;
        ImageView cb_currentplay;

        TextView mTvSongname;
        ImageView mIvSongPhoto;
        TextView mTvSinger;

        LinearLayout itemLayout;

        RelativeLayout item_ll_bottom_opt;
        RelativeLayout rlLove;
        RelativeLayout rlAddTo;
        RelativeLayout rlRemove;
        RelativeLayout rlShare;
        ColorImageView rlLoveIV;
        ColorImageView rlAddToIV;
        ColorImageView rlRemoveIV;
        ColorImageView rlShareIV;

        TextView mTvLove;
        TextView mTvAdd;
        TextView mTvDelete;
        TextView mTvShare;


        public ViewHolder(View convertView) {
            bgLayout = (LinearLayout) convertView.findViewById(R.id.ll_musicPlayView_bg);

            iv_currentplay_more = (ImageView) convertView.findViewById(R.id.iv_currentplay_more);
            cb_currentplay = (ImageView) convertView.findViewById(R.id.cb_currentplay);

            item_ll_bottom_opt = (RelativeLayout) convertView.findViewById(R.id.item_ll_bottom_opt);
            itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);

            mTvSongname = (TextView) convertView.findViewById(R.id.tv_currentplay_songname);
            mIvSongPhoto = (ImageView) convertView.findViewById(R.id.iv_currentplay_songphoto);
            mTvSinger = (TextView) convertView.findViewById(R.id.tv_currentplay_singer);
            rlLove = (RelativeLayout) convertView.findViewById(R.id.bottom_love_rl);
            rlAddTo = (RelativeLayout) convertView.findViewById(R.id.bottom_addto_rl);
            rlRemove = (RelativeLayout) convertView.findViewById(R.id.bottom_remove_rl);
            rlShare = (RelativeLayout) convertView.findViewById(R.id.bottom_share_rl);

            rlLoveIV = (ColorImageView) convertView.findViewById(R.id.iv_current_love_icon);
            rlAddToIV = (ColorImageView) convertView.findViewById(R.id.iv_current_MusicPlay_EditMenu_Addother_icon);
            rlRemoveIV = (ColorImageView) convertView.findViewById(R.id.iv_current_MusicPlay_EditMenu_Remove_icon);
            rlShareIV = (ColorImageView) convertView.findViewById(R.id.iv_current_share_icon);

            mTvLove = ((TextView) convertView.findViewById(R.id.mainframe_copy));
            mTvAdd = ((TextView) convertView.findViewById(R.id.mainframe_delete));
            mTvDelete = ((TextView) convertView.findViewById(R.id.mainframe_share));
            mTvShare = ((TextView) convertView.findViewById(R.id.mainframe_more));

            // The panel labels are set once per inflated row rather than in getView, because they
            // are the same for every song.
            mTvLove.setText(Strings.getString(R.string.MusicPlay_EditMenu_Addlike, mContext));
            mTvAdd.setText(Strings.getString(R.string.MusicPlay_EditMenu_Addother, mContext));
            mTvDelete.setText(Strings.getString(R.string.MusicPlay_EditMenu_Remove, mContext));
            mTvShare.setText(Strings.getString(R.string.EditModel_ToolBtn_Title_Share, mContext));
        }
    }


    /**
     * Only swaps the reference; rows change after the caller calls notifyDataSetChanged.
     */
    public void setmSongsInfoList(List<SongsInfo> songsInfoList) {
        this.mSongsInfoList = songsInfoList;
    }

    /**
     * Compared against each song's name in updateItemUI; the list must be refreshed for the
     * highlight to move.
     */
    public void setCurPlaySong(String curPlaySong) {
        this.mCurPlarSongName = curPlaySong;
    }

}
