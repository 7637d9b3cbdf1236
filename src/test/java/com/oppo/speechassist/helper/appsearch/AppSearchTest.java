/*
 * Tests app search in four parts. findApps matches a query in traditional characters against the
 * launcher labels that the shadow package manager reports. AppInfoCache and AppDownloadInfo read a
 * catalogue served locally from app-catalogue.xml, and an unreachable catalogue gives -1.
 * AppSearchListener releases a session whose request is about something else, checked through a
 * java.lang.reflect.Proxy engine that records each call.
 */
package com.oppo.speechassist.helper.appsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.oppo.speechassist.engine.SpeechEngine;
import com.oppo.speechassist.engine.impl.DefaultSession;
import com.oppo.speechassist.engine.info.ActionType;
import com.oppo.speechassist.engine.info.RecognizeResult;
import com.oppo.standin.AppCatalogueServer;

import java.io.File;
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
public class AppSearchTest {

    /**
     * Makes PackageManager queries for MAIN/LAUNCHER intents return one more activity, named after
     * the package and carrying the given label as its non-localized label.
     */
    private static void installLauncherApp(Application app, String packageName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = packageName + ".Main";
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.nonLocalizedLabel = label;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    @Test
    public void traditionalNameFindsTheSimplifiedLabel() {
        Application app = RuntimeEnvironment.getApplication();
        installLauncherApp(app, "com.example.nav", "导航地图");
        installLauncherApp(app, "com.example.music", "音乐");
        // 導航 is traditional; AppSearcher maps it through the cht/chs assets before comparing
        ArrayList found = AppHelper.findApps(null, "導航", app);
        assertEquals(1, found.size());
        assertEquals("导航地图", ((AppInfo) found.get(0)).label);
    }

    @Test
    public void catalogueReplyIsReadAndTheDownloadAddressDecoded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppCatalogueServer server = new AppCatalogueServer(new File("stubs/data/app-catalogue.xml"));
        // The server starts before any catalogue call and is stopped in finally, even when an
        // assertion fails.
        server.start();
        try {
            // 0 means the query found an entry. The cache then answers name, size (35840) and
            // package id under the query string as its key; a query with no entry returns -2.
            assertEquals(0, AppInfoCache.loadAppNodes("小鸟", app));
            assertEquals("愤怒的小鸟", AppInfoCache.getAppName("小鸟"));
            assertEquals(Long.valueOf(35840), AppInfoCache.getAppSize("小鸟"));
            assertEquals(-2, AppInfoCache.loadAppNodes("no such app", app));

            // The package id from the cache feeds loadManifest, which returns 0 and leaves the
            // download address as a plain http URL stored under the same key.
            assertEquals(0, AppDownloadInfo.loadManifest("小鸟", AppInfoCache.getPackageId("小鸟"), app));
            assertEquals("http://catalog.example/files/angrybirds.apk", AppDownloadInfo.getFileUrl("小鸟"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void catalogueOutOfReachIsReportedAsMinusOne() {
        // nothing listens on the proxy port, so the POST fails
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            // A failed request gives -1, which sets it apart from the -2 of an app the catalogue
            // does not know.
            assertEquals(-1, AppInfoCache.loadAppNodes("微信", RuntimeEnvironment.getApplication()));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void searchCardVoiceListenerStepsDownAndLeavesOtherRequestsAlone() {
        List<Object[]> calls = new ArrayList<Object[]>();
        // Each engine call is recorded as its method name plus its first argument, or null when
        // there are no arguments, and every call returns null.
        SpeechEngine engine = (SpeechEngine) Proxy.newProxyInstance(SpeechEngine.class.getClassLoader(),
                new Class[] {SpeechEngine.class}, (proxy, method, args) -> {
                    calls.add(new Object[] {method.getName(), args == null ? null : args[0]});
                    return null;
                });
        DefaultSession session = new DefaultSession();
        // The session's controller field is set by reflection, so every engine call the session
        // makes lands in the recording proxy.
        ReflectionHelpers.setField(session, "controller", engine);
        RecognizeResult result = new RecognizeResult();
        result.setText("北京明天的天气");
        ReflectionHelpers.callInstanceMethod(session, "setResult", ClassParameter.from(RecognizeResult.class, result));
        session.setInfo(ActionType.WEATHER);
        // A listener searching for 微信 is stored in the static AppSearchHelper.listener;
        // removeListener must be given exactly this object.
        AppSearchHelper.listener = new AppSearchListener(null, "微信");

        // onPrepare returns false for the weather request and leaves the session's info at
        // WEATHER. The first recorded engine call is removeListener with this same listener.
        assertFalse(AppSearchHelper.listener.onPrepare(session, RuntimeEnvironment.getApplication()));
        assertEquals(ActionType.WEATHER, session.getInfo());
        assertEquals("removeListener", calls.get(0)[0]);
        assertSame(AppSearchHelper.listener, calls.get(0)[1]);
    }
}
