/*
 * Reports available and schedules BlogHelper.resumeListening on BlogHelper.handler 500 ms later.
 */
package com.oppo.speechassist.helper.blog;

import com.oppo.speechassist.engine.Availability;

// 延迟重起监听的监听器
final class DelayedListener implements Availability {

  @Override
  public final boolean isAvailable() {
    BlogHelper.handler.postDelayed(new DelayedRunnable(this), 500);
    return true;
  }
}
