/*
 * Runs one background loop that takes queued MscMessage items in order and drives the recognizer's
 * engine with each one: initializing it, beginning a session, feeding audio and polling results,
 * ending or aborting the session, uploading contacts, and running a text search. Other threads
 * only call enqueue. Every engine call and listener callback happens on this single thread, which
 * blocks in take until a message arrives. The loop reads and writes the shared recognizer's fields
 * directly: its status, the result-done flag, the error detail and the listener. Cases that end or
 * fail a session set the status back to INITED once the switch is done. handleResult polls the
 * engine once per call and passes partial or final results to the listener.
 */
package com.iflytek.business.speech.msc.impl;

import com.iflytek.business.speech.msc.impl.MscRecognizer.AsrStatus;
import com.iflytek.util.log.Logging;
import com.iflytek.util.thread.BaseThread;
import com.iflytek.vad.VadFileLog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Handle message from message queue of the speech
 */
final class MessageProcessThread extends BaseThread
{
    /**
     * All engine access, status changes and listener callbacks go through this shared recognizer,
     * so its fields are read and written from this thread.
     */
    final MscRecognizer recognizer;

    /**
     * Unbounded queue: add in enqueue does not block, while take in threadProc blocks until a
     * message is present.
     */
    LinkedBlockingQueue messageQueue = new LinkedBlockingQueue();

    private MessageProcessThread(MscRecognizer r)
    {
        this.recognizer = r;
    }

    /**
     * The byte argument is not read; this constructor only delegates to the private one.
     */
    MessageProcessThread(MscRecognizer r, byte unused)
    {
        this(r);
    }

    /**
     * Returns true for a LinkedBlockingQueue of default capacity (Integer.MAX_VALUE); only a full
     * queue would make add throw IllegalStateException.
     */
    public final boolean enqueue(MscMessage msg)
    {
        return messageQueue.add(msg);
    }

    /**
     * Drops every pending message. remove throws NoSuchElementException if the queue empties
     * between the isEmpty check and the call, which the AUDIOEND case catches.
     */
    public final void clear()
    {
        while (!messageQueue.isEmpty())
        {
            messageQueue.remove();
        }
    }

