/*
 * Keeps the blog feature's shared state in static fields set by initialize, which must run before
 * finishListening, resumeListening or stopRecognizeEngine2 because those use speechEngine.
 * Authorization lives in the shared preferences file com.oppo.speechassist.blog under keys
 * prefixed with the lower-case BlogType name: saveToken writes them, clearToken removes them and
 * isBlogAuthorized reads them. Send and authorization results leave through sendBlogBroadcast and
 * come back to the BlogStateReceiver registered here.
 */
package com.oppo.speechassist.helper.blog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;

import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.util.InteractiveBroadcasts;
import com.oppo.speechassist.util.Logger;

// 发微博的公共状态：引擎、播报监听、授权判断和结果广播
public final class BlogHelper {
  static SpeechEngine speechEngine;
  static Handler handler;
  static CardHost cardHost;
  public static BlogSynthesizerListener completedListener;   // 播报完毕后结束会话
  public static BlogSynthesizerListener lastViewListener;    // 播报完毕后继续听写
  public static boolean listenLastViewEnabled;
  public static int sceneType;
  private static BroadcastReceiver stateReceiver;
  private static Context receiverContext;

  private BlogHelper() {
  }

  public static void initialize(Context context, CardHost host, SpeechEngine engine, Handler h) {
    Logger.info("stork BlogHelper", "initialize()");
    cardHost = host;
    speechEngine = engine;
    handler = h;
    // Both listeners are rebuilt on every call with the context passed in, unlike the receiver
    // below.
    completedListener = new BlogSynthesizerListener(ListenState.LISTEN_COMPLETED, context);
    lastViewListener = new BlogSynthesizerListener(ListenState.LISTEN_LAST_VIEW, context);
    // 发送结果与授权结果的接收器在每个应用上下文上只注册一次，留在应用的整个生命期
    if (receiverContext != context.getApplicationContext()) {
      receiverContext = context.getApplicationContext();
      stateReceiver = new BlogStateReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("ACTION_BLOG_SEND_COMPLETED");
      filter.addAction("ACTION_BLOG_GRAND_COMPLETED");
      receiverContext.registerReceiver(stateReceiver, filter);
    }
  }

  // 偏好里有该类型的令牌且未过期即为已授权
  public static boolean isBlogAuthorized(Context context, BlogType blogType) {
    SharedPreferences prefs = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE);
    // For TENCENT the keys become tencent_access_token, tencent_token_expires_in and so on.
    String prefix = blogType.name().toLowerCase();
    String token = prefs.getString(prefix + "_access_token", "");
    if (token.length() == 0) {
      return false;
    }
    String expiresIn = prefs.getString(prefix + "_token_expires_in", "");
    long created = prefs.getLong(prefix + "_token_create_time", 0);
    // expires_in is in seconds: a token created at time t with "7200" stays valid until t +
    // 7,200,000 ms. With no expiry or no create time, a stored token counts as authorized.
    if (expiresIn.length() > 0 && created > 0) {
      return created + Long.parseLong(expiresIn) * 1000 > System.currentTimeMillis();
    }
    return true;
  }

  static void finishListening(ListenState listenState, Context context) {
    switch (listenState) {
      case LISTEN_COMPLETED:
        InteractiveBroadcasts.sendCompleted(context);
        break;
      case LISTEN_LAST_VIEW:
        Logger.debug("stork BlogHelper", "listenLastViewEnabled: " + listenLastViewEnabled);
        // Listening restarts only while listenLastViewEnabled is set; when the service reports
        // status 8 the engine is cancelled with a DelayedListener instead of being started
        // straight away.
        if (listenLastViewEnabled) {
          int state = speechEngine.getService().getStatus();
          if (state == 8) {
            speechEngine.cancel(new DelayedListener());
          } else {
            speechEngine.start();
          }
        }
        break;
    }
  }

  static void resumeListening() {
    speechEngine.start();
  }

  // 点击界面时停下播报或识别
  public static void stopRecognizeEngine2() {
    int state = speechEngine.getService().getStatus();
    if (speechEngine.isRunning()) {
      // Clearing the flag first keeps finishListening from restarting recognition after this
      // reset.
      listenLastViewEnabled = false;
      speechEngine.reset();
    } else if (state == 2 || state == 4) {
      speechEngine.resume();
    }
  }

  static void sendBlogBroadcast(Context context, String action, BlogType blogType, String ret,
      String content, String picPath, boolean sendFlag) {
    Intent intent = new Intent(action);
    // BlogType goes in as a Serializable extra; on the Tencent paths ret is "0" for success and
    // "1" for failure.
    intent.putExtra("blogType", blogType);
    intent.putExtra("ret", ret);
    intent.putExtra("content", content);
    intent.putExtra("picPath", picPath);
    intent.putExtra("sendFlag", sendFlag);
    context.sendBroadcast(intent);
  }

  // 保存授权结果，供 isBlogAuthorized 与各界面读取
  static void saveToken(Context context, BlogType blogType, String token, String expiresIn,
      String uid, String accountName) {
    String prefix = blogType.name().toLowerCase();
    SharedPreferences.Editor editor = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE).edit();
    editor.putString(prefix + "_access_token", token);
    // Null expiry and uid are stored as empty strings; an empty expiry makes isBlogAuthorized
    // treat the token as never expiring.
    editor.putString(prefix + "_token_expires_in", expiresIn == null ? "" : expiresIn);
    editor.putLong(prefix + "_token_create_time", System.currentTimeMillis());
    editor.putString(prefix + "_uid", uid == null ? "" : uid);
    // A null account name leaves any earlier stored name in place.
    if (accountName != null) {
      editor.putString(prefix + "_account_name", accountName);
    }
    // commit writes synchronously, so isBlogAuthorized sees the new token as soon as this returns.
    editor.commit();
  }

  static void clearToken(Context context, BlogType blogType, SignOutCallback callback) {
    // The callback, when given, runs before and after the keys are removed; a null callback skips
    // both calls.
    if (callback != null) {
      callback.onBeforeSignOut();
    }
    String prefix = blogType.name().toLowerCase();
    SharedPreferences.Editor editor = context.getSharedPreferences("com.oppo.speechassist.blog", Context.MODE_PRIVATE).edit();
    editor.remove(prefix + "_access_token");
    editor.remove(prefix + "_token_expires_in");
    editor.remove(prefix + "_token_create_time");
    editor.remove(prefix + "_uid");
    editor.remove(prefix + "_account_name");
    editor.commit();
    if (callback != null) {
      callback.onAfterSignOut();
    }
  }
}
