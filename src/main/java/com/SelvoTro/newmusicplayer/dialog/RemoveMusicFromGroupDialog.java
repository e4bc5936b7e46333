/*
 * Removes one song from a music group and, if the user picks that option, deletes its file as
 * well. onClick reads the radio group and runs removeMusic2Group for the not-delete choice and
 * removeMusic2GroupAndDeleteFile otherwise; both first update the group tables through
 * MusicSQLManager. A local file is deleted directly with java.io.File and then purged from the
 * local media database. A device file is deleted through WifiDiskWebDavJNIDaoImpl, whose
 * IRecallHandle callbacks report the result. Every successful path sends REMOVE_MUSIC_BACK with
 * the group as obj to the caller's Handler, and failures show a toast.
 */
package com.SelvoTro.newmusicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.newmusicplayer.IMusicPlayerActivity;
import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;
import com.SelvoTro.newmusicplayer.bean.SongsInfo;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.valsadex.coodisk.R;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;

public class RemoveMusicFromGroupDialog extends Dialog implements
		View.OnClickListener, IRecallHandle {

	private TextView mRemoveTitle;
	private RadioGroup mRadioGroup;
	private BaseButtonDialog mReamoveBtns;
	private RadioButton mRadioButton1, mRadioButton2;
	private Context mContext;
	private SongsInfo songsInfo;
	private MusicGroupInfo groupInfo;
	private Handler mHandler;

	protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

	public RemoveMusicFromGroupDialog(Context context) {
		super(context);
	}

	/**
	 * songsm and info must be non-null before OK is pressed, and mContext must be an
	 * IMusicPlayerActivity for the error callback's cast.
	 */
	public RemoveMusicFromGroupDialog(Context context, int theme,
			SongsInfo songsm, MusicGroupInfo info, Handler handler) {
		super(context, theme);
		mContext = context;
		songsInfo = songsm;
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
		if(view.getId() == mReamoveBtns.getBaseDialogCancelbtn()){
			this.dismiss();
		}else if(view.getId() == mReamoveBtns.getBaseDialogOKbtn()){
			int buttonId = mRadioGroup.getCheckedRadioButtonId();
			// With no button checked the id is -1, so the delete-file branch runs.
			if (buttonId == R.id.remove_music_not_delete) {
				// 从组内删除不删除文件
				removeMusic2Group();
			} else {
				// 从组内删除，并删除源文件
				removeMusic2GroupAndDeleteFile();
			}
		}
	}

	/**
	 * 从组内删除音乐,不删除文件
	 */
	private void removeMusic2Group() {
		int songId = songsInfo.getSongId();
		int groupId = groupInfo.getGroupId();
		String uuid = songsInfo.getUuid();
		// For the all-songs group, matched by its localized title, the song is also dropped from
		// the overall list and from the group getGroupId2SongId returns for it, and is passed to
		// deleteCurSong before the ordinary removal below.
		if (groupInfo.getGroupName().equals(
				Strings.getString(R.string.MusicPlay_AllGroup_Title, mContext))) {
			// 删除当前所有音乐
			MusicSQLManager.getInstance().removeMusic2All(songId, uuid);
			int recordId = MusicSQLManager.getInstance().getGroupId2SongId(
					songsInfo);
			MusicSQLManager.getInstance().removeSongFromGroup(recordId, songId,
					uuid);
			MusicSQLManager.getInstance().deleteCurSong(uuid, songId);
		}
		MusicSQLManager.getInstance().removeSongFromGroup(groupId, songId, uuid);
		// The message is sent right away because no file work follows.
		Message message = Message.obtain();
		message.what = IMusicPlayerActivity.REMOVE_MUSIC_BACK;
		message.obj = groupInfo;
		mHandler.sendMessage(message);
	}

	/**
	 * 删除组内音乐,同时删除文件
	 */
	private void removeMusic2GroupAndDeleteFile() {
		int songId = songsInfo.getSongId();
		int groupId = groupInfo.getGroupId();
		String uuid = songsInfo.getUuid();
		if (groupInfo.getGroupName().equals(
				Strings.getString(R.string.MusicPlay_AllGroup_Title, mContext))) {
			// 删除当前所有音乐
			MusicSQLManager.getInstance().removeMusic2All(songId, uuid);
			int recordId = MusicSQLManager.getInstance().getGroupId2SongId(
					songsInfo);
			MusicSQLManager.getInstance().removeSongFromGroup(recordId, songId,
					uuid);
			MusicSQLManager.getInstance().deleteCurSong(uuid, songId);
		}
		// The group rows are removed before any file delete is tried, so a failed delete still
		// leaves the song out of the group.
		MusicSQLManager.getInstance().removeSongFromGroup(groupId, songId, uuid);
		FileNode fileNode = songsInfo.getFileNode();
		// isFileIsLocal chooses between deleting on this phone and asking the device to delete.
		if (fileNode.isFileIsLocal()) {
			// The dev path is converted by UtilTools.getUTF8CodeInfoFromURL into the path handed
			// to File and later to updateLocalMediaLib.
			String path = UtilTools.getUTF8CodeInfoFromURL(fileNode
					.getFileDevPath());
			File file = new File(path);
			// File.delete returns false when the file is missing or cannot be removed, and then
			// only a toast is shown.
			if (file.delete()) {
				Message message = Message.obtain();
				message.what = IMusicPlayerActivity.REMOVE_MUSIC_BACK;
				message.obj = groupInfo;
				mHandler.sendMessage(message);
				// The media database is updated after the message is sent, using the same
				// converted path.
				updateLocalMediaLib(path);
			} else {
				Toast.makeText(
						mContext,
						Strings.getString(R.string.Explorer_MSG_Delete_Fail,
								mContext), Toast.LENGTH_SHORT).show();
			}
		} else {
			String dev = songsInfo.getFileNode().getFilePath();
			// Unlike the local branch, this one uses getFilePath, and the result comes back
			// through recallHandleSuccess or recallHandleError.
			wifiDJniDaoImpl.deleteFile(dev, this);
		}
	}

	/**
	 * Maps a deleted path onto the external storage root and tells OperateLocalMedia to drop it.
	 * For example, "/mnt/sdcard/Music/a.mp3" contains "/mnt/sdcard", substring(11) cuts those 11
	 * characters, and the result is the storage directory plus "/Music/a.mp3". Paths without that
	 * text pass through unchanged.
	 */
	public void updateLocalMediaLib(String deletePath) {
		LogWD.writeMsg(this, LogManagerWD.MODE_TRANSFER, "updateLocalMediaLib() deletepath = "
				+ deletePath);
		String mediaPath = deletePath;
		if (deletePath.contains("/mnt/sdcard")) {
			mediaPath = Environment.getExternalStorageDirectory().toString()
					+ deletePath.substring(11);
		}
		OperateLocalMedia.getInstance().updateDeleteMediaSqlite(
				WDApplication.getInstance().getApplicationContext(), mediaPath);
	}

	@Override
	public void recallHandleSuccess(TaskSend taskSend, TaskReceive taskReceive) {
		// Success sends the same message as the local branch but makes no media database update.
		Message message = Message.obtain();
		message.what = IMusicPlayerActivity.REMOVE_MUSIC_BACK;
		message.obj = groupInfo;
		mHandler.sendMessage(message);
	}

	@Override
	public void recallHandleError(TaskSend taskSend, TaskReceive taskReceive) {
		((IMusicPlayerActivity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mContext,
						Strings.getString(R.string.Explorer_MSG_Delete_Fail, mContext),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Exceptions and progress updates are ignored, so neither a message nor a toast follows them.
	 */
	@Override
	public void recallHandleException(TaskSend taskSend, TaskReceive taskReceive) {

	}

	@Override
	public void recallHandleProcess(TaskSend taskSend, TaskReceive taskReceive) {

	}
}
