/*
 * Holds one action as three strings and writes them to a Parcel in the order name, argument,
 * value; IFlyActionCreator reads them back in that same order.
 */
package com.oppo.speechassist.engine.service.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.oppo.speechassist.engine.info.Action;

public class IFlyAction implements Action {
    /**
     * Android finds a Parcelable's factory through this static CREATOR field, which rebuilds an
     * IFlyAction from a parcel.
     */
    public static final Parcelable.Creator CREATOR = new IFlyActionCreator();

    private String name;
    private String argument;
    private String value;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setArgument(String argument) {
        this.argument = argument;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public final String getText(int type) {
        // Maps the type code to a field: 1 gives name, 2 gives value, 3 gives argument, and any
        // other code returns null.
        switch (type) {
        case 1:
            return name;
        case 2:
            return value;
        case 3:
            return argument;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match IFlyActionCreator.createFromParcel, or the fields come back
        // swapped.
        dest.writeString(name);
        dest.writeString(argument);
        dest.writeString(value);
    }
}
