package com.oppo.speechassist.helper.blog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 授权完成（ACTION_OAUTH_COMPLETED）时关闭授权页面
final class OAuthFinishReceiver extends BroadcastReceiver {
  final BlogRenrenOAuth activity;

  OAuthFinishReceiver(BlogRenrenOAuth activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    activity.finish();
  }
}
