package com.oppo.speechassist.helper.blog;

import com.oppo.speechassist.engine.Validator;

// "需要授权"播报结束后去授权并发送
final class GrantSynthesizerListener implements Validator {
  final BlogMessageSendView owner;
  final String content;
  final String picPath;

  GrantSynthesizerListener(BlogMessageSendView owner, String content, String picPath) {
    this.owner = owner;
    this.content = content;
    this.picPath = picPath;
  }

  @Override
  public final boolean isReady() {
    owner.speechSession.getEngine().removeValidator(this);
    owner.sendWithGrant(content, picPath);
    return true;
  }

  @Override
  public final boolean isCancelled() {
    owner.speechSession.getEngine().removeValidator(this);
    owner.sendWithGrant(content, picPath);
    return true;
  }
}
