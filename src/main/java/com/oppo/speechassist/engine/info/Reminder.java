/*
 * Holds one schedule entry as four strings and parcels them in the order time, repeat, content,
 * location. getRepeat and getTime return the same field, and createFromParcel refills each field
 * under its own name.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Schedule entry: date, time, content and the enclosing result content. Filled by XmlResultParser.
 */
public class Reminder implements Parcelable {
    public static final Parcelable.Creator<Reminder> CREATOR = new Parcelable.Creator<Reminder>() {
        @Override
        public Reminder createFromParcel(Parcel in) {
            Reminder o = new Reminder();
            // Same order as writeToParcel.
            o.time = in.readString();
            o.repeat = in.readString();
            o.content = in.readString();
            o.location = in.readString();
            return o;
        }

        @Override
        public Reminder[] newArray(int size) {
            return new Reminder[size];
        }
    };

    String time;
    String repeat;
    String content;
    String location;

    /** The time of day: the parser's setRepeat holds datetime@time ("HH:mm:ss"). */
    public String getTime() {
        // Returns the same field as getRepeat. The time field itself is read only by getTitle and
        // the parcel code.
        return repeat;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** The day: the parser's setTime holds datetime@date. */
    public String getTitle() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match createFromParcel. Fields are written under their own names,
        // not the ones getTime and getTitle expose, so that mapping survives a round trip
        // unchanged.
        dest.writeString(time);
        dest.writeString(repeat);
        dest.writeString(content);
        dest.writeString(location);
    }
}
