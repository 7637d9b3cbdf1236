/*
 * Rebuilds a Weather from a Parcel in this order: the city string, the forecasts list, an int
 * count, then that many tag strings.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

final class WeatherCreator implements Parcelable.Creator {
    WeatherCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        Weather weather = new Weather();
        weather.city = source.readString();
        // readArrayList uses the given class loader to create any Parcelable or Serializable
        // elements stored in the list.
        weather.forecasts = source.readArrayList(getClass().getClassLoader());
        int size = source.readInt();
        // A count of zero or less skips the array read and leaves tags at its default.
        if(size > 0) {
            String[] array = new String[size];
            source.readStringArray(array);
            weather.tags = array;
        }
        return weather;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Weather[size];
    }
}
