/*
 * Rebuilds a Website from a Parcel by reading three strings in the writer's order (url, title,
 * description), and makes typed Website arrays for the Parcelable framework.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

final class WebsiteCreator implements Parcelable.Creator {
    WebsiteCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        Website website = new Website();
        website.url = source.readString();
        website.title = source.readString();
        website.description = source.readString();
        return website;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Website[size];
    }
}
