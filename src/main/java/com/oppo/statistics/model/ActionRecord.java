/*
 * Holds a per-action tally: an action id, a date string and an amount. fromCursor copies these
 * from the action_id, action_date and action_amount columns of the cursor's current row.
 */
package com.oppo.statistics.model;

import android.database.Cursor;

public class ActionRecord {
    private int actionId = 0;
    /**
     * Stays "0" until set, so a record that never passed through fromCursor reports the date "0".
     */
    private String actionDate = "0";
    private int actionAmount = 0;

    public static ActionRecord fromCursor(Cursor cursor) {
        ActionRecord record = new ActionRecord();
        record.setActionId(cursor.getInt(cursor.getColumnIndex("action_id")));
        record.setActionDate(cursor.getString(cursor.getColumnIndex("action_date")));
        record.setActionAmount(cursor.getInt(cursor.getColumnIndex("action_amount")));
        return record;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setActionAmount(int acount) {
        this.actionAmount = acount;
    }

    public int getActionId() {
        return this.actionId;
    }

    public String getActionDate() {
        return this.actionDate;
    }

    public int getActionAmount() {
        return this.actionAmount;
    }
}
