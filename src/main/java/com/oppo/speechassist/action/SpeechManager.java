/*
 * Contract for every action handler: init with a Context, action once per recognised request in a
 * Session, and release.
 */
package com.oppo.speechassist.action;

import android.content.Context;

import com.oppo.speechassist.session.Session;

import java.io.UnsupportedEncodingException;

public interface SpeechManager {

	public void init(Context context);
 
	public void action(Session session, Context context)
			throws UnsupportedEncodingException, InterruptedException;

	public void release();
}
