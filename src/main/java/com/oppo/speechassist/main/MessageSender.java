/*
 * Thin wrappers over HandlerRegistry. sendObject wraps an object in a message with what 4 and both
 * args 0, and sendWhat sends an empty message.
 */
package com.oppo.speechassist.main;

import android.os.Message;

final class MessageSender {
		public static void sendObject(Object obj, String paramString) {
			Message msg = new Message();
			msg.what = 4;
			msg.arg1 = 0;
			msg.arg2 = 0;
			msg.obj = obj;
			HandlerRegistry.sendMessage(msg, paramString);
		}
		public static void sendWhat(int paramInt, String paramString) {
			HandlerRegistry.sendEmptyMessage(paramInt, paramString);
		}
	}
