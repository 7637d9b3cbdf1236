/*
 * Hands out one SpeechManager per ActionType, created on first request and kept in a static map
 * for later calls. Some types share one instance: FILM and MUSIC, DIALOG and OTHER, TRAIN and
 * FLIGHT are each stored under both keys. initManagers only reaches managers already created by
 * getManager.
 */
package com.oppo.speechassist.action;

import android.content.Context;

import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.util.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ManagerFactory {

	/**
	 * ActionType to SpeechManager cache, shared by all callers; one instance can appear under two
	 * keys.
	 */
	private static final Map managers = new HashMap();

	public static void initManagers(Context context) {
		try {
			Collection collection = managers.values();
			for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
				SpeechManager speechmanager = (SpeechManager) iterator.next();
				// The try wraps the whole loop, so the first init that throws stops the managers
				// after it from being initialised.
				speechmanager.init(context);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void releaseManagers() {
		Map map;
		Collection collection;
		Iterator iterator;
		try {
			map = managers;
			collection = map.values();
			for (iterator = collection.iterator(); iterator.hasNext();) {
				iterator.next();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		}
	}

	/**
	 * Returns the cached manager or creates and caches it; for a type with no case it returns null
	 * and stores nothing.
	 */
	public static SpeechManager getManager(ActionType info) {
		SpeechManager speechmanager = null;
		speechmanager = (SpeechManager) managers.get(info);
		if (speechmanager == null)
		{
			switch (info) {
			case SMS:
				speechmanager = new SmsAction();
				managers.put(ActionType.SMS, speechmanager);
				break;
			case CONTACTS:
				speechmanager = new ContactManager();
				managers.put(ActionType.CONTACTS, speechmanager);
				break;
			case FILM:
			// Whichever of FILM or MUSIC is requested first, both keys get the same MusicManager.
			case MUSIC:
				speechmanager = new MusicManager();
				managers.put(ActionType.MUSIC, speechmanager);
				managers.put(ActionType.FILM, speechmanager);
				break;

			case TELEPHONE:
				speechmanager = new TelephoneAction();
				managers.put(ActionType.TELEPHONE, speechmanager);
				break;
			case DIALOG:
			case OTHER:
				Logger.info("ManagerFactory", "SettingsManager");
				// DIALOG and OTHER both get a BluetoothHelper, whatever the log text says.
				speechmanager = new BluetoothHelper();
				managers.put(ActionType.OTHER, speechmanager);
				managers.put(ActionType.DIALOG, speechmanager);
				break;
			case SCHEDULE:
				speechmanager = new RemindersAction();
				managers.put(ActionType.SCHEDULE, speechmanager);
				break;
			case MAP:
				speechmanager = new MapManager();
				managers.put(ActionType.MAP, speechmanager);
				break;
			case WEATHER:
				speechmanager = new WeatherManager();
				managers.put(ActionType.WEATHER, speechmanager);
				break;
			case NEWS:
				speechmanager = new NewsManager();
				managers.put(ActionType.NEWS, speechmanager);
				break;
			case APP:
				speechmanager = new AppManager();
				managers.put(ActionType.APP, speechmanager);
				break;
			case BLOG:
				speechmanager = new BlogManager();
				managers.put(ActionType.BLOG, speechmanager);
				break;
			case RESTAURANT:
				Logger.verbose("ManagerFactory", "come to RESTAURANT");
				speechmanager = new RestaurantAction();
				managers.put(ActionType.RESTAURANT, speechmanager);
				break;
			case STOCK:
				speechmanager = new StockAction();
				managers.put(ActionType.STOCK, speechmanager);
				break;

			case WEBSITE:
				speechmanager = new WebsiteManager();
				managers.put(ActionType.WEBSITE, speechmanager);
				break;

			case TRANSLATION:
				speechmanager = new TranslationAction();
				managers.put(ActionType.TRANSLATION, speechmanager);
				break;

			case TRAIN:
			case FLIGHT:
				// Train and flight requests share one TicketsAction.
				speechmanager = new TicketsAction();
				managers.put(ActionType.TRAIN, speechmanager);
				managers.put(ActionType.FLIGHT, speechmanager);
				break;

			default:
				break;
			}
		}

		return speechmanager;
	}
}
