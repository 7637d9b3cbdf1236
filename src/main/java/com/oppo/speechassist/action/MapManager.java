/*
 * Answers map requests. A question containing the GPS word only reports whether the GPS provider
 * is enabled. Otherwise the text is shown and spoken, and one or two place words plus a target URL
 * are read from the first SpeechMap parcelable. After a three-second pause, a "locate" or "route"
 * action opens the installed map app when one is found and a place is known; otherwise it opens
 * the target URL. Completion is broadcast on every path.
 */
package com.oppo.speechassist.action;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.SpeechMap;
import com.oppo.speechassist.engine.service.impl.SpeechServiceImpl;
import com.oppo.speechassist.helper.appsearch.AppSearcher;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.util.InteractiveBroadcasts;

import java.util.List;

public final class MapManager extends Action2 {

	/**
	 * Compared against getText(1) of the recognised action to choose locating or routing.
	 */
	private final String actionLocate = "locate";
	private final String actionRoute = "route";

	@Override
	public void action(Session session, Context context) throws InterruptedException{
		String rawtext = session.getResult().getRawText();
		boolean bAlertNotify = false;
		if(rawtext != null){
			// a question about GPS only reports whether GPS is on
			if(rawtext.indexOf(context.getString(R.string.maps_gps)) >= 0){
				bAlertNotify = true;
			}
		}else{
			// A null raw text is replaced by the cantElucidate prompt, which is then shown and
			// spoken.
			rawtext = context.getResources().getString(R.string.dialog_map_cantElucidate);
		}
		
		if(bAlertNotify){
			String gpsStr;
			// LOCATION_PROVIDERS_ALLOWED is a comma-separated provider list; GPS counts as on only
			// when it contains the GPS provider name, and a null setting counts as off.
			String str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			if(str != null? str.contains(LocationManager.GPS_PROVIDER):false){
				gpsStr = context.getResources().getString(R.string.map_gps_on);
			}else{
				gpsStr = context.getResources().getString(R.string.map_gps_off);
			}
			final CardHost cardHost = session.getState();
			context.getResources().getDrawable(R.drawable.map_icon);
			cardHost.createButtonView(gpsStr, session, 0);
			session.getEngine().setText(gpsStr);
			InteractiveBroadcasts.sendCompleted(context);
			return;
		}else{
			final CardHost cardHost = session.getState();
			context.getResources().getDrawable(R.drawable.map_icon);
			cardHost.createButtonView(rawtext,session, 3);
	        session.getEngine().setText(rawtext);
		}
		RecognizeResult result = session.getResult();
		Parcelable[] array = result.getParcelables();
		String srcPoint = null;
		String desPoint = null;
		String browseUrl = null;

		if((array != null) && (array.length > 0) && (array[0] instanceof SpeechMap)){
			SpeechMap speechMap = (SpeechMap)array[0];
			String [] words = speechMap.getWords();
			// One word is the source point; two words are source then destination; any other count
			// leaves both null.
			if(words != null && words.length == 1){
				srcPoint = words[0];
				
			}else if(words != null && words.length == 2){
				desPoint = words[1];
				srcPoint = words[0];
			}
			
			browseUrl = speechMap.getTarget();
		}
		// Pauses three seconds after the text is set and before anything is launched; an interrupt
		// propagates to the caller.
		Thread.sleep(3000); 
		
		// Without a target URL nothing is opened; only completion is reported.
		if(browseUrl == null){
			InteractiveBroadcasts.sendCompleted(context);
		}else{
			AppSearcher searcher = new AppSearcher(context);
			List results = searcher.fullyMatchSearchApp2(context.getResources().getString(R.string.maps_name));
			boolean existBD = false;
			// The map app is used only when the app search for maps_name finds something and a
			// source point exists; otherwise the target URL is opened.
			if(results.size() != 0){
				if(srcPoint != null){
					existBD = true;
				}else{
					existBD = false;
				}
			}
			if(actionLocate.equals(session.getResult().getAction().getText(1))){
				Log.d(logTag, "action.....srcPoint:"+srcPoint+"destPoint:"+desPoint);
				if(existBD){
					// The place text is appended after "geo:0,0," and the intent is limited to the
					// baiduMapPackage app.
					String i = "geo:0,0,"+srcPoint;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(i));
					intent.setPackage(baiduMapPackage);
					// FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from
					// a non-Activity context.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(browseUrl));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}else if(actionRoute.equals(session.getResult().getAction().getText(1))){
				String i;
				String j;
				// with a single point the route starts at the current location
				if(desPoint == null){
					if(SpeechServiceImpl.currentStreet != null){
						i = SpeechServiceImpl.currentStreet;
						j = srcPoint;
					}else{
						i = SpeechServiceImpl.currentCity;
						j = srcPoint;
					}
				}else{
					i=srcPoint;
					j=desPoint;
				}
				Log.d(logTag, "action.....srcPoint:"+i+"destPoint:"+j);
				if(existBD){
					// Origin and destination are appended to the query as raw text.
					String uri = "http://api.map.baidu.com/direction?origin="+i+"&destination="+j;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(uri));
					intent.setPackage(baiduMapPackage);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(browseUrl));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
			
            // Reached for every action value, including one that is neither locate nor route and
            // so opened nothing.
            InteractiveBroadcasts.sendCompleted(context);
		}
	}

	@Override
	public void release() {
	}
	
	private final String logTag = "MapManager";
	private final String baiduMapPackage = "com.baidu.BaiduMap"; 

}
