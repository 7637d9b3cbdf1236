/*
 * Reacts to phone-state broadcasts when the sound_switch preference is on. It reads each SIM's
 * call state, records which SIM is ringing, and starts CallService either with the ringing number
 * or with a stop_ring request. A broadcast where one SIM is off-hook while the other rings is
 * ignored, and a ringing broadcast is dropped in silent mode or at zero ring volume. CallService
 * keeps the ringtone, vibrator, speech-service binding and silence flag used while a call rings,
 * and releases them on a stop request or when it is destroyed. SlienceReceiver turns a custom
 * broadcast into a silence request for that service.
 */
package com.oppo.speechassist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.oppo.callandmessage.IncomingCallAndMessage;
import com.oppo.speechassist.util.AppConfig2;
import android.app.Service;
import android.content.ServiceConnection;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.Settings;
import com.oppo.speechassist.engine.service.SpeechLog;
import com.oppo.speechassist.engine.service.SpeechRecognizeListener;
import com.oppo.speechassist.engine.service.SpeechService;
import com.oppo.speechassist.engine.service.SpeechServiceBinder;
import com.oppo.speechassist.engine.service.SpeechSynthesizerListener;

public class IncomingCallReceiver extends BroadcastReceiver {

    private TelephonyManager telephonyManager;

    private int incomingSimCard;
    /**
     * Both states start at 0, which is CALL_STATE_IDLE; on a single-SIM phone only
     * SIM_CARD_1_STATE is updated.
     */
    private int SIM_CARD_1_STATE = 0;
    private int SIM_CARD_2_STATE = 0;

    static boolean initialized;

