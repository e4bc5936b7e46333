/*
 * Computes grid cell size and column count from the screen width: two columns on phones, and
 * otherwise four beside a left navigation panel. Each cell is as tall as it is wide. Sizes are
 * fixed in the constructor; afterwards only getSpacing can change the spacing.
 */
package com.SelvoTro.basicframe.filelist.adapter.item;

import com.SelvoTro.DLNA.DlnaFileManageActivity;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

public class SetFileListGridView
{
    protected int      mItemWidth                     = 0;

    protected int      mItemHeight                    = 0;

    protected int      mNumColumns                    = 0;

    protected int      mSpacing                       = 0;

    // 左侧Layout控件展开时的大小
    public static int   mLeftWidth                     = 300;                         // 300dp + 1

    public static int   mLineWidth                     = 1;                           // 右侧的线

    public SetFileListGridView()
    {
        setItemHeightAndWidth();
    }

    protected void setItemHeightAndWidth()
    {
        mSpacing = AppSrceenInfo.getInstance().dip2px(5);
        if(AppSrceenInfo.getInstance().isPhoneVersion())
        {
            mNumColumns = 2;
            // Spacing sits before, between and after the two columns. E.g. width 1080 with spacing
            // 15 gives (1080 - 45) / 2 = 517, with integer division dropping the half pixel.
            mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - mSpacing * (mNumColumns + 1)) / mNumColumns;
            mItemHeight = mItemWidth;
        }
        else
        {
            mNumColumns = 4;
            // Here the left panel width comes off first and only two spacings are subtracted. E.g.
            // width 2560, panel 602 and spacing 10 give (2560 - 602 - 20) / 4 = 484.
            mItemWidth = (AppSrceenInfo.getInstance().mScreenWidth - getLeftNavWidth() - mSpacing * 2) / mNumColumns;
            mItemHeight = mItemWidth;
        }
    }

    public int getNumColumns()
    {
        return mNumColumns;
    }

    public int getItemHeight()
    {
        return mItemHeight;
    }

    public int getItemWidth()
    {
        return mItemWidth;
    }

    public int getSpacing()
    {
        // Once names are hidden, the spacing switches to dip2px(4) and stays that way for this
        // instance. Item width and height still reflect the earlier value of 5.
        if (DlnaFileManageActivity.getIsNameHide())
        {
            mSpacing = AppSrceenInfo.getInstance().dip2px(4);
        }

        return mSpacing;
    }

    public static int getLeftNavWidth()
    {
        // The static fields are read at each call, so changing mLeftWidth or mLineWidth changes
        // the result; the default is dip2px(301).
        return AppSrceenInfo.getInstance().dip2px(mLeftWidth + mLineWidth);
    }
}
