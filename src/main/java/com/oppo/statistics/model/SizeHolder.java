/*
 * Wraps one mutable int, so a size can be set by one piece of code and read by another.
 */
package com.oppo.statistics.model;

public class SizeHolder {
    private int size;

    public SizeHolder() {
        this.size = 0;
    }

    public SizeHolder(int value) {
        this.size = value;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
