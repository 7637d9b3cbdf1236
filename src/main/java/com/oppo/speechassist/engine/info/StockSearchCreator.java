/*
 * Rebuilds a StockSearch from a Parcel by reading four strings in a fixed order (code, stock name,
 * price, change), and makes typed StockSearch arrays for the Parcelable framework.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

final class StockSearchCreator implements Parcelable.Creator {
    StockSearchCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // A Parcel carries no field names, so these reads must follow the writer's order exactly;
        // swapping two would silently mix up the fields.
        StockSearch stock = new StockSearch();
        stock.code = source.readString();
        stock.stockName = source.readString();
        stock.price = source.readString();
        stock.change = source.readString();
        return stock;
    }

    @Override
    public final Object[] newArray(int size) {
        return new StockSearch[size];
    }
}
