/*
 * Single-method conversion from one object to another; the input and result types are left to
 * implementers.
 */
package com.oppo.speechassist.engine.service;

public interface ValueConverter {
    Object convert(Object input);
}