    @Override
    protected final void threadProc()
    {
        this.setPriority(Thread.MAX_PRIORITY);

        // When running turns false the loop stops taking messages and falls through to the final
        // sessionEnd below.
        while (running)
        {
            // 从消息队列中获取最新的消息
            MscMessage msg = null;
            try
            {
                // An interrupt does not end the thread by itself: it is logged and the loop
                // re-checks running before waiting again.
                msg = (MscMessage) messageQueue.take();
            }
            catch (InterruptedException e)
            {
                Logging.w("SPEECH_MscRecognizer", "MessageProcessThread queueMessage.take() error", e);
                continue;
            }
            if (msg == null)
            {
                continue;
            }

            // process msg data
            boolean setStatusToInitedAfterProc = false;
            // SESSBEGIN on failure, AUDIOEND, TEXT_SEARCH and ABORT set the flag so status returns
            // to INITED after the switch. INIT sets INITED itself. AUDIOWRITE, UPLOADCONTACT and
            // UNINIT leave status alone here.
            switch (msg.type)
            {
                case INIT:
                {
                    // INIT only acts from UNINIT, so a repeated INIT is ignored.
                    if (recognizer.getStatus() == AsrStatus.UNINIT)
                    {
                        recognizer.mAsrEngine.initialize(recognizer.mAppId, recognizer.mInitTimeout);
                        recognizer.setStatus(AsrStatus.INITED);
                    }
                    break;
                }
                case SESSBEGIN:
                {
                    // Senders of SESSBEGIN must put Strings in both data and extra, or these casts
                    // throw ClassCastException.
                    String ssbStr = (String) msg.data;
                    String bpStr = (String) msg.extra;
                    boolean ret = recognizer.mAsrEngine
                            .sessionBegin(ssbStr, bpStr, recognizer.mSampleRate);
                    if (ret)
                    {
                        if (recognizer.mAsrListener != null)
                            recognizer.mAsrListener.onSessionBegin();
                    }
                    else
                    {
                        recognizer.mErrDetail = "onAsrBegin-sessionBegin failure";
                        if (recognizer.mAsrListener != null)
                            recognizer.mAsrListener.onError(recognizer.mAsrEngine
                                    .getErrorCode());

                        // On success the status is left as it was; only a failed begin resets it
                        // to INITED.
                        setStatusToInitedAfterProc = true;
                    }
                    break;
                }

                case AUDIOEND:
                {
                    // 通知引擎结束上传音频
                    boolean ret = recognizer.mAsrEngine.endPutData();

                    if (ret)
                    {
                        /* ensure all results are processed before session ends */
                        final long t = System.currentTimeMillis();
                        // Polls every 200 ms until the engine reports the final result, the thread
                        // stops, or another thread sets the status to ABORT. mStatus is re-read on
                        // each pass, so an abort ends the wait early.
                        while (!recognizer.mResultDone && running
                                && recognizer.mStatus != AsrStatus.ABORT)
                        {
                            if (!handleResult())
                            {
                                recognizer.mErrDetail = "onAsrEnd-error==mAsrEngine.hasResult()";
                                if (recognizer.mAsrListener != null)
                                    recognizer.mAsrListener.onError(recognizer.mAsrEngine
                                            .getErrorCode());
                                break;
                            }
                            // timeout check
                            long t2 = System.currentTimeMillis();
                            // Elapsed time is measured from t, which is taken before the first
                            // poll. With 200 ms sleeps, this check trips after about 100 polls
                            // without a final result, and error code 800004 goes to the listener.
                            if (t2 - t > 20000)
                            {
                                recognizer.mErrDetail = "onAsrEnd-GetResult timeout! 15s";
                                Logging.i("SPEECH_MscRecognizer", recognizer.mErrDetail);
                                if (recognizer.mAsrListener != null)
                                    recognizer.mAsrListener
                                            .onError(800004);
                                break;
                            }
                            sleep(200);
                        }
                    }
                    else
                    {
                        recognizer.mErrDetail = "onAsrEnd-mAsrEngine.endPutData()";
                        if (recognizer.mAsrListener != null)
                            recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
                    }
                    // Traffic counters are reported whether or not ending the upload succeeded,
                    // and they are read before sessionEnd.
                    if (recognizer.mAsrListener != null)
                    {
                        recognizer.mAsrListener.setLastTrafficFlow(
                                recognizer.mAsrEngine.getUpTrafficFlow(),
                                recognizer.mAsrEngine.getDownTrafficFlow());
                    }
                    // sessionEnd runs on both the success path and the failure path of AUDIOEND.
                    recognizer.mAsrEngine.sessionEnd("\0");
                    setStatusToInitedAfterProc = true;
                    try
                    {
                        // Drops everything queued behind AUDIOEND, such as late AUDIOWRITE chunks,
                        // and also any other message queued in the meantime.
                        clear();
                    }
                    catch (Exception e)
                    {
                        Logging.i("SPEECH_MscRecognizer", "clear Exception!");
                    }
                    Logging.i("SPEECH_MscRecognizer", "clear done");
                    break;
                }

                case AUDIOWRITE:
                {
                    // extra must hold an Integer byte count; a null there makes the unboxing throw
                    // NullPointerException.
                    byte[] buffer = (byte[]) msg.data;
                    int bytesRead = (Integer) msg.extra;

                    // if it has error, do not read any data
                    if (recognizer.mStatus == AsrStatus.INITED
                            || recognizer.mStatus == AsrStatus.ABORT
                            || recognizer.mResultDone)
                    {
                        // Audio queued after the session went back to INITED, was aborted, or
                        // already produced its final result is never sent to the engine.
                        break;
                    }

                    // send audio data
                    boolean ret = recognizer.mAsrEngine.putAudioData(buffer, bytesRead);
                    if (ret)
                    {
                        // Only chunks the engine accepted are written to the VAD log.
                        VadFileLog.writeVadSent(buffer);
                        // Polling after each chunk lets partial results reach the listener while
                        // audio is still flowing. A final result sets mResultDone, and later
                        // chunks are then skipped by the check above.
                        if (!handleResult())
                        {
                            recognizer.mErrDetail = "PutData-error == mAsrEngine.hasResult()";
                            if (recognizer.mAsrListener != null)
                                recognizer.mAsrListener.onError(recognizer.mAsrEngine
                                        .getErrorCode());
                            recognizer.abortRecognize();
                        }
                    }
                    else
                    {
                        recognizer.mErrDetail = "onSendFailure";
                        if (recognizer.mAsrListener != null)
                            recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
                        recognizer.abortRecognize();
                    }
                    break;
                }

                case UPLOADCONTACT:
                {
                    // A null array is treated as one empty entry, so the upload text becomes a
                    // single newline. For example, {"x","y"} becomes "x\ny\n".
                    String[] contacts = (String[]) msg.data;

                    StringBuilder sb = new StringBuilder();
                    if (contacts == null)
                    {
                        contacts = new String[1];
                        contacts[0] = "";
                    }
                    for (String s : contacts)
                    {
                        sb.append(s).append('\n');
                    }
                    String data = sb.toString();
                    // On success the listener gets the grammar ID with code 0; on failure it gets
                    // null and the engine's error code.
                    if (recognizer.mAsrEngine.uploadMspContact(data))
                    {
                        if (recognizer.mAsrListener != null)
                        recognizer.mAsrListener.onContactGrammarID(
                                recognizer.mAsrEngine.GetContactGrammarID(), 0);
                    }
                    else
                    {
                        if (recognizer.mAsrListener != null)
                        recognizer.mAsrListener.onContactGrammarID(null,
                                recognizer.mAsrEngine.getErrorCode());
                    }
                    break;
                }

                case UPLOADUSERDATA:
                {
                    break;
                }

                case TEXT_SEARCH:
                {
                    String lexid = (String) msg.data;
                    String bpStr = (String) msg.extra;
                    byte[] result = recognizer.mAsrEngine.mspSearch(lexid, bpStr,
                            recognizer.mSampleRate);
                    // A null result means the search failed. Either way the status is reset to
                    // INITED after the switch.
                    if (result == null)
                    {
                        if (recognizer.mAsrListener != null)
                        recognizer.mAsrListener.onSearchResult(null,
                                recognizer.mAsrEngine.getErrorCode());
                    }
                    else
                    {
                        if (recognizer.mAsrListener != null)
                            recognizer.mAsrListener.onSearchResult(result, 0);
                    }
                    setStatusToInitedAfterProc = true;
                    break;
                }

                case ABORT:
                {
                    // The queue is cleared first so pending audio is not handled after the abort.
                    // Traffic is then reported and the session is ended with the user-abort
                    // reason.
                    clear();
                    if (recognizer.mAsrListener != null)
                    {
                        recognizer.mAsrListener.setLastTrafficFlow(
                                recognizer.mAsrEngine.getUpTrafficFlow(),
                                recognizer.mAsrEngine.getDownTrafficFlow());
                    }
                    recognizer.mAsrEngine.sessionEnd("user abort\0");
                    setStatusToInitedAfterProc = true;
                    break;
                }

                case UNINIT:
                {
                    // This case leaves the status unchanged and ends by uninitializing the engine.
                    recognizer.mMessageProcess.stop(0);
                    recognizer.mMessageProcess = null;
                    recognizer.mAsrEngine.unInitialize();
                    break;
                }

                default:
                {
                    break;
                }
            }

            if (setStatusToInitedAfterProc)
            {
                recognizer.setStatus(AsrStatus.INITED);
            }
        }

        // Runs once when the loop exits, ending the engine session whatever state it was in.
        recognizer.mAsrEngine.sessionEnd("");
    }

    /**
     * Returns false only for the error status. resultOver delivers the last result flagged true
     * and sets mResultDone, which ends AUDIOEND's wait loop and makes AUDIOWRITE skip further
     * chunks. hasResult delivers a partial result flagged false, and noResult does nothing. Each
     * call fetches at most one result, which is why AUDIOEND calls it in a loop.
     */
    private boolean handleResult()
    {
        boolean result = true;
        MscResultStatus status = recognizer.mAsrEngine.getResultStatus();
        switch (status)
        {
            case error:
            {
                result = false;
                break;
            }
            case resultOver:
            {
                if (recognizer.mAsrListener != null)
                {
                    recognizer.mAsrListener.onResult(recognizer.mAsrEngine.getResult(), true);
                }
                recognizer.mResultDone = true;
                break;
            }
            case hasResult:
            {
                if (recognizer.mAsrListener != null)
                {
                    recognizer.mAsrListener.onResult(recognizer.mAsrEngine.getResult(), false);
                }
                break;
            }
            case noResult:
            {
                break;
            }
        }
        return result;
    }

}
