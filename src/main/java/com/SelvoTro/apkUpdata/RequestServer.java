/*
 * Process-wide holder for two NoHttp queues, each built with a thread pool size of 1: a request
 * queue created eagerly and a download queue created on the first addDownload. Callers tag work
 * with a what code and cancel it by sign. Both download-cancel methods do nothing until something
 * has been queued.
 */
package com.SelvoTro.apkUpdata;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/*** 请求服务端*/
public class RequestServer {

	private static RequestServer instance;
	/**
	 * 请求任务队列
	 */
	private RequestQueue requestQueue;
	/**
	 * 下载任务队列
	 */
	private DownloadQueue mDownloadQueue;

	private RequestServer() {

		requestQueue = NoHttp.newRequestQueue(1);
	}

	/**
	 * Locks on the class for every call, so concurrent first calls create one instance.
	 */
	public static RequestServer getInstance() {
		synchronized (RequestServer.class) {
			if (instance == null) {
				instance = new RequestServer();
			}
			return instance;
		}
	}

	public <T> void add(int what,Request<T> request, OnResponseListener responseListener) {
		requestQueue.add(what,request, responseListener);
	}

	public void addDownload(int what,DownloadRequest request, DownloadListener listener) {
		// Creates the download queue lazily; both branches then enqueue the request the same way.
		if(mDownloadQueue == null){
			mDownloadQueue = NoHttp.newDownloadQueue(1);
			mDownloadQueue.add(what,request,listener);
		}else {
			mDownloadQueue.add(what,request,listener);
		}
	}
	
	public void cancelBySign(Object sign) {
		requestQueue.cancelBySign(sign);
	}
	
	public void cancelDownloadBySign(Object sign) {
		if(mDownloadQueue != null){
			mDownloadQueue.cancelBySign(sign);//根据sign取消对应的下载任务。
		}
	}

	public void cancelAll() {
		requestQueue.cancelAll();
	}
	
	public void cancelAllDownload() {
		if (mDownloadQueue != null) {
			mDownloadQueue.cancelAll();//取消所有下载任务。
		}
	}
}
