/*
 * Stateless static helpers for the assistant's UI and phone features. Each method reads what it
 * needs from the Context it is given and shares nothing with the others. The exit dialog wires its
 * buttons to FinishActivityListener and DismissDialogListener, which cast that Context to
 * Activity, so it must be given an Activity. The two digit converters rewrite ASCII digits in a
 * char-array copy and return a new String, leaving every other character untouched.
 */
package com.oppo.speechassist.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.format.Time;

import com.oppo.speechassist.R;

import java.util.List;
import java.util.Random;

public final class AssistUtils {

    /**
     * Converts dip point units to pixel units.
     */
    public static int dipToPx(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3dip
        // at density 1.5 gives 4.5 + 0.5 = 5.0, so the result is 5 rather than 4.
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Creates confirm to exit dialog.
     * 
     * @param context current context
     * @return QuitDialog instance
     */
    public static Dialog createExitDialog(Context context) {
        // The positive button finishes the Activity, and the negative one dismisses managed dialog
        // id 1, so this dialog is expected to be shown as that id; dismissDialog throws if no
        // dialog with that id was shown.
        return new AlertDialog.Builder(context).setMessage(R.string.main_dialog_quit_msg)
                .setTitle(R.string.main_dialog_quit_title).setPositiveButton(R.string.ok,
                        new FinishActivityListener(context)).setNegativeButton(R.string.cancel,
                        new DismissDialogListener(context)).create();
    }

    /**
     * Returns the SDK version as a number, or 0 if it can't be parsed.
     */
    public static int getSdkVersion() {
        int ver = 0;
        try {
            // Build.VERSION.SDK is the API level as a string; a non-numeric value is swallowed, so
            // callers get 0.
            ver = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {

        }

        return ver;
    }

    /**
     * Converts digits in runs of length 4 or longer. For example a four digit string "1234" is converted to 一二三四.
     * 
     * @param str the string to convert
     * @return converted string
     */
    public static String convertDigitsInRuns(String str) {
        // A null str throws here, and an empty one returns empty. currentCount is the length of
        // the current digit run and startPos its first index.
        final char[] refStr = str.toCharArray();
        boolean ifLast = false;
        int startPos = 0;
        int currentCount = 0;

        for (int i = 0; i < refStr.length; ++i) {
            if (refStr[i] >= '0' && refStr[i] <= '9') {
                ++currentCount;
                if (currentCount == 1) {
                    startPos = i;
                }
            } else {
                if (currentCount > 3) {
                    ifLast = true;
                } else {
                    currentCount = 0;
                }
            }

            if (i == refStr.length - 1) {
                ifLast = true;
            }

            // A run is converted only once it has ended at a non-digit or reached the last index.
            // For example, in "ab12345c7" positions 2 to 6 are converted when 'c' is seen. The
            // lone trailing "7" reaches the last index with a count of 1 and stays as it is; a run
            // of three, as in "123x", is reset at the 'x'.
            if (currentCount > 3 && ifLast) {
                for (int j = 0; j < currentCount; ++j) {
                    final int k = startPos + j;
                    switch (refStr[k]) {
                        case '0':
                            refStr[k] = '\u96f6';
                            break;

                        case '1':
                            refStr[k] = '\u4e00';
                            break;

                        case '2':
                            refStr[k] = '\u4e8c';
                            break;

                        case '3':
                            refStr[k] = '\u4e09';
                            break;

                        case '4':
                            refStr[k] = '\u56db';
                            break;

                        case '5':
                            refStr[k] = '\u4e94';
                            break;

                        case '6':
                            refStr[k] = '\u516d';
                            break;

                        case '7':
                            refStr[k] = '\u4e03';
                            break;

                        case '8':
                            refStr[k] = '\u516b';
                            break;

                        case '9':
                            refStr[k] = '\u4e5d';
                            break;

                        default:
                            break;
                    }
                }
                // Resetting both lets a later run of four or more digits be detected and converted
                // on its own.
                ifLast = false;
                currentCount = 0;
            }
        }
        return String.valueOf(refStr);
    }

    /**
     * Converts any digits in the string.
     */
    public static String convertDigits(String str) {
        // Unlike convertDigitsInRuns, every ASCII digit is replaced whatever its run length, so a
        // single digit is converted too.
        final char[] refStr = str.toCharArray();

        for (int i = 0; i < refStr.length; ++i) {
            switch (refStr[i]) {
                case '0':
                    refStr[i] = '\u96f6';
                    break;

                case '1':
                    refStr[i] = '\u4e00';
                    break;

                case '2':
                    refStr[i] = '\u4e8c';
                    break;

                case '3':
                    refStr[i] = '\u4e09';
                    break;

                case '4':
                    refStr[i] = '\u56db';
                    break;

                case '5':
                    refStr[i] = '\u4e94';
                    break;

                case '6':
                    refStr[i] = '\u516d';
                    break;

                case '7':
                    refStr[i] = '\u4e03';
                    break;

                case '8':
                    refStr[i] = '\u516b';
                    break;

                case '9':
                    refStr[i] = '\u4e5d';
                    break;

                default:
                    break;
            }
        }

        return String.valueOf(refStr);
    }

    /**
     * Gets the corresponding welcome string depending on current timestamp.
     */
    public static String getGreeting(Context context) {

        // Time.hour is 0 to 23 in the local zone. Each branch below covers one range and only
        // differs in which string array it draws a random entry from.
        final Time time = new Time();
        time.setToNow();
        final int hour = time.hour;

        String myGreeting = null;
        final Resources resources = context.getResources();
        final Random rand = new Random();
        String[] tempGreetings;
        if (hour < 6 && hour >= 0) {
            tempGreetings = resources.getStringArray(R.array.welcomes_h00_06);
            myGreeting = tempGreetings[Math.abs(rand.nextInt()) % tempGreetings.length];
        } else if (hour < 10 && hour >= 6) {
            tempGreetings = resources.getStringArray(R.array.welcomes_h06_10);
            myGreeting = tempGreetings[Math.abs(rand.nextInt()) % tempGreetings.length];
        } else if (hour < 14 && hour >= 10) {
            tempGreetings = resources.getStringArray(R.array.welcomes_h10_14);
            myGreeting = tempGreetings[Math.abs(rand.nextInt()) % tempGreetings.length];
        } else if (hour < 17 && hour >= 14) {
            tempGreetings = resources.getStringArray(R.array.welcomes_h14_17);
            myGreeting = tempGreetings[Math.abs(rand.nextInt()) % tempGreetings.length];
        } else if (hour < 19 && hour >= 17) {
            tempGreetings = resources.getStringArray(R.array.welcomes_h17_19);
            myGreeting = tempGreetings[Math.abs(rand.nextInt()) % tempGreetings.length];
        } else if (hour < 24 && hour >= 19) {
            tempGreetings = resources.getStringArray(R.array.welcomes_h19_24);
            myGreeting = tempGreetings[Math.abs(rand.nextInt()) % tempGreetings.length];
        }

        // Returns an empty string rather than null when the hour fell outside every range above.
        if (null == myGreeting) {
            Logger.warn("Welcome string is null!");
            return "";
        } else {
            // Greetings listed in welocome_for_name get resource 2131361950, formatted with the
            // assistant name, appended. A greeting equal to welcome_4_auto or welcome_5_auto is
            // then replaced by a string composed around the same formatted name. The checks run in
            // order on the current value, so the later equals tests see any change made before
            // them.
            final String[] strings = resources.getStringArray(R.array.welocome_for_name);
            final String assistantName = AppConfig2.speechName;
            // 2131361950 is the format string that takes the assistant name
            for (int i = 0; i < strings.length; i++) {
                if (myGreeting.equals(strings[i])) {
                    myGreeting = myGreeting + context.getResources().getString(2131361950, assistantName);
                }
            }
            final String weatherGreeting = context.getString(R.string.welcome_4_auto);
            if (myGreeting.equals(weatherGreeting)) {
                myGreeting = context.getString(R.string.welcome_1_auto)
                        + context.getResources().getString(2131361950, assistantName)
                        + context.getString(R.string.welcome_2_auto);
            }
            final String lastFinga = context.getString(R.string.welcome_5_auto);
            if (myGreeting.equals(lastFinga)) {
                myGreeting = context.getString(2131361950, assistantName) + context.getString(R.string.welcome_3_auto);
            }

        }

        return myGreeting;
    }

    /**
     * Creates a full wake lock under the given tag and acquires it for timeout milliseconds, after
     * which the system releases it. The lock is returned so the caller can release it earlier, and
     * creating it needs the WAKE_LOCK permission.
     */
    public static PowerManager.WakeLock acquireWakeLock(Context context, String lockname,
            long timeout) {
        final PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock newwakelock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK, lockname);
        if (newwakelock != null) {
            Logger.verbose("new wake lock name is "
                    + lockname);
            newwakelock.acquire(timeout);
        }
        return newwakelock;
    }

    /**
     * Computes whether keyguard is currently locked.
     */
    public static final boolean isKeyguardLocked(Context context) {
        KeyguardManager kgm = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard restricts input, which this method reports as locked.
        return kgm.inKeyguardRestrictedInputMode();
    }

    /**
     * Only these four exact strings match, so any spacing, prefix or other number returns false.
     */
    public static boolean isEmergencyNumber(String number) {
        if ("110".equals(number) || "120".equals(number) || "119".equals(number)
                || "112".equals(number)) {
            return true;
        } else
            return false;
    }
    /**
     * Both branches build the same tel: intent and differ only in the action: numbers matched by
     * isEmergencyNumber use the CALL_PRIVILEGED action string, and all others use ACTION_CALL,
     * which needs the CALL_PHONE permission. NEW_TASK allows starting from a Context that is not
     * an Activity.
     */
    public static void callNumber(Context context, String number) {
        Intent intent = null;
        if (isEmergencyNumber(number)) {
            intent = new Intent();
            intent.setAction("android.intent.action.CALL_PRIVILEGED");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
        } else {
            intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
        }

    }
    
    /**
     * getRunningTasks(1) returns at most the most recent task, and its top activity's package is
     * compared with this app's package. An empty list would make get(0) throw.
     */
    public static boolean isTopActivityOwnPackage(final Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> RunningTaskInfo = activityManager
                .getRunningTasks(1);
        Logger.debug("topActivity", "CURRENT Activity ::"
                + RunningTaskInfo.get(0).topActivity.getClassName());
        ComponentName topActivity = RunningTaskInfo.get(0).topActivity;
        return context.getPackageName().equals(topActivity.getPackageName());
    }
}
