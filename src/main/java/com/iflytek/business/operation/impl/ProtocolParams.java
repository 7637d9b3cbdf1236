/*
 * Collects named request parameters in insertion order and turns each int, boolean or date into
 * its string form. getParams hands out the list itself for the caller to read.
 */
package com.iflytek.business.operation.impl;

import com.iflytek.util.system.DateHelper;

import java.util.ArrayList;
import java.util.Date;

public class ProtocolParams {
	private ArrayList mParams = new ArrayList();
	
	public void addIntParam(String name, int value){
		mParams.add(new ProtocolParam(name, "" + value));
	}

	public void addStringParam(String name, String value){
		mParams.add(new ProtocolParam(name, value));
	}

	public void addBooleanParam(String name, boolean value){
		mParams.add(new ProtocolParam(name, value ? "true" : "false"));
	}
	
	// 传入的日期未使用，始终取当前日期
	public void addDateParam(String name, Date value){
		mParams.add(new ProtocolParam(name, DateHelper.getDate( )));
	}
	
	private class ProtocolParam{
		private String name;
		private String value;
		public ProtocolParam(String name, String value){
			this.name = name;
			this.value = value;
		}
		
	}
	
	public ArrayList getParams() {
		// The returned list is the live field, so any add call made afterwards shows up in it.
		return mParams;
	}
	
}
