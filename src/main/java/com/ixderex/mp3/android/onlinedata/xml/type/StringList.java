/*
 * Collects strings in insertion order through addValue, keeping duplicates and nulls as given.
 * getValues returns the live list.
 */
package com.ixderex.mp3.android.onlinedata.xml.type;

import java.util.ArrayList;

import com.ixderex.mp3.android.utils.xml.parser.ParseResult;

/**
 * 字符串列表, 用于保存字符串的列表
 */
public class StringList implements ParseResult {
    public ArrayList values = new ArrayList();

    public void addValue(String s) {
        this.values.add(s);
    }

    public ArrayList getValues() {
        return this.values;
    }
}
