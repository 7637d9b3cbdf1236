/*
 * Holds an sso id and a time, both strings that default to "0". fromCursor copies them from the
 * ssoid and time columns of the cursor's current row, which must already be selected.
 */
package com.oppo.statistics.model;

import android.database.Cursor;

public class SsoRecord {
    private String ssoId = "0";
    private String time = "0";

    public SsoRecord() {
        this.ssoId = "0";
        this.time = "0";
    }

    public static SsoRecord fromCursor(Cursor cursor) {
        SsoRecord record = new SsoRecord();
        record.setSsoId(cursor.getString(cursor.getColumnIndex("ssoid")));
        record.setTime(cursor.getString(cursor.getColumnIndex("time")));
        return record;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSsoId() {
        return this.ssoId;
    }

    public String getTime() {
        return this.time;
    }
}
