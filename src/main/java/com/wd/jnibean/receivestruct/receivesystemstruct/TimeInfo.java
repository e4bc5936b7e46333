/*
 * Holds a date and time as separate int parts, along with a zone string, an interval, a sync flag
 * and a list of server strings. The list is the only field with more than a get and a set: two
 * capitalized helpers read its size and read one element by index.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

import java.util.ArrayList;
import java.util.List;

public class TimeInfo {
    /**
     * The int parts start at 0 and are not range-checked, so setMon(13) or setSec(-1) is stored
     * exactly as given.
     */
    private int mYear;
    private int mMon;
    private int mDay;
    private int mHour;
    private int mMin;
    private int mSec;
    private String mZone;
    private int mInterval;
    /**
     * Starts as an empty list, so GetListTServerSize() returns 0 before any setter is called.
     */
    private List<String> mListTServer = new ArrayList<>();
    private boolean mSync;

    public int getYear() {
        return mYear;
    }

    public void setYear(final int pYear) {
        mYear = pYear;
    }

    public int getMon() {
        return mMon;
    }

    public void setMon(final int pMon) {
        mMon = pMon;
    }

    public int getDay() {
        return mDay;
    }

    public void setDay(final int pDay) {
        mDay = pDay;
    }

    public int getHour() {
        return mHour;
    }

    public void setHour(final int pHour) {
        mHour = pHour;
    }

    public int getMin() {
        return mMin;
    }

    public void setMin(final int pMin) {
        mMin = pMin;
    }

    public int getSec() {
        return mSec;
    }

    public void setSec(final int pSec) {
        mSec = pSec;
    }

    public String getZone() {
        return mZone;
    }

    public void setZone(String mZone) {
        this.mZone = mZone;
    }

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(final int pInterval) {
        mInterval = pInterval;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object.
     */
    public List<String> getListTServer() {
        return mListTServer;
    }

    /**
     * Replaces the list reference; passing null makes both helpers below throw
     * NullPointerException.
     */
    public void setListTServer(final List<String> pListTServer) {
        mListTServer = pListTServer;
    }

    public int GetListTServerSize() {
        return mListTServer.size();
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= pIndex < GetListTServerSize().
     */
    public String GetListTServerValue(final int pIndex) {
        return mListTServer.get(pIndex);
    }

    public boolean isSync() {
        return mSync;
    }

    public void setSync(final boolean pSync) {
        mSync = pSync;
    }
}
