// Stand-in for the hidden (and MTK dual-SIM) telephony interface com.android.internal.telephony.ITelephony
// that IncomingCallAndMessage reaches through ServiceManager.checkService("phone"). It lives outside
// com.android.* because Robolectric loads those packages from android-all, whose ITelephony lacks
// these calls. The phone side is one shared PhoneLine that records what was done to the call.
package com.oppo.standin.telephony;

import android.os.IBinder;
import android.os.RemoteException;

public interface ITelephony {
    int getCallStateGemini(int simId) throws RemoteException;

    void answerRingingCall() throws RemoteException;

    void endCall() throws RemoteException;

    boolean isRinging() throws RemoteException;

    void silenceRinger() throws RemoteException;

    abstract class Stub {
        /** Like the AIDL stub: null binder gives null, any phone binder gives the phone line. */
        public static ITelephony asInterface(IBinder binder) {
            return binder == null ? null : PhoneLine.get();
        }
    }
}
