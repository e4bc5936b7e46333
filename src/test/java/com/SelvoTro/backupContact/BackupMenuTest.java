package com.SelvoTro.backupContact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.SelvoTro.backupContact.View.BackupMainCenterView;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The backup menu: its two rows, to the phone's backup and to the contacts' backup. */
public class BackupMenuTest extends AppTest {

    /** Inside a scroll view the menu is as tall as its two rows. */
    @Test
    public void theMenuShowsBothRows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ScrollView scroll = new ScrollView(activity);
        BackupMainCenterView menu = new BackupMainCenterView(activity, null);
        scroll.addView(menu);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 1080, 1920);
        AppRun.shot(scroll, "backup-menu");
        ListView rows = menu.findViewById(R.id.backup_leftSelect_lv);
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(1).getBottom() + " > " + rows.getHeight(), rows.getChildAt(1).getBottom() <= rows.getHeight());
    }
}
