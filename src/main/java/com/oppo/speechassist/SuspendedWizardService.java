/*
 * Shows a draggable floating microphone button over other apps while a speech engine runs.
 * onCreate starts the engine with its session manager and event listener, then measures the
 * screen. It builds a non-focusable overlay layout and places the button at the top-right on first
 * run or at its saved position. It then adds the button to the window manager and registers
 * receivers for input-window and media-button broadcasts. The touch listener, move thread and
 * state handler share the static window, layout, button and last-position fields with
 * updatePosition, sendDockMessage, endTap and savePosition. onDestroy removes the button,
 * unregisters both receivers and ends the process.
 */
package com.oppo.speechassist;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;

import com.oppo.speechassist.engine.DataSource;
import com.oppo.speechassist.engine.SessionManager;
import com.oppo.speechassist.engine.impl.EngineProvider;
import com.oppo.speechassist.engine.impl.FeedbackProvider;
import com.oppo.speechassist.engine.impl.SpeechEventListener;
import com.oppo.speechassist.main.FloatButton;
import android.preference.PreferenceManager;
import com.oppo.speechassist.util.AppConfig2;

/**
 * display suspended wizard
 * 
 */
public class SuspendedWizardService extends Service {

	/**
	 * First-run flag in the position preferences; it defaults to true and is set false after the
	 * first placement.
	 */
	private final String STATE_KEY = "float_button_state";
	private final int STATE_BOTTOM = 2;
	private final int STATE_DRAG = 3;
	private final int STATE_IDLE = 0;
	private final int STATE_TOP = 1;

	private static final String TAG = "SuspendedWizardService";

	// Floating Button Layout and it's params
	static WindowManager windowManager = null;
	static LayoutParams layoutParams = null;
	static ImageButton floatButton = null;

	private int buttonDrawable = 0;
	static int screenWidth = 0;
	static int screenHeight = 0;

	/**
	 * Set once a drag passes the 20-pixel threshold in updatePosition; from then on the button
	 * follows the finger.
	 */
	boolean moving = false;

	// touch position inside the button
	float touchX;
	float touchY;
	// touch position on the screen
	float rawX;
	float rawY;

	/**
	 * Zero until dragging starts, so the threshold test in updatePosition only applies at the
	 * start of a drag.
	 */
	long moveCount = 0;

	int offset = 0;

	/**
	 * Cleared by endTap.
	 */
	boolean tapPending = false;

	int buttonHeight = 0;
	static int buttonWidth = 0;

	/**
	 * Target top-left corner of the button: written by updatePosition and loadPosition, saved by
	 * savePosition, read by sendDockMessage.
	 */
	static int lastX;
	static int lastY;

	Handler handler = new StateHandler(this);

	Context appContext;

	private SessionManager speechFeedback;

	private DataSource engine;

	private BroadcastReceiver inputWindowReceiver = new InputWindowReceiver(this);

	/**
	 * Clears the pending tap and posts message 1 to the state handler.
	 */
	void endTap() {
		tapPending = false;
		handler.sendEmptyMessage(1);
	}

	void updatePosition() {
		// The new top-left is the finger's screen position minus its offset inside the button;
		// e.g. rawX 300 and touchX 20 give lastX 280.
		lastX = (int) (rawX - touchX);
		lastY = (int) (rawY - touchY);
		Log.d(TAG, "mGetParamsX = " + lastX);
		Log.d(TAG, "mGetParamsY = " + lastY);
		Log.d(TAG, "mMoveCount " + moveCount);
		Log.d(TAG, "mParams.x " + layoutParams.x);
		Log.d(TAG, "mParams.y " + layoutParams.y);
		// dragging starts only once the finger moved more than 20 pixels
		if ((Math.abs(lastX - layoutParams.x) > 20 || Math.abs(lastY
				- layoutParams.y) > 20)
				&& moveCount == 0) {
			layoutParams.x = (int) (rawX - touchX);
			layoutParams.y = (int) (rawY - touchY);
			moving = true;
			Log.d(TAG, "mMoveState = " + moving);
			moveCount++;
		}
		if (moving) {
			layoutParams.x = (int) (rawX - touchX);
			layoutParams.y = (int) (rawY - touchY);
			moveCount++;
		}
		// Applied on every call, even when the position did not change.
		windowManager.updateViewLayout(floatButton, layoutParams);
	}

