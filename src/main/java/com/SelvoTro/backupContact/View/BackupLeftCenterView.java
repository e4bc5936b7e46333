/*
 * Left-side list panel for the backup screen. The (Context, AttributeSet) constructor inflates the
 * list layout and makes this view the list's item-click listener. The click handlers here are
 * empty.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valsadex.coodisk.R;

/**
 * 功能描述:左边列表信息
 */
public class BackupLeftCenterView extends BackupCenterView implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Found in backup_main_leftside_info, and set only by the two-argument constructor.
     */
    protected ListView backupSelectListView;

    public BackupLeftCenterView(Context context) {
        super(context);
    }

    public BackupLeftCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BackupLeftCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the inflater field of BackupCenterView, unlike BackupContactsCV, which calls
        // getInflater().
        View view = inflater.inflate(R.layout.backup_main_leftside_info, this);
        backupSelectListView = (ListView) view.findViewById(R.id.backup_leftSelect_lv);
        backupSelectListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
