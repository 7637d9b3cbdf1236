package com.oppo.speechassist.engine.info;

import android.os.Parcelable;

/**
 * Operation of a recognition result. getText(1) is the operation, 2 the channel, 3 the tip.
 */
public interface Action extends Parcelable {
    String getText(int type);
}
