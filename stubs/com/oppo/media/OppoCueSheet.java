// Stand-in for the ROM class com.oppo.media.OppoCueSheet (OPPO's media framework, not available
// off the device): the track list of a cue sheet, carried across the playback service's binder.
package com.oppo.media;

import android.os.Parcel;
import android.os.Parcelable;

public class OppoCueSheet implements Parcelable {
    public String path;
    public String[] titles;
    public long[] startTimes;

    public OppoCueSheet(String path, String[] titles, long[] startTimes) {
        this.path = path;
        this.titles = titles;
        this.startTimes = startTimes;
    }

    public int getTrackCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeStringArray(titles);
        dest.writeLongArray(startTimes);
    }

    public static final Parcelable.Creator<OppoCueSheet> CREATOR = new Parcelable.Creator<OppoCueSheet>() {
        @Override
        public OppoCueSheet createFromParcel(Parcel in) {
            return new OppoCueSheet(in.readString(), in.createStringArray(), in.createLongArray());
        }

        @Override
        public OppoCueSheet[] newArray(int size) {
            return new OppoCueSheet[size];
        }
    };
}
