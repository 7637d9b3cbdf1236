/*
 * Opens a blog-posting dialogue: it finds which blog service the raw text names and posts the
 * matching view. It checks the raw text for resource-string phrases in a fixed order, picks one of
 * three BlogType values, or none. With no match it posts a selection view; with a match it stores
 * the type as "blogType" and posts a type-specific view. Both paths enable BlogHelper's
 * listen-last mode with sceneType -1 and register lastViewListener, while missing text gets a
 * reply and completedListener. showBlogReply is static and uses the card host and engine that
 * action stores.
 */
package com.oppo.speechassist.action;

import android.content.Context;

import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.helper.blog.BlogHelper;
import com.oppo.speechassist.helper.blog.BlogSendMode;
import com.oppo.speechassist.helper.blog.BlogType;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.util.Logger;

public final class BlogManager extends Action2 {
    
    /**
     * action assigns these statics and showBlogReply reads them, so showBlogReply must not run
     * before action.
     */
    private static Session session;
    private static SpeechEngine engine;
    private static CardHost display;
    private static Context appContext;
    
    @Override
    public final void action(Session session, Context context) {
        Logger.info("stork BlogManager", "blog action()");
        appContext = context;
        this.session = session;
        
        display = session.getState();
        engine = session.getEngine();
        // BlogHelper is initialized here, before any of its listeners or flags are used below.
        BlogHelper.initialize(context, display, engine, session.getHandler());
        
        RecognizeResult result = session.getResult();
        Logger.debug("stork BlogManager", "result: " + result);
        // With no text to inspect, the dialogue ends on a reply and uses completedListener rather
        // than lastViewListener.
        if (result == null || result.getText() == null) {
        	String text = context.getString(2131362091);
        	showBlogReply(text, false, BlogSendMode.NORMAL);
        	engine.addValidator(BlogHelper.completedListener);
        	engine.setText(text);
        	return;
        }
        
        String rawText = result.getText();
        Logger.debug("stork BlogManager", "rawText: " + rawText);
        BlogType blogType = null;
        String sina = context.getString(2131362067);
        String tencent = context.getString(2131362065);
        String tencent2 = context.getString(2131362066);
        String renren = context.getString(2131362070);
        // The first phrase found decides the type; the second type matches either of two phrases.
        if (rawText.contains(sina))	{
        	blogType = BlogType.SINA;
        } else if (rawText.contains(tencent) || rawText.contains(tencent2)) {
			blogType = BlogType.TENCENT;
		} else if (rawText.contains(renren)) {
			blogType = BlogType.RENREN;
		}
        
        Logger.debug("stork BlogManager", "blogType: " + blogType);
        // No service was named, so the selection view is posted with id 1. The named case stores
        // "blogType" before posting view 2, which reads it from the session.
        if (blogType == null)
        {
        	display.showText("blog_select_view", 8);
        	display.postView(1, 4, session);
        	String text = context.getString(2131362064);
        	BlogHelper.listenLastViewEnabled = true;
        	BlogHelper.sceneType = -1;
        	engine.addValidator(BlogHelper.lastViewListener);
        	engine.setText(text);
        }
        else
        {
        	session.putAttribute("blogType", blogType);
        	display.postView(2, 4,session);
        	String text = context.getString(2131362074); 
        	BlogHelper.listenLastViewEnabled = true;
        	BlogHelper.sceneType = -1;
        	engine.addValidator(BlogHelper.lastViewListener);
        	engine.setText(text);
        }
    }
    
    @Override
    public final void release() {
        
    }
    /**
     * mode picks the card: NORMAL and REMOVELAST use flagged text cards with flags 0 and 16, while
     * SEARCH and REPLY use button cards of kinds 1 and 3. updateView also sends the reply to the
     * engine for speech.
     */
    public static void showBlogReply(String reply,
            boolean updateView, BlogSendMode mode) {

        switch (mode) {
            case NORMAL:
                display.createViewWithFlags(reply, 1, 0);
                break;
            case SEARCH:
                display.createButtonView(reply, session, 1);
                break;
            case REPLY:
                display.createButtonView(reply, session, 3);
                break;
            case REMOVELAST:
            	display.createViewWithFlags(reply, 1, 16);
            	break;
        }

        if (updateView) {
            // speak the reply
            engine.setText(reply);
        }
    }
  

}
