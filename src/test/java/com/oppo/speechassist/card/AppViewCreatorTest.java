/*
 * Checks that AppViewCreator's app list card shows the found apps plus one trailing store row. The
 * session's engine is a proxy that answers every call with null.
 */
package com.oppo.speechassist.card;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.speechassist.R;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.impl.DefaultSession;
import com.oppo.speechassist.helper.appsearch.AppInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppViewCreatorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A session on an engine that takes the card's voice listener and does nothing else. */
    private static DefaultSession session() {
        DefaultSession session = new DefaultSession();
        SpeechEngine engine = (SpeechEngine) Proxy.newProxyInstance(SpeechEngine.class.getClassLoader(),
                new Class[] {SpeechEngine.class}, (proxy, method, args) -> null);
        // Writes the field named controller directly, so renaming that field breaks this test at
        // run time, not at compile time.
        ReflectionHelpers.setField(session, "controller", engine);
        return session;
    }

    @Test
    public void listCardAppendsTheStoreEntry() {
        ArrayList<AppInfo> found = new ArrayList<AppInfo>();
        for (String label : new String[] {"地图", "地图导航"}) {
            AppInfo info = new AppInfo();
            info.label = label;
            found.add(info);
        }
        DefaultSession session = session();
        // The creator reads the searched name and the found apps from these two session
        // attributes.
        session.putAttribute("appName", "地图");
        session.putAttribute("searchList", found);
        View card = new AppViewCreator().createView(3, session, app).getView();
        ListView list = (ListView) card.findViewById(R.id.app_list);
        // Two found apps plus the store row gives 3.
        assertEquals(3, list.getAdapter().getCount());
        // Position 2 is the last row, which must be the store entry.
        View last = list.getAdapter().getView(2, null, list);
        assertEquals(app.getString(R.string.app_more), ((TextView) last.findViewById(R.id.app_name)).getText().toString());
    }
}
