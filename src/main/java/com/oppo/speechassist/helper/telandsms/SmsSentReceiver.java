/*
 * Receives the sent result for an SmsSender message, logs it, and stores the message in the sent
 * or failed SMS folder. Only RESULT_OK counts as sent; every other code, listed or not, is logged
 * and routes to failedUri. The target table is probed for a sim_id column. When that column
 * exists, the message is tagged with the SIM chosen in system settings. The receiver finishes by
 * unregistering itself through sender.stop.
 */
package com.oppo.speechassist.helper.telandsms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.Log;

final class SmsSentReceiver extends BroadcastReceiver {
	final SmsSender sender;

	SmsSentReceiver(SmsSender sender) {
		this.sender = sender;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Log.v("SmsManager", "onReceive");
		boolean sent = false;
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			Log.v("SmsManager", "SMS sent");
			sent = true;
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			Log.e("SmsManager", "Generic failure");
			break;
		case SmsManager.RESULT_ERROR_NO_SERVICE:
			Log.e("SmsManager", "No service");
			break;
		case SmsManager.RESULT_ERROR_NULL_PDU:
			Log.e("SmsManager", "Null PDU");
			break;
		case SmsManager.RESULT_ERROR_RADIO_OFF:
			Log.e("SmsManager", "Radio off");
			break;
		default:
			Log.e("SmsManager", "error:" + getResultCode());
			break;
		}
		int send_sms_id = 1;
		boolean com_mms_haschar = false;
		ContentValues values = new ContentValues();
		Uri uri = sent ? SmsSender.sentUri : SmsSender.failedUri;
		// Queries the folder only to read its column names; the cursor is closed in finally even
		// if reading them fails.
		Cursor test = context.getContentResolver().query(uri, null, null, null,
				null);
		if (test != null) {
			try {
				String colNames[] = test.getColumnNames();
				for (int i = 0; i < colNames.length; i++) {
					if (colNames[i].equals("sim_id")) {
						com_mms_haschar = true;
					}
				}
			} finally {
				test.close();
			}
		}
		values.put("address", sender.address);
		values.put("body", sender.message);
		if (com_mms_haschar == true) {
			// The default of -5 is returned when the setting is absent. Both -5 and -1 fall back
			// to send_sms_id, which is 1, while a stored 2 is written as sim_id 2.
			int sim_type = (int) Settings.System.getLong(
					sender.context.getContentResolver(),
					"sms_sim_setting", 0 - 5L);
			// -1 means no preferred SIM, fall back to the first one
			if (sim_type == -1 || sim_type == -5) {
				sim_type = send_sms_id;
			}
			values.put("sim_id", sim_type);
		}
		// Inserts address, body and the optional sim_id into the chosen folder, then unregisters
		// the receiver.
		sender.context.getContentResolver().insert(uri, values);
		sender.stop();
	}

}
