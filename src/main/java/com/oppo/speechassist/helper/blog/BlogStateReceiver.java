/*
 * Handles two broadcasts about posts. A send result is shown as a reply and spoken, and
 * completedListener then ends the session. An authorization result shows a toast and, on success
 * with sendFlag set, sends the carried content through the matching platform helper. A ret of "0"
 * means success in both branches, and every other value counts as failure. Speech goes through the
 * static BlogHelper.speechEngine rather than a session.
 */
package com.oppo.speechassist.helper.blog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.BlogManager;
import com.oppo.speechassist.util.Logger;

// 接收发送状态的广播接收器
final class BlogStateReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent) {
    Logger.info("stork BlogHelper", "blogStateReceiver: onReceive");
    Logger.debug("stork BlogHelper", "intent: " + intent);
    
    // Actions other than these two fall through with no effect.
    if (intent.getAction().equals("ACTION_BLOG_SEND_COMPLETED")) {   // 发送原创微博的结果返回
      // 提取参数
      Bundle bundle = intent.getExtras();
      BlogType blogType = (BlogType) bundle.get("blogType");
      String ret = bundle.getString("ret");
      String content = bundle.getString("content");
      String picPath = bundle.getString("picPath");

      Logger.debug("stork BlogHelper", "blogType: " + blogType);
      Logger.debug("stork BlogHelper", "ret: " + ret);
      Logger.debug("stork BlogHelper", "content: " + content);
      Logger.debug("stork BlogHelper", "picPath: " + picPath);
      
      if (ret.equals("0")) {
        String completed = context.getString(R.string.blog_message_send_success);
        // REMOVELAST is used for both outcomes of a send, whereas the cancel path in
        // BlogMessageSendView uses NORMAL.
        BlogManager.showBlogReply(completed, false, BlogSendMode.REMOVELAST);
        
        BlogHelper.speechEngine.addValidator(BlogHelper.completedListener);    // 结束当前会话
        BlogHelper.speechEngine.setText(completed);
      } else {
        String failed = context.getString(R.string.blog_message_send_fail);
        BlogManager.showBlogReply(failed, false, BlogSendMode.REMOVELAST);
        
        BlogHelper.speechEngine.addValidator(BlogHelper.completedListener);    // 结束当前会话
        BlogHelper.speechEngine.setText(failed);
      }
    } else if (intent.getAction().equals("ACTION_BLOG_GRAND_COMPLETED")) { // 登陆后发送微博的结果返回
      // 提取参数
      Bundle bundle = intent.getExtras();
      BlogType blogType = (BlogType) bundle.get("blogType");
      String ret = bundle.getString("ret");
      String content = bundle.getString("content");
      String picPath = bundle.getString("picPath");
      boolean sendFlag = bundle.getBoolean("sendFlag");
      
      Logger.debug("stork BlogHelper", "blogType: " + blogType);
      Logger.debug("stork BlogHelper", "ret: " + ret);
      Logger.debug("stork BlogHelper", "content: " + content);
      Logger.debug("stork BlogHelper", "picPath: " + picPath);
      Logger.debug("stork BlogHelper", "sendFlag: " + sendFlag);
      
      if (ret.equals("0")) {
        Toast.makeText(context, R.string.blog_set_account_success, Toast.LENGTH_SHORT).show();
        // With sendFlag false, the grant only shows the success toast and nothing is sent. The
        // platforms handled here, including QZONE, match those in
        // BlogMessageSendView.performSendButton.
        if (sendFlag == true) {
          switch (blogType) {
            case SINA:
              SinaBlogHelper.sendWithOAuth3(context, content, picPath); // 新浪微博
              break;

            case TENCENT:
              BlogTencentHelper.sendWithOAuth4(context, content, picPath);  // 腾讯微博
              break;

            case RENREN:
              RenrenBlogHelper.sendWithOAuth2(context, content, picPath);   // 人人网
              break;

            case QZONE:
              QzoneBlogSender.sendBlog(context, content, picPath);      // QQ空间
              break;
  
            default:
              break;
          }
        }
      } else {
        // A failed grant drops the content: nothing is spoken and no session-ending listener is
        // added.
        Toast.makeText(context, R.string.blog_set_account_fail, Toast.LENGTH_SHORT).show();
      }
    }
  }
}
