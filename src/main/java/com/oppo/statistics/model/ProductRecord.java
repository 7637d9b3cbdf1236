/*
 * Holds one product visit: when it happened, which product and category, where it came from as a
 * source code and version, a charge type and a click index. fromCursor fills a fresh instance from
 * the current row of a Cursor by column name, and the getters hand the values back. String fields
 * start empty and the two ints start at zero, so a record made with new and never filled reports
 * those defaults.
 */
package com.oppo.statistics.model;

import android.database.Cursor;

public class ProductRecord {
    private String visitTime = "";
    private String productId = "";
    private String productDesc = "";
    private String sourceCode = "";
    private String sourceVersion = "";
    private String categoryId = "";
    private int chargeType = 0;
    private int clickIndex = 0;

    /**
     * Eight columns are read: six as strings, and chargeType and clickIndex as ints. The cursor
     * must be positioned on a row before the call, and the order of the setter calls has no effect
     * on the result.
     */
    public static ProductRecord fromCursor(Cursor cursor) {
        ProductRecord record = new ProductRecord();
        record.setProductId(cursor.getString(cursor.getColumnIndex("productId")));
        record.setProductDesc(cursor.getString(cursor.getColumnIndex("productDesc")));
        record.setSourceCode(cursor.getString(cursor.getColumnIndex("sourceCode")));
        record.setSourceVersion(cursor.getString(cursor.getColumnIndex("sourceVersion")));
        record.setCategoryId(cursor.getString(cursor.getColumnIndex("categoryId")));
        record.setChargeType(cursor.getInt(cursor.getColumnIndex("chargeType")));
        record.setClickIndex(cursor.getInt(cursor.getColumnIndex("clickIndex")));
        record.setVisitTime(cursor.getString(cursor.getColumnIndex("visitTime")));
        return record;
    }

    public int getClickIndex() {
        return this.clickIndex;
    }

    public void setChargeType(int type) {
        this.chargeType = type;
    }

    public void setVisitTime(String time) {
        this.visitTime = time;
    }

    public void setSourceCode(String code) {
        this.sourceCode = code;
    }

    public void setClickIndex(int index) {
        this.clickIndex = index;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSourceVersion(String version) {
        this.sourceVersion = version;
    }

    public void setCategoryId(String id) {
        this.categoryId = id;
    }

    public void setProductDesc(String desc) {
        this.productDesc = desc;
    }

    public String getVisitTime() {
        return this.visitTime;
    }

    public String getSourceCode() {
        return this.sourceCode;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getSourceVersion() {
        return this.sourceVersion;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public int getChargeType() {
        return this.chargeType;
    }

    public String getProductDesc() {
        return this.productDesc;
    }
}
