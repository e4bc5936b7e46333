/*
 * Hands a fixed list of ready-made views to a ViewPager. instantiateItem adds the view at that
 * position to the container and returns the view itself as the page key. isViewFromObject compares
 * that key by identity, and destroyItem removes the view again. A null list shows no pages.
 */
package com.SelvoTro.transfer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the transfer ViewPager: one prepared view per page, in list order.
 */
public class PageItemAdapter extends PagerAdapter {
    private List<View> mViews;

    public PageItemAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The views stay in the list after removal, so a page that comes back re-adds the same
        // view instance.
        container.removeView((View) object);
    }
}
