/*
 * Voice action filter for the blog message send view. onPrepare reads the recognized text and,
 * while the owner is not attached, presses send or cancel when the text contains the localized
 * send or cancel word. Any other text is handed to a SendResultTask posted on the session handler.
 * onExecute and onFinish both broadcast completion and return true.
 */
package com.oppo.speechassist.helper.blog;

import android.content.Context;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.DefaultActionFilter;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;
import com.oppo.speechassist.util.Logger;

final class BlogSendListener extends DefaultActionFilter {
	
	final BlogMessageSendView owner;
	
	/**
	 * Reached only through the package-visible constructor below, whose byte argument is unused.
	 */
	private BlogSendListener(BlogMessageSendView owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onPrepare(Session session, Context context) {
        boolean needIntercept = false;
        Logger.info("asmith BlogMessageSendView", "Listener: onResults()");
        String listenContent = session.getResult().getText();
        Logger.debug("asmith BlogMessageSendView", "listenContent: " + listenContent);

        // Null text is not intercepted; every non-null text is.
        if(listenContent == null) {
        	return false;
        }
        
        String sendStr = context.getString(R.string.send_button);
        String csendStr = context.getString(R.string.cancel_send_message);
        
        // Send is checked before cancel, so text containing both words sends; while owner.attached
        // is true both checks fail and the text is appended through the last branch.
        if (listenContent.contains(sendStr) && !owner.attached) {
            needIntercept = true;
            owner.performSendButton();
        } else if (listenContent.contains(csendStr) && !owner.attached) {
            needIntercept = true;
            owner.performCancelButton();
        } else {
            needIntercept = true;
			owner.layoutListen();
            session.getHandler().post(new SendResultTask(this, listenContent, context));
        }
        
        return needIntercept;
	}
	
	@Override
	public final boolean onExecute(Session session, Context context) {
		Logger.info("asmith BlogMessageSendView", "Listener: onError()");
		InteractiveBroadcasts.sendCompleted(context);
		return true;
	}
	
	@Override
	public final boolean onFinish(Session session, Context context) {
		InteractiveBroadcasts.sendCompleted(context);
		return true;
	}
	
	BlogSendListener(BlogMessageSendView owner, byte bt) {
		this(owner);
	}
}
