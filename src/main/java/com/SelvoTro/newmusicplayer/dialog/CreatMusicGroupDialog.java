/*
 * Shows a dialog where the user types a name for a new music group and, on OK, stores it through
 * MusicSQLManager. onCreate inflates the layout, binds the title, text field and OK/Cancel button
 * bar, and registers this dialog as that bar's click listener. onClick sends Cancel to dismiss and
 * OK to creatMusicGroup. creatMusicGroup checks the name, inserts it with the device serial as
 * uuid and reports the outcome by toast. Only a successful insert sends message 0 to the Handler
 * given to the constructor.
 */
package com.SelvoTro.newmusicplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.dialog.basedialog.BaseButtonDialog;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.SelvoTro.newmusicplayer.utils.MusicConstants;
import com.renvenix.UStorageDeviceCommandAPI;
import com.valsadex.coodisk.R;

public class CreatMusicGroupDialog extends Dialog implements View.OnClickListener {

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

	/**
	 * Sets neither mContext nor mHandler, which initView and creatMusicGroup both read; only the
	 * three-argument constructor sets them.
	 */
	public CreatMusicGroupDialog(Context context) {
		super(context);
	}

	/**
	 * The Handler is kept to tell the caller a group was added, and the context is also used to
	 * resolve every localized string through Strings.getString.
	 */
	public CreatMusicGroupDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		mHandler = handler;
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, since findViewById only resolves views after
		// setContentView.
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
		mCreatTitle.setText(Strings.getString(
				R.string.MusicPlay_Create_NewGroup, mContext));
	}

	/**
	 * 初始化Listener
	 */
	private void initListener() {
		mBtnOkOrCancel.setBtnOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The bar exposes the ids of its Cancel and OK buttons; a click whose id matches neither
		// is ignored.
		if (view.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
			this.dismiss();
		} else if (view.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
			creatMusicGroup();
		}
	}

	/**
	 * 创建歌曲播放列表
	 */
	private void creatMusicGroup() {
		String groupName = mEditGroupName.getText().toString();
		// An empty name is rejected before any database work, while a name made only of spaces is
		// not empty and passes this check.
		if (TextUtils.isEmpty(groupName)) {
			Toast.makeText(mContext, Strings.getString(R.string.music_group_not_empty, mContext), Toast.LENGTH_SHORT).show();
		} else if (groupName.equals(Strings.getString(
				R.string.MusicPlay_AllGroup_Title, mContext))
				|| groupName.equals(Strings.getString(
						R.string.MusicPlay_EditMenu_Addlike, mContext))) {
			// A name exactly equal to the localized all-songs title or the
			// MusicPlay_EditMenu_Addlike label is refused with the already-exists message, so a
			// user group cannot take either built-in name.
			Toast.makeText(mContext, Strings.getString(
					R.string.DLNA_MSG_Add_File_is_Exist, mContext),
					Toast.LENGTH_SHORT).show();
		} else {
			// The device serial number is stored as the group's uuid alongside the group type and
			// name.
			String uuid = UStorageDeviceCommandAPI.getInstance().getDeviceSN();
			int groupType = MusicConstants.GroupType.OtherGroupType.getGroupType();
			// Any return value other than 0, 1 or 2 shows no toast and sends no message.
			int state = MusicSQLManager.getInstance().addGroupList(groupType,
					groupName, uuid);
			// 0: 已存在, 1: 成功, 2: 失败
			if (state == 0) {
				Toast.makeText(
						mContext,
						Strings.getString(R.string.DLNA_MSG_Add_File_is_Exist,
								mContext), Toast.LENGTH_SHORT).show();
			} else if (state == 1) {
				Toast.makeText(mContext, Strings.getString(R.string.music_group_succ, mContext), Toast.LENGTH_SHORT).show();
				// Here message 0 only signals that the insert succeeded.
				mHandler.sendEmptyMessage(0);
			} else if (state == 2) {
				Toast.makeText(mContext, Strings.getString(R.string.music_group_error, mContext), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
