/*
 * Rebuilds a DefaultSession by reading fields in the order DefaultSession.writeToParcel writes
 * them. Parcelables and the attribute map are loaded with DefaultSession's class loader. The copy
 * starts with an empty callback list and no engine, handler or card host.
 */
package com.oppo.speechassist.engine.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.oppo.speechassist.engine.info.Action;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.RecognizeResult;

/**
 * {@link DefaultSession} Parcelable创建者 <br>
 * {@link #createFromParcel(Parcel)}
 * 
 * 
 */
final class SessionParcelCreator implements Parcelable.Creator<DefaultSession> {

    @Override
    public DefaultSession createFromParcel(Parcel in) {
        DefaultSession session = new DefaultSession();
        ClassLoader classLoader = DefaultSession.class.getClassLoader();
        session.action = (Action) in.readParcelable(classLoader);
        session.extras = in.readHashMap(classLoader);
        session.result = (RecognizeResult) in.readParcelable(classLoader);
        session.count = in.readInt();
        session.info = (ActionType)in.readSerializable();
        return session;
    }

    @Override
    public DefaultSession[] newArray(int size) {
        return new DefaultSession[size];
    }
}
