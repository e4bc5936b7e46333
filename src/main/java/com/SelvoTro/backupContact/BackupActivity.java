/*
 * Shows the backup screen: it fixes the screen orientation by device kind, loads the backup
 * layout, and puts a center content view into a navigation bar. onCreate runs initUI, which looks
 * up the views and takes the phone setup path on every device. That path calls isPhoneInit and
 * then setBackupNaview, which attaches the center view, sets the titles and registers the shared
 * click listener. On each resume the activity hands itself and its root layout to the shared
 * main-frame handler. onDestroy releases the view references through clearProperMemory.
 */
package com.SelvoTro.backupContact;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.backupContact.View.BackupCenterView;
import com.SelvoTro.backupContact.View.BackupNavivageBarView;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

public class BackupActivity extends Activity {

	private BackupNavivageBarView backupLeftSideNaview;
	private BackupNavivageBarView backupRightSideNaview;
	private BackupCenterView leftSideMainCenterView;

	private LinearLayout backup_root_view;

	private BackupCenterView rightSideMainDetailCenterView;

	/**
	 * Set to true in onCreate and set back to false on non-phone devices when the window focus
	 * changes.
	 */
	private boolean isActivityOnPause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isActivityOnPause = true;
		// Non-phone devices are locked to landscape and phones to portrait.
		if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// requestWindowFeature must come before setContentView, because Android rejects window
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_backup);
		UtilTools.setStatusBarColor(this, R.color.apptopbgcolor);
		// initUI finds its views by id, so it has to run after setContentView, or the lookups
		// return null.
		initUI();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so when the user returns to this activity the shared handler again
		// targets this activity and its root layout.
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		MainFrameHandleInstance.getInstance().alterProgressParentView(
				backup_root_view);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On phones every focus change calls setFirstlvSelect(true); the base BackupCenterView
		// leaves that method empty, so only an overriding subclass reacts.
		if (AppSrceenInfo.getInstance().isPhoneVersion()) {
			leftSideMainCenterView.setFirstlvSelect(true);
		} else {
			isActivityOnPause = false;
		}

	}

	@Override
	protected void onDestroy() {
		clearProperMemory();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private void initUI() {
		backup_root_view = (LinearLayout) findViewById(R.id.backup_root_view);
		backupLeftSideNaview = (BackupNavivageBarView) findViewById(R.id.backup_leftside_naviview);
		backupRightSideNaview = (BackupNavivageBarView) findViewById(R.id.backup_rightside_naviview);
		// Only the right-hand bar is used on the phone path, so the left one is hidden.
		backupLeftSideNaview.setVisibility(View.GONE);
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so it is not attached here; the cast needs the layout's root
		// to be a BackupCenterView or a subclass of it.
		leftSideMainCenterView = (BackupCenterView) layoutInflater.inflate(
				R.layout.backup_leftside_content_view, null);
		isPhoneInit();
	}

	/**
	 * Tablet setup: it fills the right bar with a new center view and the registration-dependent
	 * detail view, then hides numbered widgets on both bars.
	 */
	private void isPadInit() {
		backupRightSideNaview.setViewIsOneInvBack(true);
		BackupCenterView backupCenterView = new BackupCenterView(this);
		backupRightSideNaview
				.addCenterView(backupCenterView, backupRightSideNaview);
		addCentenView(backupRightSideNaview);
		setBackupNaview(backupLeftSideNaview, backupRightSideNaview,
				leftSideMainCenterView);
		backupLeftSideNaview.setWidgetGone(203);
		backupLeftSideNaview
				.setWidgetGone(207);
		backupLeftSideNaview
				.setWidgetGone(204);
		backupRightSideNaview.setWidgetGone(203);
		backupRightSideNaview
				.setWidgetGone(204);

		backupRightSideNaview
				.setWidgetGone(206);
	}

	private void isPhoneInit() {
		// The right bar is passed as both bar arguments, so the center view is added to it and it
		// is also its second bar.
		setBackupNaview(backupRightSideNaview, backupRightSideNaview,
				leftSideMainCenterView);
		backupRightSideNaview
				.setWidgetGone(206);
	}

	private void addCentenView(BackupNavivageBarView backupNavivageBarView) {
		showBackupView(backupNavivageBarView);
	}

	private void showBackupView(BackupNavivageBarView backupNavivageBarView) {
		// Reset first, so that an unmatched registration status returns without leaving an old
		// view in the field.
		rightSideMainDetailCenterView = null;
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String backupLabel = "";
		// Registration status 1 loads backup_phone with the phone label, and status 2 loads
		// backup_contacts with the contacts label; any other value leaves the view null, and
		// nothing is added.
		if (RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1) {
			rightSideMainDetailCenterView = (BackupCenterView) inflater.inflate(
					R.layout.backup_phone, null);
			backupLabel = Strings.getString(R.string.Backup_Label_Phone, this);
		} else if (RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2) {
			rightSideMainDetailCenterView = (BackupCenterView) inflater.inflate(
					R.layout.backup_contacts, null);
			backupLabel = Strings.getString(R.string.Backup_Label_Contacts,
					this);
		}
		if (rightSideMainDetailCenterView == null) {
			return;
		}
		rightSideMainDetailCenterView.setCvTitle(backupLabel);
		backupNavivageBarView.addCenterView(rightSideMainDetailCenterView,
				backupNavivageBarView);
		backupNavivageBarView.setTitle(backupLabel);
	}

	/**
	 * The same Backup_Label string titles both the bar and the center view, and widget 203 is
	 * hidden on the bar.
	 */
	private void setBackupNaview(BackupNavivageBarView backupNavivageBarView,
			BackupNavivageBarView backupRightSideNaview,
			BackupCenterView backupCenterView) {
		backupNavivageBarView.addCenterView(backupCenterView,
				backupRightSideNaview);
		backupNavivageBarView.setWidgetGone(203);
		backupNavivageBarView.setTitle(Strings.getString(R.string.Backup_Label,
				this));
		backupCenterView.setCvTitle(Strings.getString(R.string.Backup_Label,
				this));
		backupNavivageBarView.setOnClickListener(onClickListener);
	}

	/**
	 * The back button finishes only when the right bar reports isActivityFinished; either home
	 * button finishes at once; other ids are ignored.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backup_topbar_back_btn:
				if (backupRightSideNaview.isActivityFinished()) {
					finish();
				}

				break;
			case R.id.backup_topbar_home_btn:
				finish();
				break;
			case R.id.backup_topbar_left_home_btn:
				finish();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Each held view is cleared and then its field is nulled; the null checks let a repeated call
	 * pass over views that are already released.
	 */
	private void clearProperMemory() {

		if (backupLeftSideNaview != null) {
			backupLeftSideNaview.clearProperMemory();
			backupLeftSideNaview = null;
		}

		if (backupRightSideNaview != null) {
			backupRightSideNaview.clearProperMemory();
			backupRightSideNaview = null;
		}

		if (leftSideMainCenterView != null) {
			leftSideMainCenterView.clearProperMemory();
			leftSideMainCenterView = null;
		}
		if (rightSideMainDetailCenterView != null) {
			rightSideMainDetailCenterView.clearProperMemory();
			rightSideMainDetailCenterView = null;
		}
	}
}
