package com.oppo.speechassist.util;

import android.content.Context;
import android.content.Intent;

public final class InteractiveBroadcasts {
    public static void sendCompleted(Context context) {
        context.sendBroadcast(new Intent("ACTION_INTERACTIVE_COMPLETED"));
    }

    /**
     * Uses the same action as sendCompleted, so receivers get both. Only the LISTEN_LAST_VIEW
     * extra, set to true, tells them apart.
     */
    public static void sendCompletedListenLastView(Context context) {
        Intent intent = new Intent("ACTION_INTERACTIVE_COMPLETED");
        intent.putExtra("LISTEN_LAST_VIEW", true);
        context.sendBroadcast(intent);
    }

    /**
     * Reports an interaction that ended without its result; nothing in the app listens for it yet.
     */
    public static void sendFailed(Context context) {
        context.sendBroadcast(new Intent("ACTION_INTERACTIVE_FAILED"));
    }
}
