/*
 * Cancel handler of the clear-text dialog: it closes the dialog and leaves the editor text
 * unchanged.
 */
package com.oppo.speechassist.helper.blog;

import android.app.Dialog;
import android.view.View;

// 气泡框取消点击事件
final class DismissClickListener implements View.OnClickListener {
  final Dialog dialog;
  final BlogMessageSendView messageView;
  
  DismissClickListener(BlogMessageSendView messageView, Dialog dialog) {
    this.messageView = messageView;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
