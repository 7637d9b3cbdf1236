package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Flight or train ticket query; content holds the url the result gives.
 */
public class Tickets implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TicketsCreator();

    String content;

    public String getUrl() {
        return content;
    }

    public void setUrl(String url) {
        this.content = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
    }
}
