/*
 * Handles a website request by showing the spoken text on a card, speaking it and opening the
 * site's URL in a browser. It only handles the WEBSITE action type; for any other type action does
 * nothing. The site and URL come from a Website parcelable in the first slot of the result. An
 * "unknown" site adds a note card, a missing URL adds a no-match card, and otherwise the code
 * waits three seconds and starts an ACTION_VIEW intent. Every path except the missing-URL one
 * sends the completed broadcast at the end.
 */
package com.oppo.speechassist.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.info.Website;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.util.InteractiveBroadcasts;

import java.util.concurrent.TimeUnit;

public final class WebsiteManager extends Action2 {
    @Override
    public final void action(Session session, Context context) throws InterruptedException {
        final ActionType type = session.getInfo();
        switch (type) {
	        case WEBSITE: {
	            RecognizeResult result = session.getResult();
	            
	            String replyText = result.getRawText();
	            // A null or empty raw text is replaced by a default resource string.
	            if (replyText == null || replyText.equals(""))
	                replyText = context.getResources().getString(R.string.website_open);
	            
	            String site = null;
	            String url = null;
	            Parcelable[] extras = result.getParcelables();
	            // Only a Website in the first parcelable gives a site and URL; otherwise both stay
	            // null.
	            if (extras != null && extras.length > 0 &&
	                    extras[0] instanceof Website) {
	                Website website = (Website) extras[0];
	                site = website.getSite();
	                url = website.getUrl();
	            }
	            
	            if (site != null) {
		            CardHost display = session.getState();
		            context.getResources().getDrawable(R.drawable.search_icon);
		            display.createButtonView(replyText, session, 2);
		            session.getEngine().setText(replyText);//TTS
		            
		            // An "unknown" site only adds a note card and does not open anything.
		            if (site.equals("unknown")) {
		                session.getState().createTextViewFromRes(R.string.unknow_website, 16);//unknown
		            } else if (url == null) {
		                session.getState().createTextViewFromRes(R.string.website_no_match, 16);//no url
		                // This break leaves the switch before the completed broadcast at 687 is
		                // sent.
		                break;
		            } else {
		                // The 3-second wait comes after the reply is sent for speech; an interrupt
		                // leaves action before the URL opens.
		                TimeUnit.SECONDS.sleep(3);
		                session.getState().createTextViewFromRes(R.string.openning_website, 16);
		                Uri uri = Uri.parse(url);
		                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		                intent.setFlags(335544320);
		                context.startActivity(intent);
		            }
	            } else {
	            	// With no site, the no-match text is shown as a button card of kind 0 and is
	            	// not spoken.
	            	String error = context.getResources().getString(R.string.website_no_match);
	                CardHost display = session.getState();
	                context.getResources().getDrawable(R.drawable.search_icon);
                    display.createButtonView(error, session, 0);
	            }

                InteractiveBroadcasts.sendCompleted(context);
	            break;
	        }
        }
    }
    
    @Override
    public final void release() {
        
    }
}
