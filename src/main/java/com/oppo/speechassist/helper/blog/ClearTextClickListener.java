/*
 * Confirm handler of the clear-text dialog: it empties the editor, which makes CharCountWatcher
 * reset the count to 140, and then closes the dialog.
 */
package com.oppo.speechassist.helper.blog;

import android.app.Dialog;
import android.view.View;

// 气泡框确定点击事件
final class ClearTextClickListener implements View.OnClickListener {
  final Dialog dialog;
  final BlogMessageSendView messageView;
  
  ClearTextClickListener(BlogMessageSendView messageView, Dialog dialog) {
    this.messageView = messageView;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(View v) {
    messageView.contentEdit.setText("");    // 清除已经输入的文字
    dialog.dismiss();
  }
}
