package com.oppo.speechassist.helper.blog;

import android.content.Context;

import com.oppo.speechassist.R;

final class SendResultTask implements Runnable {
  final BlogSendListener outer;
  final String text;
  final Context context;

  SendResultTask(BlogSendListener outer, String text, Context context) {
    this.outer = outer;
    this.text = text;
    this.context = context;
  }

  @Override
  public final void run() {
    outer.owner.renderText(this.text);
    String addContentStr = this.context.getString(R.string.lyt_blog_message_send, outer.owner.contentEdit.getText());
    BlogHelper.listenLastViewEnabled = true;
    BlogHelper.sceneType = -1;
    outer.owner.speechSession.getEngine().setListener(BlogHelper.lastViewListener);
    outer.owner.speechSession.getEngine().speak(addContentStr);
  }
}
