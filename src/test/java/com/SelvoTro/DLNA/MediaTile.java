/*
 * Helpers that open the list screen of a home page media tile and read or tap its rows. names and
 * tap both use the first visible ListView with rows that shown finds. They read only the rows laid
 * out as children, so tap's position is the child index.
 */
package com.SelvoTro.DLNA;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The media tiles of the home page (0 pictures, 2 video, 4 music) and the lists they open. */
public final class MediaTile {
    private MediaTile() {}

    /** Taps the tile; returns its list screen once the drive's files of that type are listed. */
    public static DlnaFileManageActivity open(HomepageNewFlashActivity home, int tile) {
        // onItemClick is called directly with a null view, so only the tile number picks the list.
        home.onItemClick(null, tile);
        DlnaFileManageActivity list = AppRun.next(home, DlnaFileManageActivity.class).get();
        AppRun.settle(1500);
        return list;
    }

    /** The names the list on screen shows, top to bottom. */
    public static List<String> names(Activity list) {
        List<String> names = new ArrayList<>();
        ListView view = shown(list.getWindow().getDecorView());
        for (int i = 0; view != null && i < view.getChildCount(); i++) {
            // Every row must contain an R.id.item_name TextView, or this lookup fails.
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    /** Taps the entry named so and starts the screen it opens. */
    public static <T extends Activity> ActivityController<T> tap(Activity list, String name, Class<T> type) {
        ListView view = shown(list.getWindow().getDecorView());
        // Child index and adapter position are taken as equal, which holds while the list shows
        // its first row at the top.
        int position = names(list).indexOf(name);
        view.performItemClick(view.getChildAt(position), position, view.getItemIdAtPosition(position));
        AppRun.settle(300);
        Intent next = shadowOf(list).getNextStartedActivity();
        // A missing intent, or one for another class, fails the test with the expected name and
        // the actual intent in the message.
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }

    private static ListView shown(View v) {
        // A hidden view is skipped together with all its descendants.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ListView && ((ListView) v).getCount() > 0) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = shown(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
