/*
 * Provides a Session built from java.lang.reflect proxies, so action classes can run without the
 * app, plus small SQLite-backed content providers that tests register. The session proxy answers
 * attributes, result, info, handler, host and engine from this object's fields. Every other
 * session call, and every call on the host and engine proxies, is appended to calls as name:args,
 * and called() searches that log by prefix. A test constructs it with an action type and the
 * parcelables a recognizer would have parsed, runs an action, then asserts on calls and
 * attributes.
 */
package com.oppo.speechassist.action;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.speechassist.session.Session;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test session: a recording card host and engine (every call lands in calls as
 * "method:args"), attributes in a map, the main-looper handler.
 */
public final class FakeSession {
    /**
     * Entries look like setText:[first, second], built with Arrays.toString, so a prefix test can
     * match the method and the start of its first argument.
     */
    public final List<String> calls = new ArrayList<String>();
    public final Map<String, Object> attributes = new HashMap<String, Object>();
    public final RecognizeResult result = new RecognizeResult();
    public ActionType info;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Return values: an interface type gets another recording proxy so chained calls keep logging,
     * boolean gives false, int gives 0, and every other type gives null.
     */
    private Object record(Object proxy, Method m, Object[] args) {
        calls.add(m.getName() + ":" + (args == null ? "" : Arrays.toString(args)));
        Class<?> r = m.getReturnType();
        if (r.isInterface()) return recorder(r);
        return r == boolean.class ? Boolean.FALSE : r == int.class ? 0 : null;
    }

    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        return record(proxy, m, args);
                    }
                }));
    }

    /**
     * Field initializers run in order, so calls already exists when these proxies are created.
     */
    public final CardHost host = recorder(CardHost.class);
    public final SpeechEngine engine = recorder(SpeechEngine.class);

    public final Session session = (Session) Proxy.newProxyInstance(Session.class.getClassLoader(),
            new Class<?>[] { Session.class }, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    String n = m.getName();
                    // Returns the previous value, as Map.put does.
                    if (n.equals("putAttribute")) return attributes.put((String) args[0], args[1]);
                    if (n.equals("getAttribute")) return attributes.get(args[0]);
                    // getState hands out the recording card host, so views an action posts appear
                    // in calls as postView entries.
                    if (n.equals("getState")) return host;
                    if (n.equals("getEngine")) return engine;
                    if (n.equals("getResult")) return result;
                    if (n.equals("getHandler")) return handler;
                    if (n.equals("getInfo")) return info;
                    // Writes the public field, so a test can read the type an action switched the
                    // session to.
                    if (n.equals("setInfo")) { info = (ActionType) args[0]; return null; }
                    return record(proxy, m, args);
                }
            });

    /**
     * The details become the result's parsed parcelables; with none passed, they are an empty
     * array.
     */
    public FakeSession(ActionType info, Parcelable... details) {
        this.info = info;
        result.setParcelables(details);
    }

    /**
     * True if any logged call starts with prefix; neither the order nor the number of calls is
     * checked.
     */
    public boolean called(String prefix) {
        for (String c : calls)
            if (c.startsWith(prefix)) return true;
        return false;
    }

    /**
     * A provider answering queries by running them on one in-memory SQLite table, so the code's
     * own selection and arguments do the filtering.
     */
    public static class TableProvider extends ContentProvider {
        /**
         * Each provider instance gets its own in-memory database, which is gone once closed.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        final String table;

        protected TableProvider(String table, String columns) {
            this.table = table;
            // The table name and columns are pasted into the SQL as given.
            db.execSQL("CREATE TABLE " + table + " (" + columns + ")");
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Runs the caller's projection, selection, args and sort unchanged, whatever the URI.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return db.query(table, p, s, a, null, null, o);
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * The id appended to the URI is SQLite's new row id, or -1 if the insert failed.
         */
        @Override public Uri insert(Uri uri, ContentValues v) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert(table, null, v)));
        }
        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public static class ContactsProvider extends TableProvider {
        /**
         * Only the display_name and data1 columns that the lookups read.
         */
        public ContactsProvider() { super("phones", "display_name TEXT, data1 TEXT"); }
    }

    public static class SmsProvider extends TableProvider {
        /**
         * One table, inbox, whatever the URI names, so every query sees these rows.
         */
        public SmsProvider() { super("inbox", "address TEXT, body TEXT, read INTEGER, date INTEGER"); }
    }
}
