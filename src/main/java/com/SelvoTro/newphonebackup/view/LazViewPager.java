/*
 * A ViewPager that sets its off-screen page limit in the constructor; a later
 * setOffscreenPageLimit call from outside would still change it.
 */
package com.SelvoTro.newphonebackup.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the backup detail tabs; it keeps only the pages next to the shown one, so each
 * category's fragment builds its grid when the user comes near it.
 */
public class LazViewPager extends ViewPager {

    public LazViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(1);
    }
}
