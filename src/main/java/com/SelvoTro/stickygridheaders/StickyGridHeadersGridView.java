/*
 * Shows items of a StickyGridHeadersSimpleAdapter grouped under header rows. The inner
 * HeadersAdapter flattens them into cells: per group one header cell, fillers to the end of that
 * row, the items, and fillers to complete the last row. The grid displays those cells. Scroll
 * events set mMotionHeaderPosition from the first visible cell before reaching the caller's
 * listener. Click listeners are wrapped to turn cell positions back into item positions and to
 * drop clicks on header and filler cells. build depends on the column count recorded by
 * setNumColumns.
 */
package com.SelvoTro.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose items are grouped under headers: each group starts on a new row with its header
 * in the first cell (the rest of that row left empty). Given a StickyGridHeadersSimpleAdapter,
 * the grid's positions count the header rows as well; the item click listeners get the item's
 * own position in the given adapter. mMotionHeaderPosition is the grid position of the header
 * of the group at the top of the view.
 */
public class StickyGridHeadersGridView extends GridView {

	/**
	 * Negative markers in the cell list: item positions are never negative, so a sign test
	 * separates real items from header and filler cells.
	 */
	private static final int TYPE_HEADER = -1;
	private static final int TYPE_FILLER = -2;

	/**
	 * Updated on every scroll. It stays 0 without a headers adapter or for out-of-range positions.
	 */
	public int mMotionHeaderPosition = 0;
	private int mNumColumns;
	private HeadersAdapter mHeadersAdapter;
	private OnScrollListener mOnScrollListener;

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The grid's own scroll listener is installed once here, and setOnScrollListener is
		// overridden to only store the caller's listener, so this one is never replaced.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mHeadersAdapter != null) {
					// firstVisibleItem is a cell position. Example with 3 columns and groups of 2
					// and 4 items: cells 0-2 are group 0's header row, 3-5 its items plus one
					// filler, 6-8 group 1's header row, and 9-14 its items plus two fillers. Cell
					// 10 therefore maps to header position 6.
					mMotionHeaderPosition = mHeadersAdapter.headerPositionOf(firstVisibleItem);
				}
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// The base grid gets the raw value, but the cell layout uses at least 1, so AUTO_FIT (-1)
		// is laid out here as one column.
		mNumColumns = Math.max(1, numColumns);
		if (mHeadersAdapter != null) {
			// Header rows and padding depend on the column count, so the cells are rebuilt and the
			// grid notified.
			mHeadersAdapter.rebuild();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter is shown unchanged, and with mHeadersAdapter null all position mapping
		// passes through.
		if (adapter instanceof StickyGridHeadersSimpleAdapter) {
			mHeadersAdapter = new HeadersAdapter((StickyGridHeadersSimpleAdapter) adapter);
			super.setAdapter(mHeadersAdapter);
		} else {
			mHeadersAdapter = null;
			super.setAdapter(adapter);
		}
	}

	/**
	 * The number of the group (0 for the first) that a grid position belongs to.
	 */
	public long headerViewPositionToId(int position) {
		if (mHeadersAdapter == null) {
			return 0;
		}
		// Out-of-range positions also give 0, so a result of 0 does not tell the first group from
		// a bad position.
		return mHeadersAdapter.groupOf(position);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header and filler cells map to negative values and the click is dropped; the id
				// passed on is the grid's, which getItemId takes from the delegate for real items.
				int itemPosition = toItemPosition(position);
				if (itemPosition >= 0) {
					listener.onItemClick(parent, view, itemPosition, id);
				}
			}
		});
	}

	@Override
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(listener == null ? null : new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int itemPosition = toItemPosition(position);
				// A long click on a header or filler returns false, so it is not consumed.
				return itemPosition >= 0 && listener.onItemLongClick(parent, view, itemPosition, id);
			}
		});
	}

	private int toItemPosition(int position) {
		// Returns -1 for positions outside the cell list.
		return mHeadersAdapter == null ? position : mHeadersAdapter.cellAt(position);
	}

	/**
	 * Lays the given adapter's items out with a header row before each group.
	 */
	private class HeadersAdapter extends BaseAdapter {

		private final StickyGridHeadersSimpleAdapter mDelegate;
		/** For each grid position: the item position, TYPE_HEADER or TYPE_FILLER. */
		private final List<Integer> mCells = new ArrayList<Integer>();
		/** For each grid position: the item position its group starts with. */
		private final List<Integer> mGroupStart = new ArrayList<Integer>();
		/** For each grid position: the grid position of its group's header. */
		private final List<Integer> mHeaderPos = new ArrayList<Integer>();
		/** For each grid position: the number of its group. */
		private final List<Integer> mGroup = new ArrayList<Integer>();

		/**
		 * Any change to the delegate's data rebuilds the cells, and build runs at once so getCount
		 * is valid before the grid first asks.
		 */
		HeadersAdapter(StickyGridHeadersSimpleAdapter delegate) {
			mDelegate = delegate;
			mDelegate.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					rebuild();
				}

				@Override
				public void onInvalidated() {
					rebuild();
				}
			});
			build();
		}

		/**
		 * The cells are recomputed first and only then is the grid told, so it never reads stale
		 * lists after the notification.
		 */
		void rebuild() {
			build();
			notifyDataSetChanged();
		}

		/**
		 * The four lists always grow together, so index i of each describes the same grid cell i.
		 */
		private void add(int cell, int groupStart, int headerPos, int group) {
			mCells.add(cell);
			mGroupStart.add(groupStart);
			mHeaderPos.add(headerPos);
			mGroup.add(group);
		}

		private void build() {
			mCells.clear();
			mGroupStart.clear();
			mHeaderPos.clear();
			mGroup.clear();
			int count = mDelegate.getCount();
			// Starts at -1 so the first group is numbered 0.
			int group = -1;
			int i = 0;
			while (i < count) {
				group++;
				// Each item is compared only with the first item of its group, so a later run of
				// an earlier header id starts a new group.
				long headerId = mDelegate.getHeaderId(i);
				int start = i;
				int headerPos = mCells.size();
				add(TYPE_HEADER, start, headerPos, group);
				// The header takes the first cell of its row, and columns minus one fillers close
				// that row.
				for (int c = 1; c < mNumColumns; c++) {
					add(TYPE_FILLER, start, headerPos, group);
				}
				int inGroup = 0;
				while (i < count && mDelegate.getHeaderId(i) == headerId) {
					add(i, start, headerPos, group);
					i++;
					inGroup++;
				}
				// Pads the group to a full row so the next header starts at column 0; e.g. 4 items
				// in 3 columns add 2 fillers.
				while (inGroup % mNumColumns != 0) {
					add(TYPE_FILLER, start, headerPos, group);
					inGroup++;
				}
			}
		}

		int cellAt(int position) {
			if (position < 0 || position >= mCells.size()) {
				return -1;
			}
			return mCells.get(position);
		}

		int headerPositionOf(int position) {
			if (position < 0 || position >= mHeaderPos.size()) {
				return 0;
			}
			return mHeaderPos.get(position);
		}

		long groupOf(int position) {
			if (position < 0 || position >= mGroup.size()) {
				return 0;
			}
			return mGroup.get(position);
		}

		@Override
		public int getCount() {
			return mCells.size();
		}

		@Override
		public Object getItem(int position) {
			int cell = mCells.get(position);
			// Header and filler cells have no data item and give null.
			return cell >= 0 ? mDelegate.getItem(cell) : null;
		}

		@Override
		public long getItemId(int position) {
			int cell = mCells.get(position);
			// Header and filler cells give their markers -1 and -2 as ids.
			return cell >= 0 ? mDelegate.getItemId(cell) : cell;
		}

		@Override
		public boolean isEnabled(int position) {
			// Headers and fillers are disabled, and with areAllItemsEnabled false the grid neither
			// selects nor clicks them.
			return mCells.get(position) >= 0;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getViewTypeCount() {
			// Two extra view types: the header uses the delegate's type count and the filler that
			// count plus one, so neither collides with the delegate's types and recycled views
			// return to the right kind.
			return mDelegate.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int cell = mCells.get(position);
			if (cell == TYPE_HEADER) {
				return mDelegate.getViewTypeCount();
			}
			if (cell == TYPE_FILLER) {
				return mDelegate.getViewTypeCount() + 1;
			}
			return mDelegate.getItemViewType(cell);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int cell = mCells.get(position);
			if (cell == TYPE_HEADER) {
				// The delegate is asked for the header with the first item position of the group,
				// so it can derive the header from that item.
				return mDelegate.getHeaderView(mGroupStart.get(position), convertView, parent);
			}
			if (cell == TYPE_FILLER) {
				// A filler is a plain invisible View that keeps its space; a recycled one of the
				// same type is reused.
				View filler = convertView != null ? convertView : new View(getContext());
				filler.setVisibility(INVISIBLE);
				return filler;
			}
			return mDelegate.getView(cell, convertView, parent);
		}
	}
}
