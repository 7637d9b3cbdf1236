/*
 * Fills a ReviewPage from a parsed response map. It first reads the paging numbers, the record
 * count and two strings nested under the data-source key. It then turns each map in the list under
 * reviewListKey and reviewKey into a ReviewEntry appended to the page's reviews. The page supplies
 * every lookup key, and each ReviewEntry supplies the keys for its own fields. Where a map or list
 * is expected but missing, parsing stops quietly and the fields already set stay as they are.
 */
package com.oppo.speechassist.helper.rest;

import java.util.List;
import java.util.Map;

import com.oppo.speechassist.util.Logger;

public final class RestCommentParser {
	private String logTag = "RestParseCommentInfo";

	/**
	 * Does nothing unless paramObject is a Map. The page is changed in place, so parsing the same
	 * response into one page twice adds its reviews twice.
	 */
	public void parseCommentInfo(Object paramObject,
			ReviewPage paramReviewPage) {
		if ((paramObject != null) && ((paramObject instanceof Map))) {
			paramReviewPage.pageIndex = getNestedInt((Map) paramObject,
					paramReviewPage.pageIndexKey);
			paramReviewPage.pageTotal = getNestedInt((Map) paramObject,
					paramReviewPage.pageTotalKey);
			// This is a direct cast: a missing key yields null, but a non-string value throws
			// ClassCastException.
			paramReviewPage.recordCount = ((String) ((Map) paramObject)
					.get(paramReviewPage.recordCountKey));
			paramReviewPage.dataSource = getNestedString((Map) paramObject,
					paramReviewPage.dataSourceKey, paramReviewPage.nameKey);
			paramReviewPage.name = getNestedString((Map) paramObject,
					paramReviewPage.dataSourceKey, paramReviewPage.idKey);

			StringBuilder localStringBuilder = new StringBuilder(
					"displayRestaurantList......mPageIndex:")
					.append(paramReviewPage.pageIndex).append("\nmPageTotal:")
					.append(paramReviewPage.pageTotal).append("\nmDataSource:")
					.append(paramReviewPage.dataSource).append("\nmRecordCount:")
					.append(paramReviewPage.recordCount).append("\n");
			Logger.debug(this.logTag, localStringBuilder.toString());
			Object reviewListObject = ((Map) paramObject).get(paramReviewPage.reviewListKey);
			// A missing or non-map review container returns once the header fields are set,
			// leaving reviews unchanged.
			if (!((reviewListObject instanceof Map)) || (reviewListObject == null))
				return;
			Logger.debug(this.logTag, "Shoplist......");
			Map localMap = (Map) reviewListObject;
			Object reviewsObject = localMap.get(paramReviewPage.reviewKey);
			// The reviews must be a List, so a value that is not a list also ends parsing with
			// nothing added.
			if (!((reviewsObject instanceof List)))
				return;
			List localList = (List) reviewsObject;
			if (localList == null)
				return;
			Logger.debug(this.logTag,
					new StringBuilder("listShop......size:").append(
							localList.size()).toString());
			// Each entry is appended after any reviews already in reviewList.
			for (int i = 0; i < localList.size(); ++i) {
				Object entryObject = localList.get(i);
				// Entries that are not maps are skipped, and no ReviewEntry is added for them.
				if (!((entryObject instanceof Map))) {
					continue;
				}
				ReviewEntry localReviewEntry = new ReviewEntry();
				Map entryMap = (Map) entryObject;
				if (entryMap == null) {
					localStringBuilder = new StringBuilder(
							"Shoplist......object:").append(entryMap)
							.append("info:").append(localReviewEntry);
					Logger.debug(this.logTag, localStringBuilder.toString());
				} else {
					Logger.debug(this.logTag, "getShopInfo......");
					localReviewEntry.body = ((String) entryMap
							.get(localReviewEntry.avgPriceKey));
					localReviewEntry.dateTime = ((String) entryMap
							.get(localReviewEntry.scoreKey));
					localReviewEntry.name = ((String) entryMap
							.get(localReviewEntry.usernameKey));
					localReviewEntry.reviewId = ((String) entryMap
							.get(localReviewEntry.bodyKey));
					Object dateTimeObject = entryMap
							.get(localReviewEntry.dateTimeKey);
					// Two more fields come from a nested map under dateTimeKey; if that value is
					// not a map, they stay unset.
					if ((dateTimeObject instanceof Map)) {
						localReviewEntry.score = ((String) ((Map) dateTimeObject)
								.get(localReviewEntry.dateKey));
						localReviewEntry.username = ((String) ((Map) dateTimeObject)
								.get(localReviewEntry.timeKey));
					}
					// Every append goes into this one builder, so the final toString holds all six
					// fields.
					StringBuilder localStringBuilder1 = new StringBuilder(
							"getShopInfo......info.mAvgPrice:");
					localStringBuilder = localStringBuilder1.append(localReviewEntry.body)
							.append("\nmScore:");
					localStringBuilder = localStringBuilder1.append(localReviewEntry.dateTime)
							.append("\nmUserName:");
					localStringBuilder = localStringBuilder1.append(localReviewEntry.name)
							.append("\nmBody:");
					localStringBuilder = localStringBuilder1.append(localReviewEntry.reviewId)
							.append("\nmDate:");
					localStringBuilder = localStringBuilder1.append(localReviewEntry.score)
							.append("\nmTime:");
					localStringBuilder = localStringBuilder1.append(localReviewEntry.username)
							.append("\n");
					Logger.debug(this.logTag, localStringBuilder.toString());
				}
				paramReviewPage.reviews.add(localReviewEntry);
			}
		}
	}

	/**
	 * Returns 0 for a null map, a missing or non-string value, or an empty string. Otherwise it
	 * parses the text, so "3" gives 3, while non-numeric text throws NumberFormatException out of
	 * parseCommentInfo.
	 */
	private static int getNestedInt(Map paramMap, String paramString) {
		int i = 0;
		String str;
		if (paramMap == null)
			return 0;
		Object localObject = paramMap.get(paramString);
		if (!((localObject instanceof String)))
			return 0;
		str = (String) localObject;
		if ((str == null) || (str.equals("")))
			return 0;
		i = Integer.parseInt(str);
		return i;
	}

	/**
	 * Reads paramMap[outerKey][innerKey]. If any step is missing or of the wrong type, it returns
	 * null rather than throwing.
	 */
	private static String getNestedString(Map paramMap, String outerKey,
			String innerKey) {
		if (paramMap == null)
			return null;
		Object localObject = paramMap.get(outerKey);
		if (!((localObject instanceof Map)))
			return null;
		localObject = ((Map) localObject).get(innerKey);
		if (!((localObject instanceof String)))
			return null;
		String str = (String) localObject;
		return str;
	}
}
