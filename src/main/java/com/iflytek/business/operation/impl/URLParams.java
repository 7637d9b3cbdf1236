/*
 * Collects named parameters in order and renders them as a GET query string appended to a base
 * URL, with each non-empty value URL-encoded as UTF-8.
 */
package com.iflytek.business.operation.impl;

import com.iflytek.util.system.DateHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;

public class URLParams {

	ArrayList mParams = new ArrayList();
	
	private class URLParam{
		private String name;
		private String value;
		public URLParam(String name, String value){
			this.name = name;
			this.value = value;
		}
		
	}
	
	public void addIntParam(String name, int value){
		mParams.add(new URLParam(name, "" + value));
	}

	public void addStringParam(String name, String value){
		mParams.add(new URLParam(name, value));
	}

	public void addBooleanParam(String name, boolean value){
		mParams.add(new URLParam(name, value ? "true" : "false"));
	}
	
	// 传入的日期未使用，始终取当前日期
	public void addDateParam(String name, Date value){
		mParams.add(new URLParam(name, DateHelper.getDate( )));
	}
	
	
	/**
	 * 拼接GET请求的URL，参数值以utf-8编码
	 */
	public String getURLGetParams( final String url ){
		// A "?" is always appended, so with no parameters getURLGetParams("base") returns "base?".
		// With a=1 and b="" it returns "base?a=1&b=": a null or empty value is written as just
		// "name=", and names are never encoded.
		String surl = url + "?";
		for (int i=0; i<mParams.size(); ++i){
			if( i != 0 ) {
				surl =  surl + "&";
			}
			try {
				if ( ((URLParam)mParams.get(i)).value != null && !((URLParam)mParams.get(i)).value.equals(""))
					
					surl = surl + ((URLParam)mParams.get(i)).name + "=" + URLEncoder.encode(((URLParam)mParams.get(i)).value , "utf-8") ;
				else
					surl = surl + ((URLParam)mParams.get(i)).name + "=" ;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return surl;
	}
}
