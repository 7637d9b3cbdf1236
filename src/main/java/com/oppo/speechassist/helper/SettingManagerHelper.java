/*
 * Turns a recognized utterance into a device-settings change and a result card. executeAction and
 * getResultText each read the session's action type and recognized content. They test that content
 * against the same localized phrase groups in the same order: Bluetooth on/off, Wi-Fi on/off, GPS
 * on/off, rotation on/off, silent on/off, then clear background. The first group that matches
 * decides both the change that is made and the result text. Every matched action path pauses three
 * seconds, applies the change, then calls broadcastResult. broadcastResult writes the outcome into
 * the shared Session, posts a view, hands the text to the engine and sends a completion broadcast.
 */
package com.oppo.speechassist.helper;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.oppo.speechassist.R;
import com.oppo.speechassist.action.BluetoothHelper;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.session.Session;
import com.oppo.speechassist.util.Logger;

public final class SettingManagerHelper {
	/**
	 * Guards only the two Bluetooth branches. While it is true, another Bluetooth request does
	 * nothing and broadcasts nothing, but executeAction still returns true. It is reset after the
	 * result is broadcast.
	 */
	private boolean busy;
	final int valueOne = 1;
	final int valueTwo = 2;
	/**
	 * Taken from the constructor's context. setRotationMode uses it to query and update the system
	 * settings table.
	 */
	private ContentResolver resolver ;
	private String specificView = null;
	/**
	 * Supplies the action type and recognized content, and receives the result attributes that
	 * broadcastResult writes, so this instance must be built with the session it acts on.
	 */
	private Session sessionState;
	/**
	 * Fetched again on each setRingerState call and kept here afterwards; nothing else in the
	 * class reads it.
	 */
	private AudioManager audioManager;

	/**
	 * Stores the session and the resolver, and clears busy. specificView still holds null at this
	 * point, so the option check and the hide call use a null key.
	 */
	public SettingManagerHelper(Context context, Session session ) {
		sessionState = session;
		busy = false;
		resolver = context.getContentResolver();
		Logger.info("stork SettingManagerHelper", "ifSpecificViewExist");
		if(session.getState().hasOption(specificView)){
			Logger.info("stork SettingManagerHelper", "ifSpecificViewExist");
			session.getState().showText(specificView, View.GONE);
		}
	}

