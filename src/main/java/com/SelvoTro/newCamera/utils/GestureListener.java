/*
 * Turns horizontal flings on a view into calls to left() and right(). As the view's touch
 * listener, it feeds each event to a GestureDetector that uses this object as its callback, and
 * onFling checks horizontal travel and speed against the distance and velocity thresholds. Both
 * hooks do nothing here, so a subclass must override them to act.
 */
package com.SelvoTro.newCamera.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureListener extends GestureDetector.SimpleOnGestureListener implements
		View.OnTouchListener {
	private GestureDetector gestureDetector;
	private int distance = 200;
	private int velocity = 200 ;
	/**
	 * Returned from onTouch; true consumes every touch, so the view's own onTouchEvent does not
	 * run.
	 */
	private boolean touchFlag;

	public GestureListener(Context context,boolean touchFlag) {
		this.touchFlag=touchFlag;
		gestureDetector = new GestureDetector(context, this);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {


		// Leftward swipe: start x must exceed end x by more than distance, e.g. 500 to 250 moves
		// 250 > 200; vertical travel is ignored.
		if (e1.getX() - e2.getX() > distance
				&& Math.abs(velocityX) > velocity) {
			left();
		}
		if (e2.getX() - e1.getX() > distance
				&& Math.abs(velocityX) > velocity) {
			right();
		}
		// The hooks' results are discarded, and the fling is always reported as unhandled.
		return false;
	}

	public boolean left() {
		return false;
	}

	public boolean right() {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector's return value is ignored; only touchFlag decides whether the event is
		// consumed.
		gestureDetector.onTouchEvent(event);
		return touchFlag;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getVelocity() {
		return velocity;
	}

	public void setVelocity(int velocity) {
		this.velocity = velocity;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}
}
