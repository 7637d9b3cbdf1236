/*
 * Holds one share event: two integer ids, pid and cid, a shareTo target code and a time string.
 * fromCursor fills it from the cursor's current row.
 */
package com.oppo.statistics.model;

import android.database.Cursor;

public class ShareRecord {
    private int pid = 0;
    private int cid = 0;
    private int shareTo = 0;
    private String time = "0";

    public ShareRecord() {
        this.pid = 0;
        this.cid = 0;
        // Goes through the setter rather than the field, with the same result: shareTo starts at
        // 0.
        setShareTo(0);
        this.time = "0";
    }

    public static ShareRecord fromCursor(Cursor cursor) {
        ShareRecord record = new ShareRecord();
        // pid is taken from the column named source, not from a pid column; shareTo comes from the
        // shareto column.
        record.setPid(cursor.getInt(cursor.getColumnIndex("source")));
        record.setCid(cursor.getInt(cursor.getColumnIndex("cid")));
        record.setShareTo(cursor.getInt(cursor.getColumnIndex("shareto")));
        record.setTime(cursor.getString(cursor.getColumnIndex("time")));
        return record;
    }

    public int getShareTo() {
        return this.shareTo;
    }

    public int getCid() {
        return this.cid;
    }

    public int getPid() {
        return this.pid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setShareTo(int shareTo) {
        this.shareTo = shareTo;
    }

    public String getTime() {
        return this.time;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
