/*
 * Runnable posted by BlogSendListener for text that was neither send nor cancel. It inserts the
 * text into the owner view and builds the blog_message_send_tip prompt from the edit box. It then
 * sets BlogHelper's static flags, adds lastViewListener as a validator and gives the prompt to the
 * engine.
 */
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
    outer.owner.insertText(this.text);
    // Formatted after insertText, so the prompt includes the text just added.
    String addContentStr = this.context.getString(R.string.blog_message_send_tip, outer.owner.contentEdit.getText());
    BlogHelper.listenLastViewEnabled = true;
    BlogHelper.sceneType = -1;
    outer.owner.speechSession.getEngine().addValidator(BlogHelper.lastViewListener);
    outer.owner.speechSession.getEngine().setText(addContentStr);
  }
}
