/*
 * Keeps its own items and attributes and passes callback registration and open calls to a
 * SessionManager given through setManager, so the manager must be set before those calls. The
 * protected setters fill fields inherited from BaseSession. setError and setResult both write the
 * same result field. Parceling writes target, attributes, data, code and result, and leaves out
 * items and the manager.
 */
package com.oppo.speechassist.engine.impl;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.oppo.speechassist.engine.BaseSession;
import com.oppo.speechassist.engine.DataSource;
import com.oppo.speechassist.engine.ParamProvider;
import com.oppo.speechassist.engine.SessionCallback;
import com.oppo.speechassist.engine.SessionItem;
import com.oppo.speechassist.engine.SessionManager;
import com.oppo.speechassist.engine.SessionResult;
import com.oppo.speechassist.engine.SessionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFlySession extends BaseSession implements Parcelable {

	private ArrayList items = new ArrayList(2);

	Map attributes = new HashMap();

	/**
	 * writeToParcel does not write this field.
	 */
	private transient SessionManager manager;

	@Override
	public final void addCallback(SessionCallback c) {
		manager.addCallback(c);
	}

	@Override
	public final void removeCallback(SessionCallback c) {
		manager.removeCallback(c);
	}

	@Override
	public final void addItem(SessionItem item) {
		items.add(item);
	}

	protected final void setManager(SessionManager s) {
		manager = s;
	}

	protected final void setSource(DataSource s) {
		source = s;
	}

	protected final void setHandler(Handler handler) {
		this.handler = handler;
	}

	protected final void setTarget(ParamProvider t) {
		target = t;
	}

	protected final void setState(SessionState state) {
		this.state = state;
	}

	protected final void setData(Object d) {
		data = d;
	}

	protected final void setError(SessionResult e) {
		this.result = e;
	}

	@Override
	public final void open() {
		manager.open(this);
	}

	@Override
	public final void putAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	@Override
	public final Object getAttribute(String name) {
		return attributes.get(name);
	}

	public final void setCode(int code) {
		this.code = code;
	}

	@Override
	public final void setResult(SessionResult r) {
		this.result = r;
	}

	/**
	 * Returns the backing list itself, so changes made by the caller change this session.
	 */
	public final List getItems() {
		return items;
	}

	@Override
	public final SessionManager getManager() {
		return manager;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		// target must be Parcelable and data must be a Map, or these casts throw
		// ClassCastException.
		p.writeParcelable((Parcelable) target, flags);
		p.writeMap(attributes);
		p.writeMap((Map) data);
		p.writeInt(code);
		p.writeSerializable(result);
	}

	public static final Parcelable.Creator CREATOR = new SessionCreator();
}
