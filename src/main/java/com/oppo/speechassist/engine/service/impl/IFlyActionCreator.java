/*
 * Rebuilds IFlyAction objects from a Parcel by reading its three strings in the order
 * writeToParcel wrote them, and makes typed arrays for the Parcelable framework.
 */
package com.oppo.speechassist.engine.service.impl;

import android.os.Parcel;
import android.os.Parcelable;

final class IFlyActionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        IFlyAction action = new IFlyAction();
        // The reads must stay name, argument, value to match IFlyAction.writeToParcel.
        final String name = in.readString();
        final String arguement = in.readString();
        final String value = in.readString();
        action.setName(name);
        action.setArgument(arguement);
        action.setValue(value);
        return action;
    }

    @Override
    public final Object[] newArray(int size) {
        return new IFlyAction[size];
    }
}
