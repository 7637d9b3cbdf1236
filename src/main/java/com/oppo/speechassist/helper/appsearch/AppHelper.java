/*
 * Coordinates searching, opening, downloading and installing apps through static state shared
 * across the package. init must run before most methods, because engine, speaker and handler are
 * used without null checks. The three maps are keyed by app name and hold stored package names,
 * progress runnables and per-app DownloadProgressHandlers, which later download and install steps
 * look up. A download goes through downloadApp2, then startDownloadApp2 when fewer than three
 * items are downloading, and installApp2 later runs on its own thread. Replies are shown through
 * AppManager.showReply and spoken through engine.setText, with an AppActionListener validator
 * added first.
 */
package com.oppo.speechassist.helper.appsearch;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.oppo.speechassist.action.AppManager;
import com.oppo.speechassist.engine.DefaultActionFilter;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.util.Logger;
import com.oppo.speechassist.util.InteractiveBroadcasts;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AppHelper {
	private final AppDownloader appDownloader;
	/**
	 * Set to true by speakSearchResult and cleared when prepareEngine resets a running engine.
	 * onReplyFinished restarts listening for action 1 only while it is true.
	 */
	public static boolean listenLastViewEnable;
	static CardHost speaker;
	static SpeechEngine engine;
	static BroadcastReceiver receiver ;
	static Handler handler;

	/**
	 * These are raw HashMaps keyed by app name. Values are read back with casts, so a value of the
	 * wrong type only fails at the cast.
	 */
	static Map packageNames;
	static Map progressTasks;
	static Map downloadHandlers;
	
	static {
		packageNames = new HashMap();
		progressTasks = new HashMap();
		downloadHandlers = new HashMap();
	}

	/**
	 * Action 0 only broadcasts completion. Action 1, when listenLastViewEnable is set, cancels the
	 * engine if the service status is 8 and lets EngineRestartCallback start it 500 ms later. For
	 * any other status it starts the engine at once.
	 */
	static void onReplyFinished(int action, Context context) {
		switch (action) {
		case 0:
			InteractiveBroadcasts.sendCompleted(context);
			break;
		case 1:
			Logger.debug("jdoe AppHelper", "sendBroadcast listenLastViewEnable: " + listenLastViewEnable);
			if (listenLastViewEnable) {
				int state = engine.getService().getStatus();
				Logger.debug("jdoe AppHelper", "recognizeState: " + state);
				if (state == 8) {
					engine.cancel(new EngineRestartCallback());
					break;
				}
				engine.start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A running engine is reset and listen-after-reply is disabled; otherwise, a service status of
	 * 2 or 4 resumes the engine. The given listener is then removed, and a null filter skips the
	 * removal.
	 */
	static void prepareEngine(DefaultActionFilter filter) {
		int state = engine.getService().getStatus();
		Logger.debug("jdoe AppHelper", "recognizeState: " + state);
		Logger.debug("jdoe AppHelper",
				"mEngineHandler.isSpeaking(): " + engine.isRunning());
		if (engine.isRunning()) {
			listenLastViewEnable = false;
			engine.reset();
		} else if (state == 2 || state == 4) {
			engine.resume();
		}
		if (filter != null) {
			engine.removeListener(filter);
		}
	}

	/**
	 * The receiver is static and created only by the first instance; later instances reuse it,
	 * while each instance gets its own AppDownloader.
	 */
	public AppHelper(Context context) {
		this.appDownloader = new AppDownloader(context);
		if (receiver == null)
			receiver = new DownloadCompleteReceiver();
	}

	public static void init(CardHost cardHost, SpeechEngine speechEngine, Handler hanlder) {
		speaker = cardHost;
		engine = speechEngine;
		handler = hanlder;
	}

	/**
	 * An exact name takes priority over a search name. When both are null, the result is an empty
	 * list.
	 */
	public static ArrayList findApps(
			String exactName, String searchName, Context context)
	{
		ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
		if (exactName != null) {
			AppSearcher appSearcher = new AppSearcher(context);
			return appSearcher.exactSearchApp2(exactName);
		} else if (searchName != null) {
			AppSearcher appSearcher = new AppSearcher(context);
			return appSearcher.searchApp2(searchName);
		}
		return appList;
	}

	public static boolean openAppInfo(AppInfo appInfo, Context context) {
		Logger.info("jdoe AppHelper", "startOpenApp(AppInfo appUnit)");
		boolean isOpen = false;
		if (appInfo != null) {
			AppSearcher appSearcher = new AppSearcher(context);
			isOpen = appSearcher.openApp3(appInfo);
			if (!isOpen) {
				// The quoted label is inserted after the first four characters of the string
				// resource, so that resource must be at least four characters long. For example, a
				// resource "abcdXYZ" with label "Maps" gives "abcd“Maps”XYZ".
				String replyId = context.getString(2131362017);
				String prompt = replyId.substring(0, 4) + "“"
				+ appInfo.label + "”" + replyId.substring(4);
				AppManager.showReply(prompt, false, false, false);
				AppActionListener delayListener = new AppActionListener(
						0, context, engine);
				engine.addValidator(delayListener);
				engine.setText(prompt);
			}
		}
		return isOpen;
	}

	public static boolean openAppByPackage(String appName,
			String packageName, Context context) {
		Logger.info("jdoe AppHelper", "startOpenApp(String packageName)");
		boolean isOpen = false;
		// A null package name returns false without showing any reply.
		if (packageName != null) {
			AppSearcher appSearcher = new AppSearcher(context);
			isOpen = appSearcher.openAppByPackage(packageName);
			if (!isOpen) {
				String replyId = context.getString(2131362017);
				String prompt = replyId.substring(0, 4) + "“"
				+ AppInfoCache.getAppName(appName) + "”" + replyId.substring(4);
				AppManager.showReply(prompt, false, true, false);
			}
		}
		return isOpen;
	}

	public static boolean openApp2(String appName, Context context) {
		Logger.info("jdoe AppHelper", "openApp()");
		boolean isOpen = false;
			// Opening succeeds only if a package name was stored earlier under this app name;
			// otherwise the same reply as a failed open is shown.
			String packageName = (String) packageNames.get(appName);
			Logger.debug("jdoe AppHelper", "packageName: " + packageName);

			if (packageName == null) {
				String replyId = context.getString(2131362017);
				String prompt = replyId.substring(0, 4) + "“"
								+ AppInfoCache.getAppName(appName)
								+ "”" + replyId.substring(4);
				AppManager.showReply(prompt, false, true, false);
			} else {
				isOpen = AppHelper.openAppByPackage(appName,
						packageName, context);
			}
		return isOpen;
	}

	public static void startDownloadApp2(String appName, Context context) {
		Logger.info("jdoe AppHelper", "startDownloadApp()");
		// downloadApp2 must already have stored a handler for this app name. Messages are queued
		// in order: what 1 swaps the button image, then what 0 resets progress to 0.
		Handler handler = (Handler) downloadHandlers.get(appName);
		Message handlerMessage = handler.obtainMessage(1, context.getResources()
				.getDrawable(2130837518));
		handler.sendMessage(handlerMessage);
		handlerMessage = handler.obtainMessage(0, Integer.valueOf(0));
		handler.sendMessage(handlerMessage);

		// Old .apk and .opk files are deleted before the download starts, so the installer's
		// existence check only finds the new file.
		deleteAppFile2(appName, context);
		AppDownloader.startDownload(appName, context);

		Logger.info("jdoe AppHelper", "updateProgressbar()");
		// The runnable is kept in progressTasks under the app name and runs on its own thread.
		Runnable progressTask = new ProgressUpdateRunnable(appName, context);
		progressTasks.put(appName, progressTask);
		Thread thread = new Thread(progressTask);
		thread.start();
	}

	public static void downloadApp2(String appName, Context context) {
		Logger.info("jdoe AppHelper", "downloadApp()");

		// A repeated request for an app that is already downloading is ignored.
		boolean isDownLoading = AppDownloader.isDownloading(appName);
		if (isDownLoading)
			return;
		// The handler runs on the speaker's looper, so its view updates happen on that thread.
		// Message what 2 disables the button and sets its background.
		DownloadProgressHandler handler = new DownloadProgressHandler(
				appName, speaker.getHandler().getLooper());
		downloadHandlers.put(appName, handler);
		Message handlerMessage = handler.obtainMessage(2, context
				.getResources().getDrawable(2130837576));
		handler.sendMessage(handlerMessage);

		Logger.debug("jdoe AppHelper", "AppDownloader.isIdle(): " + AppDownloader.isIdle());
		String prompt;
		// The completion receiver is registered only while AppDownloader reports idle, and this
		// check happens before the app is added to the downloading list.
		if (AppDownloader.isIdle()) {
			IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
	        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
	        context.registerReceiver(receiver, intentFilter);
		}
		AppDownloader.addDownloading(appName);
		int appNameListSize = AppDownloader.getDownloadingItems().size();
		Logger.debug("jdoe AppHelper", "appNameListSize: " + appNameListSize);

        // With one or two items downloading, this app starts at once. From the third item on, only
        // the button image changes, and the reply carries the count, for example 3, inserted after
        // the first eleven characters of its string resource.
        if (appNameListSize > 2) {
            handlerMessage = handler.obtainMessage(1, context
                    .getResources().getDrawable(2130837525));
            handler.sendMessage(handlerMessage);
			String promptid = context.getString(2131362011);
			prompt = promptid.substring(0, 11) + appNameListSize
					+ promptid.substring(11);
		} else {
			String promptid = context.getString(2131362010);
			prompt = promptid.substring(0, 4) + "“"
					+ AppInfoCache.getAppName(appName)
					+ "”" + promptid.substring(4);
			AppHelper.startDownloadApp2(appName, context);
		}
		AppActionListener delayListener = new AppActionListener(0, context, engine);
		engine.addValidator(delayListener);
		engine.setText(prompt);

	}

	/**
	 * speaker.showText receives the app name with 0. The failure reply is then shown, and spoken
	 * with an action-0 validator.
	 */
	public static void handleDownloadFailure(String appName, Context context) {
		speaker.showText(appName, 0);
		String replyId = context.getString(2131361989);
		AppManager.showReply(replyId, false, false, false);
		AppActionListener delayListener = new AppActionListener(
				0, context, engine);
		engine.addValidator(delayListener);
		engine.setText(replyId);
	}

	public static void installApp2(String appName, Context context) {
		Logger.info("jdoe AppHelper", "installApp()");
		// The install runs on AppInstallThread, so decryption and file checks do not block the
		// caller.
		AppInstallThread installThread = new AppInstallThread(appName, context);
		installThread.start();
	}

	public static void deleteAppFile2(String appName, Context context) {
		Logger.info("jdoe AppHelper", "deleteAppFile()");

		// Both candidate files are named after the cached display name. File.delete returns false
		// for a missing file, so no existence check is needed.
		File path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		String fileName = AppInfoCache.getAppName(appName);

		File apk = new File(path, fileName + ".apk");
		File opk = new File(path, fileName + ".opk");

		apk.delete();
		opk.delete();
	}

	public static String getAppName(String appName) {
		return AppInfoCache.getAppName(appName);
	}

	public static void speakSearchResult(String appName, Context context) {
		String info = AppInfoCache.getAppName(appName);
        // The result view is built later on the speaker's handler thread, while the prompt is
        // spoken now. The action-1 validator together with the flag set below lets onReplyFinished
        // restart listening.
        Runnable searchTask = new AppSearchTask(info, context, appName);
        speaker.getHandler().post(searchTask);
		String prompt = "“" + info + "”" + context.getString(2131362005);
		AppHelper.listenLastViewEnable = true;
		AppActionListener actionListener = new AppActionListener(
				1, context, engine);
		engine.addValidator(actionListener);
		engine.setText(prompt);
	}

	public static void showToast(String prompt) {
		AppManager.showReply(prompt, false, true, false);
	}
}
