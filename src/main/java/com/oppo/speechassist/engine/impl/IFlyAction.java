/*
 * Holds three strings set through separate setters, returns them by index through getSlot, and
 * writes them to a Parcel. CREATOR rebuilds instances from a Parcel.
 */
package com.oppo.speechassist.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.oppo.speechassist.engine.ParamProvider;

public class IFlyAction implements Parcelable, ParamProvider {

	private String primary, secondary, tertiary;

	@Override
	public final String getSlot(int i) {
		String result = null;
		// Index 2 returns tertiary and index 3 returns secondary; any index other than 1, 2 or 3
		// returns null.
		switch (i) {
		case 1:
			result = primary;
			break;
		case 2:
			result = tertiary;
			break;
		case 3:
			result = secondary;
			break;
		default:
			break;
		}
		return result;
	}

	public final void setPrimary(String p) {
		primary = p;
	}

	public final void setSecondary(String p) {
		secondary = p;
	}

	public final void setTertiary(String p) {
		tertiary = p;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The strings are written as primary, secondary, tertiary, which is not the slot order, so
		// a reader must take them back in this sequence.
		dest.writeString(primary);
		dest.writeString(secondary);
		dest.writeString(tertiary);
	}

	public static final Parcelable.Creator CREATOR = new ActionCreator();
}
