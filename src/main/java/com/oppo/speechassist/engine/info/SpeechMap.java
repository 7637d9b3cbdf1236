/*
 * Holds a map request as a string array of words and a target string, parcelled in that order and
 * read back in the same order.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Map request: the points named and the target. Filled by XmlResultParser.
 */
public class SpeechMap implements Parcelable {
    public static final Parcelable.Creator<SpeechMap> CREATOR = new Parcelable.Creator<SpeechMap>() {
        @Override
        public SpeechMap createFromParcel(Parcel in) {
            SpeechMap o = new SpeechMap();
            // Same order as writeToParcel.
            o.words = in.createStringArray();
            o.target = in.readString();
            return o;
        }

        @Override
        public SpeechMap[] newArray(int size) {
            return new SpeechMap[size];
        }
    };

    String[] words;
    String target;

    public String[] getWords() {
        return words;
    }

    public void setWords(String[] words) {
        this.words = words;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array goes first, then the target, and createFromParcel must keep this order.
        dest.writeStringArray(words);
        dest.writeString(target);
    }
}
