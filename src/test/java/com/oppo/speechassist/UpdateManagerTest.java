package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.oppo.standin.UpgradeServer;
import com.oppo.upgrade.activity.ForceUpgradeDialog;
import com.oppo.upgrade.activity.MaintainActivity;
import com.oppo.upgrade.activity.UpgradeDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Application app;
    private Activity settings;
    private File data;
    private UpgradeServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        settings = Robolectric.buildActivity(Activity.class).setup().get();
        data = dir.newFile("versions.xml");
        FileWriter apk = new FileWriter(dir.newFile("speechassist-2.0.apk"));
        apk.write("new package");
        apk.close();
        server = new UpgradeServer(data);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serve(String status, String flag, int versionCode) throws Exception {
        FileWriter w = new FileWriter(data);
        w.write("<upgrade server_status=\"" + status + "\" maintain_msg=\"服务器维护中\">"
                + "<product product_code=\"speechassist\" version_code=\"" + versionCode + "\" version_name=\"2.0\""
                + " upgrade_flag=\"" + flag + "\" file=\"speechassist-2.0.apk\">修复问题</product></upgrade>");
        w.close();
    }

    private static <T> T waitFor(Callable<T> found) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T value = found.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void manualCheckWithNewVersionOffersTheUpgrade() throws Exception {
        serve("0", "0", 2);
        UpdateManager.checkUpdate(settings, 1);
        Intent started = waitFor(() -> Shadows.shadowOf(app).getNextStartedService());
        assertEquals(UpgradeDialog.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("upgradeFlag", -1));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(Shadows.shadowOf(nm).getNotification(19191));
        assertTrue(server.requests().get(0).startsWith("POST /index.php?q=index/status <request version=\"1\"><product_code>speechassist<"));
        assertTrue(server.requests().get(1).contains("<version_code>1</version_code>"));
    }

    @Test
    public void acceptedUpgradeDownloadsCheckedPackageAndAsksToInstall() throws Exception {
        serve("0", "0", 2);
        UpdateManager.checkUpdate(settings, 1);
        Intent offer = waitFor(() -> Shadows.shadowOf(app).getNextStartedService());
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Robolectric.buildService(UpgradeDialog.class, offer).create().startCommand(0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_dialog_ok).performClick();
        Intent install = waitFor(() -> Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("new package", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertTrue(server.requests().get(2).startsWith("GET /download/speechassist-2.0.apk"));
    }

    @Test
    public void packageNotMatchingItsMd5IsDeletedAndReported() throws Exception {
        serve("0", "0", 2);
        UpdateManager.checkUpdate(settings, 1);
        Intent offer = waitFor(() -> Shadows.shadowOf(app).getNextStartedService());
        FileWriter changed = new FileWriter(new File(data.getParentFile(), "speechassist-2.0.apk"));
        changed.write("other bytes");
        changed.close();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Robolectric.buildService(UpgradeDialog.class, offer).create().startCommand(0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_dialog_ok).performClick();
        String wrong = app.getString(R.string.upgrade_error_md5);
        waitFor(() -> {
            android.view.View hint = ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_tv_hint);
            return hint != null && wrong.equals(((android.widget.TextView) hint).getText().toString()) ? hint : null;
        });
        assertFalse(new File(Environment.getExternalStorageDirectory(), "UPGRADE_APP_ID/com.oppo.speechassist.apk").exists());
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void manualCheckWhenUpToDateSaysSo() throws Exception {
        serve("0", "0", 1);
        UpdateManager.checkUpdate(settings, 1);
        Intent started = waitFor(() -> Shadows.shadowOf(app).getNextStartedService());
        assertEquals(UpgradeDialog.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("need_upgrade", true));
    }

    @Test
    public void forcedUpgradeOpensTheForcedScreen() throws Exception {
        serve("0", "2", 2);
        UpdateManager.checkUpdate(settings, 1);
        Intent started = waitFor(() -> Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(ForceUpgradeDialog.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("upgradeFlag", -1));
    }

    @Test
    public void serverInMaintenanceShowsItsMessage() throws Exception {
        serve("1", "0", 2);
        UpdateManager.checkUpdate(settings, 1);
        Intent started = waitFor(() -> Shadows.shadowOf(settings).getNextStartedActivity());
        assertEquals(MaintainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("服务器维护中", started.getStringExtra("maintain_msg"));
        assertEquals(1, server.requests().size());
    }

    @Test
    public void unreachableServerGivesNetworkErrorToast() throws Exception {
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        UpdateManager.checkUpdate(settings, 1);
        String error = app.getString(R.string.upgrade_network_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()) ? error : null);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
