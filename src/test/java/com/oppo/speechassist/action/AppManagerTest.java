/*
 * Tests how AppManager picks among installed launcher apps by calling action() directly on a
 * DefaultSession built by hand. The card host is a proxy that records each call, and the speech
 * engine is a proxy that returns null. Installed apps are ResolveInfo entries registered with the
 * package manager shadow, and outcomes are read as started activities, the session's "searchList"
 * attribute or the recorded card calls.
 */
package com.oppo.speechassist.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import com.oppo.speechassist.card.CardHost;
import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.impl.DefaultSession;
import com.oppo.speechassist.engine.info.Application;
import com.oppo.speechassist.engine.info.RecognizeResult;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /** What the card host was asked to do, method name first. */
    private final List<String> cardCalls = new ArrayList<String>();

    /**
     * Registers an activity named packageName + ".Main" with the given label for the MAIN/LAUNCHER
     * intent, so launcher queries return it.
     */
    private void install(String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /** Runs AppManager on a result naming the app (or, with a null name, only carrying the text). */
    private DefaultSession run(String name, String text) throws Exception {
        DefaultSession session = new DefaultSession();
        Application extra = new Application();
        extra.setName(name);
        RecognizeResult result = new RecognizeResult();
        result.setText(text);
        result.setParcelables(new Parcelable[] {extra});
        // Each call is recorded as its method name, then the first argument and the second if
        // there is one. For example, postView(3, 4) becomes "postView 3 4".
        CardHost host = (CardHost) Proxy.newProxyInstance(CardHost.class.getClassLoader(), new Class[] {CardHost.class},
                (proxy, method, args) -> {
                    cardCalls.add(method.getName() + (args == null ? "" : " " + args[0] + (args.length > 1 ? " " + args[1] : "")));
                    return null;
                });
        SpeechEngine engine = (SpeechEngine) Proxy.newProxyInstance(SpeechEngine.class.getClassLoader(),
                new Class[] {SpeechEngine.class}, (proxy, method, args) -> null);
        // The request, result and controller are set by reflection before action() runs, since the
        // session was not built by the engine.
        ReflectionHelpers.callInstanceMethod(session, "setRequest", ClassParameter.from(CardHost.class, host));
        ReflectionHelpers.callInstanceMethod(session, "setResult", ClassParameter.from(RecognizeResult.class, result));
        ReflectionHelpers.setField(session, "controller", engine);
        new AppManager().action(session, app);
        return session;
    }

    @Test
    public void oneInstalledMatchIsOpened() throws Exception {
        install("com.example.nav", "导航");
        run("导航", "打开导航");
        Intent started = shadowOf(app).getNextStartedActivity();
        // The only label equal to the name wins, and its package is launched.
        assertEquals("com.example.nav", started.getComponent().getPackageName());
    }

    @Test
    public void severalMatchesShowTheListCard() throws Exception {
        // no label equals the name, so every label containing it is a match
        install("com.example.nav", "导航地图");
        install("com.example.nav2", "导航犬");
        DefaultSession session = run("导航", "打开导航");
        // Both labels contain the name, so both apps go into searchList and the list card is
        // posted.
        assertEquals(2, ((List) session.getAttribute("searchList")).size());
        assertTrue(cardCalls.toString(), cardCalls.contains("postView 3 4"));
    }

    @Test
    public void dialPhraseOpensTheDialer() throws Exception {
        // No app name is given, only the text, and the dialer is opened.
        run(null, "打开拨号盘");
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).getNextStartedActivity().getAction());
    }
}
