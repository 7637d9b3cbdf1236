/*
 * Maps a module-type string to an ActionType constant. setType stores the raw string, and getType
 * compares it against a fixed set of lowercase names on every call. Any other value, including
 * null or a different letter case, gives ActionType.NULL.
 */
package com.oppo.speechassist.engine.service.impl;

import com.oppo.speechassist.engine.info.ActionType;

public final class ModuleTypeHolder {
	private String type;
	
	public void setType(String type) {
		this.type = type;
	}
	
	public ActionType getType() {
		ActionType rType;
		// equals is called on the literal, so a null type falls through every branch without
		// throwing.
		if("app".equals(type)) {
			rType = ActionType.APP;
		}
		else if("telephone".equals(type)) {
			rType = ActionType.TELEPHONE;
		}
		else if("contacts".equals(type)) {
			rType = ActionType.CONTACTS;
		}
		else if("message".equals(type)) {
			rType = ActionType.SMS;
		}
		else if("schedule".equals(type)) {
			rType = ActionType.SCHEDULE;
		}
		else if("website".equals(type)) {
			rType = ActionType.WEBSITE;
		}
		else if("map".equals(type)) {
			rType = ActionType.MAP;
		}
		else if("stock".equals(type)) {
			rType = ActionType.STOCK;
		}
		else if("weather".equals(type)) {
			rType = ActionType.WEATHER;
		}
		else if("lbs".equals(type)) {
			rType = ActionType.LBS;
		}
		else if("film".equals(type)) {
			rType = ActionType.FILM;
		}
		else if("dialog".equals(type)) {
			rType = ActionType.DIALOG;
		}
		else if("other".equals(type)) {
			rType = ActionType.OTHER;
		}
		else if("music".equals(type)) {
			rType = ActionType.MUSIC;
		}
		else if("restaurant".equals(type)) {
			rType = ActionType.RESTAURANT;
		}
		else if("translation".equals(type)) {
			rType = ActionType.TRANSLATION;
		}
		else if("flight".equals(type)) {
			rType = ActionType.FLIGHT;
		}
		else if("train".equals(type)) {
			rType = ActionType.TRAIN;
		}
		else if("news".equals(type)) {
			rType = ActionType.NEWS;
		}
		else {
			rType = ActionType.NULL;
		}
		return rType;
	}
}
