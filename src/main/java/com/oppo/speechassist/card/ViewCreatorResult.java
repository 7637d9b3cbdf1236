/*
 * Holds a built card view together with its name; both stay null until a creator sets them.
 */
package com.oppo.speechassist.card;

import android.view.View;

public final class ViewCreatorResult {

	private View view;
	
	private String viewName;

	public final View getView() {
		return view;
	}

	public final void setView(View view) {
		this.view = view;
	}

	public final String getViewName() {
		return viewName;
	}

	public final void setViewName(String viewName) {
		this.viewName = viewName;
	}
	
}
