package com.iflytek.business.speech.aitalk.interfaces;

/**
 * One filled grammar slot: the ids and texts of the items heard, best first.
 */
public class Slot {
	public int[] mItemIds;
	public String[] mItemTexts;

	public Slot(int[] itemIds, String[] itemTexts) {
		mItemIds = itemIds;
		mItemTexts = itemTexts;
	}
}
