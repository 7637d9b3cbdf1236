/*
 * Sends one SMS through the default SmsManager and records it in the system SMS store once a sent
 * result comes back. The constructor registers an SmsSentReceiver for the SENDTO action. send
 * splits the text and attaches one broadcast PendingIntent with that action to each part. The
 * receiver writes the message to sentUri or failedUri, then calls stop to unregister itself.
 */
package com.oppo.speechassist.helper.telandsms;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.ArrayList;

public final class SmsSender {
	private static final Uri outboxUri = Uri.parse("content://sms/outbox");
	static final Uri sentUri = Uri.parse("content://sms/sent");
	static final Uri failedUri = Uri.parse("content://sms/failed");
	
	private BroadcastReceiver receiver;
	Context context;
	String message;
	String address;
	
	public SmsSender(Context context, String message, String address) {
		this.receiver = new SmsSentReceiver(this);
		this.context = context;
		this.message = message;
		this.address = address;
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.SENDTO");
		this.context.registerReceiver(receiver, filter);
	}
	
	public final void stop() {
		Log.v("SmsManager", "stop");
		context.unregisterReceiver(receiver);
	}
	
	public final void send() {
		Log.v("SmsManager", "send");
		SmsManager manger = SmsManager.getDefault();
		// divideMessage splits text too long for one SMS into parts; a short text gives a list of
		// one.
		ArrayList<String> texts = manger.divideMessage(message);
		final int textSize = texts.size();
		ArrayList<PendingIntent> pendingIntents = new ArrayList<PendingIntent>(
				textSize);
		for (int i = 0; i < textSize; i++) {
			// Every part gets an identical intent with the same action, request code 0 and flags
			// 0.
			Intent intent = new Intent("android.intent.action.SENDTO");
			pendingIntents.add(PendingIntent.getBroadcast(context, 0, intent, 0));
		}
		// No delivery intents are passed, so only sent results reach SmsSentReceiver.
		manger.sendMultipartTextMessage(address, null, texts, pendingIntents,
				null);
	}
}
