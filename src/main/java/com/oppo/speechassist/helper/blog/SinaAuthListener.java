package com.oppo.speechassist.helper.blog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oppo.speechassist.util.Logger;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import org.json.JSONObject;

// 新浪授权页面的结果：保存令牌和账号名，关闭授权页面并广播结果
final class SinaAuthListener implements WeiboDialogListener {
  final Context context;
  final String content;
  final String picPath;
  final boolean sendFlag;
  final String action;

  SinaAuthListener(Context context, String content, String picPath, boolean sendFlag, String action) {
    this.context = context;
    this.content = content;
    this.picPath = picPath;
    this.sendFlag = sendFlag;
    this.action = action;
  }

  @Override
  public final void onComplete(final Bundle values) {
    final String token = values.getString("access_token");
    final String uid = values.getString("uid");
    BlogHelper.saveToken(context, BlogType.SINA, token, values.getString("expires_in"), uid, null);
    context.sendBroadcast(new Intent("ACTION_OAUTH_COMPLETED"));
    // 账号名取回后再广播结果，设置界面收到结果时即可显示
    new Thread("SinaAccount") {
      @Override
      public void run() {
        try {
          WeiboParameters params = new WeiboParameters();
          params.add("uid", uid);
          String json = Weibo.getInstance().request(context, Weibo.SERVER + "users/show.json", params, "GET", token);
          BlogHelper.saveToken(context, BlogType.SINA, token, values.getString("expires_in"), uid,
              new JSONObject(json).getString("screen_name"));
        } catch (Exception e) {
          Logger.error("asmith SinaBlogHelper", "account name: " + e);
        }
        BlogHelper.sendBlogBroadcast(context, action, BlogType.SINA, "0", content, picPath, sendFlag);
      }
    }.start();
  }

  @Override
  public final void onWeiboException(WeiboException e) {
    Logger.error("asmith SinaBlogHelper", "oauth: " + e.getMessage() + " " + e.getStatusCode());
    onCancel();
  }

  @Override
  public final void onCancel() {
    context.sendBroadcast(new Intent("ACTION_OAUTH_COMPLETED"));
    BlogHelper.sendBlogBroadcast(context, action, BlogType.SINA, "1", content, picPath, sendFlag);
  }
}
