package com.oppo.speechassist.helper.blog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 授权完成（ACTION_OAUTH_COMPLETED）时关闭授权页面
final class TencentOAuthReceiver extends BroadcastReceiver {
  final BlogTencentOAuth activity;

  TencentOAuthReceiver(BlogTencentOAuth activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    activity.finish();
  }
}
