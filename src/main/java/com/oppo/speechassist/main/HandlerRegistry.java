/*
 * Process-wide map from string keys to Handlers, so code can send messages by key without holding
 * the handler. Registering an existing key replaces its handler. Sends with a null argument or an
 * unregistered key are dropped without error.
 */
package com.oppo.speechassist.main;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

final class HandlerRegistry {

	private static final Map handlers = new HashMap();
	
	public static void registerHandler(String paramString, Handler paramHandler) {
		// Nulls are rejected here, so the map never holds a null key or handler.
		if ((paramHandler == null) || (paramString == null))
			throw new NullPointerException("The handler or key must be an instance.");
		handlers.put(paramString, paramHandler);
	}

	protected static void sendMessage(Message paramMessage, String paramString) {
		if ((paramString == null) || (paramMessage == null))
			return;
		Handler localHandler = (Handler) handlers.get(paramString);
		if (localHandler != null)
			localHandler.sendMessage(paramMessage);
	}

	protected static void sendEmptyMessage(int paramInt, String paramString) {
		if (paramString == null)
			return;
		Handler localHandler = (Handler) handlers.get(paramString);
		if (localHandler != null)
			localHandler.sendEmptyMessage(paramInt);
	}

}
