package com.oppo.speechassist.util;

import java.util.List;

/**
 * Process-wide settings and state shared by the screens, the engine service and the receivers.
 * The settings screens write the preference values here when they change.
 */
public final class AppConfig2 {

    /** The synthesiser voice chosen in the settings. */
    public static int voiceId = 9;

    /** The assistant's name, spoken in greetings. */
    public static String speechName;

    public static String broadcastStyle;

    /** Names of the installed apps, loaded for the lexicon and the word filter. */
    public static List appNames;

    /** Gates recognition and speech; nothing turns it off. */
    public static boolean engineEnabled = true;

    public static boolean listenerRegistered;
    public static boolean soundSwitch;
    public static boolean speechUnlock;
    public static boolean speechArouse;
    public static boolean showHelpInfo;
    public static boolean loggedIn;
    public static boolean desktopSuspender;
    public static boolean unlockedBySpeech;
    public static boolean stopOnExit;
    public static boolean speechHintEnabled;
    public static boolean serviceEnabled;
    public static boolean pendingDelayedTask;
    public static boolean homeKeyEnabled;
    public static boolean greetingDisabled;
    public static boolean delayedGreeting;
    public static boolean assistExited;

    private AppConfig2() {
    }
}
