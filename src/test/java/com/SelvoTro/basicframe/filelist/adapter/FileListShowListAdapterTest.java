/*
 * Builds a one-row FileListShowListAdapter over a single FileNode marked as a document. It
 * inflates that row through getView and then asks updateItemView for an image update on it. The
 * check is that the row's thumbnail ends up as the Word document icon resource.
 */
package com.SelvoTro.basicframe.filelist.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/** The file list's own rows: a visible row redrawn in place. */
public class FileListShowListAdapterTest extends AppTest {

    @Test
    public void aVisibleRowTakesTheImageUpdate() {
        Context app = RuntimeEnvironment.getApplication();
        FileNode note = new FileNode();
        note.setFileName("note.doc");
        note.setFileTypeMarked(FileNode.FILE_TYPE_MARKED_DOCUMENT);
        List<FileNode> nodes = new ArrayList<>();
        nodes.add(note);
        FileListShowListAdapter adapter = new FileListShowListAdapter(app, nodes, new Handler(Looper.getMainLooper()));
        // A plain ListView is enough as the parent for inflating the row.
        View row = adapter.getView(0, null, new ListView(app));

        // The row is passed in directly, as a row already on screen would be.
        adapter.updateItemView(0, row, FileListShowListAdapter.UPDATE_ITEM_VIEW_TYPE_IMAGE);

        ImageView thumb = row.findViewById(R.id.item_thumb);   // the document's icon
        // getCreatedFromResId shows which resource the drawable came from, so the icon is checked
        // by its id.
        assertEquals(R.drawable.ic_explorerview_wordhumb, shadowOf(thumb.getDrawable()).getCreatedFromResId());
    }
}
