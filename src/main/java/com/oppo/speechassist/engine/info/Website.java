package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Website request. The result's name is the site ("unknown" when the service has no data), its
 * code the url and its type the description. Parcel order is the one WebsiteCreator reads.
 */
public class Website implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WebsiteCreator();

    String url;
    String title;
    String description;

    public void setName(String name) {
        this.title = name;
    }

    public void setCode(String code) {
        this.url = code;
    }

    public void setType(String type) {
        this.description = type;
    }

    public String getSite() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
    }
}
