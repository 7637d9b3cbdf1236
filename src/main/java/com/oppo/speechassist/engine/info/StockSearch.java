/*
 * Holds one stock quote as four strings, code, name, price and change, all kept as text, and
 * writes them to a parcel in that order.
 */
package com.oppo.speechassist.engine.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stock query: code, stock name, price and change. Filled by XmlResultParser; parcel order is
 * the one StockSearchCreator reads.
 */
public class StockSearch implements Parcelable {
    /**
     * The Creator type is raw, so to generic callers createFromParcel returns Object unless they
     * cast it.
     */
    public static final Parcelable.Creator CREATOR = new StockSearchCreator();

    String code;
    String stockName;
    String price;
    String change;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings go in a fixed order. A null field is written as a null string and keeps
        // its slot, so later fields do not shift.
        dest.writeString(code);
        dest.writeString(stockName);
        dest.writeString(price);
        dest.writeString(change);
    }
}
