/*
 * Runs when the call service binds to the speech service. It marks the call service bound, swaps
 * in a fresh silence receiver, opens a session, resolves a caller name from the incoming number,
 * and, if the phone is still ringing, speaks a prompt naming the caller with speechStopListener
 * attached. Disconnect clears the bound flag, detaches the state listener and drops the engine
 * reference.
 */
package com.oppo.speechassist;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;

import com.oppo.speechassist.engine.service.SpeechServiceBinderListener;
import com.oppo.speechassist.engine.service.SpeechService2;
import com.oppo.speechassist.engine.service.SpeechServiceStub;

final class CallServiceConnection implements ServiceConnection {

    final IncomingCallReceiver.CallService service;

    CallServiceConnection(IncomingCallReceiver.CallService service)
    {
        this.service = service;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("IncomingCallReceiver", "onServiceConnected");

        this.service.bound = true;
        // Unregistering the old receiver first keeps a repeated connection from leaving two
        // receivers registered; if it was never registered the exception is only logged.
        if (this.service.slienceReceiver != null) {
            try {
                this.service.unregisterReceiver(this.service.slienceReceiver);
            } catch (IllegalArgumentException e) {
                Log.w("IncomingCallReceiver", "slienceReceiver was not registered");
            }
        }
        IntentFilter intentFilter = new IntentFilter("SLIENCE_ACTION_FOR_OPPO_SPEECH");
        this.service.slienceReceiver = new IncomingCallReceiver.CallService.SlienceReceiver(this.service);
        this.service.registerReceiver(this.service.slienceReceiver, intentFilter);

        SpeechService2 speechService = SpeechServiceStub.asInterface(service);
        try {
            // If opening the session fails, the method returns before the contact lookup and
            // prompt, and speechEngine keeps its earlier value.
            this.service.speechEngine = speechService.openSession(2);
        } catch (RemoteException e3) {
            e3.printStackTrace();
            return;
        }
        String callerName = null;
        ContentResolver resolver = this.service.getContentResolver();
        // Exact match of the stored phone number column against the incoming number, so a contact
        // saved in another format does not match and the raw number is used instead.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {
                        "display_name", "raw_contact_id"
                }, "data1 = ?", new String[] {
                        String.valueOf(this.service.incomingNumber)
                }, null);
        try {
            // Only the first matching row is read; contactId is left unchanged when nothing
            // matches or the cursor is null.
            if (cursor != null && cursor.moveToFirst()) {
                callerName = cursor.getString(0);
                this.service.contactId = cursor.getInt(1);
            }
            else {
                // Example: with no matching contact, a call from 5551234 is announced as
                // "5551234".
                callerName = this.service.incomingNumber;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // The call may have been answered or ended while binding and querying, so the prompt is
        // spoken only if it is still ringing.
        if (IncomingCallReceiver.CallService.isIncomingCallRinging(this.service)) {
            try {
                this.service.speechEngine.registerListener((SpeechServiceBinderListener) null);
                this.service.speechEngine.registerNamedStateListener(this.service.getString(R.string.voice_priomit_before_1) + callerName
                        + this.service.getString(R.string.incoming_call_tip),
                        this.service.speechStopListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void onServiceDisconnected(ComponentName name) {
        Log.i("IncomingCallReceiver", "onServiceDisconnected");
        this.service.bound = false;
        if (this.service.speechEngine != null) {
            try {
                // The state listener is cleared before the reference is nulled; a remote failure
                // here is logged and the reference is still dropped.
                this.service.speechEngine.registerStateListener(null);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
        this.service.speechEngine = null;
    }

}
