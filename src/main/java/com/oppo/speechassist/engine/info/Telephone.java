/*
 * Holds a call request, the numbers or names heard as an array plus a contact name and label, and
 * parcels it with an explicit count before the array.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Call request: the numbers or names heard, the contact name and its label. Parcel order is the
 * one TelephoneCreator reads.
 */
public class Telephone implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TelephoneCreator();

    String[] numbers;
    String name;
    String label;

    public String[] getNumbers() {
        return numbers;
    }

    public void setNumbers(String[] numbers) {
        this.numbers = numbers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
        // Null and empty both write count 0 with no array after it, so a reader cannot tell them
        // apart. With two numbers it writes 2, then writeStringArray writes its own length 2 and
        // the two strings.
        int size = numbers == null ? 0 : numbers.length;
        dest.writeInt(size);
        if (size > 0) {
            dest.writeStringArray(numbers);
        }
        dest.writeString(name);
        dest.writeString(label);
    }
}
