/*
 * Base center panel for the backup screens. It keeps references to two navigation bars, an
 * inflater, a title and an error message, and gives empty or null-returning versions of the
 * IBackupCenterView methods that subclasses can override.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BackupCenterView extends LinearLayout implements
		IBackupCenterView {

	protected BackupNavivageBarView navivageView;
	protected BackupNavivageBarView navivageViewNav;
	protected LayoutInflater inflater;

	/**
	 * Starts empty and is set through setCvTitle; clearProperMemory sets it to null, so getCvTitle
	 * can return null afterwards.
	 */
	protected String mCvTitle = "";
	protected String mErrorMsg;

	public BackupCenterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BackupCenterView(Context context) {
		super(context);
	}

	/**
	 * This constructor is the one used when the view is inflated from XML, and it is the only one
	 * that fetches the inflater; the others leave it null until setInflater is called.
	 */
	public BackupCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Drops every reference this view holds, so the bars and the inflater are not kept alive
	 * through it.
	 */
	public void clearProperMemory() {
		navivageView = null;
		navivageViewNav = null;
		inflater = null;
		mErrorMsg = null;
		mCvTitle = null;
	}

	/**
	 * Always returns null here, so callers of the base class must handle a null layout.
	 */
	@Override
	public LinearLayout getExplore_center_topll() {
		return null;
	}

	@Override
	public TextView getExplore_center_topll_title_tv() {
		return null;
	}

	public BackupNavivageBarView getNavivageView() {
		return navivageView;
	}

	public void setNavivageView(BackupNavivageBarView navivageView) {
		this.navivageView = navivageView;
	}

	public BackupNavivageBarView getNavivageViewNav() {
		return navivageViewNav;
	}

	public void setNavivageViewNav(BackupNavivageBarView navivageViewNav) {
		this.navivageViewNav = navivageViewNav;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	public String getCvTitle() {
		return mCvTitle;
	}

	public void setCvTitle(String mCvTitle) {
		this.mCvTitle = mCvTitle;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public void setErrorMsg(String mErrorMsg) {
		this.mErrorMsg = mErrorMsg;
	}

	/**
	 * These hooks do nothing in the base view.
	 */
	@Override
	public void addBackupUIData() {
	}

	@Override
	public void addCC(int randkey, boolean fource) {
	}

	public void reflushData() {
	}

	@Override
	public void deleteObject() {
	}

	@Override
	public void setTVPath(String curPath) {
	}

	public void setFirstlvSelect(boolean containPublicFolder) {
	}

}
