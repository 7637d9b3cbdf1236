/*
 * Callbacks that ListManager calls on reset, mode change and filter change.
 */
package com.ixderex.mp3.android.utils;

public interface ListListener {
    public void onReset();
    public void onModeChanged();
    public void onFilterChanged();
}
