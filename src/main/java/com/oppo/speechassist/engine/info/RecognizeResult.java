/*
 * Bundles one recognition outcome so it can cross a binder boundary: the user's words, the reply
 * tip, the status, the description, the action type, the action and its detail objects.
 * writeToParcel writes seven values in order and createFromParcel reads them back in that same
 * order. Several getters are extra names for the same fields.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One understood utterance: the recognised text, the reply tip, status and description of the
 * service, the action type, the action and the info objects of its type.
 */
public class RecognizeResult implements Parcelable {
    public static final Parcelable.Creator<RecognizeResult> CREATOR = new Parcelable.Creator<RecognizeResult>() {
        @Override
        public RecognizeResult createFromParcel(Parcel in) {
            // Same order as writeToParcel.
            RecognizeResult r = new RecognizeResult();
            // The action and the detail objects are rebuilt from the class names written beside
            // them, so their classes must be loadable through this class's loader.
            ClassLoader loader = RecognizeResult.class.getClassLoader();
            r.text = in.readString();
            r.rawText = in.readString();
            r.result = in.readString();
            r.source = in.readString();
            // type goes through Java serialization, so ActionType must be Serializable, and a null
            // type reads back as null.
            r.type = (ActionType) in.readSerializable();
            r.action = in.readParcelable(loader);
            r.parcelables = in.readParcelableArray(loader);
            return r;
        }

        @Override
        public RecognizeResult[] newArray(int size) {
            return new RecognizeResult[size];
        }
    };

    /** rawtext: what the user said. */
    private String text;
    /** The action's tip, the reply to show and speak. */
    private String rawText;
    /** status: "success" or "fail". */
    private String result;
    /** desc. */
    private String source;
    private ActionType type;
    private Action action;
    private Parcelable[] parcelables;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return text;
    }

    public String getQueryText() {
        return text;
    }

    public String getRawText() {
        return rawText;
    }

    public void setRawText(String rawText) {
        this.rawText = rawText;
    }

    /**
     * getReplyText and getHintText both return rawText, the tip, not the user's words held in
     * text.
     */
    public String getReplyText() {
        return rawText;
    }

    public String getHintText() {
        return rawText;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getStatus() {
        return result;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public ActionType getType() {
        return type;
    }

    public void setType(ActionType type) {
        this.type = type;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Parcelable[] getParcelables() {
        return parcelables;
    }

    public void setParcelables(Parcelable[] parcelables) {
        this.parcelables = parcelables;
    }

    public Parcelable[] getDetails() {
        return parcelables;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(rawText);
        dest.writeString(result);
        dest.writeString(source);
        dest.writeSerializable(type);
        // writeParcelable records the class name before the content, so readParcelable can pick
        // that class's CREATOR. The flags passed in are handed on to the nested object.
        dest.writeParcelable(action, flags);
        // Each array element is written with its own class name, so the array may mix info types.
        // It reads back as a Parcelable[], not as an array of the element type.
        dest.writeParcelableArray(parcelables, flags);
    }
}
