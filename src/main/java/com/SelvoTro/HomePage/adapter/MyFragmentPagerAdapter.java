/*
 * Pages a ViewPager through a list of MoreFragment instances and allows that list to be replaced.
 * setFragmentList first removes the old fragments from the FragmentManager and runs that removal
 * at once, then stores the new list and notifies the pager. getItemPosition always returns
 * POSITION_NONE, so after every change the pager drops and rebuilds each page instead of keeping
 * existing ones.
 */
package com.SelvoTro.HomePage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.List;

/**
 * Describe: 用作设置忽略viewpager页码问题
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<MoreFragment> mFragmentList;
    private FragmentManager    mFragmentManager;

    public MyFragmentPagerAdapter(FragmentManager fm, List<MoreFragment> mFragmentList) {
        super(fm);
        // The list is dereferenced here for logging, so a null list throws before anything is
        // stored.
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "MyFragmentPagerAdapter() dataSize = " + mFragmentList.size());
        mFragmentManager = fm;
        this.mFragmentList = mFragmentList;
    }

    public void setFragmentList(List<MoreFragment> mFragmentList) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "setFragmentList() dataSize = " + mFragmentList.size());
        if (this.mFragmentList != null) {
            // Removing the old fragments and executing the transaction immediately keeps
            // FragmentPagerAdapter from finding them by tag and reattaching them instead of the
            // new list's fragments. commitAllowingStateLoss lets this run even after the host has
            // saved its state.
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (Fragment f : this.mFragmentList) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
        this.mFragmentList = mFragmentList;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "instantiateItem() position = " + position);
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
