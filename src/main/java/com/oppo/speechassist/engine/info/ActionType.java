package com.oppo.speechassist.engine.info;

/**
 * Kind of request a recognition result asks for (the result's focus, see ModuleTypeHolder).
 * Travels in intents as a Serializable; NULL stands for an unknown focus.
 */
public enum ActionType {
    APP, TELEPHONE, CONTACTS, SMS, SCHEDULE, WEBSITE, MAP, STOCK, WEATHER, LBS, FILM, DIALOG, OTHER,
    MUSIC, RESTAURANT, TRANSLATION, FLIGHT, TRAIN, NEWS, BLOG, NULL
}
