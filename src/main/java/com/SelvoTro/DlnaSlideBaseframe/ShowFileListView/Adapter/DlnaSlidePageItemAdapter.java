/*
 * Feeds a support-library PagerAdapter from a list of ready-built SlideFileListShowContentView
 * pages passed to the constructor. Each page is its own key: instantiateItem adds the list entry
 * for that position to the container at child index 0 and returns that same entry. destroyItem
 * removes it again, and isViewFromObject compares by identity. The page count is the current list
 * size.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.SlideFileListShowContentView;

import java.util.List;

public class DlnaSlidePageItemAdapter extends PagerAdapter
{
    /**
     * Held by reference, so adding to or removing from the caller's list changes what getCount
     * reports.
     */
    private List<SlideFileListShowContentView> mViewArrayList;
    public DlnaSlidePageItemAdapter(List<SlideFileListShowContentView> viewArrayList)
    {
        super();
        this.mViewArrayList = viewArrayList;
    }

    @Override
    public int getCount() {
        return mViewArrayList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // Any exception from addView is dropped, and the same entry is still returned as the
            // page key.
            container.addView(mViewArrayList.get(position), 0);
        } catch (Exception e) {}
        return mViewArrayList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewArrayList.get(position));
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
    }
}