    static boolean markInitialized() {
        initialized = true;
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences shu = PreferenceManager.getDefaultSharedPreferences(context);
        // Copies the preference into the shared AppConfig2 field; when it is off the broadcast
        // does nothing else.
        AppConfig2.soundSwitch= shu.getBoolean("sound_switch", false);

        if (AppConfig2.soundSwitch) {
            // Dual-SIM phones read each slot from the telephony binder (-1 on failure); other
            // phones use TelephonyManager's single call state.
            if(IncomingCallAndMessage.isDoubleSimCard()){
                SIM_CARD_1_STATE = IncomingCallAndMessage.getSimStateGemini(0);
                SIM_CARD_2_STATE = IncomingCallAndMessage.getSimStateGemini(1);
            } else {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                SIM_CARD_1_STATE = telephonyManager.getCallState();
            }
            // One SIM off-hook while the other rings is a second call during an active one; the
            // receiver returns without starting the service.
            if( (SIM_CARD_1_STATE == TelephonyManager.CALL_STATE_OFFHOOK && SIM_CARD_2_STATE == TelephonyManager.CALL_STATE_RINGING) ||
                    (SIM_CARD_2_STATE == TelephonyManager.CALL_STATE_OFFHOOK && SIM_CARD_1_STATE == TelephonyManager.CALL_STATE_RINGING ) ) {
                Log.i("IncomingCallReceiver", "only one call exist");
                return;
            } else {
                SharedPreferences prefs = context.getSharedPreferences("com.oppo.speechassist", 0);
                SharedPreferences.Editor editor = prefs.edit();
                // The last ringing SIM is stored so that later idle or off-hook broadcasts use
                // that same slot's state. If both SIMs ring, SIM 2 wins because its check runs
                // last.
                incomingSimCard = prefs.getInt("incoming_sim_card", 0);

                if (SIM_CARD_1_STATE == TelephonyManager.CALL_STATE_RINGING) {
                    incomingSimCard = 0;
                    editor.putInt("incoming_sim_card", incomingSimCard);
                    editor.commit();
                    Log.i("IncomingCallReceiver", "SIM_CARD_1_STATE == INCOMING_CALL_RINGING");
                }
                if (SIM_CARD_2_STATE == TelephonyManager.CALL_STATE_RINGING) {
                    incomingSimCard = 1;
                    editor.putInt("incoming_sim_card", incomingSimCard);
                    editor.commit();
                    Log.i("IncomingCallReceiver", "SIM_CARD_2_STATE == INCOMING_CALL_RINGING");
                }
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int n = audioManager.getRingerMode();
                int v = audioManager.getStreamVolume(AudioManager.STREAM_RING);

                // Silent mode or zero ring volume returns before a ringing intent is sent; stop
                // requests are still sent.
                if ((n == AudioManager.RINGER_MODE_SILENT || v== 0)
                        && (incomingSimCard == 0 ? SIM_CARD_1_STATE : SIM_CARD_2_STATE) == TelephonyManager.CALL_STATE_RINGING) {
                    // don't start service when phone is silent
                    return;
                }
                // Incoming call detected
                String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                // Every request below goes to CallService and carries the state, plus either
                // stop_ring or the SIM flag and number.
                Intent i = new Intent(context, IncomingCallReceiver.CallService.class);
                Log.i("IncomingCallReceiver", "incoming_sim_card="+incomingSimCard);
                if (incomingSimCard == 0) {
                    i.putExtra("state", SIM_CARD_1_STATE);
                    // This loop runs once because of the break after the switch; a state outside
                    // the three cases, such as -1 from a failed lookup, starts nothing.
                    for( ; ; ) {
                        switch (SIM_CARD_1_STATE) {
                            case TelephonyManager.CALL_STATE_IDLE: {
                                i.putExtra("stop_ring", true);
                                context.startService(i);
                                break;
                            }
                            case TelephonyManager.CALL_STATE_RINGING: {
                                // The system ringer is silenced before the service is started for
                                // this SIM.
                                IncomingCallAndMessage.silenceInComingRing();
                                i.putExtra("sim_card_flag", 0);
                                i.putExtra("incoming_number", incomingNumber);
                                context.startService(i);
                                break;
                            }
                            case TelephonyManager.CALL_STATE_OFFHOOK: {
                                i.putExtra("stop_ring", true);
                                context.startService(i);
                                break;
                            }
                        }
                        break;
                    }
                }
                if (incomingSimCard == 1) {
                    i.putExtra("state", SIM_CARD_2_STATE);
                    for( ; ; ) {
                        switch (SIM_CARD_2_STATE) {
                            case TelephonyManager.CALL_STATE_IDLE: {
                                i.putExtra("stop_ring", true);
                                context.startService(i);
                                break;
                            }
                            case TelephonyManager.CALL_STATE_RINGING: {
                                // Same flow as SIM 1, but with flag 1, so getRing can choose the
                                // second-SIM default ringtone.
                                IncomingCallAndMessage.silenceInComingRing();
                                i.putExtra("sim_card_flag", 1);
                                i.putExtra("incoming_number", incomingNumber);
                                context.startService(i);
                                break;
                            }
                            case TelephonyManager.CALL_STATE_OFFHOOK: {
                                i.putExtra("stop_ring", true);
                                context.startService(i);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    public static class CallService extends Service {

    SpeechServiceBinder speechEngine;

    Handler handler;

    boolean bound;

    /**
     * Contact id that startRinging passes to getRing when it resolves the ringtone.
     */
    int contactId;

    String incomingNumber;

    AudioManager audioManager;

    /**
     * Cleared in stopRinging; volatile so that threads other than the one writing it see the new
     * value.
     */
    volatile boolean vibrating;

    int simCardFlag;

    Ringtone ringtone;

    VibrateThread vibratorThread;

    Vibrator vibrator;

    /**
     * Guards creating, stopping and clearing ringtone in startRinging and stopRinging.
     */
    final Object ringLock = new Object();

    SlienceReceiver slienceReceiver;

    private final ServiceConnection serviceConnection = new CallServiceConnection(this);

    final SpeechRecognizeListener speechListener = new CallResultCallback(this);

    final SpeechSynthesizerListener speechStopListener = new CallSceneCallback(this);

    /**
     * Set by SlienceReceiver through requestSilence; startRinging skips ringing when it is set and
     * clears it in the same call.
     */
    boolean silenceRequested;

    static boolean requestSilence(CallService service) {
    	service.silenceRequested = true;
    	return true;
    }

    // true when any sim card is currently ringing
    static boolean isIncomingCallRinging(CallService service) {
    	if (IncomingCallAndMessage.isDoubleSimCard()) {
    		int sim1State = IncomingCallAndMessage.getSimStateGemini(0);
    		int sim2State = IncomingCallAndMessage.getSimStateGemini(1);
    		if (sim1State != TelephonyManager.CALL_STATE_RINGING && sim2State != TelephonyManager.CALL_STATE_RINGING) {
    			return false;
    		}
    	} else if (((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE)).getCallState() != TelephonyManager.CALL_STATE_RINGING) {
    		return false;
    	}
    	return true;
    }

    // starts vibration and ringtone unless silence was requested
    static void startRinging(CallService service) {
    	// A silence request suppresses one attempt only: that call resets the flag in the else
    	// branch instead of ringing.
    	if (service.audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT && !service.silenceRequested) {
    		// Vibration starts only when the vibrate_on system setting equals 6 (it defaults to 1
    		// when unset) and no vibrator thread exists yet.
    		if (Settings.System.getInt(service.getContentResolver(), "vibrate_on", 1) == 6 && service.vibratorThread == null) {
    			service.vibrating = true;
    			service.vibratorThread = new VibrateThread(service, (byte) 0);
    			SpeechLog.log("- starting vibrator...");
    			service.vibratorThread.start();
    		}
    		// Zero ring volume skips only the ringtone; a vibrator started above keeps running.
    		if (service.audioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
    			SpeechLog.log("skipping ring because volume is zero");
    		} else {
    			// getRing falls back to a default for SIM 1 or SIM 2, chosen by simCardFlag, when
    			// the contact and its groups give no usable ringtone.
    			Uri uri = Uri.parse(IncomingCallAndMessage.getRing(service, service.contactId, service.simCardFlag));
    			Log.i("IncomingCallReceiver", "++++++++++++++++++++++++++++++++++++++++++" + uri.toString());
    			SpeechLog.log("contacts id is " + service.contactId + " ring uri is " + uri + " simcard ");
    			synchronized (service.ringLock) {
    				// An existing Ringtone is reused, so calling this again does not build a
    				// second player.
    				if (service.ringtone == null) {
    					service.ringtone = IncomingCallAndMessage.getRingtone(service, uri);
    					service.ringtone.setStreamType(AudioManager.STREAM_RING);
    				}
    			}
    			// Playback is deferred: a RingPlayTask is posted to the handler one second later.
    			service.scheduleRing();
    		}
    	} else {
    		service.silenceRequested = false;
    	}
    }

    @Override
    public IBinder onBind(Intent intent) {
    	return null;
    }

    @Override
    public void onCreate() {
    	Log.i("IncomingCallReceiver", "callservice_oncreate");
    	handler = new Handler();
    	audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    	vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onDestroy() {
    	// Ringing stops first; then the speech engine gets its listener cleared and is started,
    	// and the binding and silence receiver are released only if bound is set.
    	stopRinging();
    	Log.i("IncomingCallReceiver", "callservice_ondestory");
    	if (speechEngine != null) {
    		try {
    			speechEngine.registerStateListener(null);
    			speechEngine.start();
    		} catch (RemoteException e) {
    			e.printStackTrace();
    		}
    	}

    	if (bound) {
    		// slienceReceiver is unregistered together with the unbind, so it must have been
    		// registered whenever bound is true.
    		unbindService(serviceConnection);
    		unregisterReceiver(slienceReceiver);
    	}
    	super.onDestroy();
    }

    private void stopRinging() {
    	synchronized (ringLock) {
    		// A ringtone that exists but is not playing is kept, so a later startRinging reuses
    		// it.
    		if (ringtone != null && ringtone.isPlaying()) {
    			ringtone.stop();
    			ringtone = null;
    		}
    	}
    	if (vibratorThread != null) {
    		SpeechLog.log("- stopRing: cleaning up vibrator thread...");
    		vibratorThread = null;
    	}
    	vibrating = false;
    	// Relies on vibrator having been set in onCreate.
    	vibrator.cancel();
    }

    final void scheduleRing() {
    	// Posts to the handler created in onCreate, so the task runs on the thread that created
    	// it.
    	handler.postDelayed(new RingPlayTask(this), 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	Log.i("IncomingCallReceiver", "callservice_onstartcommand");
    	if (intent != null) {
    		// callState is static, so the state from the latest request is shared by every
    		// CallService instance.
    		callState = intent.getIntExtra("state", 0);
    		boolean stop = intent.getBooleanExtra("stop_ring", false);
    		SpeechLog.log("--onStartCommand. " + stop);
    		// A stop request tears down ringing and then the service; any SIM flag or number in
    		// the intent is ignored.
    		if (stop) {
    			SpeechLog.log("--stop ring.");
    			stopRinging();
    			// clean up resources
    			stopSelf();
    			return super.onStartCommand(intent, flags, startId);
    		}

    		// Defaults to SIM 1 and a null number when the receiver did not supply them.
    		simCardFlag = intent.getIntExtra("sim_card_flag", 0);
    		incomingNumber = intent.getStringExtra("incoming_number");

    		// bind the speech service
    		final Intent itsIntent = new Intent(this, SpeechService.class);
    		// The bind auto-creates SpeechService, and serviceConnection receives the binder.
    		itsIntent.putExtra("init_type", 2);
    		bindService(itsIntent, serviceConnection, Service.BIND_AUTO_CREATE);
    	}
    	// When the intent is null all work is skipped and only the default result is returned.
    	return super.onStartCommand(intent, flags, startId);
    }

    static int callState;

        public static class SlienceReceiver extends BroadcastReceiver{

        final CallService service;

        public SlienceReceiver(CallService service) {
          super();
          this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
          // Only this custom action is handled, and getAction() must not be null.
          if (intent.getAction().equals("SLIENCE_ACTION_FOR_OPPO_SPEECH")) {
              CallService.requestSilence(service);
              // cancel the speech state listener
              try {
                  // The listener is cleared only while the engine is active; any exception from
                  // the engine is printed and ignored.
                  if (service.speechEngine != null && service.speechEngine.isActive()) {
                      service.speechEngine.registerStateListener(null);
                  }
              } catch (Exception e) {
                  e.printStackTrace();
              }
          }
        }
        }
    }
}
