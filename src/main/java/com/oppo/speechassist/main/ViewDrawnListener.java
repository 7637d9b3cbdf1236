package com.oppo.speechassist.main;

import android.view.View;

/**
 * Listener for view drawn action.
 */
public interface ViewDrawnListener {

    /**
     * Receives the view or container once it is first drawn, laid out or done animating.
     */
    void onViewDrawn(View view);

}
