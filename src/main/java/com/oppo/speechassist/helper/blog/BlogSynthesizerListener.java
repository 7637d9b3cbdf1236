/*
 * A one-shot callback that removes itself from BlogHelper.speechEngine on either notification and
 * then calls BlogHelper.finishListening. isCancelled always calls it, but isReady calls it only
 * when the state is LISTEN_COMPLETED.
 */
package com.oppo.speechassist.helper.blog;

import android.content.Context;

import com.oppo.speechassist.engine.Validator;
import com.oppo.speechassist.util.Logger;

public final class BlogSynthesizerListener implements Validator {
  private final ListenState listenState;
  private final Context context;
  
  public BlogSynthesizerListener(ListenState listenState, Context context) {
    this.listenState = listenState;
    this.context = context;
  }
  
  @Override
  public final boolean isReady() {
    BlogHelper.speechEngine.removeValidator(this);    // 移除某一监听
    Logger.debug("stork BlogHelper", "SynthesizerListener onInterrupted...");
    // For LISTEN_LAST_VIEW, isReady only unregisters and returns true.
    if (listenState == ListenState.LISTEN_COMPLETED) {
      BlogHelper.finishListening(listenState, context);
    }
    
    return true;
  }
  
  @Override
  public final boolean isCancelled() {
    BlogHelper.speechEngine.removeValidator(this);    // 移除某一监听
    Logger.debug("stork BlogHelper", "SynthesizerListener onCompletedSynthesize...");
    BlogHelper.finishListening(listenState, context);

    return true;
  }
}
