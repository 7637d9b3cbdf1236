/*
 * Runs the incoming-call and SMS paths under Robolectric from the real broadcasts through to what
 * the app speaks and does to the call. setUp registers a contacts provider that answers the test
 * number with one contact, starts a new app process and binds the speech engine service, and
 * leaves the phone ringing from that number at an audible ring volume. Each test sends a
 * broadcast, takes the service intent the receiver started, builds that service from it, and then
 * advances the main looper in steps until the spoken log, the recogniser log, the service's fields
 * or PhoneLine show the outcome. The sound_switch preference must be set first, or no call service
 * is started.
 */
package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.iflytek.business.speech.aitalk.impl.AitalkRecognizer;
import com.iflytek.business.speech.tts.impl.AisoundEngine;
import com.oppo.speechassist.engine.service.SpeechService;
import com.oppo.standin.telephony.PhoneLine;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Voice answer of an incoming call and the SMS sender read-out, started by the PHONE_STATE and
 * SMS_RECEIVED broadcasts as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneServicesTest {
    /**
     * The caller's number: it is the broadcast extra, the telephony state's number and the
     * selection argument that Contacts matches.
     */
    private static final String NUMBER = "13800138000";

    private Context app;
    /**
     * Created in setUp and bound, so every bind to SpeechService during a test reaches this
     * instance; tearDown destroys it.
     */
    private ServiceController<SpeechService> engine;

    /** The phone's contacts: 张三 with the caller's number. */
    public static final class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        /**
         * Returns a single row when there are no selection arguments or the first one is NUMBER,
         * otherwise an empty cursor. Columns follow the caller's projection: raw_contact_id is 7,
         * display_name is the contact's name and any other column is null, so projection
         * {display_name} with args {NUMBER} gives one row holding the name.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            // The projection becomes the cursor's columns, so a query must name the columns it
            // wants.
            MatrixCursor c = new MatrixCursor(projection);
            if (a == null || a.length == 0 || NUMBER.equals(a[0])) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = "raw_contact_id".equals(projection[i]) ? (Object) 7
                            : "display_name".equals(projection[i]) ? "张三" : null;
                }
                c.addRow(row);
            }
            return c;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        // Registered under the contacts authority, so the app's contact lookups reach Contacts.
        Robolectric.buildContentProvider(Contacts.class).create(contacts);
        AppHost.newProcess();
        engine = Robolectric.buildService(SpeechService.class).create();
        // Robolectric does not create bound services itself. Mapping the SpeechService component
        // to the created service's binder makes any bindService call connect here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, SpeechService.class), engine.get().onBind(new Intent()));
        // Normal ringer mode with ring volume 5. noAnswerHeardRingsTheCallItself later switches
        // the ringer to silent.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // The telephony state matches the extra that ring() sends, so both report NUMBER.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, NUMBER);
        // Puts PhoneLine into a ringing call; the tests read its ringer, answered and ended state.
        PhoneLine.get().ring(0);
    }

    @After
    public void tearDown() {
        engine.destroy();
    }

    /**
     * Returns the intent that starts CallService, or null when the broadcast started none.
     */
    private Intent ring() {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER));
        // The receiver runs on the main looper, so nothing has been started until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // The call service's start, past the engine service's own starts.
        Intent started;
        do {
            // getNextStartedService removes each intent it returns, so the skipped engine starts
            // are used up and a later call sees only newer starts.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started != null
                && !IncomingCallReceiver.CallService.class.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    /**
     * Matches only a log line that is exactly "speak: " plus text. Logs build up over the test, so
     * earlier speech counts too.
     */
    private static boolean spoken(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AisoundEngine.SPOKEN_TAG)) {
            if (item.msg.equals("speak: " + text)) {
                return true;
            }
        }
        return false;
    }

    /** The local recogniser has started listening for the answer. */
    private static boolean listening() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SPEECH_SpeechRecognizer")) {
            if (item.msg.contains("onStartReco begin")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void callerNameIsSpokenAndSpokenAnswerTakesTheCall() throws Exception {
        // Without this preference the receiver starts no service, as soundSwitchOffStartsNothing
        // shows.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sound_switch", true).commit();
        Intent started = ring();
        assertEquals(IncomingCallReceiver.CallService.class.getName(), started.getComponent().getClassName());
        // The ringer is already off after the receiver runs, before the call service has started.
        assertFalse(PhoneLine.get().isRingerOn());

        // Queues the answer word for the local recogniser to hear once it listens.
        AitalkRecognizer.addWords("接听");
        Robolectric.buildService(IncomingCallReceiver.CallService.class, started).create().startCommand(0, 1);
        // Up to 600 rounds, each advancing looper time by 50 ms and sleeping 20 ms of real time so
        // that work on other threads can progress. That is at most 30 s of looper time and about
        // 12 s of sleep.
        for (int i = 0; i < 600 && !PhoneLine.get().wasAnswered(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The prompt carries the display name that Contacts returned for NUMBER.
        assertTrue(spoken("来电提醒，张三来电，请说接听或挂断"));
        assertTrue(PhoneLine.get().wasAnswered());
    }

    @Test
    public void spokenRefusalEndsTheCallAndSaysSo() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sound_switch", true).commit();
        // Queued before the service starts, so the refusal word is ready for the first listen.
        AitalkRecognizer.addWords("挂断");
        Robolectric.buildService(IncomingCallReceiver.CallService.class, ring()).create().startCommand(0, 1);
        // The end and answer states are read only after the confirmation is spoken or the rounds
        // run out.
        for (int i = 0; i < 600 && !spoken("电话已挂断"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(PhoneLine.get().wasEnded());
        assertFalse(PhoneLine.get().wasAnswered());
        assertTrue(spoken("电话已挂断"));
    }

    @Test
    public void noAnswerHeardRingsTheCallItself() throws Exception {
        // the phone's default ringtone, a 3 s sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sound_switch", true).commit();
        // ringtone is read straight from the service instance. It stays null until the service
        // rings the call itself.
        IncomingCallReceiver.CallService service = Robolectric.buildService(IncomingCallReceiver.CallService.class, ring())
                .create().startCommand(0, 1).get();
        for (int i = 0; i < 600 && (service.ringtone == null || !service.ringtone.isPlaying()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(service.ringtone.isPlaying());
        assertFalse(PhoneLine.get().wasAnswered());

        // The user silences the phone, then the caller hangs up: the idle state stops the app's own ring.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // With the call idle, the next phone-state broadcast gives CallService an intent that
        // carries stop_ring.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_IDLE);
        Intent stop = ring();
        assertTrue(stop.getBooleanExtra("stop_ring", false));
        // Holds the Ringtone that was playing, so the last check reads that object whatever the
        // field holds after the stop.
        Ringtone ringing = service.ringtone;
        // Delivered to the running instance as start id 2, as a second startService to a running
        // service would be.
        service.onStartCommand(stop, 0, 2);
        // Advances by 3 s, the length given to the ringtone's media above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ringing.isPlaying());
    }

    @Test
    public void silenceBroadcastSkipsTheNextRing() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sound_switch", true).commit();
        IncomingCallReceiver.CallService service = Robolectric.buildService(IncomingCallReceiver.CallService.class, ring())
                .create().startCommand(0, 1).get();
        // The user silences the phone while the answer is awaited: when none is heard, the ring
        // that would follow is skipped.
        for (int i = 0; i < 600 && !listening(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Sent only after the recogniser has logged its start, so the request comes while an
        // answer is awaited.
        app.sendBroadcast(new Intent("SLIENCE_ACTION_FOR_OPPO_SPEECH"));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver sets the flag on the running service instance.
        assertTrue(service.silenceRequested);
        // Waits until the service clears the flag again.
        for (int i = 0; i < 600 && service.silenceRequested; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertFalse(service.silenceRequested);
        // After another 3 s of looper time, the service has still created no ringtone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, service.ringtone);
    }

    @Test
    public void soundSwitchOffStartsNothing() {
        // With sound_switch unset, no CallService start is found, so ring() returns null and
        // PhoneLine's ringer stays on.
        assertEquals(null, ring());
        assertTrue(PhoneLine.get().isRingerOn());
    }

    @Test
    public void receivedSmsSpeaksTheSender() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sound_switch", true).commit();
        // SMS-DELIVER from 13800138000 saying "hi"
        byte[] pdu = new java.math.BigInteger("0100040B813108108300F000002121119100000002E834", 16).toByteArray();
        // Removes that extra first byte, leaving the PDU.
        pdu = java.util.Arrays.copyOfRange(pdu, 1, pdu.length);
        // The PDU goes in the pdus extra as an Object array of byte arrays.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu}));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the message service is expected to start here, so the first started intent is
        // checked without skipping any.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IncomingMessageReceiver.MessageService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(IncomingMessageReceiver.MessageService.class, started).create().startCommand(0, 1);
        // 300 rounds, half the call tests' limit: at most 15 s of looper time.
        for (int i = 0; i < 300 && !spoken("收到张三的短信"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(spoken("收到张三的短信"));
    }
}
