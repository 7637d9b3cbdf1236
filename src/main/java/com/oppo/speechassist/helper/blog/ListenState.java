package com.oppo.speechassist.helper.blog;

// 监听状态的标志
public enum ListenState {
  /**
   * Only LISTEN_COMPLETED lets BlogSynthesizerListener.isReady finish listening.
   */
  LISTEN_COMPLETED,   // 监听完毕
  LISTEN_LAST_VIEW    // 监听上一次界面
}
