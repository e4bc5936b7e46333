/*
 * Defines a page indicator that binds to a ViewPager and can be moved to a page.
 */
package com.SelvoTro.HomePage.indicator;

import android.support.v4.view.ViewPager;

public interface IPagerIndicator
{
	void setViewPager(ViewPager viewPager);
	void setCurrentItem(int position, boolean smooth);
}
