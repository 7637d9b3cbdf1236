package com.oppo.speechassist.helper.blog;

// 微博类型
public enum BlogType {
  SINA,     // 新浪微博
  TENCENT,  // 腾讯微博
  RENREN,   // 人人网
  QZONE     // QQ空间
}
