/*
 * Microphone button that drives a speech engine through idle (1), recording (2) and recognizing
 * (4) states. Engine callbacks set the state and send numbered messages tagged "main_button", the
 * name its handler is registered under. Touch and click input reach onPress, which acts on the
 * current state, and the setXxxState methods swap the button and circle icon visuals. setEngine
 * and startTask must run before input is accepted, and attaching to a window supplies iconView and
 * fadeAnimation. AppConfig2.listenerRegistered is a static flag shared by prepareEngine and
 * onStart.
 */
package com.oppo.speechassist.main;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.oppo.speechassist.R;
import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.ActionFilter;
import com.oppo.speechassist.engine.Availability;
import com.oppo.speechassist.engine.Registrar;
import com.oppo.speechassist.engine.SessionListener;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.service.EngineState;
import com.oppo.speechassist.engine.service.TaskControl;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.AppConfig2;
import com.oppo.speechassist.util.Logger;

public class MainButton extends Button implements View.OnClickListener, Availability, ActionFilter, SessionListener, TaskControl {
    static final int[] animFrames = {R.drawable.main_microphone_volume_a00, R.drawable.main_microphone_volume_a01, R.drawable.main_microphone_volume_a02, R.drawable.main_microphone_volume_a03, R.drawable.main_microphone_volume_a04, R.drawable.main_microphone_volume_a05, R.drawable.main_microphone_volume_a06, R.drawable.main_microphone_volume_a07, R.drawable.main_microphone_volume_a08};
    ImageView iconView;
    Animation fadeAnimation;
    AnimationDrawable micAnimation;
    SpeechEngine engine;
    private Registrar inputListener;
    CardHost speechState;
    private boolean registered;
    /**
     * Set when onPress cancels a waking engine; isAvailable then starts the idle task once and
     * clears the flag.
     */
    private boolean waitingForWake;
    private boolean touchDown;
    /**
     * Pairs engine.clear() in beginRecording with engine.destroy() in endRecording, so each runs
     * once per hold however often they are called.
     */
    private boolean micHeld;
    /**
     * Set by markPressed and cleared by resetButton; while it is set, setIdleState leaves the
     * circle icon alone.
     */
    boolean pressed;
    /**
     * True between startTask and stopTask; click and touch input are ignored outside that span.
     */
    private boolean listening;
    /**
     * Registered in the constructor under "main_button", the tag every MessageSender call in this
     * class uses.
     */
    private final Handler handler = new MainButtonHandler(this);
    private final SoundPlayer manager;
    final VolumeController stateController;
    private long touchDownTime;
    private long lastTapTime;
    /**
     * 1 is idle, 2 is recording and 4 is recognizing, matching the log text in onPress; the
     * constructor starts it at 1.
     */
    private int state;
    InterpolatedFrameAnimation overlay;
    LoadingAnimationDrawable volumeIndicator;

    /**
     * Restores idle visuals. The button is re-enabled 50 ms later, sound is unmuted, the recognize
     * fade is cancelled, and a ClearBackgroundTask is posted after 200 ms. iconView and
     * fadeAnimation are read, so call this only after the view is attached.
     */
    final void setIdleState(boolean keepIcon) {
        Logger.verbose("MainButton", "set idle state.");
        postEnableDelayed(50);
        this.stateController.unmute();
        this.fadeAnimation.cancel();
        // keepIcon or a recorded press keeps the current circle drawable.
        if (!this.pressed && !keepIcon) {
            this.iconView.setBackgroundResource(2130837666);
        }
        postDelayed(new ClearBackgroundTask(this), 200);
        setBackgroundResource(R.drawable.main_microphone_normal);
    }

    /**
     * Recording keeps the current visuals and only mutes the controller and schedules re-enabling.
     */
    final void setRecordState() {
        Logger.verbose("MainButton", "set record state");
        postEnableDelayed(50);
        this.stateController.mute();
    }

