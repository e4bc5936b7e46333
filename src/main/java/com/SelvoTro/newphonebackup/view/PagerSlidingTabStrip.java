/*
 * setViewPager builds one tab per title in page order, so a tab's index always equals its page's
 * index. The pager's scroll callback stores the position and offset for onDraw, which slides the
 * indicator between two tabs. The select callback marks the selected tab and centres it. A tap on
 * a tab only changes the pager's page, and everything else follows from those callbacks, while
 * onScrollChanged shows or hides the arrows from the scroll offset.
 */
package com.SelvoTro.newphonebackup.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.newphonebackup.bean.PagerTitleType;

import java.util.List;

/**
 * A row of tabs (icon and title) above a ViewPager that scrolls sideways: a tap shows its page, a
 * line marks the shown tab, and the left and right arrows show only while there is more row on
 * their side.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private View leftArrow;
    private View rightArrow;
    private int currentPosition;
    private float currentPositionOffset;
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches a row that is narrower than the strip to the strip's full width.
        setFillViewport(true);
        // Scroll views are ViewGroups that skip onDraw by default; without this line the indicator
        // is never drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // 2 dp and 12 dp are converted to pixels for this screen: at density 3 they become 6 px
        // and 36 px.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        indicatorPaint.setColor(Color.parseColor("#1E90FF"));
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    /** Hides the arrow until the row is scrolled. */
    public void setArrowHide(View arrow) {
        // The arrows change only in onScrollChanged, so this sets their state before the first
        // scroll.
        arrow.setVisibility(View.INVISIBLE);
    }

    public void setLeftArrow(View arrow) {
        leftArrow = arrow;
    }

    public void setRightArrow(View arrow) {
        rightArrow = arrow;
    }

    /**
     * Clears the old tabs first, so a second call rebuilds the row; each call also adds one more
     * page listener to the pager.
     */
    public void setViewPager(ViewPager viewPager, List<PagerTitleType> titles) {
        pager = viewPager;
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            addTab(i, titles.get(i));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left of the two pages on screen, and positionOffset is its
                // fraction toward the next page, from 0 up to just below 1; onDraw reads both.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: with the strip 300 wide and a tab at left 400 with width
                    // 100, it scrolls to 400 - 100 = 300, and HorizontalScrollView keeps the
                    // target within the row.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts from the pager's current item so the indicator and the selected state are right
        // before any scroll callback arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles(currentPosition);
    }

    private void addTab(final int position, PagerTitleType title) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // A resource id of 0 means no icon, and the tab then holds only its text.
        if (title.getmPTTPath() != 0) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(title.getmPTTPath());
            tab.addView(icon);
        }
        TextView text = new TextView(getContext());
        text.setText(title.getmPTTName());
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        tab.addView(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the pager; the selected state, the centring and the indicator are all
                // updated by the page listener.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Setting selected on the tab layout reaches its icon and text too, so state-list
            // drawables and colours follow it.
            tabsContainer.getChildAt(i).setSelected(i == selected);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (leftArrow != null) {
            // l is the horizontal scroll, and any offset above zero means part of the row is
            // hidden on the left.
            leftArrow.setVisibility(l > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (rightArrow != null) {
            // Example: strip 300 wide, row 500 wide. At l 0 the right arrow shows; at l 200 the
            // row's end is reached and the arrow hides.
            boolean more = l + getWidth() < tabsContainer.getWidth();
            rightArrow.setVisibility(more ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no child at currentPosition, as when there are no tabs yet, no indicator is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Between pages the bar blends both tabs' edges: with tab A at 0 to 100, tab B at 100 to
        // 250 and offset 0.4, the bar runs from 40 to 160.
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // Drawn along the bottom edge in content coordinates, which scroll with the tabs.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
