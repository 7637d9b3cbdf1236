/*
 * Builds the two blog cards: scene 1 is a type-selection card and scene 2 is a message-sending
 * card for the BlogType stored in the session. Each card gets a fixed name, and the switch has no
 * default, so any other scene returns null.
 */
package com.oppo.speechassist.card;

import android.content.Context;
import android.view.View;

import com.oppo.speechassist.helper.blog.BlogMessageSendView;
import com.oppo.speechassist.helper.blog.BlogType;
import com.oppo.speechassist.helper.blog.BlogTypeSelectView;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

public final class BlogViewCreator implements ViewCreator {
	
	@Override
	public final ViewCreatorResult createView(int index, Session session, Context context) {
		Logger.info("rroe BlogScrollViewCreater", "createView()");
		
		View view = null;
		ViewCreatorResult viewCreatorResult = null;
		
		switch (index) {
			case 1:
				BlogTypeSelectView blogTypeSelectView = new BlogTypeSelectView(context, session);				
				viewCreatorResult = new ViewCreatorResult();
				view = blogTypeSelectView.createView();
				viewCreatorResult.setView(view);
				viewCreatorResult.setViewName("blog_select_view");
				break;
			case 2:
				// The attribute is read only for scene 2 and is cast directly, so any value there
				// that is not a BlogType throws ClassCastException.
				BlogType blogType = (BlogType) session.getAttribute("blogType");
				BlogMessageSendView blogMessageSendView = new BlogMessageSendView(context, session);			
				viewCreatorResult = new ViewCreatorResult();
				view = blogMessageSendView.createView(blogType);
				viewCreatorResult.setView(view);
				viewCreatorResult.setViewName("blog_send_view");
				break;
		}
		return viewCreatorResult;
	}
}
