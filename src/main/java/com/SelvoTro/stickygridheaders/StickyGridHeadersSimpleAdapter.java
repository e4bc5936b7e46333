/*
 * Contract read by StickyGridHeadersGridView. getHeaderId decides the groups, and getHeaderView is
 * called with the position of a group's first item.
 */
package com.SelvoTro.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapter whose items fall into groups: items next to each other with the same header id
 * share one header view.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {

	long getHeaderId(int position);

	View getHeaderView(int position, View convertView, ViewGroup parent);
}
