/*
 * Holds translated text in one string field and parcels only that string.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Translation result; content holds the translated text.
 */
public class Translation implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TranslationCreator();

    String content;

    public String getText() {
        return content;
    }

    /**
     * setTranslated and getText share the content field, and the class holds no separate source
     * text.
     */
    public void setTranslated(String translated) {
        this.content = translated;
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
