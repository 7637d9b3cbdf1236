/*
 * Holds one row of per-location counts: an id, a position, a date string, an amount and a
 * free-text extra field. fromCursor fills a new instance from the current row of a database Cursor
 * through the setters. The five-argument constructor builds one directly, and the getters read the
 * values back out.
 */
package com.oppo.statistics.model;

import android.database.Cursor;

public class ActLocationRecord {
    private int locationId = 0;
    private int locationPosition = 0;
    /**
     * The date is kept as a string and defaults to "0", unlike locationOther, which defaults to an
     * empty string.
     */
    private String locationDate = "0";
    private int locationAmount = 0;
    private String locationOther = "";

    public ActLocationRecord() {
        this.locationId = 0;
        this.locationPosition = 0;
        this.locationDate = "0";
        this.locationAmount = 0;
        this.locationOther = "";
    }

    /**
     * Arguments are stored in the order id, position, date, amount, extra, with no checks, so null
     * strings are kept as given.
     */
    public ActLocationRecord(int id, int pos, String time, int amo, String other) {
        this.locationId = id;
        this.locationPosition = pos;
        this.locationDate = time;
        this.locationAmount = amo;
        this.locationOther = other;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must move it onto a row first.
     * Each of the five act_location_* columns is found by its name, so the query behind the cursor
     * has to include all of them.
     */
    public static ActLocationRecord fromCursor(Cursor cursor) {
        ActLocationRecord record = new ActLocationRecord();
        record.setLocationId(cursor.getInt(cursor.getColumnIndex("act_location_id")));
        record.setLocationPosition(cursor.getInt(cursor.getColumnIndex("act_location_position")));
        record.setLocationAmount(cursor.getInt(cursor.getColumnIndex("act_location_amount")));
        record.setLocationDate(cursor.getString(cursor.getColumnIndex("act_location_date")));
        record.setLocationOther(cursor.getString(cursor.getColumnIndex("act_location_other")));
        return record;
    }

    public void setLocationId(int actionId) {
        this.locationId = actionId;
    }

    public void setLocationDate(String actionDate) {
        this.locationDate = actionDate;
    }

    public void setLocationPosition(int loca) {
        this.locationPosition = loca;
    }

    public void setLocationOther(String locationOther) {
        this.locationOther = locationOther;
    }

    public void setLocationAmount(int acount) {
        this.locationAmount = acount;
    }

    public int getLocationId() {
        return this.locationId;
    }

    public int getLocationPosition() {
        return this.locationPosition;
    }

    public String getLocationDate() {
        return this.locationDate;
    }

    public int getLocationAmount() {
        return this.locationAmount;
    }

    public String getLocationOther() {
        return this.locationOther;
    }
}
