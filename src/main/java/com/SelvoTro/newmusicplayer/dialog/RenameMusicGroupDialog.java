/*
 * Lets the user rename an existing music group. On create it inflates a layout, sets a title, and
 * fills an edit field with the group's current name. It also hooks the button bar to onClick.
 * Cancel dismisses the dialog, and OK runs creatMusicGroup, which checks the name and passes it to
 * MusicSQLManager.updataGroupList, showing each outcome in a toast. The dialog stays open after OK
 * whatever the result, and on success the caller learns of it through an empty message on the
 * supplied handler.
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
import com.SelvoTro.newmusicplayer.bean.MusicGroupInfo;
import com.SelvoTro.newmusicplayer.musichandler.MusicSQLManager;
import com.valsadex.coodisk.R;

public class RenameMusicGroupDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView mCreatTitle;
    private EditText mEditGroupName;
    private BaseButtonDialog mBtnOkOrCancel;
    private Handler mHandler;
    private MusicGroupInfo musicGroupInfo;

    public RenameMusicGroupDialog(Context context) {
        super(context);
    }

    /**
     * Stores the handler, context and group that onCreate and the OK path read; the one-argument
     * constructor sets none of them.
     */
    public RenameMusicGroupDialog(Context context, int themeResId, Handler mHandler, MusicGroupInfo musicGroupInfo) {
        super(context, themeResId);
        this.mHandler = mHandler;
        this.mContext = context;
        this.musicGroupInfo = musicGroupInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creat_music_group);
        // initView must run after setContentView, because findViewById searches the layout that
        // call installed.
        initView();
        initListener();
    }

    private void initView() {
        mCreatTitle = findViewById(R.id.creat_music_dialog_title);
        mEditGroupName = findViewById(R.id.creat_music_dialog_edit);
        mBtnOkOrCancel = findViewById(R.id.creat_group_button);
        mCreatTitle.setText(Strings.getString(R.string.MusicPlay_Rename_Group,mContext));
        mEditGroupName.setText(musicGroupInfo.getGroupName());
        // Selects the whole current name, so typing replaces it instead of appending to it.
        mEditGroupName.setSelection(0,musicGroupInfo.getGroupName().length());
    }

    private void initListener() {
        mBtnOkOrCancel.setBtnOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The clicked view's id is compared with the cancel and OK ids reported by the button bar;
        // any other id is ignored.
        if (view.getId() == mBtnOkOrCancel.getBaseDialogCancelbtn()) {
            dismiss();
        } else if (view.getId() == mBtnOkOrCancel.getBaseDialogOKbtn()) {
            creatMusicGroup();
        }
    }

    private void creatMusicGroup() {
        String musicGroupName = mEditGroupName.getText().toString();
        // TextUtils.isEmpty is true for an empty field, so a blank name stops here; a name made
        // only of spaces is not empty and goes on.
        if (TextUtils.isEmpty(musicGroupName)) {
            Toast.makeText(mContext, Strings.getString(R.string.MusicPlay_Rename_Group_not_empty,mContext), Toast.LENGTH_SHORT).show();
            return;
        } else if (musicGroupName.equals(Strings.getString(R.string.MusicPlay_AllGroup_Title,mContext)) ||
                musicGroupName.equals(Strings.getString(R.string.MusicPlay_EditMenu_Addlike,mContext))) {
            // Names exactly equal, case-sensitively, to the MusicPlay_AllGroup_Title or
            // MusicPlay_EditMenu_Addlike strings are rejected with the already-exists message
            // before the database is asked.
            Toast.makeText(mContext, Strings.getString(R.string.DLNA_MSG_Add_File_is_Exist,mContext),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The result is EXIST, SUCC or ERR. Keeping the current name unchanged also gives
            // EXIST, because the group itself already matches the type, uuid and name lookup.
            int addGroupResult = MusicSQLManager.getInstance().updataGroupList(musicGroupName, musicGroupInfo);
            if (addGroupResult == MusicSQLManager.EXIST) {
                Toast.makeText(mContext, Strings.getString(R.string.DLNA_MSG_Add_File_is_Exist,mContext),
                        Toast.LENGTH_SHORT).show();
            } else if (addGroupResult == MusicSQLManager.SUCC) {
                Toast.makeText(mContext, Strings.getString(R.string.rename_music_group_succ,mContext), Toast.LENGTH_SHORT).show();
                // Sends an empty message with what set to 0, and only on success.
                mHandler.sendEmptyMessage(0);
            } else if (addGroupResult == MusicSQLManager.ERR) {
                Toast.makeText(mContext, Strings.getString(R.string.rename_music_group_error,mContext), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
