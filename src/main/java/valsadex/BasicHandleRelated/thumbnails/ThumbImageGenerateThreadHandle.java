/*
 * Runnable that ThumbImageGenerateHandle starts on a new thread, which calls back into that handle
 * according to the work type given at construction.
 */
package valsadex.BasicHandleRelated.thumbnails;

import java.lang.ref.WeakReference;

public class ThumbImageGenerateThreadHandle implements Runnable{
	/**
	 * Held weakly, so this runnable does not by itself keep the handle reachable.
	 */
	protected WeakReference<ThumbImageGenerateHandle> mGenerateHandle;
	
	//保存线程需要处理的任务类型
	protected int mWorkType;
	
	public static final int THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE = 1;
	public static final int THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE = 2;
	
	public ThumbImageGenerateThreadHandle(ThumbImageGenerateHandle generateHandle_,int workType_)
	{
		mGenerateHandle = new WeakReference<ThumbImageGenerateHandle>(generateHandle_);
		mWorkType = workType_;
	}
	
	@Override
	public void run() {
		// 根据执行任务的不同做不同处理
		if (mWorkType == THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE) {
			mGenerateHandle.get().beginGenerateThumbImageHandleForFileNode();
		} else if (mWorkType == THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_LOCALFILE ) {
			mGenerateHandle.get().beginGenerateThumbImageHandleForLocalFile();
		}
	}
	
}
