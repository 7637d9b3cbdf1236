package com.oppo.speechassist.engine.info;

import android.os.Parcelable;

/**
 * Operation of a recognition result. getText(1) is the operation, 2 the channel, 3 the tip.
 */
public interface Action extends Parcelable {
    String getText(int type);

    /** Same as {@link #getText(int)}; the action managers use this name. */
    default String getWord(int type) {
        return getText(type);
    }
}
