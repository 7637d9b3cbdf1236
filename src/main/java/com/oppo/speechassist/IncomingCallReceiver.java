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

public class IncomingCallReceiver extends BroadcastReceiver {

    private TelephonyManager telephonyManager;

    private int incomingSimCard;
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
        // Everything below is skipped unless the sound_switch preference is on, and it defaults to
        // off.
        AppConfig2.soundSwitch= shu.getBoolean("sound_switch", false);

        if (AppConfig2.soundSwitch) {
            // On dual-SIM builds each slot is read separately. Otherwise only slot 1 is set, and
            // slot 2 keeps its last value, which starts at 0 (idle).
            if(IncomingCallAndMessage.isDoubleSimCard()){
                SIM_CARD_1_STATE = IncomingCallAndMessage.getSimStateGemini(0);
                SIM_CARD_2_STATE = IncomingCallAndMessage.getSimStateGemini(1);
            } else {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                SIM_CARD_1_STATE = telephonyManager.getCallState();
            }
            // If one slot is in a call while the other rings, the waiting call is left alone and
            // nothing is started.
            if( (SIM_CARD_1_STATE == TelephonyManager.CALL_STATE_OFFHOOK && SIM_CARD_2_STATE == TelephonyManager.CALL_STATE_RINGING) ||
                    (SIM_CARD_2_STATE == TelephonyManager.CALL_STATE_OFFHOOK && SIM_CARD_1_STATE == TelephonyManager.CALL_STATE_RINGING ) ) {
                Log.i("IncomingCallReceiver", "only one call exist");
                return;
            } else {
                SharedPreferences prefs = context.getSharedPreferences("com.oppo.speechassist", 0);
                SharedPreferences.Editor editor = prefs.edit();
                // The last ringing slot is persisted so that later idle or off-hook broadcasts go
                // to the same slot. If both slots ring, slot 2 wins because it is checked second.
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

                // Silent mode or zero ring volume returns before any intent is sent, including
                // stop requests.
                if (n == AudioManager.RINGER_MODE_SILENT || v== 0) {
                    // don't start service when phone is silent
                    return;
                }
                // Incoming call detected
                String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                Intent i = new Intent(context, IncomingCallReceiver$CallService.class);
                Log.i("IncomingCallReceiver", "incoming_sim_card="+incomingSimCard);
                if (incomingSimCard == 0) {
                    i.putExtra("state", SIM_CARD_1_STATE);
                    // This loop runs exactly once, because the inner breaks leave only the switch.
                    // A state that matches no case, such as -1 from a failed lookup, starts
                    // nothing.
                    for( ; ; ) {
                        switch (SIM_CARD_1_STATE) {
                            case TelephonyManager.CALL_STATE_IDLE: {
                                i.putExtra("stop_ring", true);
                                context.startService(i);
                                break;
                            }
                            case TelephonyManager.CALL_STATE_RINGING: {
                                // The system ringer is silenced so that the service's own ring
                                // plays instead.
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


}
