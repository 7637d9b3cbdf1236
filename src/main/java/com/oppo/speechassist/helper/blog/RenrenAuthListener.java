package com.oppo.speechassist.helper.blog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.oppo.speechassist.util.Logger;
import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.view.RenrenDialogListener;

import org.json.JSONArray;

// 人人授权页面的地址：到达 login_success.html 时保存令牌和账号名，关闭页面并广播结果
final class RenrenAuthListener implements RenrenDialogListener {
  final Context context;
  final String content;
  final String picPath;
  final boolean sendFlag;
  final String action;

  RenrenAuthListener(Context context, String content, String picPath, boolean sendFlag, String action) {
    this.context = context;
    this.content = content;
    this.picPath = picPath;
    this.sendFlag = sendFlag;
    this.action = action;
  }

  @Override
  public final int onPageBegin(String url) {
    if (!url.startsWith(Renren.DEFAULT_REDIRECT_URI)) {
      return ACTION_UNPROCCESS;
    }
    Uri values = Uri.parse(url.replace('#', url.contains("?") ? '&' : '?'));
    final String token = values.getQueryParameter("access_token");
    final String expiresIn = values.getQueryParameter("expires_in");
    context.sendBroadcast(new Intent("ACTION_OAUTH_COMPLETED"));
    if (token == null) {
      Logger.debug("asmith RenrenBlogHelper", "error: " + values.getQueryParameter("error"));
      BlogHelper.sendBlogBroadcast(context, action, BlogType.RENREN, "1", content, picPath, sendFlag);
      return ACTION_PROCCESSED;
    }
    BlogHelper.saveToken(context, BlogType.RENREN, token, expiresIn, values.getQueryParameter("uid"), null);
    // 账号名取回后再广播结果
    new Thread("RenrenAccount") {
      @Override
      public void run() {
        try {
          Bundle params = new Bundle();
          params.putString("method", "users.getInfo");
          params.putString("access_token", token);
          JSONArray users = new JSONArray(new Renren(RenrenBlogHelper.API_KEY, RenrenBlogHelper.SECRET,
              RenrenBlogHelper.APP_ID, context).requestJSON(params));
          BlogHelper.saveToken(context, BlogType.RENREN, token, expiresIn,
              users.getJSONObject(0).optString("uid"), users.getJSONObject(0).getString("name"));
        } catch (Exception e) {
          Logger.error("asmith RenrenBlogHelper", "account name: " + e);
        }
        BlogHelper.sendBlogBroadcast(context, action, BlogType.RENREN, "0", content, picPath, sendFlag);
      }
    }.start();
    return ACTION_PROCCESSED;
  }
}
