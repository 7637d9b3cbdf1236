/*
 * Shows a spinner and runs a MediaSearchThread for the current session, keeping only the newest
 * one. startLoading reads the MediaLoadInfo stored in the session under this view's tag,
 * interrupts any search still running and starts a new one. Detaching from the window interrupts
 * the running search.
 */
package com.oppo.speechassist.helper.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;

public class MediaSearchView extends LinearLayout {
	/**
	 * Also serves as the session attribute key that holds the MediaLoadInfo.
	 */
	public final String tag = "MediaLoadInfo";
	public MediaLoadInfo loadInfo;
	public Thread loadThread;
		
	
	public MediaSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void startLoading(Session sess, Context context) {
		ProgressBar pgBar = (ProgressBar)this.findViewById(R.id.media_search_pbar);
	    pgBar.setVisibility(View.VISIBLE);
	    loadInfo = (MediaLoadInfo)sess.getAttribute(tag);
	    // Interruption is only a request, so an old search may keep running briefly after the
	    // field points at the new thread.
	    if(loadThread != null && loadThread.isAlive()) {
	    	loadThread.interrupt();
	    }

	    loadThread = new MediaSearchThread(this, context, sess);
	    loadThread.start();
	}
	
	@Override
	protected void onDetachedFromWindow() {
	    super.onDetachedFromWindow();
	    if(loadThread != null && loadThread.isAlive()) {
	    	loadThread.interrupt();
	    }
	}
}
