package com.oppo.upgrade.util;

import android.content.Context;

/**
 * The upgrade SDK ships without an R class of its own; it finds the host app's resources by name.
 */
public class GetResource {
    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringResource(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getLayoutResource(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getIdResource(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStyleResource(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getDrawableResource(Context context, String name) {
        return get(context, name, "drawable");
    }
}
