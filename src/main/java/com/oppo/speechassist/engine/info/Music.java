/*
 * Holds one song request as three strings and carries it across processes as a Parcelable.
 * writeToParcel and CREATOR write and read song, singer and response in one fixed order, and any
 * of them may be null, since Parcel strings carry null through.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Song request: song, singer and the service response text. Filled by XmlResultParser.
 */
public class Music implements Parcelable {
    public static final Parcelable.Creator<Music> CREATOR = new Parcelable.Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            Music o = new Music();
            // Same order as writeToParcel.
            o.song = in.readString();
            o.singer = in.readString();
            o.response = in.readString();
            return o;
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    String song;
    String singer;
    String response;

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * getSongName and getArtistName are other names for getSong and getSinger and read the same
     * fields, so setSong and setSinger change both readers.
     */
    public String getSongName() {
        return song;
    }

    public String getArtistName() {
        return singer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added here must be read at the same place in createFromParcel, or every later
        // string shifts.
        dest.writeString(song);
        dest.writeString(singer);
        dest.writeString(response);
    }
}
