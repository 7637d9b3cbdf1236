/*
 * Holds one page of reviews: paging numbers, source, name, the total record count as a string, and
 * a review list that starts empty, never null, plus key-name strings.
 */
package com.oppo.speechassist.helper.rest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ReviewPage implements Serializable{
	
	String pageIndexKey ="page_index";
	String pageTotalKey = "page_total";
	String dataSourceKey = "data_source";
	String nameKey ="name";
	String idKey = "id";
	String reviewListKey = "review_list";
	String reviewKey = "review";
	String recordCountKey = "record_count";
	
	int pageIndex;
	int pageTotal;
	String dataSource;
	String name;
	String recordCount;
	List reviews = new ArrayList(); 

}
