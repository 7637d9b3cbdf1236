package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contacts query: the names asked for and a label. Filled by XmlResultParser.
 */
public class Contacts implements Parcelable {
    public static final Parcelable.Creator<Contacts> CREATOR = new Parcelable.Creator<Contacts>() {
        @Override
        public Contacts createFromParcel(Parcel in) {
            Contacts o = new Contacts();
            // Same order as writeToParcel.
            o.names = in.createStringArray();
            o.label = in.readString();
            return o;
        }

        @Override
        public Contacts[] newArray(int size) {
            return new Contacts[size];
        }
    };

    String[] names;
    String label;

    public String[] getNames() {
        return names;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(names);
        dest.writeString(label);
    }
}
