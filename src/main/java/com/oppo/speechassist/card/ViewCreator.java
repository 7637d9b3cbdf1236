/*
 * Contract for building a named card view from a session and a scene number.
 */
package com.oppo.speechassist.card;

import android.content.Context;

import com.oppo.speechassist.session.Session;

public interface ViewCreator {

	ViewCreatorResult createView(int scene, Session session, Context context);

}