    final void setRecognizeState() {
        Logger.verbose("MainButton", "set recognize state.");
        postEnableDelayed(50);
        this.stateController.unmute();
        this.iconView.setBackgroundResource(2130837658);
        // Reset comes before start so the fade replays from its beginning each time recognizing
        // starts.
        this.fadeAnimation.reset();
        this.fadeAnimation.start();
        stopVolumeAnimation();
        setBackgroundResource(2130837667);
    }

    /**
     * The handler is registered first so messages sent by later engine callbacks can reach it.
     */
    public MainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        HandlerRegistry.registerHandler("main_button", this.handler);
        setOnClickListener(this);
        this.manager = SoundPlayer.getInstance(context);
        this.stateController = this.manager.getVolumeController();
        this.state = 1;
    }

    @Override
	public void onClick(View v) {
        // prepareEngine is false only without an input listener, so clicks do nothing until
        // setInputListener has run.
        if (listening && prepareEngine()) {
            onPress();
        }
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP.
        if (isEnabled() && listening) {
            if (!prepareEngine()) {
                // The event is consumed without calling Button, so there is neither press feedback
                // nor a click while no input listener is set.
                return true;
            }
            switch (event.getAction()) {
                case 0:
                    // A press only starts from idle, while the service waits for input and the
                    // engine is not already running. Otherwise the event falls through to Button.
                    if (this.state != 1 || !this.engine.getService().isWaitingInput() || this.engine.isRunning()) {
                        break;
                    }
                    Logger.verbose("MainButton", "touch down event.");
                    this.engine.setEnabled(false);
                    setBackgroundResource(R.drawable.main_microphone_pressed);
                    this.iconView.setBackgroundResource(R.anim.main_microphone_circle_pressed_anim);
                    this.micAnimation = (AnimationDrawable) this.iconView.getBackground();
                    this.micAnimation.start();
                    this.touchDown = true;
                    this.touchDownTime = System.currentTimeMillis();
                    break;
                case 1:
                    // Only a release that follows an accepted press is handled here; other
                    // releases reach Button.onTouchEvent.
                    if (this.touchDown) {
                        disableButton();
                        beginRecording();
                        long elapse = System.currentTimeMillis() - this.touchDownTime;
                        // Holds shorter than 600 ms let the press animation finish first: a
                        // release after 250 ms runs MainButtonStopTask 350 ms later. Longer holds
                        // stop the animation and call onPress at once.
                        if (elapse < 600) {
                            postDelayed(new MainButtonStopTask(this), 600 - elapse);
                        } else {
                            this.micAnimation.stop();
                            this.engine.setEnabled(true);
                            onPress();
                        }
                        this.touchDown = false;
                        // Returning without calling super keeps Button from turning this release
                        // into a click, so onClick does not run onPress a second time.
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns false only when no input listener is set. The first call after the static flag is
     * cleared registers this button with the listener and enables the engine. Later calls just
     * return true until onStart clears the flag again.
     */
    private boolean prepareEngine() {
        if (this.inputListener == null) {
            return false;
        }
        if (!AppConfig2.listenerRegistered) {
            this.inputListener.register(this);
            AppConfig2.listenerRegistered = true;
            this.engine.setEnabled(true);
        }
        return true;
    }

    private void beginRecording() {
        if (!this.micHeld) {
            this.engine.clear();
            this.micHeld = true;
        }
    }

    final void endRecording() {
        if (this.micHeld) {
            this.engine.destroy();
            this.micHeld = false;
        }
    }

    /**
     * While the service is waking, a running engine is reset. Otherwise the button holds the mic
     * and disables itself. It then cancels the engine with itself as the Availability, so
     * isAvailable can restart the idle path.
     */
    final void onPress() {
        Logger.verbose("MainButton", "onPress");
        if (this.engine.getService().isWaking()) {
            endRecording();
            Logger.verbose("MainButton", "wake state");
            if (this.engine.isRunning()) {
                this.engine.reset();
            } else {
                beginRecording();
                disableButton();
                this.waitingForWake = true;
                this.engine.cancel((Availability) this);
            }
        } else {
            // Outside waking, the button is disabled first and the state picks the action. A state
            // other than 1, 2 or 4 leaves it disabled, with no re-enable posted here.
            disableButton();
            switch (this.state) {
                case 1:
                    Logger.verbose("MainButton", "idle state");
                    // Idle with a stopped engine starts the idle task. Idle with a running engine
                    // resets it and restores the normal visuals.
                    if (!this.engine.isRunning()) {
                        submitIdleTask();
                        break;
                    }
                    this.engine.reset();
                    postEnableDelayed(50);
                    setBackgroundResource(R.drawable.main_microphone_normal);
                    this.iconView.setBackgroundDrawable(null);
                    endRecording();
                    break;
                case 2:
                    Logger.verbose("MainButton", "recording state");
                    // Recording pauses and recognizing resumes the engine; both release the mic
                    // hold.
                    this.engine.pause();
                    endRecording();
                    break;
                case 4:
                    Logger.verbose("MainButton", "recognizing state");
                    this.engine.resume();
                    endRecording();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Plays the manager's sound with MainButtonPlayListener as its callback.
     */
    private void submitIdleTask() {
        this.manager.playWithCallback(new MainButtonPlayListener(this));
    }

    /**
     * Releases what onAttachedToWindow preloaded.
     */
    @Override
	protected void onDetachedFromWindow() {
        Logger.verbose("onDetachedFromWindow");
        this.manager.release();
        super.onDetachedFromWindow();
    }

    @Override
	protected void onAttachedToWindow() {
        this.manager.preload();
        // The circle icon is looked up in the parent layout, so the button must sit beside a view
        // with id main_btn_circle.
        this.iconView = (ImageView) ((ViewGroup) getParent()).findViewById(R.id.main_btn_circle);
        this.fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.main_microphone_circle_recognize_anim);
        LinearInterpolator linearInter = new LinearInterpolator();
        // A linear interpolator keeps the recognize fade at a constant speed.
        this.fadeAnimation.setInterpolator(linearInter);
        this.iconView.setAnimation(this.fadeAnimation);
        super.onAttachedToWindow();
    }

    /**
     * Engine callbacks each set the state and send a message. This one enters recording with
     * message 2, and isBlocking enters recognizing with 3. onPrepare and onExecute return to idle
     * with 4, and onFinish returns to idle with Boolean.TRUE. All of them return false.
     */
    @Override
    public final boolean isEnabled2() {
        this.state = 2;
        MessageSender.sendWhat(2, "main_button");
        return false;
    }

    @Override
    public final boolean onPrepare(Session session, Context c) {
        this.state = 1;
        MessageSender.sendWhat(4, "main_button");
        return false;
    }

    @Override
    public final boolean onExecute(Session session, Context c) {
        this.state = 1;
        MessageSender.sendWhat(4, "main_button");
        return false;
    }

    @Override
    public final boolean isBlocking() {
        this.state = 4;
        MessageSender.sendWhat(3, "main_button");
        return false;
    }

    @Override
    public final boolean onFinish(Session session, Context c) {
        this.state = 1;
        MessageSender.sendObject(Boolean.TRUE, "main_button");
        return false;
    }

    public final void resetButton() {
        if (this.iconView != null) {
            this.iconView.setBackgroundDrawable(null);
            setBackgroundResource(R.drawable.main_microphone_normal);
        }
        this.pressed = false;
        postEnableDelayed(0);
        endRecording();
    }

    /**
     * Acts only while recognizing and returns false on every path. Codes of 10 and up are clamped
     * to 9 (14 becomes 9); the volume indicator then stops and StartAnimationTask gets the code.
     * Codes of 0 or below create the indicator once and post StartButtonAnimationTask instead.
     */
    @Override
    public final boolean handlesCode(int id) {
        if (this.engine.getService().isRecognizing()) {
            if (id >= 10) {
                id = 9;
            } else if (id <= 0) {
                if (this.volumeIndicator == null) {
                    this.volumeIndicator = new LoadingAnimationDrawable(getContext());
                }
                post(new StartButtonAnimationTask(this));
                return false;
            }
            stopVolumeAnimation();
            post(new StartAnimationTask(this, id));
        }
        return false;
    }

    final void stopVolumeAnimation() {
        if (this.volumeIndicator != null) {
            this.volumeIndicator.stop();
        }
    }

    /**
     * A tap less than 250 ms after the previous one returns false. The time is stored before that
     * check, so taps at 0, 200 and 400 ms reject the second and third. When enabled, idle with a
     * running engine resets it and idle otherwise returns false. Recording or recognizing clicks
     * the button and shows a toast. A disabled button or any other state returns true.
     */
    public final boolean handleTapFeedback() {
        long now = System.currentTimeMillis();
        long elapse = now - this.lastTapTime;
        this.lastTapTime = now;
        if (elapse < 250) {
            return false;
        }
        if (isEnabled()) {
            switch (this.state) {
                case 1:
                    if (this.engine != null && this.engine.isRunning()) {
                        this.engine.reset();
                        break;
                    }
                    return false;
                case 2:
                    performClick();
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(getContext(), (int) R.string.toast_stop_record, 0).show();
                    break;
                case 4:
                    performClick();
                    Toast.makeText(getContext(), (int) R.string.toast_stop_recognize, 0).show();
                    break;
            }
        }
        return true;
    }

    /**
     * Posts an EnableButtonTask after delay ms, while disableButton takes effect immediately.
     */
    private void postEnableDelayed(long delay) {
        postDelayed(new EnableButtonTask(this), delay);
    }

    private void disableButton() {
        Logger.debug("MainButton", "set button enable flase");
        setEnabled(false);
    }

    /**
     * When onPress has set waitingForWake, this starts the idle task once and clears the flag; it
     * returns true in every case.
     */
    @Override
    public final boolean isAvailable() {
        if (this.waitingForWake) {
            submitIdleTask();
            this.waitingForWake = false;
        }
        return true;
    }

    /**
     * Must be called again after stopTask, which sets the engine to null.
     */
    public final void setEngine(SpeechEngine engine) {
        this.engine = engine;
    }

    public final void setSpeechState(CardHost speechState) {
        this.speechState = speechState;
    }

    public final void markPressed() {
        this.pressed = true;
    }

    /**
     * registered guards the add/remove pair, so repeated startTask or stopTask calls do nothing
     * extra.
     */
    @Override
    public final void startTask() {
        if (!this.registered) {
            this.engine.addListener(this);
            this.engine.addListener(this.manager);
            this.registered = true;
        }
        this.listening = true;
        postEnableDelayed(50);
    }

    /**
     * After this, handlesCode, onPress and onStart use the engine without a null check, so
     * setEngine must run before they are called again.
     */
    @Override
    public final void stopTask() {
        if (this.registered) {
            this.engine.removeListener((ActionFilter) this);
            this.engine.removeListener(this.manager);
            this.registered = false;
        }
        this.engine = null;
        this.listening = false;
        disableButton();
    }

    /**
     * If the service is not waiting for input, a waking engine is cancelled with no Availability
     * and any other engine is released. The engine is then disabled and reset. The shared flag is
     * cleared so the next prepareEngine registers again.
     */
    @Override
    public final void onStart() {
        EngineState engineState = this.engine.getService();
        if (!engineState.isWaitingInput()) {
            if (engineState.isWaking()) {
                this.engine.cancel((Availability) null);
            } else {
                this.engine.release();
            }
        }
        this.engine.setEnabled(false);
        this.engine.reset();
        AppConfig2.listenerRegistered = false;
        post(new ShowButtonTask(this));
    }

    public final void setInputListener(Registrar inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Does nothing when the service is disabled in config. Otherwise prepareEngine may register
     * the listener before the engine is stopped.
     */
    @Override
    public final void onStop() {
        if (!AppConfig2.serviceEnabled) {
            return;
        }
        if (prepareEngine() && AppConfig2.stopOnExit) {
            this.engine.stop();
        }
    }
}
