/*
 * Contract for filters that intercept engine callbacks: prepare, execute and finish hooks taking a
 * Session and Context, plus boolean queries for enabled, blocking and handled reason codes.
 */
package com.oppo.speechassist.engine;

import android.content.Context;

import com.oppo.speechassist.session.Session;

/**
 * {@link ActionFilter} 对引擎回调事件的拦截
 * 
 */
public interface ActionFilter {

	boolean onPrepare(Session session, Context context);

	boolean isEnabled2();

	boolean onExecute(Session session, Context context);

	boolean isBlocking();

	/**
	 * @param reasonCode
	 *            REASON_*中的一个
	 */
	boolean handlesCode(int reasonCode);

	boolean onFinish(Session session, Context context);
}
