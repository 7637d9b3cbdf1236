/*
 * Keeps the compose text within 140 characters. onTextChanged shows the remaining count and
 * beforeTextChanged saves the text. afterTextChanged restores that saved copy, with a toast, when
 * an edit goes over the limit.
 */
package com.oppo.speechassist.helper.blog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.oppo.speechassist.R;

// 字数监听
final class CharCountWatcher implements TextWatcher {
  String previousText;
  final TextView wordsRemainCount;
  final BlogMessageSendView messageView;
  
  CharCountWatcher(BlogMessageSendView messageView, TextView wordsRemainCount) {
    this.messageView = messageView;
    this.wordsRemainCount = wordsRemainCount;
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {
    int number = 140;
    // Can briefly show a negative value before afterTextChanged reverts; example: 138 characters
    // plus a 5-character paste shows -3.
    int currentNumber = number - text.length(); // 当前剩余字数
    
    wordsRemainCount.setText(currentNumber + " X");
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    previousText = text.toString();
  }

  @Override
  public final void afterTextChanged(Editable text) {
    if (text.length() > 140) {
      messageView.showMessage(R.string.blog_message_send_over_error);   // 提示字数超出140字
      
      // 恢复为修改前的文本内容
      int last = previousText.length();
      // Restoring runs this watcher again with the saved text; the cursor is then moved to the
      // end.
      messageView.contentEdit.setText(previousText);
      messageView.contentEdit.setSelection(last);   // 设置光标定位在文本后
    }
  }
}
