package com.oppo.speechassist.helper.blog;

// 发送微博的模式标志
public enum BlogSendMode {
  REPLY,        // 回复
  SEARCH,       // 搜索
  NORMAL,       // 正常
  /**
   * Passed with every send result in BlogStateReceiver, whether it succeeded or failed.
   */
  REMOVELAST
}