	/**
	 * Returns true when the content matched any phrase group, including a Bluetooth request
	 * skipped because busy was set and a clear-background request whose service start failed.
	 * Returns false for content that matches nothing, or for any action type other than APP, OTHER
	 * or DIALOG. Every matched path blocks the calling thread for at least three seconds. Opening
	 * Bluetooth takes six, and a GPS change that sends the widget broadcast takes six. An
	 * interrupt during any pause surfaces as InterruptedException.
	 */
	public final boolean executeAction(Context context) throws InterruptedException {
		String openBluetooth1 = context
				.getString(R.string.setting_manager_open_bluetooth_1);
		String openBluetooth2 = context
				.getString(R.string.setting_manager_open_bluetooth_2);
		String openBluetooth3 = context
				.getString(R.string.setting_manager_open_bluetooth_3);
		String closeBluetooth1 = context
				.getString(R.string.setting_manager_close_bluetooth_1);
		String closeBluetooth2 = context
				.getString(R.string.setting_manager_close_bluetooth_2);
		String closeBluetooth3 = context
				.getString(R.string.setting_manager_close_bluetooth_3);
		String openGPS1 = context.getString(R.string.setting_manager_open_gps_1);
		String openGPS2 = context.getString(R.string.setting_manager_open_gps_2);
		String openGPS3 = context.getString(R.string.setting_manager_open_gps_3);
		String closeGPS1 = context.getString(R.string.setting_manager_close_gps_1);
		String closeGPS2 = context.getString(R.string.setting_manager_close_gps_2);
		String closeGPS3 = context.getString(R.string.setting_manager_close_gps_3);
		String openWifi1 = context
				.getString(R.string.setting_manager_open_wifi_1);
		String openWifi2 = context
				.getString(R.string.setting_manager_open_wifi_2);
		String openWifi3 = context
				.getString(R.string.setting_manager_open_wifi_3);
		String closeWifi1 = context
				.getString(R.string.setting_manager_close_wifi_1);
		String closeWifi2 = context
				.getString(R.string.setting_manager_close_wifi_2);
		String closeWifi3 = context
				.getString(R.string.setting_manager_close_wifi_3);
		String openWifi4 = context
				.getString(R.string.setting_manager_open_wifi_4);
		String openWifi5 = context
				.getString(R.string.setting_manager_open_wifi_5);
		String openWifi6 = context
				.getString(R.string.setting_manager_open_wifi_6);
		String closeWifi4 = context
				.getString(R.string.setting_manager_close_wifi_4);
		String closeWifi5 = context
				.getString(R.string.setting_manager_close_wifi_5);
		String closeWifi6 = context
				.getString(R.string.setting_manager_close_wifi_6);
		String turnOnRotationScreen1 = context.getString(R.string.setting_manager_turn_on_rotation_screen1);
		String turnOnRotationScreen2 = context.getString(R.string.setting_manager_turn_on_rotation_screen2);
		String turnOnRotationScreen3 = context.getString(R.string.setting_manager_turn_on_rotation_screen3);
		String turnOffRotationScreen1 = context.getString(R.string.setting_manager_turn_off_rotation_screen_1);
		String turnOffRotationScreen2 = context.getString(R.string.setting_manager_turn_off_rotation_screen_2);
		String turnOffRotationScreen3 = context.getString(R.string.setting_manager_turn_off_rotation_screen_3);
		String turnOnSilent1 = context.getString(R.string.setting_manager_open_silent_1);
		String turnOnSilent2 = context.getString(R.string.setting_manager_open_silent_2);
		String turnOnSilent3 = context.getString(R.string.setting_manager_open_silent_3);
		String turnOffSilent1 = context.getString(R.string.setting_manager_close_silent_1);
		String turnOffSilent2 = context.getString(R.string.setting_manager_close_silent_2);
		String turnOffSilent3 = context.getString(R.string.setting_manager_close_silent_3);
		String clearBackground = context.getString(R.string.setting_manager_clear_background);

		// Only APP, OTHER and DIALOG enter the switch body. Any other type skips it and reaches
		// the final return false.
		ActionType moduleType = sessionState.getInfo();

		Logger.info("stork SettingManagerHelper", "moduleType = " + moduleType);
		switch (moduleType) {
			case APP:
			case OTHER:
			case DIALOG:
				// Matching is a plain substring search, so a phrase inside longer speech still
				// matches. Branch order settles overlaps: content that holds both an open phrase
				// and a close phrase is treated as whichever group is tested first. getResultText
				// uses the same order, so a phrase list must be changed in both methods.
				String Content = sessionState.getResult().getContent();
				Logger.info("stork SettingManagerHelper", "Content = " + Content);
				if ((contains(Content, openBluetooth1))
						|| (contains(Content, openBluetooth3))
						|| (contains(Content, openBluetooth2))) {
					// Ignore the request when a Bluetooth change is already running on this
					// instance.
					if (!busy) {
						busy = true;
						// One pause comes before the adapter is touched. A second comes after
						// enable is requested, so the adapter name is read three seconds later.
						Thread.sleep(3000);
						if (!BluetoothHelper.adapter.isEnabled()) {
							BluetoothHelper.adapter.enable();
						}
						Thread.sleep(3000);
						String btName = BluetoothHelper.adapter.getName();
						Logger.info("stork SettingManagerHelper", "btName = " + btName);
						// Reports an on state, the adapter name and the Bluetooth type label
						// through the result attributes.
						broadcastResult(true, context.getString(R.string.setting_manager_operation_done_bluetooth), btName, context.getString(R.string.text_settings_type_bluetooth), context);
						busy = false;
					} 
				} else if ((contains(Content, closeBluetooth1))
						|| (contains(Content, closeBluetooth3))
						|| (contains(Content, closeBluetooth2))) {
					if (!busy) {
						busy = true;
						Thread.sleep(3000);
						// Stays null when the adapter was already off, so the result then carries
						// no device name.
						String btName = null;
						if (BluetoothHelper.adapter.isEnabled()) {
							btName = BluetoothHelper.adapter.getName();
							BluetoothHelper.adapter.disable();
						}
						broadcastResult(false, context.getString(R.string.setting_manager_operation_done_close_bluetooth), btName, null, context);
						busy = false;
					}
				} else if ((contains(Content, openWifi1))
						|| (contains(Content, openWifi3))
						|| (contains(Content, openWifi4))
						|| (contains(Content, openWifi6))
						|| (contains(Content, openWifi5))
						|| (contains(Content, openWifi2))) {
					// The Wi-Fi branches do not check or set busy, so overlapping Wi-Fi requests
					// are not filtered.
					Thread.sleep(3000);
					WifiManager wifiManager = (WifiManager) context
							.getSystemService(Context.WIFI_SERVICE);
					// setWifiEnabled is called only when the state differs. An already-enabled
					// radio still gets the done message.
					if (!wifiManager.isWifiEnabled()) {
						wifiManager.setWifiEnabled(true);
					}
					broadcastResult(true, context.getString(R.string.setting_manager_operation_done_wifi), null, context.getString(R.string.text_settings_type_wifi), context);
				} else if ((contains(Content, closeWifi1))
						|| (contains(Content, closeWifi3))
						|| (contains(Content, closeWifi4))
						|| (contains(Content, closeWifi6))
						|| (contains(Content, closeWifi5))
						|| (contains(Content, closeWifi2))) {
					Thread.sleep(3000);
					WifiManager wifiManager = (WifiManager) context
							.getSystemService(Context.WIFI_SERVICE);
					if (wifiManager.isWifiEnabled()) {
						wifiManager.setWifiEnabled(false);
					}
					broadcastResult(false, context.getString(R.string.setting_manager_operation_done_close_wifi), null, null, context);
				} else if (contains(Content, openGPS1)
						|| (contains(Content, openGPS3))
						|| (contains(Content, openGPS2))) {
					Thread.sleep(3000);
					// The enabled state comes from the allowed-providers setting. The widget
					// broadcast is sent only when that state differs from the one requested, so a
					// GPS that is already on is left alone.
					if (!isGpsEnabled(context)) {
						try {
							launchSettingsWidget(context);
						} catch (InterruptedException e) {
							e.printStackTrace();
							throw e;
						}
					}
					broadcastResult(false, context.getString(R.string.setting_manager_operation_done_gps), null, null, context);
				} else if (contains(Content, closeGPS1)
						|| (contains(Content, closeGPS3))
						|| (contains(Content, closeGPS2))) {
					Thread.sleep(3000);
					if (isGpsEnabled(context)) {
						try {
							launchSettingsWidget(context);
						} catch (InterruptedException e) {
							e.printStackTrace();
							throw e;
						}
					}
					broadcastResult(false, context.getString(R.string.setting_manager_operation_done_close_gps), null, null, context);
				} else if (contains(Content, turnOnRotationScreen1) || contains(Content, turnOnRotationScreen3) || contains(Content, turnOnRotationScreen2)){
					// Writes 1 to the ACCELEROMETER_ROTATION setting to turn auto-rotation on, and
					// 0 below to turn it off.
					setRotationMode(context, 1, context.getString(R.string.setting_manager_operation_done_turn_on_rotation_screen));
				} else if (contains(Content, turnOffRotationScreen1) || contains(Content, turnOffRotationScreen3) || contains(Content, turnOffRotationScreen2)){
					setRotationMode(context, 0, context.getString(R.string.setting_manager_operation_done_off_rotation_screen));
				} else if(contains(Content, turnOnSilent1) ||contains(Content, turnOnSilent3) || contains(Content, turnOnSilent2)){
					// Turning silent on selects vibrate mode rather than full silence. Turning it
					// off restores normal ringing.
					setRingerState(true, context.getString(R.string.setting_manager_operation_done_open_silent), context);
				} else if(contains(Content, turnOffSilent1) ||contains(Content, turnOffSilent3) || contains(Content, turnOffSilent2)){
					setRingerState(false, context.getString(R.string.setting_manager_operation_done_close_silent), context);
				} else if(contains(Content, clearBackground)){
					// ask the app manager service to kill the running apps
					Thread.sleep(3000);
					// If starting the service throws, the error text is broadcast and the method
					// returns true, since the phrase did match. The done message is then skipped.
					try {
						Intent mIntent = new Intent();
						mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mIntent.setClassName("com.oppo.manageapplication",
								"com.oppo.manageapplication.ClearRunningAppService");
						// Passes this assistant's own package name under the KillAppFilterName
						// extra.
						mIntent.putExtra("KillAppFilterName",
								"com.oppo.speechassist");
						Logger.info("stork SettingManagerHelper",
								"intent.getExtras()" + mIntent.getExtras());
						context.startService(mIntent);
					} catch (Exception e) {
						broadcastResult(false, context.getString(R.string.setting_manager_error_clear_background), null, null, context);
						e.printStackTrace();
						return true;
					}
					// broadcast result
					broadcastResult(false, context.getString(R.string.setting_manager_operation_done_clear_background), null, null, context);
				} else {
					// No group matched: no setting is touched and nothing is broadcast.
					return false;
				}
				return true;
		}
		return false;
	}

