/*
 * Rebuilds a Tickets object from a Parcel by reading one string into its content field, and makes
 * typed Tickets arrays for the Parcelable framework.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

final class TicketsCreator implements Parcelable.Creator {
    TicketsCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        Tickets tickets = new Tickets();
        tickets.content = source.readString();
        return tickets;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Tickets[size];
    }
}
