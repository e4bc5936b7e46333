/*
 * Helpers for adapter-backed lists. One fixes a ListView's height to the sum of its rows, so an
 * outer scroll view does the scrolling. The other maps an adapter position to the row view now on
 * screen. The height helper must be called again whenever the adapter's data changes.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Helpers for lists shown inside scroll views.
 */
public class ListHeightUtils {

	/**
	 * Makes the list as tall as all of its rows, so it shows whole inside a scroll view.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as the recycled view makes the adapter build a new row for every
			// position, so a long list costs one row build per item.
			View item = adapter.getView(i, null, listView);
			// UNSPECIFIED specs let each row report its natural height without any limit from the
			// list.
			item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 * 2 =
		// 304. An empty adapter gives 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * The row view shown for an adapter position; null for a position off screen.
	 */
	public static View getShowViewFromPosition(AbsListView listView, int position) {
		int first = listView.getFirstVisiblePosition();
		// Children are only the rows on screen, in order from the first visible one. If first is
		// 10 with 5 children, last is 14, and position 12 maps to child 2.
		int last = first + listView.getChildCount() - 1;
		if (position < first || position > last) {
			return null;
		}
		return listView.getChildAt(position - first);
	}
}
