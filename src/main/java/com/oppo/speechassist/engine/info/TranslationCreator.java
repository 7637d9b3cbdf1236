/*
 * Rebuilds a Translation from a Parcel by reading one string into its content field, and makes
 * typed Translation arrays for the Parcelable framework.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

final class TranslationCreator implements Parcelable.Creator {
    TranslationCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        Translation translation = new Translation();
        translation.content = source.readString();
        return translation;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Translation[size];
    }
}