	void sendDockMessage() {
		Log.d(TAG, "mStatusHeight = 40");
		Log.d(TAG, "mGetParamsY = " + lastY);
		Log.d(TAG, "2 * mGetButtonHeigth = " + buttonHeight * 2);
		Log.d(TAG, "mHeight - 2 * mGetButtonHeigth = "
				+ (screenHeight - buttonHeight * 2));
		// The button sits in the middle band when lastY is between twice the button height and the
		// screen height minus twice the height minus 40; e.g. height 50 on an 800-pixel screen
		// gives 100 < y < 660 and message 2, otherwise message 3.
		if (lastY > buttonHeight * 2
				&& lastY < screenHeight - buttonHeight * 2 - 40) {
			handler.sendEmptyMessage(2);
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	void startMoveThread() {
		new ButtonMoveThread(this).start();
	}

	/**
	 * Needs screenWidth, buttonWidth and layoutParams set first; without saved values it places
	 * the button at the right edge, 40 pixels down.
	 */
	final void loadPosition() {
		SharedPreferences sp = appContext.getSharedPreferences(
				"com.oppo.float_button_xy", 0);
		lastX = sp.getInt("float_button_x", SuspendedWizardService.screenWidth
				- buttonWidth);
		layoutParams.x = lastX;
		lastY = sp.getInt("float_button_y", 40);
		layoutParams.y = lastY;
	}

	/**
	 * commit writes synchronously, so the saved position is in place when this returns.
	 */
	void savePosition() {
		Editor editor = appContext.getSharedPreferences(
				"com.oppo.float_button_xy", 0).edit();
		editor.putInt("float_button_x", lastX);
		editor.putInt("float_button_y", lastY);
		editor.commit();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The order matters: screen size and button size must be known before a position is chosen,
	 * and layoutParams must exist before loadPosition writes into it.
	 */
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate");
		appContext = getApplicationContext();
		speechFeedback = FeedbackProvider.getSessionManager(appContext);
		engine = EngineProvider.getEngine(appContext);
		engine.setSessionManager(this.speechFeedback);
		engine.setEventListener(new SpeechEventListener(appContext));
		engine.start();
		windowManager = (WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);

		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		screenWidth = width;
		screenHeight = height;
		Log.d(TAG, "mWidth = " + screenWidth);
		Log.d(TAG, "mHeight = " + screenHeight);

		layoutParams = new WindowManager.LayoutParams();
		// A phone-type overlay that never takes focus leaves key input with the app underneath;
		// LEFT|TOP gravity makes x and y offsets from the top-left corner, matching lastX and
		// lastY.
		layoutParams.type = LayoutParams.TYPE_PHONE;
		layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = LayoutParams.WRAP_CONTENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.format = PixelFormat.RGBA_8888;

		floatButton = new FloatButton(this, this.speechFeedback);
		buttonDrawable = R.drawable.float_microphone_idle;
		floatButton.setBackgroundDrawable(appContext.getResources()
				.getDrawable(buttonDrawable));
		// Alpha 100 of 255 leaves the button partly transparent.
		floatButton.getBackground().setAlpha(100);
		// The drawable's intrinsic size stands for the button size in the edge and docking
		// calculations.
		buttonWidth = floatButton.getBackground().getIntrinsicWidth();
		buttonHeight = floatButton.getBackground().getIntrinsicHeight();

		boolean state = false;
		SharedPreferences sp = appContext.getSharedPreferences(
				"com.oppo.float_button_xy", 0);
		state = sp.getBoolean(STATE_KEY, true);

		// On first run the top-right position is stored together with the cleared flag, so later
		// starts go through loadPosition.
		if (state == true) {
			lastX = layoutParams.x = screenWidth - buttonWidth;
			layoutParams.y = 40;
			lastY = 40;
			Editor editor = sp.edit();
			editor.putBoolean(STATE_KEY, false);
			editor.putInt("float_button_x", lastX);
			editor.putInt("float_button_y", lastY);
			editor.commit();
		} else {
			loadPosition();
		}

		windowManager.addView(floatButton, layoutParams);

		Log.d(TAG, "mGetButtonWidth = " + buttonWidth);
		Log.d(TAG, "mGetButtonHeigth = " + buttonHeight);

		// The listener is attached only after the button is added to the window.
		floatButton.setOnTouchListener(new FloatTouchListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.oppo.android.INPUT_WINDOW_SHOWN");
		filter.addAction("com.oppo.android.INPUT_WINDOW_HIDDED");
		registerReceiver(inputWindowReceiver, filter);

		// register receiver for media button
		IntentFilter mediaButtonFilter = new IntentFilter();
		mediaButtonFilter.addAction("com.oppo.speechassist.ACTION_MEDIA_BUTTON_CLICK");
		registerReceiver(mediaButtonReceiver, mediaButtonFilter);

	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
		// After the overlay and receivers are removed, System.exit ends the whole process, so the
		// static fields start over on the next creation.
		windowManager.removeView(floatButton);
		unregisterReceiver(this.inputWindowReceiver);
		unregisterReceiver(this.mediaButtonReceiver);
		System.exit(0);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d(TAG, "onStart");
		super.onStart(intent, startId);
	}

	/**
	 * An intent without the extra, or a null intent, counts as a request to destroy the session
	 * manager; the engine is released and stopped in every case where it exists.
	 */
	public boolean stopService(Intent intent) {
		Log.d(TAG, "stopService");
		boolean needDestroyEngine = true;
		if (intent != null) {
			needDestroyEngine = intent.getBooleanExtra(
					"service_param_destroy_engine", true);
		}
		if (this.engine != null) {
			this.engine.release();
			this.engine.stop();
		}
		if (needDestroyEngine == true && this.speechFeedback != null)
			this.speechFeedback.destroy();
		return super.stopService(intent);
	}

	/**
	 * Created with the service instance and registered in onCreate for the media-button click
	 * action.
	 */
	public BroadcastReceiver mediaButtonReceiver = new MediaButtonReceiver(this);

    /**
     * On every broadcast it reloads the desktop-suspender flag from the default preferences into
     * AppConfig2; after boot it starts the service only if that flag is true.
     */
    public static class SuspendedWizardReceiver
    		extends BroadcastReceiver {

    	private static final String TAG = "SuspendedWizardService";

    	@Override
    	public void onReceive(Context context, Intent intent) {

    		String action = intent.getAction();
    		SharedPreferences myPrefs = PreferenceManager
    				.getDefaultSharedPreferences(context);
    		Log.d(TAG, "action = " + action);
    		AppConfig2.desktopSuspender = myPrefs.getBoolean(
    				"desktop_suspender", false);

    		if (action.equals("android.intent.action.BOOT_COMPLETED")) {
    			Log.d(TAG, "SPEECH_DESKTOP_SUSPENDER = " + AppConfig2.desktopSuspender);
    			if (AppConfig2.desktopSuspender == true) {
    				context.startService(new Intent(context,
    						SuspendedWizardService.class));
    			}
    		}
    	}
    }
}
