/*
 * Holds a weather result, a city, a raw list of forecasts and tags as strings, and parcels them as
 * the city, then the list, then a counted array.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Weather result: city, the forecasts and the dates asked about. Parcel order is the one
 * WeatherCreator reads.
 */
public class Weather implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WeatherCreator();

    String city;
    /**
     * This is a raw List, so its element type is not checked here. writeList needs each element to
     * be a type Parcel.writeValue accepts, or it throws.
     */
    List forecasts;
    String[] tags;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List getForecasts() {
        return forecasts;
    }

    public void setForecasts(List forecasts) {
        this.forecasts = forecasts;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeList(forecasts);
        // Uses the same count-then-array layout as Telephone: null or empty tags write only a 0.
        int size = tags == null ? 0 : tags.length;
        dest.writeInt(size);
        if (size > 0) {
            dest.writeStringArray(tags);
        }
    }
}
