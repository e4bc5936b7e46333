/*
 * Asks the user to confirm deleting one music group and, on OK, removes it through
 * MusicSQLManager. It reuses the create-group layout, hiding the name field and writing the
 * group's name into the title. onClick sends Cancel to dismiss and OK to deleteGroup. deleteGroup
 * keys the deletion on the group's uuid and id and shows a toast for the outcome. Only a
 * successful delete sends message 0 to the caller's Handler.
 */
package com.SelvoTro.newmusicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

public class DeleteMusicGroupDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private BaseButtonDialog mBtnOkOrCancel;
	/**
	 * 对话框标题
	 */
	private TextView mCreatTitle;
	/**
	 * 新建组名称
	 */
	private EditText mEditGroupName;
	/**
	 * 系统通知Handler
	 */
	private Handler mHandler;
	private MusicGroupInfo musicGroupInfo;

	public DeleteMusicGroupDialog(Context context) {
		super(context);
	}

	/**
	 * musicGroupInfo must be non-null before the dialog is shown, since initView and deleteGroup
	 * both read it.
	 */
	public DeleteMusicGroupDialog(Context context, int theme, Handler handler,
			MusicGroupInfo musicGroupInfo) {
		super(context, theme);
		mHandler = handler;
		mContext = context;
		this.musicGroupInfo = musicGroupInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.creat_music_group);
		initView();
		initListener();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mCreatTitle = (TextView) findViewById(R.id.creat_music_dialog_title);
		mEditGroupName = (EditText) findViewById(R.id.creat_music_dialog_edit);
		mBtnOkOrCancel = (BaseButtonDialog) findViewById(R.id.creat_group_button);
		// The edit field belongs to the shared layout but has no role in a confirmation, so it is
		// hidden.
		mEditGroupName.setVisibility(View.GONE);
		String text = Strings.getString(R.string.MusicPlay_Ensure_Delete_Group,
				mContext);
		// Every occurrence of the literal "name" in the localized text is replaced by the group's
		// name, so "Delete name?" becomes "Delete Rock?" for a group called Rock.
		mCreatTitle.setText(text.replace("name", musicGroupInfo.getGroupName()));
	}

	/**
	 * 初始化Listener
	 */
	private void initListener() {
		mBtnOkOrCancel.setBtnOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()){
			this.dismiss();
		}else if(view.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()){
			// 删除组
			deleteGroup();
		}
	}

	/**
	 * 删除歌曲播放列表
	 */
	private void deleteGroup() {
		int groupId = musicGroupInfo.getGroupId();
		String uuid = musicGroupInfo.getUuid();
		// Only the boolean result chooses between the success toast plus Handler message and the
		// failure toast.
		boolean isSucc = MusicSQLManager.getInstance().deleteGroupWithoutSongs(
				uuid, groupId);
		if(isSucc){
			UtilTools.showToast(mContext, Strings.getString(
					R.string.Explorer_MSG_Delete_Successfully, mContext));
			mHandler.sendEmptyMessage(0);
		}else{
			Toast.makeText(mContext, Strings.getString(
					R.string.Explorer_MSG_Delete_Fail, mContext), Toast.LENGTH_SHORT).show();
		}
	}
}
