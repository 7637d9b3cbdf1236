/*
 * Holds one review's fields as strings; the key-name strings are instance fields, so they are
 * serialized with every entry.
 */
package com.oppo.speechassist.helper.rest;

import java.io.Serializable;

public final class ReviewEntry implements Serializable{
	
	String name;
	String username;
	String dateTime;
	String body;
	String reviewId;
	String score;
	
	String usernameKey ="username";
	String dateTimeKey = "datetime";
	String dateKey = "datetime.date";
	String timeKey = "datetime.time";
	String avgPriceKey = "avg_price";
	String bodyKey = "body";
	String scoreKey = "score";
}
