/*
 * Rebuilds an Image from a Parcel by reading the url, the reference count, a recycled flag stored
 * as an int and then a Bitmap, in that fixed order, which any writer must match.
 */
package com.ixderex.mp3.android.onlinedata;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unchecked")
final class ImageCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
    	String url = parcel.readString();
        int loadCount = parcel.readInt();
        // Only the value 1 reads as recycled; any other int reads as false.
        boolean recycled = parcel.readInt() == 1;
        Image image = Image.create((Bitmap) parcel.readParcelable(Image.class.getClassLoader()), url);
        if (image != null) {
            image.mReferenceCount = loadCount;
            image.mRecycled = recycled;
        }
        return image;
    }

    @Override
    public final Object[] newArray(final int length) {
        return new Image[length];
    }
}
