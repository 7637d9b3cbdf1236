package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Chat answer: question in name, answer in content. Filled by XmlResultParser.
 */
public class Dialog implements Parcelable {
    public static final Parcelable.Creator<Dialog> CREATOR = new Parcelable.Creator<Dialog>() {
        @Override
        public Dialog createFromParcel(Parcel in) {
            Dialog o = new Dialog();
            // Same order as writeToParcel.
            o.name = in.readString();
            o.content = in.readString();
            o.time = in.readString();
            o.location = in.readString();
            return o;
        }

        @Override
        public Dialog[] newArray(int size) {
            return new Dialog[size];
        }
    };

    String name;
    String content;
    String time;
    String location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(location);
    }
}
