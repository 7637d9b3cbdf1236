/*
 * Builds the view for one app search result and records its progress bar, progress text and
 * install button in static maps keyed by app name, so other code can update download state.
 * getAppSearchView inflates the layout and shows a placeholder icon. It starts an ImageLoadThread
 * with the name, fills the name and size from AppInfoCache, and registers an AppSearchListener
 * with the session. getAppIcon fetches a bitmap over HTTP from a URL string.
 */
package com.oppo.speechassist.helper.appsearch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class AppSearchHelper {

	private final Session session;
	private final Context context;
	/**
	 * Instance field, not a local, so a later getAppSearchView call on the same helper points it
	 * at the newer view's icon.
	 */
	ImageView iconView;
	Handler handler = new ImageHandler(this);
	/**
	 * These three maps are static and raw-typed; putting the same name again replaces the earlier
	 * view's entry, and readers must cast values back to ProgressBar, TextView or ImageButton.
	 */
	public static Map progressBars = new HashMap();
	public static Map progressTexts = new HashMap();
	public static Map downloadButtons = new HashMap();
	/**
	 * Static and reassigned by every getAppSearchView call, so it refers only to the listener of
	 * the most recently built view.
	 */
	public static AppSearchListener listener;

	public AppSearchHelper(Context context, Session session) {
		this.context = context;
		this.session = session;
	}

	public final View getAppSearchView(String name) {
		Logger.info("jdoe AppSearchView", "getAppSearchView()");
		View view = LayoutInflater.from(context).inflate(R.layout.app_search_view, null);
		iconView = (ImageView) view.findViewById(R.id.app_search_image);
		TextView nameView = (TextView) view.findViewById(R.id.app_search_name);
		ProgressBar barView = (ProgressBar) view.findViewById(R.id.app_search_progressbar);
		TextView sizeView = (TextView) view.findViewById(R.id.app_search_size);
		TextView textView = (TextView) view.findViewById(R.id.app_search_progress);
		ImageButton btnView1 = (ImageButton) view.findViewById(R.id.app_search_install);
		ImageButton btnView2 = (ImageButton) view.findViewById(R.id.app_search_store);
		progressBars.put(name, barView);
		progressTexts.put(name, textView);
		downloadButtons.put(name, btnView1);
		iconView.setImageResource(R.drawable.app_icon);
		ImageLoadThread imageThread = new ImageLoadThread(this, name);
		imageThread.start();
		nameView.setText(AppInfoCache.getAppName(name));
		// Integer division truncates to two decimals before the double division: size 2560 gives
		// 256000/1024 = 250, then 2.5, shown as "2.5MB"; size 1000 gives 97, shown as "0.97MB".
		sizeView.setText(100l * AppInfoCache.getAppSize(name) /1024 / 100.0 + "MB");
		AppButtonListener listener = new AppButtonListener(name, context);
		btnView1.setOnClickListener(listener);
		btnView2.setOnClickListener(listener);
		this.listener = new AppSearchListener(this, name);
		// Each call adds another listener to the session; nothing here removes them.
		session.addListener(this.listener);
		return view;
	}

	/**
	 * Null or empty input returns null without touching the network; otherwise it connects and
	 * decodes the response, blocking the calling thread, which Android forbids for network access
	 * on the main thread.
	 */
	static Bitmap getAppIcon(String name) {
		if(name == null || name.length() == 0)
			return null;
		InputStream input = null;
		Bitmap bitmap = null;
		try{
			URL url = new URL(name);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
		} catch(Exception e) {
			Logger.error("jdoe AppSearchView", "error: AppSearchView getAppIcon Exception");
			e.printStackTrace();
			bitmap = null;
		} finally {
			// Exceptions raised while closing, including when no stream was ever opened, are
			// printed and ignored so the method still returns its result.
			try {
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
}
