/*
 * Holds one message request, recipients and keywords as string arrays plus a body string, and
 * parcels them in that order.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Message request: recipients, keywords and body. Filled by XmlResultParser.
 */
public class Sms implements Parcelable {
    public static final Parcelable.Creator<Sms> CREATOR = new Parcelable.Creator<Sms>() {
        @Override
        public Sms createFromParcel(Parcel in) {
            Sms o = new Sms();
            // Same order as writeToParcel.
            o.recipients = in.createStringArray();
            o.keywords = in.createStringArray();
            o.body = in.readString();
            return o;
        }

        @Override
        public Sms[] newArray(int size) {
            return new Sms[size];
        }
    };

    String[] recipients;
    String[] keywords;
    String body;

    /**
     * Returns the stored array, not a copy.
     */
    public String[] getRecipients() {
        return recipients;
    }

    public void setRecipients(String[] recipients) {
        this.recipients = recipients;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(recipients);
        dest.writeStringArray(keywords);
        // The body goes after both arrays, and the reader relies on their written lengths to find
        // it.
        dest.writeString(body);
    }
}
