/*
 * Lets the user choose one of three file-system options with radio buttons and persists the choice
 * as an int under SAVW_FILE_SYSTEM. The main constructor inflates the layout, checks the button
 * matching the saved value, then wires the save button. Saving maps the checked button to 0, 1 or
 * 4, writes it and shows a toast. The attribute-set constructor does none of this.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.themecolor.view.ColorTextView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.SpUtils;

public class WSSelectFileSystem extends CenterView implements View.OnClickListener {

    /**
     * Same key for reading in initData and writing in svaeFileSystem.
     */
    public static final String  SAVW_FILE_SYSTEM = "SAVW_FILE_SYSTEM";

    private RadioGroup mRadioGroup;
    private RadioButton mFileSystem1;
    private RadioButton mFileSystem2;
    private RadioButton mFileSystem3;

    private ColorTextView mSaveFileSystem;

    private Context mContext;
    private SpUtils spUtils;

    /**
     * 构造方法
     *
     * @param context
     */
    public WSSelectFileSystem(Context context) {
        super(context);
        getInflater().inflate(R.layout.ws_select_file_system, this);
        mContext = context;
        initView();
        initData();
        initListener();
    }

    /**
     * Class constructor when using View in XML
     *
     * @param context
     * @param attrs
     */
    public WSSelectFileSystem(Context context, AttributeSet attrs) {
        // Does not inflate or initialise, so the view fields stay null on this path.
        super(context, attrs);
    }

    private void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.select_file_system_radiogroup);

        mFileSystem1 = (RadioButton) findViewById(R.id.select_file_system_one);
        mFileSystem2 = (RadioButton) findViewById(R.id.select_file_system_two);
        mFileSystem3 = (RadioButton) findViewById(R.id.select_file_system_three);

        mSaveFileSystem = (ColorTextView) findViewById(R.id.save_select_file_system);

    }

    private void initData() {
        spUtils = new SpUtils(mContext);

        // Falls back to FunctionSwitch.DEFAYLT_FILESYSTEM when nothing is saved; values other than
        // 0, 1 or 4 leave the buttons as the layout defines them.
        int fileSystem = spUtils.getInt(SAVW_FILE_SYSTEM, FunctionSwitch.DEFAYLT_FILESYSTEM);
        if (fileSystem == 0) {
            mFileSystem1.setChecked(true);
            mFileSystem2.setChecked(false);
            mFileSystem2.setChecked(false);
        } else if (fileSystem == 1) {
            mFileSystem1.setChecked(false);
            mFileSystem2.setChecked(true);
            mFileSystem3.setChecked(false);
        } else if (fileSystem == 4) {
            mFileSystem1.setChecked(false);
            mFileSystem2.setChecked(false);
            mFileSystem3.setChecked(true);
        }

        mSaveFileSystem.setText(Strings.getString(R.string.Settings_Button_Save,mContext));
    }

    private void initListener() {
        mSaveFileSystem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save_select_file_system) {//保存选择文件系统
            svaeFileSystem();
        }
    }

    /**
     * 保存选择文件系统
     */
    private void svaeFileSystem() {
        // RadioGroup returns -1 when nothing is checked, which matches no branch, so 0 is saved.
        int id = mRadioGroup.getCheckedRadioButtonId();
        int fileSystem = 0;
        if (id == R.id.select_file_system_one) {
            fileSystem = 0;
        } else if (id == R.id.select_file_system_two) {
            fileSystem = 1;
        } else if (id == R.id.select_file_system_three) {
            fileSystem = 4;

        }
        // Stored immediately on each tap; the toast below confirms without reading the value back.
        spUtils.putInt(SAVW_FILE_SYSTEM, fileSystem);

        Toast.makeText(mContext, Strings.getString(R.string.ContactsRecoverVC_savesuccess,mContext), Toast.LENGTH_SHORT).show();
    }


}
