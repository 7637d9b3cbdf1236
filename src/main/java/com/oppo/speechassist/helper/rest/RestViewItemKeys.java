/*
 * Holds the map keys under which a review's fields are read, as RestViewItemCommentAdapter does
 * for username, price, body, date, time and score.
 */
package com.oppo.speechassist.helper.rest;

final class RestViewItemKeys {
    final RestViewItem restViewItem;
    String avgPriceKey;
	String scoreKey;
	String commentKey;
	String commentListKey;
	String usernameKey;
	String dateKey;
	String timeKey;
	String bodyKey;

    private RestViewItemKeys(RestViewItem restViewItem) {
        this.restViewItem = restViewItem;

        this.avgPriceKey = "avg_price";
        this.scoreKey = "score";
        this.commentKey = "comment";
        this.commentListKey = "comment_list";
        this.usernameKey = "username";
        this.dateKey = "date";
        this.timeKey = "time";
        this.bodyKey = "body";
	}

    /**
     * The byte argument is ignored; this constructor only reaches the private one.
     */
    RestViewItemKeys(RestViewItem restViewItem, byte b) {
        this(restViewItem);
    }
}
