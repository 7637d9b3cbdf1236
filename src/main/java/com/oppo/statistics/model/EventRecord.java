/*
 * Holds one logged event as four strings: cid, desc, type and time. fromCursor copies them by
 * column name from the cursor's current row, and every field is "0" until set.
 */
package com.oppo.statistics.model;

import android.database.Cursor;

public class EventRecord {
    private String cid = "0";
    private String desc = "0";
    private String type = "0";
    private String time = "0";

    public EventRecord() {
        this.cid = "0";
        this.desc = "0";
        this.type = "0";
        this.time = "0";
    }

    /**
     * The cursor must already sit on a row; the columns named cid, desc, type and time are all
     * read with getString.
     */
    public static EventRecord fromCursor(Cursor cursor) {
        EventRecord record = new EventRecord();
        record.setCid(cursor.getString(cursor.getColumnIndex("cid")));
        record.setDesc(cursor.getString(cursor.getColumnIndex("desc")));
        record.setType(cursor.getString(cursor.getColumnIndex("type")));
        record.setTime(cursor.getString(cursor.getColumnIndex("time")));
        return record;
    }

    public String getCid() {
        return this.cid;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getType() {
        return this.type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return this.time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
