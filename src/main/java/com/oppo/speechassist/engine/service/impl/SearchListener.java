/*
 * Receives the events of the single recognition started by handleIntent and of the text search
 * started by dispatch. Each event updates the engine state (2 when speech begins, 4 when it ends,
 * 1 on results or error) and calls engine.callback. The callback is read afresh each time, so one
 * replaced on the engine is used at once. The time from beginning to end of speech is stored in
 * engine.duration. Errors and failed conversions go to callback.onVolumeChanged and become 11102
 * when that time is under 600 ms; the cancelled flag set by cancelRecognize suppresses speech and
 * error events after an abort.
 */
package com.oppo.speechassist.engine.service.impl;

import android.os.RemoteException;

import com.iflytek.business.speech.IRecognitionListener;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.service.SpeechLog;

import java.util.List;

final class SearchListener extends IRecognitionListener.Stub {
    /**
     * Zero until the first onBeginningOfSpeech; onEndOfSpeech subtracts it from the current time.
     */
    private long beginTime;
    final IFlySpeechEngine engine;

    public SearchListener(final IFlySpeechEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onVolumeChanged(final int volume) throws RemoteException {
        // The volume value is passed to callback.onError.
        if (engine.callback != null) {
            engine.callback.onError(volume);
        }
    }

    @Override
    public final void onUploadCustomData(String path, int status) {

    }

    @Override
    public final void onSearchResults(final List result, final int status) {
        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.info(tag, "onSearchResults");
        engine.cancelled = false;
        engine.state.setState(1);
        SpeechLog.debug(tag, "onSearchResults state " + status);
        // A non-zero status is an error and is passed on as is, unless duration is under 600 ms.
        // For example, status 5 with duration 450 becomes 11102. No result is converted in that
        // case.
        if (status != 0) {
            int error = status;
            if (engine.duration < 600) {
                error = 11102;
            }
            if (engine.callback != null) {
                try {
                    engine.callback.onVolumeChanged(error);
                } catch (Exception e) {
                    SpeechLog.error("onError failed.", e);
                }
            }
            return;
        }
        try {
            // Only the first converted result goes to onResult; a null or empty array sends
            // nothing.
            RecognizeResult[] r = (RecognizeResult[]) engine.resultParser.convert(result);
            if (r != null && r.length > 0) {
                if (engine.callback != null) {
                    engine.callback.onResult(r[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A conversion failure reports 11102 when duration is under 600 ms, otherwise 11101.
            int error = (engine.duration < 600) ? 11102 : 11101;
            if (engine.callback != null) {
                try {
                    engine.callback.onVolumeChanged(error);
                } catch (Exception e1) {
                    SpeechLog.error("onError failed.", e1);
                }
            }
            return;
        }
    }

    @Override
    public final void onResults(final List result) {

        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.info(tag, "onResults");
        // Unlike onError and the speech events, results are not checked against cancelled; the
        // state goes to 1 and any result is delivered.
        engine.cancelled = false;
        engine.state.setState(1);
        SpeechLog.trace("onResults mSpeechRecognizeState "
                + ((engine.state.getState() == 1) ? "IDLE" : engine.state
                        .getState()));
        try {
            RecognizeResult[] r = (RecognizeResult[]) engine.resultParser.convert(result);
            if (r != null && r.length > 0) {
                if (engine.callback != null) {
                    engine.callback.onResult(r[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            int error = (engine.duration < 600) ? 11102 : 11101;
            if (engine.callback != null) {
                try {
                    engine.callback.onVolumeChanged(error);
                } catch (Exception e1) {
                    SpeechLog.error("onError failed.", e1);
                }
            }
            return;
        }
    }

    @Override
    public final void onPartialResults(final List result) {

    }

    @Override
    public final void onError(final int error) {
        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.info(tag, "onError");
        synchronized (engine.cancelLock) {
            // An error that arrives while cancelled clears the flag under cancelLock and is not
            // reported, so the next session starts uncancelled.
            if (engine.cancelled) {
                engine.cancelled = false;
                return;
            }
        }

        engine.cancelled = false;
        engine.state.setState(1);
        int err = error;
        // Any error code becomes 11102 when speech lasted under 600 ms; for example, error 20
        // after 300 ms is reported as 11102.
        if (engine.duration < 600) {
            err = 11102;
        }
        if (engine.callback != null) {
            try {
                engine.callback.onVolumeChanged(err);
            } catch (Exception e) {
                SpeechLog.error("onError failed.", e);
            }
        }

    }

    @Override
    public final void onEndOfSpeech() {
        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.info(tag, "onEndOfSpeech");
        synchronized (engine.cancelLock) {
            if (engine.cancelled) {
                SpeechLog.info(tag, "onEndOfSpeech canceled recognize");
                return;
            }
        }
        try {
            engine.state.setState(4);
            SpeechLog.trace("onEndOfSpeech mSpeechRecognizeState "
                    + ((engine.state.getState() == 4) ? "RECOGNIZING"
                            : engine.state.getState()));
            // Stored on the engine for later error reports, after which the callback gets onBegin.
            engine.duration = System.currentTimeMillis() - beginTime;
            if (engine.callback != null) {
                engine.callback.onBegin();
            }
        } catch (Exception e) {
            SpeechLog.error("onEndOfSpeech failed.", e);
        }

    }

    @Override
    public final void onBeginningOfSpeech() {
        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.info(tag, "onBeginningOfSpeech");
        // This check reads cancelled without taking cancelLock.
        if (engine.cancelled) {
            SpeechLog.info(tag, "onBeginningOfSpeech canceled recognize");
            return;
        }

        try {
            engine.state.setState(2);
            SpeechLog.trace("onBeginningOfSpeech mSpeechRecognizeState "
                    + ((engine.state.getState() == 2) ? "RECORDING"
                            : engine.state.getState()));
            // Start time from which onEndOfSpeech computes duration.
            beginTime = System.currentTimeMillis();
            if (engine.callback != null) {
                engine.callback.onReady();
            }
        } catch (Exception e) {
            SpeechLog.error("onBeginningOfSpeech failed.", e);
        }

    }
}
