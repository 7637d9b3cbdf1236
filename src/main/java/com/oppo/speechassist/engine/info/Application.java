package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Application named in a recognition result. Filled by XmlResultParser.
 */
public class Application implements Parcelable {
    public static final Parcelable.Creator<Application> CREATOR = new Parcelable.Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel in) {
            Application o = new Application();
            // Same order as writeToParcel.
            o.name = in.readString();
            return o;
        }

        @Override
        public Application[] newArray(int size) {
            return new Application[size];
        }
    };

    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }
}
