/*
 * Reacts to an incoming SMS by naming its sender aloud. The receiver checks the sound_switch
 * preference and the ringer, takes the sender's number from the first PDU, and starts
 * MessageService with that number. The service swaps the number for the contact's display name
 * when one matches, keeps it in senderName, and binds SpeechService. The connection and the speech
 * callback are both built with the service instance.
 */
package com.oppo.speechassist;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;
import android.util.Log;

import com.oppo.speechassist.engine.service.SpeechService;
import com.oppo.speechassist.engine.service.SpeechServiceBinder;
import com.oppo.speechassist.engine.service.SpeechSynthesizerListener;
import com.oppo.speechassist.util.AppConfig2;

/**
 * Announces who sent a received SMS. Like IncomingCallReceiver it acts only when the sound_switch
 * preference is on and the ringer is audible; MessageService then speaks the sender's name between
 * the two message prompts on engine session 2.
 */
public class IncomingMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences shu = PreferenceManager.getDefaultSharedPreferences(context);
        // AppConfig2.soundSwitch is a shared static field that each broadcast refreshes; because
        // it defaults to false, nothing is announced until the preference has been turned on.
        AppConfig2.soundSwitch = shu.getBoolean("sound_switch", false);
        if (!AppConfig2.soundSwitch) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Either silent ringer mode or a ring stream volume of 0 ends the broadcast here.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                || audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
            return;
        }
        Bundle extras = intent.getExtras();
        // If the extras or the pdus array are missing or empty, the receiver returns without doing
        // anything.
        Object[] pdus = extras == null ? null : (Object[]) extras.get("pdus");
        if (pdus == null || pdus.length == 0) {
            return;
        }
        // The parts of one long message share the sender, so the first part names it.
        SmsMessage message = SmsMessage.createFromPdu((byte[]) pdus[0]);
        // A broadcast receiver cannot bind to a service, so the contact lookup and the binding are
        // done in MessageService.
        Intent i = new Intent(context, IncomingMessageReceiver.MessageService.class);
        i.putExtra("incoming_number", message.getOriginatingAddress());
        Log.i("IncomingMessageReceiver", "incoming_number=" + message.getOriginatingAddress());
        context.startService(i);
    }

    public static class MessageService extends Service {

        SpeechServiceBinder speechEngine;

        /**
         * Each start command overwrites this field, so a second message that arrives before the
         * first announcement ends replaces the first sender's name.
         */
        String senderName;

        final ServiceConnection connection = new MessageServiceConnection(this);

        final SpeechSynthesizerListener speechStopListener = new MessageSpeechCallback(this);

        @Override
        public IBinder onBind(Intent intent) {
            // Work arrives only through start intents.
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (intent != null) {
                // The number can be null; String.valueOf then passes the text "null" as the query
                // argument, so the query still gets a non-null value.
                String number = intent.getStringExtra("incoming_number");
                senderName = number;
                // The contact's name when the number is known, else the number itself.
                Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[] {
                                "display_name"
                        }, "data1 = ?", new String[] {
                                String.valueOf(number)
                        }, null);
                try {
                    // When no contact matches, moveToFirst returns false and the number is kept;
                    // when several contacts share the number, the first row's name is used.
                    if (cursor != null && cursor.moveToFirst()) {
                        senderName = cursor.getString(0);
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
                Intent itsIntent = new Intent(this, SpeechService.class);
                itsIntent.putExtra("init_type", 2);
                bindService(itsIntent, connection, Service.BIND_AUTO_CREATE);
            }
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
