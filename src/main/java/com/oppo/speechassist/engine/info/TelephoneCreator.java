/*
 * Rebuilds a Telephone from a Parcel in this order: an int count, then that many numbers as a
 * string array, then the name and the label.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

final class TelephoneCreator implements Parcelable.Creator {
    TelephoneCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        Telephone phone = new Telephone();
        int size = source.readInt();
        // A count of zero or less reads no array and leaves numbers at its default, but the name
        // and label reads still follow.
        if (size > 0) {
            String[] array = new String[size];
            source.readStringArray(array);
            phone.numbers = array;
        }
        phone.name = source.readString();
        phone.label = source.readString();
        return phone;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Telephone[size];
    }
}
