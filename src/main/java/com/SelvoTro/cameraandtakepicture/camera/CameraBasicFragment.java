/*
 * A camera screen fragment with a preview view and buttons to take a picture, switch mode and go
 * back. The host activity is captured as IFragmentBasicCallback in onAttach, and button clicks are
 * forwarded to it. Picture results from CameraSurfaceView come back through the IPictureCallback
 * methods and are passed on to the host. The preview view is resumed and paused along with the
 * fragment. newInstance hands out one shared fragment object.
 */
package com.SelvoTro.cameraandtakepicture.camera;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.SelvoTro.themecolor.view.ColorImageView;
import com.SelvoTro.umengEvent.UMengEventUtil;
import com.valsadex.coodisk.R;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 数字相机界面
 *
 */
public class CameraBasicFragment extends Fragment implements View.OnClickListener, CameraSurfaceView.IPictureCallback {

	/**
	 * Reused by every newInstance call, so the same fragment object outlives its views across
	 * attachments.
	 */
	private static CameraBasicFragment instance;

	private CameraSurfaceView mCameraSurfaceView;
	private ImageView takePictureBtn;
	private ImageView switchModeBtn;
	private ColorImageView mBackBtn;

	private ProgressDialog mPictureUploadPd;

	/**
	 * Null when the host activity does not implement the interface, or after onDetach.
	 */
	private IFragmentBasicCallback		viewCallbackListener;

	private static Lock			mLock			= new ReentrantLock();

	/**
	 * Implemented by the host activity to handle navigation, capture results and the progress
	 * dialog.
	 */
	public interface IFragmentBasicCallback {
		public void onBasicClickHandler();

		public void onBackHandler();

		public void pictureHandlerSuccess(String localPicPath);

		public void pictureHandlerError();

		public void showProgressDialog(boolean isShown);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IFragmentBasicCallback) {
			viewCallbackListener = (IFragmentBasicCallback) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		viewCallbackListener = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears view references because the static fragment outlives its destroyed view hierarchy
		// and would otherwise keep it reachable.
		takePictureBtn = null;
		switchModeBtn = null;
		mBackBtn = null;
		mCameraSurfaceView = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_camera_basic, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		takePictureBtn = (ImageView) view.findViewById(R.id.takepicture);
		takePictureBtn.setOnClickListener(this);

		switchModeBtn = (ImageView) view.findViewById(R.id.iv_switch);
		switchModeBtn.setOnClickListener(this);

		mBackBtn = (ColorImageView) view.findViewById(R.id.camerabasic_back_btn);
		mBackBtn.setOnClickListener(this);

		mCameraSurfaceView = (CameraSurfaceView) view.findViewById(R.id.cameraSurfaceView);
		// Registers this fragment as the capture callback, so the capture result arrives in
		// pictureSuccessCallback or pictureErrorCallback.
		mCameraSurfaceView.setSuccessCallback(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Hides the progress dialog when the fragment stops, in case a capture shown as pending
		// has not reported back.
		viewCallbackListener.showProgressDialog(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The camera preview follows the fragment's visible lifecycle: it resumes here and pauses
		// in onPause.
		mCameraSurfaceView.onResume();
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机模块-->CameraSurfaceView-onResume------->getCamera()");
	}

	@Override
	public void onPause() {
		super.onPause();
		mCameraSurfaceView.onPause();
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "相机模块-->CameraSurfaceView-onPause------->releaseCamera()");
	}

	public static CameraBasicFragment newInstance() {
		if (instance == null) {
			mLock.lock();
			try {
				if (instance == null) {
					instance = new CameraBasicFragment();
				}
			} finally {
				mLock.unlock();
			}
		}
		return instance;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.camerabasic_back_btn:	//back
				viewCallbackListener.onBackHandler();
				break;
			case R.id.iv_switch:// 切换模式
				viewCallbackListener.onBasicClickHandler();
				break;
			case R.id.takepicture:	//照相
				// The progress dialog is shown before capture starts; the capture result comes
				// back through this fragment's picture callbacks.
				viewCallbackListener.showProgressDialog(true);
				mCameraSurfaceView.takePicture();
				// Records a capture event with a "photoGraph" parameter through the event helper.
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("photoGraph", "拍照");
				UMengEventUtil.onCameraModulEvent(getActivity(), paramsMap);
				break;
			default:
				break;
		}
	}

	@Override
	public void pictureSuccessCallback(String localPicPath) {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "pictureSuccessCallback() filePath = " + localPicPath);
		// Checked because a capture result can arrive after onDetach has cleared the listener.
		if (viewCallbackListener != null) {
			viewCallbackListener.pictureHandlerSuccess(localPicPath);
		}
	}

	@Override
	public void pictureErrorCallback() {
		LogWD.writeMsg(this, LogManagerWD.MODE_VIDEO, "pictureErrorCallback()");
		if (viewCallbackListener != null) {
			viewCallbackListener.pictureHandlerError();
		}
	}

}