	// toggles GPS through the settings app widget
	private static void launchSettingsWidget(Context context)
			throws InterruptedException {
		// This pause comes on top of the one in executeAction, so a GPS change waits six seconds
		// before the broadcast.
		Thread.sleep(3000);
		Intent intent = new Intent();
		intent.setClassName("com.android.settings",
				"com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		intent.setData(Uri.parse("custom:3"));
		try {
			// Wraps the explicit intent in a broadcast PendingIntent and sends it at once. A
			// cancellation is only logged, so the caller still broadcasts its done message.
			PendingIntent.getBroadcast(context, 0, intent, 0).send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the LOCATION_PROVIDERS_ALLOWED secure setting and reports true when it mentions gps. A
	 * null setting counts as disabled.
	 */
	private static boolean isGpsEnabled(Context context) {
		String locationProviders = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		return locationProviders != null ? locationProviders.contains("gps")
				: false;

	}

	/**
	 * Substring test, true when item occurs anywhere in content. A null content throws
	 * NullPointerException.
	 */
	private static boolean contains(String content, String item) {
		return content.indexOf(item) >= 0;
	}

	/**
	 * Returns the icon for the first label found, checked in a fixed order, so content holding
	 * both a Wi-Fi label and a Bluetooth label gets the Wi-Fi icon. Returns null when no label
	 * appears. It is static and reads no session state.
	 */
	public static Drawable getIconForContent(String content, Context context) {
		if (contains(content, context.getString(R.string.setting_wifi))) {
			return context.getResources().getDrawable(R.drawable.settings_wifi);
		} else if (contains(content, context
				.getString(R.string.setting_wifi_config))) {
			return context.getResources().getDrawable(
					R.drawable.setting_wifi_config);
		} else if (contains(content, context
				.getString(R.string.setting_manager_wifi_config))) {
			return context.getResources().getDrawable(
					R.drawable.setting_wifi_config);
		} else if (contains(content, context
				.getString(R.string.setting_gps_config))) {
			return context.getResources().getDrawable(
					R.drawable.setting_gps_config);
		} else if (contains(content, context
				.getString(R.string.setting_bluetooth))) {
			return context.getResources().getDrawable(
					R.drawable.setting_bluetooth);
		} else if (contains(content, context
				.getString(R.string.setting_manager_bluetooth_config))) {
			return context.getResources().getDrawable(
					R.drawable.setting_bluetooth_config);
		} else {
			return null;
		}
	}

	/**
	 * Repeats executeAction's phrase tests in the same group order but changes nothing, so for the
	 * same content it picks the text for the branch executeAction takes. Returns null for
	 * unmatched content or for action types outside APP, OTHER and DIALOG.
	 */
	public final String getResultText(Context context) {
        String openBluetooth1 = context.getString(R.string.setting_manager_open_bluetooth_1);
        String openBluetooth2 = context.getString(R.string.setting_manager_open_bluetooth_2);
        String openBluetooth3 = context.getString(R.string.setting_manager_open_bluetooth_3);
        String closeBluetooth1 = context.getString(R.string.setting_manager_close_bluetooth_1);
        String closeBluetooth2 = context.getString(R.string.setting_manager_close_bluetooth_2);
        String closeBluetooth3 = context.getString(R.string.setting_manager_close_bluetooth_3);
        String openGPS1 = context.getString(R.string.setting_manager_open_gps_1);
        String openGPS2 = context.getString(R.string.setting_manager_open_gps_2);
        String openGPS3 = context.getString(R.string.setting_manager_open_gps_3);
        String closeGPS1 = context.getString(R.string.setting_manager_close_gps_1);
        String closeGPS2 = context.getString(R.string.setting_manager_close_gps_2);
        String closeGPS3 = context.getString(R.string.setting_manager_close_gps_3);
        String openWifi1 = context.getString(R.string.setting_manager_open_wifi_1);
        String openWifi2 = context.getString(R.string.setting_manager_open_wifi_2);
        String openWifi3 = context.getString(R.string.setting_manager_open_wifi_3);
        String closeWifi1 = context.getString(R.string.setting_manager_close_wifi_1);
        String closeWifi2 = context.getString(R.string.setting_manager_close_wifi_2);
        String closeWifi3 = context.getString(R.string.setting_manager_close_wifi_3);
        String openWifi4 = context.getString(R.string.setting_manager_open_wifi_4);
        String openWifi5 = context.getString(R.string.setting_manager_open_wifi_5);
        String openWifi6 = context.getString(R.string.setting_manager_open_wifi_6);
        String closeWifi4 = context.getString(R.string.setting_manager_close_wifi_4);
        String closeWifi5 = context.getString(R.string.setting_manager_close_wifi_5);
        String closeWifi6 = context.getString(R.string.setting_manager_close_wifi_6);
		String turnOnRotationScreen1 = context.getString(R.string.setting_manager_turn_on_rotation_screen1);
		String turnOnRotationScreen2 = context.getString(R.string.setting_manager_turn_on_rotation_screen2);
		String turnOnRotationScreen3 = context.getString(R.string.setting_manager_turn_on_rotation_screen3);
		String turnOffRotationScreen1 = context.getString(R.string.setting_manager_turn_off_rotation_screen_1);
		String turnOffRotationScreen2 = context.getString(R.string.setting_manager_turn_off_rotation_screen_2);
		String turnOffRotationScreen3 = context.getString(R.string.setting_manager_turn_off_rotation_screen_3);
		String turnOnSilent1 = context.getString(R.string.setting_manager_open_silent_1);
		String turnOnSilent2 = context.getString(R.string.setting_manager_open_silent_2);
		String turnOnSilent3 = context.getString(R.string.setting_manager_open_silent_3);
		String turnOffSilent1 = context.getString(R.string.setting_manager_close_silent_1);
		String turnOffSilent2 = context.getString(R.string.setting_manager_close_silent_2);
		String turnOffSilent3 = context.getString(R.string.setting_manager_close_silent_3);
		String clearBackground = context.getString(R.string.setting_manager_clear_background);
        
		// Stays null unless one of the groups below matches.
		String ResultStr = null;
		ActionType moduleType = sessionState.getInfo();
		Logger.info("stork SettingManagerHelper", "moduleType = " + moduleType);
		switch (moduleType) {
		case APP:
		case OTHER:
		case DIALOG:
			String Content = sessionState.getResult().getContent();
			Logger.info("stork SettingManagerHelper", "Content = " + Content);
			if ((contains(Content, openBluetooth1)) || (contains(Content, openBluetooth3)) || (contains(Content, openBluetooth2))) {
				ResultStr = context.getString(R.string.result_bluetooth_open);
			} else if ((contains(Content, closeBluetooth1)) || (contains(Content, closeBluetooth3)) || (contains(Content, closeBluetooth2))) {
				ResultStr = context.getString(R.string.result_bluetooth_close);
			} else if ((contains(Content, openWifi1)) || (contains(Content, openWifi3)) || (contains(Content, openWifi4)) || (contains(Content, openWifi6)) || (contains(Content, openWifi2)) || (contains(Content, openWifi5))) {
				ResultStr = context.getString(R.string.result_wifi_open);
			} else if ((contains(Content, closeWifi1)) || (contains(Content, closeWifi3)) || (contains(Content, closeWifi4)) || (contains(Content, closeWifi6)) || (contains(Content, closeWifi2)) || (contains(Content, closeWifi5))) {
				ResultStr = context.getString(R.string.result_wifi_close);
			} else if (contains(Content, openGPS1) || (contains(Content, openGPS3)) || (contains(Content, openGPS2))) {
				ResultStr = context.getString(R.string.result_gps_open);
			} else if (contains(Content, closeGPS1) || (contains(Content, closeGPS3)) || (contains(Content, closeGPS2))) {
				ResultStr = context.getString(R.string.result_gps_close);
			} else if (contains(Content, turnOnRotationScreen1) || contains(Content, turnOnRotationScreen3) || contains(Content, turnOnRotationScreen2)){
				ResultStr = context.getString(R.string.result_rotation_open);
			} else if (contains(Content, turnOffRotationScreen1) || contains(Content, turnOffRotationScreen3) || contains(Content, turnOffRotationScreen2)){
				ResultStr = context.getString(R.string.result_rotation_close);
			}  else if(contains(Content, turnOnSilent1) ||contains(Content, turnOnSilent3) || contains(Content, turnOnSilent2)){
				ResultStr = context.getString(R.string.result_silent_open);
			} else if(contains(Content, turnOffSilent1) ||contains(Content, turnOffSilent3) || contains(Content, turnOffSilent2)){
				ResultStr = context.getString(R.string.result_silent_close);
			}  else if(contains(Content, clearBackground)){
				ResultStr = context.getString(R.string.result_clear_background);
			}
			break;
			
		}
		return ResultStr;
	}
	
	/**
	 * Looks up the ACCELEROMETER_ROTATION row in the system settings table and rewrites its value
	 * only if the row exists. If the query returns no such row, or a null cursor, the setting is
	 * left as it was and the done message is still broadcast.
	 */
	private void setRotationMode(Context context, int mode, String result) throws InterruptedException {
		Thread.sleep(3000);
		// Selects by name with a bound argument, so only rows named ACCELEROMETER_ROTATION come
		// back.
		Cursor cursor = resolver.query(Settings.System.CONTENT_URI, new String[]{Settings.System.NAME}, Settings.System.NAME + "=?" ,new String[]{Settings.System.ACCELEROMETER_ROTATION}, null);
		ContentValues values = new ContentValues();
        Logger.info("stork SettingManagerHelper", "openScreenRotation");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String name = cursor.getString(cursor.getColumnIndex(Settings.System.NAME));		
					Logger.info("stork SettingManagerHelper",name);
					if(name.equals(Settings.System.ACCELEROMETER_ROTATION)){
						Logger.info("stork SettingManagerHelper",name);
						values.put(Settings.System.VALUE, mode);
						if (values.size() > 0) {
							// The update also selects by name, so it writes mode into that one
							// setting.
							resolver.update(Settings.System.CONTENT_URI,
									values, Settings.System.NAME + "=?",
									new String[]{Settings.System.ACCELEROMETER_ROTATION});
						}
					}
				}
			} finally {
				// Closed in finally so the cursor is released even if reading a row or the update
				// throws.
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		broadcastResult(false, result, null, null, context);
	}
	
	/**
	 * Pauses three seconds, sets the ringer mode, then broadcasts the given result text with an
	 * off state and no device name.
	 */
	private void setRingerState(boolean silent, String result, Context context) throws InterruptedException {
		Thread.sleep(3000);
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		if(silent) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		} else {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			// Turning silent off also sets the ringer's vibrate setting to on. Afterwards the
			// phone rings normally with vibration enabled.
			audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
		}
		broadcastResult(false,result, null, null, context);
	}

    /**
     * Publishes the outcome in two ways. Four session attributes under the keys ButtonState,
     * DoneStr, EquipNameStr and ButtonStr are set, and null arguments are stored as given. Then a
     * bare broadcast with no extras is sent.
     */
    private void broadcastResult(boolean ButtonState, String DoneStr, String EquipNameStr,String ButtonStr, Context context) {
        sessionState.putAttribute("ButtonState", ButtonState);
        sessionState.putAttribute("DoneStr", DoneStr);
        sessionState.putAttribute("EquipNameStr", EquipNameStr);
        sessionState.putAttribute("ButtonStr", ButtonStr);
        // Posted after the four attributes are set, so whatever reads them from the session sees
        // this call's values.
        sessionState.getState().postView(1012, 16, sessionState);
        // The done text is also handed to the engine, so the card and the engine carry the same
        // message.
        sessionState.getEngine().setText(DoneStr);
        // send broadcast
        Intent intent = new Intent();
        // The action is a bare, unqualified string and the intent names no component, so any
        // receiver registered for that exact string gets it.
        intent.setAction("ACTION_INTERACTIVE_COMPLETED");
        context.sendBroadcast(intent);
    }
}
