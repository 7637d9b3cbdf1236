/*
 * Receives each slice of the keyword loop run by IFlySpeechEngine.recognizeKeywords. A result is
 * checked against the keywords; then matched and resultReady are published under recognizeLock and
 * the waiting loop thread is notified. An error only marks a result ready, so the loop starts its
 * next slice. On a match the listener returns the engine to idle, accepts new starts and hands the
 * converted result to the callback.
 */
package com.oppo.speechassist.engine.service.impl;

import com.iflytek.business.speech.IRecognitionListener;
import com.iflytek.business.speech.RecognizerResult;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.engine.service.SpeechLog;
import com.oppo.speechassist.engine.service.SpeechRecognizeListener;

import java.util.List;

final class RecognizeListener extends IRecognitionListener.Stub {
    private SpeechRecognizeListener callback;
    /**
     * Set by recognizeKeywords before the first slice starts; onResults iterates it for any
     * non-empty result.
     */
    private String[] keywords;
    /**
     * Read by the loop thread. onResults and onError set it, and clearResultReady resets it for
     * each slice.
     */
    private volatile boolean resultReady;
    final IFlySpeechEngine engine;

    RecognizeListener(final IFlySpeechEngine engine) {
        this.engine = engine;
    }

    public final void setCallback(SpeechRecognizeListener callback) {
        this.callback = callback;
    }

    public final void clearResultReady() {
        resultReady = false;
    }

    public final boolean isResultReady() {
        return resultReady;

    }

    public final void setKeywords(final String[] keywords) {
        this.keywords = keywords;
    }

    @Override
    public final void onVolumeChanged(int volume) {

    }

    @Override
    public final void onUploadCustomData(String path, int status) {

    }

    @Override
    public final void onSearchResults(final List result,
            final int totalMatchCount) {

    }

    @Override
    public final void onResults(final List result) {
        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.info(tag, "onResults");

        synchronized (engine.recognizeLock) {
            // For a cancelled engine, wakes the waiters and drops the result, with no keyword
            // check and without setting resultReady.
            if (engine.cancelled) {

                engine.recognizeLock.notifyAll();
                return;
            }
        }

        boolean matchFound = false;
        // Only the raw text of the first result is searched, by substring. For example, text "call
        // home" with keywords {"home"} matches, while a null text never matches.
        if (result != null && result.size() > 0) {
            String text = RawTextExtractor.extractRawText(((RecognizerResult) result.get(0)).mXmlDoc);
            for (String keyword : keywords) {
                if (text != null && text.contains(keyword)) {
                    matchFound = true;
                    break;
                }
            }
        }

        // Both fields are written under the lock before notifyAll, so the woken loop sees them
        // together.
        synchronized (engine.recognizeLock) {
            engine.matched = matchFound;
            resultReady = true;
            SpeechLog.trace("mConRecognizeLock notify1");

            engine.recognizeLock.notifyAll();
        }

        // On a match the state goes to 1, busy is cleared so new starts are accepted, and
        // cancelled is cleared.
        if (engine.matched) {
            engine.cancelled = false;
            engine.state.setState(1);
            engine.busy = false;

            try {
                RecognizeResult[] r = (RecognizeResult[]) engine.resultParser.convert(result);
                if (r != null && r.length > 0 && callback != null) {
                    callback.onResult(r[0]);

                }
            } catch (Exception e) {
                e.printStackTrace();
                // A conversion failure is reported through callback.onVolumeChanged as 11102 when
                // duration is under 600 ms, else as 11101.
                int error = (engine.duration < 600) ? 11102 : 11101;
                if (callback != null) {
                    try {
                        callback.onVolumeChanged(error);
                    } catch (Exception e1) {
                        SpeechLog.error("onError failed.", e1);
                    }
                }
            }
        }
    }

    @Override
    public final void onPartialResults(final List result) {

    }

    @Override
    public final void onError(int error) {
        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.info(tag, "onError");
        synchronized (engine.recognizeLock) {
            // Marks the slice done without touching matched, so the loop goes on to the next slice
            // unless it was cancelled.
            resultReady = true;
            SpeechLog.trace("mConRecognizeLock notify");
            engine.recognizeLock.notifyAll();
        }
    }

    @Override
    public final void onEndOfSpeech() {
        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.info(tag, "onEndOfSpeech");
    }

    @Override
    public final void onBeginningOfSpeech() {
        String tag;
        tag = "IFlySpeechEngineHandler";
        SpeechLog.info(tag, "onBeginningOfSpeech");
    }

}
