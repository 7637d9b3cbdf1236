/*
 * Handles a spoken request about an app: it works out an app name, searches for matching apps, and
 * answers with a card, speech and sometimes an app launch. The name comes from the first
 * Application parcelable of the recognize result. If that yields nothing, it comes from the
 * session attribute "name" or from fixed phrases found in the raw text. AppHelper.findApps then
 * decides the path: one match is opened, several are listed and read out, and none starts an
 * AppInfoCache lookup that can lead to a download card. Most paths end by registering one of two
 * AppActionListener validators and handing the reply to the engine to speak; the dial and
 * single-match paths launch an activity instead. showReply draws its cards through the static
 * session and context that action stores first.
 */
package com.oppo.speechassist.action;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.Validator;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.Application;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.helper.appsearch.AppActionListener;
import com.oppo.speechassist.helper.appsearch.AppDownloader;
import com.oppo.speechassist.helper.appsearch.AppHelper;
import com.oppo.speechassist.helper.appsearch.AppInfo;
import com.oppo.speechassist.helper.appsearch.AppInfoCache;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class AppManager extends Action2 {
    /**
     * showReply reads these statics, so it only works after action has assigned them. Each call
     * to action replaces them for every caller.
     */
    private static Session session;
    private static Context appContext;
    
    @Override
    public final void action(final Session session, final Context context) throws InterruptedException {
        Logger.debug("xiawei AppManager", "public void action(Session session)");
        
        this.appContext = context;
        this.session = session;
        
        new AppHelper(context);

        final SpeechEngine engine = session.getEngine();
        // Gives AppHelper the session's card host, engine and handler before any of its static
        // lookups below run.
        AppHelper.init(session.getState(), engine, session.getHandler());
       
        // The two validators differ only in the first constructor argument, 0 or 1. The one built
        // with 1 is registered only on paths that also set AppHelper.listenLastViewEnable to true.
        final Validator onePageChecker = new AppActionListener(
        		0, context, engine);
        final Validator onePageCheckerWithListenLast = new AppActionListener(
        		1, context, engine);
        
        // Decides whether the Application's name is read at all. A null type or APP reads it; any
        // other type leaves originalName null, so the session attribute and raw-text fallbacks
        // take over.
        ActionType originalType = (ActionType)session.getAttribute("orig_module_type");
        Logger.debug("xiawei AppManager", "originalType: " + originalType);
        
        RecognizeResult result = session.getResult();
        Logger.debug("xiawei AppManager", "result: " + result);
        
        String originalName = null;
        if (result != null) {
            Parcelable[] extras = result.getParcelables();
            Logger.debug("xiawei AppManager", "extras: " + extras);
	        if (extras != null && extras.length > 0) {
	            Application originalApp = null;
	            // Only the first parcelable is inspected; a first entry that is not an Application
	            // leaves originalName null.
	            if (extras[0] instanceof Application) {
	                originalApp = (Application) extras[0];
	            }
	            if (originalApp != null) {
	                Object object = null;
	                if (result != null
	                        && (originalType == null
	                        || originalType == ActionType.APP)) {
	                    object = originalApp.getName();
	                }
	                Logger.debug("xiawei AppManager", "name: " + object);
	                // getName may give a List, whose first element is used, or a String; the list
	                // must not be empty. Any other type leaves originalName null.
	                if (object instanceof List) {
	                    Logger.debug("xiawei AppManager", "List");
	                    originalName = (String) ((List) object).get(0);
	                } else if (object instanceof String) {
	                    Logger.debug("xiawei AppManager", "String");
	                    originalName = (String) object;
	                }
	            }
	            Logger.debug("xiawei AppManager", "originalName: " + originalName);
	            
	            if (originalName != null &&
	                    originalName.equals(context.getString(2131361792))) {
	                String reply;
	                reply = context.getString(2131361982);
	                showReply(reply, true, false, false);
	                engine.addValidator(onePageChecker);
	                engine.setText(reply);
	            } else {     
		            String resolvedName = null;
		            // resolvedName is only ever assigned inside this block. So after it, at most
		            // one of originalName and resolvedName is non-null.
		            if (originalName == null) {
		                resolvedName = (String) session.getAttribute("name");
		                String rawText = result.getText();
		                if (resolvedName == null && rawText != null) {
		                	Logger.info("xiawei AppManager", "-----special treatment for string");
		                	String AppString = context.getString(2131361983);
		                    String IWannaUseString = context.getString(2131361792);
		                    String IWannaCallString = context.getString(2131362006);
		                    String IWannaDialString = context.getString(2131362004);
		                    // The phrase checks stop at the first hit, so text holding several
		                    // phrases follows the earliest check. Only the second check ignores
		                    // case.
		                    if (rawText.contains(AppString)) {
		                    	resolvedName = AppString;
		                    } else if (rawText.toLowerCase().contains(IWannaUseString.toLowerCase())) {
		                        String reply = context.getString(2131361982);
		                        showReply(reply, true, false, false);
		                        engine.addValidator(onePageChecker);
		                        engine.setText(reply);
		                        return;
		                    } else if (rawText.contains(IWannaDialString)) {
		                        // Everything after the first occurrence of the dial phrase becomes
		                        // the name. For example, if the phrase is "PQ" and the text is
		                        // "xPQabc", the name is "abc".
		                        int index = rawText.indexOf(IWannaDialString);
		                        resolvedName = rawText.substring(index + IWannaDialString.length());
		                        String EmergencyCallString = context.getString(2131362022);
		                        String EmergencyCallString2 = context.getString(2131362023);
		                        String EmergencyCallString3 = context.getString(2131362020);
		                        // A remainder equal to one of these three resource strings opens
		                        // the phone dialer after the reply. That path returns without
		                        // registering a validator.
		                        if (resolvedName.equals(EmergencyCallString)
		                        		|| resolvedName.equals(EmergencyCallString2)
		                        		|| resolvedName.equals(EmergencyCallString3)) {
		                            String reply = context.getString(2131362021);
		                            showReply(reply, true, true, true);
		                            // The wait is 250 ms per reply character plus 1 s; a
		                            // 10-character reply gives 3500 ms. An interrupt leaves action
		                            // through InterruptedException before the dialer opens.
		                            long sleepTime = 250L * reply.length() + 1000L;
		                            Thread.sleep(sleepTime);
		                            Intent intent = new Intent(Intent.ACTION_DIAL).addFlags(335544320);
		                            context.startActivity(intent);
		                            return;
		                        }
		                    } else if (rawText.contains(IWannaCallString)) {
		                        int index = rawText.indexOf(IWannaCallString);
		                        resolvedName = rawText.substring(index + IWannaCallString.length());
		                        // The remainder is empty when the call phrase ends the text. That
		                        // case gets a prompt instead of a search.
		                        if (resolvedName.length() == 0) {
		                            String reply = context.getString(2131362009);
		                            showReply(reply, true, false, false);
		                            engine.addValidator(onePageChecker);
		                            engine.setText(reply);
		                            return;
		                        }
		                    }
		                }
		            }
		            Logger.debug("xiawei AppManager", "resolvedName: " + resolvedName);
		            
		            String appName = null;
		            // A name taken from the parcelable takes precedence over one resolved from the
		            // session or the text.
		            if (originalName != null) {
		                appName = originalName;
		            } else if (resolvedName != null) {
		                appName = resolvedName;
		            }
		            Logger.debug("xiawei AppManager", "appName: " + appName);
		            
		            if (appName == null) {
		                String reply = context.getString(2131361990);
		                showReply(reply, true, false, false);
		                engine.addValidator(onePageChecker);
		                engine.setText(reply);
		                return;
		            }
		            
		            // Exactly one of the two names is non-null here, because resolvedName is only
		            // set when originalName is null and appName is known to be non-null.
		            ArrayList<AppInfo> searchList = AppHelper.findApps(originalName, resolvedName, context);
		            Logger.debug("xiawei AppManager", "searchList.size(): " + searchList.size());
		            
		            // When the name equals this resource string and nothing was found, the search
		            // is retried once with a fixed literal passed as the resolved name.
		            if (appName.equals(context.getString(2131362019)) &&
		                    searchList.size() == 0) {
		            	Logger.info("xiawei AppManager", "-----go to angry birds");
		            	searchList = AppHelper.findApps(null, "Angry Birds", context);
		            	Logger.debug("xiawei AppManager", "searchList.size(): " + searchList.size());
		            }
		            
		            String resultString;
		            // No matching app was found. The code announces the search, waits by the same
		            // 250 ms per character plus 1 s rule, then queries AppInfoCache. Codes -1 and
		            // -2 map to two different replies, and any other code continues.
		            if (searchList.size() == 0) {
		                String searchString = context.getString(2131361984);
		                showReply(searchString, true, true, true);
		                long sleepTime = searchString.length() * 250L + 1000L;
		                Thread.sleep(sleepTime);
		                
		                int errorResult = AppInfoCache.loadAppNodes(appName, context);
		                Logger.debug("xiawei AppManager", "returnCode: " + errorResult);

		                if (errorResult == -1) {
		                    String reply = context.getString(2131361990);
		                    showReply(reply, false, false, false);
		                    engine.addValidator(onePageChecker);
		                    engine.setText(reply);
		                    return;
		                } else if (errorResult == -2) {
		                    String reply = context.getString(2131362007);
		                    showReply(reply, false, false, false);
		                    engine.addValidator(onePageChecker);
		                    engine.setText(reply);
		                    return;
		                }
		                
		                // Null or empty from AppHelper.getAppName ends with the same reply as code
		                // -2.
		                String resultAppName = AppHelper.getAppName(appName);
		                if (resultAppName == null || resultAppName.length() == 0) {
		                    String reply = context.getString(2131362007);
		                    showReply(reply, false, false, false);
		                    engine.addValidator(onePageChecker);
		                    engine.setText(reply);
		                    return;
		                }
		                
		                Logger.debug("xiawei AppManager", "AppDownloader.isDownloading(appName): " + AppDownloader.isDownloading(appName));
		                
		                if (!AppDownloader.isDownloading(appName)) {
			                String reply = context.getString(2131361992);
			                // The quoted appName is inserted after the first 3 characters, and the
			                // quoted resultAppName is appended, so the resource string needs at
			                // least 3 characters. With "abcdef" this gives abc“A”def“B”.
			                reply = reply.substring(0, 3) + "\u201c" 
			                + appName +  "\u201d" + reply.substring(3) + "\u201c" + resultAppName + "\u201d";
			
			                // The card shows the reply without the listen-last suffix, while the
			                // spoken text at 214 includes it. The "appName" attribute is set
			                // before postView posts the view.
			                session.getState().createViewWithFlags(reply, 1, 16);
			                session.putAttribute("appName", appName);
			                session.getState().showText(resultAppName + "appSearchView", 0);
			                session.getState().postView(1, 0, session);
			                String listenLastString = context.getString(2131361993);
			                reply = reply + listenLastString;
			                AppHelper.listenLastViewEnable = true;
			                engine.addValidator(onePageCheckerWithListenLast);
			                engine.setText(reply);
			                return;
		                } else {
		                	resultString = context.getString(2131362010);
			                resultString = resultString.substring(0, 4) + "\u201c" 
			                	+ AppHelper.getAppName(appName) +  "\u201d" + resultString.substring(4);
			                showReply(resultString, false, false, false);
		                }
		            } else {
		                // A single match is announced with its label, opened after the delay, and
		                // returns without any validator.
		                if (searchList.size() == 1) {
		                    String reply = context.getString(2131361985)
		                            + searchList.get(0).label;
		                    showReply(reply, true, true, true);
		                    long sleepTime = 250L * reply.length() + 1000L;
		                    Thread.sleep(sleepTime);
		                    AppHelper.openAppInfo(searchList.get(0), context);
		                    return;
		                } else {
		                    resultString = context.getString(2131361986);
		                    // The result count is inserted after the first 2 characters: "abcd"
		                    // with 5 results becomes "ab5cd".
		                    resultString = resultString.substring(0, 2) + searchList.size() + resultString.substring(2);
		                    session.getState().createButtonView(resultString, session, 0);
		                    session.putAttribute("appName", appName);
		                    // The list view posted below relies on the "appName" and "searchList"
		                    // attributes being stored first.
		                    session.putAttribute("searchList", searchList);
		                    session.getState().showText(appName + "appListView", 8);
		                    session.getState().postView(3, 4, session);
		                    // Under 20 results, the spoken text reads out every label. For A, B
		                    // and C it is resultString + enum + A + next + B + next + C. With 20
		                    // or more, the code falls through and speaks only resultString.
		                    if (searchList.size() < 20) {
		                    	String appListEnum = context.getString(2131361987);
		                    	String appListNext = context.getString(2131361988);
		                    	String listenLastString = resultString
		                    		+ appListEnum + searchList.get(0).label;
		                    	for (int i = 1; i < searchList.size(); i++) {
		                    		listenLastString = listenLastString 
		                    			+ appListNext + searchList.get(i).label;
		                    	}
		                    	AppHelper.listenLastViewEnable = true;
		                    	engine.addValidator(onePageCheckerWithListenLast);
		                    	engine.setText(listenLastString);
		                    	return;
		                    }
		                }
		            }
		            // Reached from the already-downloading branch and the list of 20 or more; both
		            // assign resultString first.
		            engine.addValidator(onePageChecker);
		            engine.setText(resultString);
	            }
	        } else {
                // A result with no parcelables gets the same prompt as an empty app name.
                String reply = context.getString(2131361990);
                showReply(reply, true, false, false);
                engine.addValidator(onePageChecker);
                engine.setText(reply);
            }
        } else {
            String reply = context.getString(2131361990);
            showReply(reply, true, false, false);
            engine.addValidator(onePageChecker);
            engine.setText(reply);
        }
    }
    
    @Override
    public final void release() {
        
    }
    
    /**
     * clearViews picks a button card of kind 3 instead of a flagged text card. updateView also
     * sends the reply to the engine for speech. enServer only adds a drawable lookup.
     */
    public static void showReply(String reply, boolean enServer, 
            boolean updateView, boolean clearViews) {
        if (enServer)
            appContext.getResources().getDrawable(2130837529);
        
        if (clearViews) {
            session.getState().createButtonView(reply, session, 3);
        } else {
            session.getState().createViewWithFlags(reply, 1, 0);
        }
       
        if (updateView) {
            // speak the reply
            session.getEngine().setText(reply);
        }
    }
   

}
