/*
 * Runnable that keeps only a weak reference to a ThumbImageParserHandle and, when run, calls its
 * beginThumbImageHandle, doing nothing if the handle is no longer reachable.
 */
package valsadex.BasicHandleRelated.thumbnails;

import java.lang.ref.WeakReference;

public class ThumbImageParserThreadHandle implements Runnable {

	protected WeakReference<ThumbImageParserHandle> mParserHandle;

	public ThumbImageParserThreadHandle(ThumbImageParserHandle parserHandle) {
		mParserHandle = new WeakReference<ThumbImageParserHandle>(parserHandle);
	}

    public void run() {
    	// The referent may already have been collected.
    	ThumbImageParserHandle parserHandle = mParserHandle.get();
    	if (parserHandle != null) {
    		parserHandle.beginThumbImageHandle();
    	}
    }

}
