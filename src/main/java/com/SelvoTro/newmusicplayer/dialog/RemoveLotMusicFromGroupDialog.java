/*
 * Removes a list of songs from one music group and can also delete their files on the device.
 * onClick reads the checked radio button: the not-delete choice runs removeMusic2Group, and any
 * other choice runs removeMusic2GroupAndDeleteFile. Both walk the list and update the group tables
 * through MusicSQLManager. The first then sends REMOVE_MUSIC_BACK with the group to the caller's
 * Handler. The second asks WifiDiskWebDavJNIDaoImpl to delete each file and reports through the
 * IRecallHandle callbacks, where curDel tallies finished deletions so that only the last callback
 * reports.
 */
package com.SelvoTro.newmusicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.newmusicplayer.Fragment.CurrentPlayFragment;
import com.SelvoTro.newmusicplayer.IMusicPlayerActivity;
import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;
import com.SelvoTro.newmusicplayer.bean.SongsInfo;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.valsadex.coodisk.R;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.List;

public class RemoveLotMusicFromGroupDialog extends Dialog implements
		View.OnClickListener, IRecallHandle {

	private TextView mRemoveTitle;
	private RadioGroup mRadioGroup;
	private BaseButtonDialog mReamoveBtns;
	private RadioButton mRadioButton1, mRadioButton2;
	private Context mContext;
	private List<SongsInfo> songsInfos;
	private MusicGroupInfo groupInfo;
	private Handler mHandler;

	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
	/**
	 * Counts delete callbacks, successes and errors alike, starting at zero, and is compared with
	 * the size of the song list.
	 */
	private int curDel = 0;

	public RemoveLotMusicFromGroupDialog(Context context) {
		super(context);
	}

	/**
	 * The song list is held by reference, so its size when the callbacks arrive decides which
	 * callback counts as the last.
	 */
	public RemoveLotMusicFromGroupDialog(Context context, int theme,
			List<SongsInfo> songsm, MusicGroupInfo info, Handler handler) {
		super(context, theme);
		mContext = context;
		songsInfos = songsm;
		groupInfo = info;
		mHandler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.remove_music_group);
		initView();
		initListener();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mRemoveTitle = (TextView) findViewById(R.id.remove_music_delete_title);
		mRadioGroup = (RadioGroup) findViewById(R.id.remove_music_rg);
		mReamoveBtns = (BaseButtonDialog) findViewById(R.id.remove_music_button);
		mRadioButton1 = (RadioButton) findViewById(R.id.remove_music_not_delete);
		mRadioButton2 = (RadioButton) findViewById(R.id.remove_music_delete);
		mRemoveTitle.setText(Strings.getString(
				R.string.MusicPlay_Remove_Song_Title, mContext));
		mRadioButton1.setText(Strings.getString(
				R.string.MusicPlay_Remove_Not_DeleteFile, mContext));
		mRadioButton2.setText(Strings.getString(
				R.string.MusicPlay_Remove_And_DeleteFile, mContext));

	}

	/**
	 * 初始化Listener
	 */
	private void initListener() {
		mReamoveBtns.setBtnOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == mReamoveBtns.getBaseDialogCancelbtn()) {
			this.dismiss();
		} else if (view.getId() == mReamoveBtns.getBaseDialogOKbtn()) {
			// If no button is checked, getCheckedRadioButtonId returns -1, which falls to the
			// delete-file branch.
			int buttonId = mRadioGroup.getCheckedRadioButtonId();
			// The center progress dialog is shown before the chosen removal runs and hidden as
			// soon as that method returns on this thread.
			MainFrameHandleInstance.getInstance()
					.showCenterProgressDialog(true);
			if (buttonId == R.id.remove_music_not_delete) {
				removeMusic2Group();
			} else {
				removeMusic2GroupAndDeleteFile();
			}
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(
					false);
		}
	}

	/**
	 * 从组内删除音乐,不删除文件
	 */
	private void removeMusic2Group() {
		for (SongsInfo info : songsInfos) {
			int songId = info.getSongId();
			int groupId = groupInfo.getGroupId();
			String uuid = info.getUuid();
			// When the group is the all-songs group, identified by its localized title, the song
			// is also removed from the overall list and from the group getGroupId2SongId finds for
			// it, and is passed to deleteCurSong.
			if (groupInfo.getGroupName().equals(
					Strings.getString(R.string.MusicPlay_AllGroup_Title,
							mContext))) {
				// 删除当前所有音乐
				MusicSQLManager.getInstance().removeMusic2All(songId, uuid);
				int recordId = MusicSQLManager.getInstance().getGroupId2SongId(
						info);
				MusicSQLManager.getInstance().removeSongFromGroup(recordId,
						songId, uuid);
				MusicSQLManager.getInstance().deleteCurSong(uuid, songId);
			}
			// This removal runs for every song, including those already handled by the all-songs
			// branch above.
			MusicSQLManager.getInstance().removeSongFromGroup(groupId, songId,
					uuid);
		}
		// One message is sent after the whole loop rather than one per song, carrying the group as
		// obj.
		Message message = Message.obtain();
		message.what = CurrentPlayFragment.REMOVE_MUSIC_BACK;
		message.obj = groupInfo;
		mHandler.sendMessage(message);
	}

	/**
	 * 删除组内音乐,同时删除文件
	 */
	private void removeMusic2GroupAndDeleteFile() {
		for (SongsInfo info : songsInfos) {
			int songId = info.getSongId();
			int groupId = groupInfo.getGroupId();
			String uuid = info.getUuid();
			if (groupInfo.getGroupName().equals(
					Strings.getString(R.string.MusicPlay_AllGroup_Title,
							mContext))) {
				// 删除当前所有音乐
				MusicSQLManager.getInstance().removeMusic2All(songId, uuid);
				int recordId = MusicSQLManager.getInstance().getGroupId2SongId(
						info);
				MusicSQLManager.getInstance().removeSongFromGroup(recordId,
						songId, uuid);
				MusicSQLManager.getInstance().deleteCurSong(uuid, songId);
			}
			MusicSQLManager.getInstance().removeSongFromGroup(groupId, songId,
					uuid);
			// The delete is issued per song with this dialog as callback, so results arrive later
			// through recallHandleSuccess and recallHandleError.
			String dev = info.getFileNode().getFilePath();
			wifiDJniDaoImpl.deleteFile(dev, this);
		}
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// With three songs, the first two callbacks only count; if the third is a success, curDel
		// reaches 3 here and the single message is sent, even when earlier deletes failed.
		curDel += 1;
		if (curDel == songsInfos.size()) {
			Message message = Message.obtain();
			message.what = CurrentPlayFragment.REMOVE_MUSIC_BACK;
			message.obj = groupInfo;
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void recallHandleError(final TaskSend taskSend, final TaskReceive taskReceive) {
		curDel += 1;
		// If the last callback is an error, a failure toast is shown instead of the message; it is
		// posted to the activity's UI thread, so mContext must be an IMusicPlayerActivity or the
		// cast throws.
		if (curDel == songsInfos.size()) {
			((IMusicPlayerActivity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(
							mContext,
							Strings.getString(R.string.Explorer_MSG_Delete_Fail,
									mContext), Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
	}

	/**
	 * Exceptions and progress updates are not counted in curDel.
	 */
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

	}

}
