/*
 * WebView that draws its own thin horizontal progress bar for page loads. The bar is added as a
 * child view, kept at the current scroll offset in onScrollChanged, and driven by the inner
 * WebChromeClient installed in the constructor; a caller that sets a different chrome client stops
 * the bar from updating.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.valsadex.coodisk.R;

public class ProgressWebView extends WebView {

	private ProgressBar mProgressBar;
	
	@SuppressWarnings("deprecation")
	public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
		
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The WebView, an AbsoluteLayout, converts these params to its own type when the bar is
        // added, which the cast in onScrollChanged relies on; 8 is the bar height in pixels.
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8));
        Drawable drawable = context.getResources().getDrawable(R.drawable.draw_settingview_progressbar);  
	    mProgressBar.setProgressDrawable(drawable);  
        addView(mProgressBar);
        
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mProgressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        	// At 100 the bar hides; any lower value makes it visible again, so a new load after a
        	// finished one shows it.
        	if (newProgress == 100) {
        		mProgressBar.setVisibility(View.GONE);
			} else {
				if (mProgressBar.getVisibility() == View.GONE) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				mProgressBar.setProgress(newProgress);
			}
        	
       	 	super.onProgressChanged(view, newProgress);
       	}
    }   
}
