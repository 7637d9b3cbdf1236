/*
 * Every news request gets the same reply: the news_error text is shown, a DismissCallback is
 * registered on the engine, and then the text is spoken. sendResult turns a state code into a
 * completed or failed broadcast.
 */
package com.oppo.speechassist.action;

import android.content.Context;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.InteractiveBroadcasts;
import com.oppo.speechassist.util.Logger;

public final class NewsManager extends Action2
{
  private Context context;
  private Session session;

  // 0 reports completion, 1 reports failure
  static void sendResult(int state, Context context)
  {
    // Any state other than 0 or 1 sends no broadcast.
    switch (state)
    {
    case 0:
      InteractiveBroadcasts.sendCompleted(context);
      break;
    case 1:
      InteractiveBroadcasts.sendFailed(context);
      break;
    default:
      break;
    }
  }

  @Override
  public void action(Session session, Context context)
  {
    Logger.info("alex NewsManager", "public void action(final Session session)");
    this.session = session;
    final SpeechEngine engine = session.getEngine();
    // The callback is given this manager, the context and the engine.
    DismissCallback dismissCallback = new DismissCallback(this, context, engine);
    String temp = context.getString(R.string.news_error);
    context.getResources().getDrawable(R.drawable.news_icon);
    this.session.getState().createViewWithFlags(temp,1,0);

    // Adds the callback before the message is spoken.
    engine.addValidator(dismissCallback);
    engine.setText(temp);
  }

  @Override
	public void release() {
	}
}
