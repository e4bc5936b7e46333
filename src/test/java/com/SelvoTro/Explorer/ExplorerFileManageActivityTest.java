/*
 * Two explorer tests on a temporary drive folder. The first checks names, sizes and times in list
 * mode, a descending name sort that carries into grid mode, into a subfolder and back, the
 * picture's thumbnail colour, and the phone tab. The second checks Select All after a re-sort in
 * select mode. The public static helpers find visible views by id depth-first and skip hidden
 * subtrees, so other tests reuse them.
 */
package com.SelvoTro.Explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelvoTro.HomePage.HomepageNewFlashActivity;
import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** J3: the explorer opened from the home page's Explorer tile, on the drive and the phone. */
public class ExplorerFileManageActivityTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void listsTheDriveInListAndGridSortedAsChosenThroughFoldersAndThePhone() throws Exception {
        File root = drive.getRoot();
        // 1500 bytes shows as "1.46KB" (1500 / 1024 = 1.4648), while 20 bytes stays "20B".
        Files.write(new File(root, "alpha.txt").toPath(), new byte[1500]);
        Files.write(new File(root, "beta.txt").toPath(), new byte[20]);
        // A fixed modification time lets the expected text be built with the same pattern in the
        // test's time zone.
        new File(root, "alpha.txt").setLastModified(1600000000000L);
        new File(root, "Docs").mkdir();
        Files.write(new File(root, "Docs/inner.bin").toPath(), new byte[30]);
        // A solid red 16x16 JPEG, so the thumbnail check below can test its centre pixel.
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(new File(root, "Docs/z.jpg")));
        Activity ex = openExplorer(root);
        View screen = ex.getWindow().getDecorView();

        // The folder comes first, then the files by ascending name; only two sizes are expected
        // because the folder row shows none.
        assertEquals(List.of("Docs", "alpha.txt", "beta.txt"), texts(screen, R.id.item_name));
        assertEquals(List.of("1.46KB", "20B"), texts(screen, R.id.item_size));
        // Unlike the sizes, the folder row has a time, so index 1 is alpha.txt's.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1600000000000L)), texts(screen, R.id.item_time).get(1));

        sortBy(ex, R.id.sort_name_down);
        assertEquals(List.of("Docs", "beta.txt", "alpha.txt"), texts(screen, R.id.item_name));
        sortBy(ex, R.id.sort_grid);
        assertEquals(List.of("Docs", "beta.txt", "alpha.txt"), texts(screen, R.id.explore_filelist_grid_name));
        // Switches back to list mode so the later checks read item_name and item_size.
        sortBy(ex, R.id.sort_list);

        open(ex, "Docs");
        assertEquals(List.of("z.jpg", "inner.bin"), texts(screen, R.id.item_name));   // name down, as chosen
        // Index 1 is inner.bin, so the picture's row also shows a size.
        assertEquals("30B", texts(screen, R.id.item_size).get(1));
        ImageView thumb = shown(screen, R.id.item_thumb);   // the picture's row: its thumbnail from the drive
        // The thumbnail loads asynchronously, so the check polls: it draws the ImageView into a
        // bitmap of its size and reads the centre pixel.
        AppRun.until(() -> { Bitmap b = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888); thumb.draw(new Canvas(b));
                // Red above 200 and green below 60 leave room for JPEG compression shifting the
                // pure red.
                int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2); return Color.red(p) > 200 && Color.green(p) < 60; });   // drawn red: the picture
        shown(screen, R.id.civ_navigate_left_backBtn).performClick();
        AppRun.settle(1000);
        assertEquals(List.of("Docs", "beta.txt", "alpha.txt"), texts(screen, R.id.item_name));   // still as chosen

        // The file goes into shared storage before the tab switch, so the phone list finds it when
        // it loads.
        Files.write(new File(Environment.getExternalStorageDirectory(), "onphone.txt").toPath(), new byte[5]);
        shown(screen, R.id.tabbarview_bottom_local_rl).performClick();
        AppRun.settle(1500);
        assertTrue(texts(screen, R.id.item_name).contains("onphone.txt"));   // My phone: the shared storage's files
    }

    /** The program's start, then the home page's Explorer tile, as a person opens the drive. */
    public static Activity openExplorer(File root) {
        HomepageNewFlashActivity home = Start.launch(root);
        ((RecyclerView) home.findViewById(R.id.rv_home_honrizontalgrid)).getChildAt(1).performClick();
        Activity ex = AppRun.next(home, ExplorerFileManageActivity.class).get();
        AppRun.settle(1500);
        return ex;
    }

    private static void sortBy(Activity ex, int choice) {
        shown(ex.getWindow().getDecorView(), R.id.action_sortlist).performClick();
        // The choice is clicked inside the latest dialog, the one the sort button just opened.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        AppRun.settle(1000);
    }

    private static void open(Activity ex, String name) {
        click(ex, name);
        AppRun.settle(1000);
    }

    /** Select mode on the navigation bar (afresh), then a tap on the item. */
    public static void select(Activity ex, String name) {
        TextView select = shown(ex.getWindow().getDecorView(), R.id.tv_navigate_right_multiOrCancel);
        // If the button does not show the multi-select label, select mode is already on and this
        // click leaves it, so the next click always enters it fresh.
        if (!select.getText().toString().equals(ex.getString(R.string.Explorer_label_MultiSelect))) select.performClick();
        select.performClick();
        AppRun.settle(300);   // entering select mode clears the selection on a worker thread first
        click(ex, name);
        AppRun.settle(300);
    }

    public static void click(Activity ex, String name) {
        // Looks only in the visible list with android.R.id.list, so the hidden tab's list is
        // skipped.
        AbsListView list = shown(ex.getWindow().getDecorView(), android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.item_name);
            if (n != null && n.getText().toString().equals(name)) {
                // Adding the first visible position turns the child index into the adapter
                // position. Names that are not laid out are not found and fail below.
                list.performItemClick(list.getChildAt(i), i + list.getFirstVisiblePosition(), 0);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** The view with this id that is on screen (the explorer keeps the other tab's views hidden). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(View v, int id) {
        // A hidden view ends the search of its whole subtree; the first match in depth-first order
        // wins, or null if there is none.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = shown(((ViewGroup) v).getChildAt(i), id);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        // Every visible view with the id is collected in depth-first order, and each must be a
        // TextView for the cast.
        if (v.getId() == id) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    public static String[] sorted(String[] names) {
        java.util.Arrays.sort(names);
        return names;
    }

    /** A re-sort in select mode clears the selection; Select All then still selects every file. */
    @Test
    public void selectAllAfterAResortInSelectModeSelectsEverything() throws Exception {
        Files.write(new File(drive.getRoot(), "alpha.txt").toPath(), new byte[10]);
        Files.write(new File(drive.getRoot(), "beta.txt").toPath(), new byte[20]);
        Activity ex = openExplorer(drive.getRoot());
        View screen = ex.getWindow().getDecorView();
        shown(screen, R.id.tv_navigate_right_multiOrCancel).performClick();   // select mode
        AppRun.settle(300);
        // The sort changes while select mode is on, the case in which the selection gets cleared.
        sortBy(ex, R.id.sort_name_down);
        TextView all = shown(screen, R.id.tv_navigate_left_selectAllBtn);
        all.performClick();
        AppRun.settle(300);
        // The check is that the button's label turned into the Unselect All string, looked up
        // through the app's Strings with the activity.
        assertEquals(com.SelvoTro.Language.Strings.getString(R.string.Explorer_Button_File_Operate_Unselect_All, ex), all.getText().toString());
    }
}
