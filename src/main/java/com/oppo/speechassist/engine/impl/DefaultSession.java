/*
 * Session built by SpeechActionProcessor.createSession and passed through WordFilter, initSession
 * and ActionTask. It keeps string-keyed attributes in a HashMap and collects Callback objects that
 * ActionTask runs when the action ends. It forwards listener registration and release to its
 * SpeechEngine. Parceling carries the action, attributes, result, id and type, but not the engine,
 * handler, card host or callbacks.
 */
package com.oppo.speechassist.engine.impl;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.ActionFilter;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.info.Action;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.session.Callback;
import com.oppo.speechassist.session.SessionBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Session默认实现类
 * <p>
 * 创建和设置由{@link SpeechActionProcessor}控制
 *
 */
public class DefaultSession extends SessionBase implements Parcelable{
    Map<String, Object> extras = new HashMap<String, Object>();
    /**
     * Transient and never parceled, so it is null in a session rebuilt by SessionParcelCreator or
     * created before setController. On such a session, addListener, removeListener and release
     * throw NullPointerException.
     */
    private transient SpeechEngine controller;
    private final ArrayList<Callback> callbacks = new ArrayList<Callback>(2);

    @Override
    public final Object getAttribute(String name) {
        return extras.get(name);
    }

    @Override
    public final void putAttribute(String key, Object value) {
        extras.put(key, value);
    }

    protected final void setRequest(CardHost state) {
        this.state = state;
    }

    protected final void setAction(Action action) {
        this.action = action;
    }

    /**
     * Writes the same info field as setInfo; WordFilter uses this to switch the action type.
     */
    protected final void setMode(ActionType mode) {
        this.info = mode;
    }

    protected final void setResult(RecognizeResult result) {
        this.result = result;
    }

    @Override
    public final void setInfo(ActionType type) {
        this.info = type;
    }

    protected final void setController(SpeechEngine controller) {
        this.controller = controller;
    }

    protected final void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void addListener(ActionFilter listener) {
        controller.addListener(listener);
    }

    @Override
    public final void removeListener(ActionFilter listener) {
        controller.removeListener(listener);
    }

    @Override
    public final SpeechEngine getEngine() {
        return controller;
    }

    @Override
    public final void release() {
        // 使用session的引擎控制器
        controller.cancel(this);
    }

    @Override
    public final void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public final void setId(int id) {
        count = id;
    }

    /**
     * Returns the live list, not a copy; ActionTask iterates it directly.
     */
    public final List<Callback> getCallbacks() {
        return callbacks;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match SessionParcelCreator.createFromParcel: action, attributes,
     * result, id, type. writeMap needs every attribute value to be a type Parcel can write.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(action, flags);
        out.writeMap(extras);
        out.writeParcelable(result, flags);
        out.writeInt(count);
        out.writeSerializable(info);
    }

    public static final Parcelable.Creator<DefaultSession> CREATOR = new SessionParcelCreator();

}
