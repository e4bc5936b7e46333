/*
 * Side list with two fixed entries, phone backup and contact backup, each opening its own activity
 * through MainFrameHandleInstance. The (Context, AttributeSet) constructor wires the adapter to
 * mBackupSelectList, fills the list, then sizes the ListView to its rows. setFirstlvSelect either
 * drops the choice mode or selects and clicks the first row programmatically.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.SelvoTro.Language.Strings;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.ArrayList;

public class BackupMainCenterView extends BackupLeftCenterView {

    /**
     * Stays null unless the (Context, AttributeSet) constructor ran; the string lookups and
     * activity launches below use it.
     */
    private Context context = null;

    private ArrayList<BackupListViewBean> mBackupSelectList = new ArrayList<BackupListViewBean>();
    private BackupLeftListAdapter mBackupSelectListAdapter;

    /**
     * Sets no adapter and leaves context null; only the (Context, AttributeSet) constructor fills
     * the list.
     */
    public BackupMainCenterView(Context context) {
        super(context);
    }

    public BackupMainCenterView(Context cont, AttributeSet attrs, int defStyle) {
        super(cont, attrs, defStyle);
    }

    public BackupMainCenterView(Context cont, AttributeSet attrs) {
        super(cont, attrs);
        this.context = cont;
        mBackupSelectListAdapter = new BackupLeftListAdapter(context, mBackupSelectList);
        backupSelectListView.setAdapter(mBackupSelectListAdapter);
        addBeansToSelectList();
        // Height is measured once addBeansToSelectList has filled the list, so it fits both rows.
        ListHeightUtils.setListViewHeightBasedOnChildren(backupSelectListView);
    }
    
    /**
     * Clearing first keeps a repeated call from duplicating rows. Add order fixes the indexes: 0
     * is phone and 1 is contacts, which onItemClick and the adapter's icon choice both rely on.
     */
    private void addBeansToSelectList() {
        mBackupSelectList.clear();
        
        BackupListViewBean backupList01 = new BackupListViewBean();
        backupList01.setWSTitle(Strings.getString(R.string.Backup_Label_Phone, context));
        mBackupSelectList.add(backupList01);
        
        BackupListViewBean backupList02 = new BackupListViewBean();
        backupList02.setWSTitle(Strings.getString(R.string.Backup_Label_Contacts, context));
        mBackupSelectList.add(backupList02);
        
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the add order in addBeansToSelectList; any other position does nothing.
        switch (position) {
        case 0:
            MainFrameHandleInstance.getInstance().showNewBackupActivity(context);
            break;
            
        case 1:
            MainFrameHandleInstance.getInstance().showBackupContactActivity(context);
            break;

        default:
            break;
        }
    }

    @Override
    public void setFirstlvSelect(boolean isRefresh) {
        // 判断是否刷新侧边选择，根据是否刷新判断其选择模式
        if (isRefresh) {
            // On refresh no row is clicked and the list stops keeping a checked item.
            backupSelectListView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        } else {
            // 主动触发第一项点击
            backupSelectListView.setSelection(0);
            // performItemClick goes through the list's item-click listener as a real tap on row 0
            // would. Single-choice mode is restored only after that click.
            backupSelectListView.performItemClick(backupSelectListView.getChildAt(0), 0, backupSelectListView.getSelectedItemId());
            //恢复单选模式
            backupSelectListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
    }
}
