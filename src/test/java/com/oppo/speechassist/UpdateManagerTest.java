/*
 * Tests the upgrade flow that the settings screen's check-update entry starts, against a local
 * UpgradeServer. Each test first has serve() write the reply, giving server status, upgrade flag
 * and version code. It then clicks the entry and polls with waitFor for the resulting service,
 * activity, dialog text or toast. Finally it checks the requests the server recorded, in order.
 * setUp gives every test a fresh temporary folder holding the reply file and the package, a
 * started server and reset UpgradeDialog statics. tearDown stops the server.
 */
package com.oppo.speechassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.oppo.speechassist.settings.OppoSpeechSetting;
import com.oppo.standin.UpgradeServer;
import com.oppo.upgrade.activity.ForceUpgradeDialog;
import com.oppo.upgrade.activity.MaintainActivity;
import com.oppo.upgrade.activity.UpgradeDialog;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.Util;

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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Application app;
    private OppoSpeechSetting settings;
    /**
     * The reply file that serve() rewrites and the server reads.
     */
    private File data;
    private UpgradeServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Makes Environment report external storage as mounted, where the download path lies.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        settings = Robolectric.buildActivity(OppoSpeechSetting.class).setup().get();
        data = dir.newFile("versions.xml");
        // The package is named exactly as the file attribute in serve(), so the server can hand it
        // out.
        FileWriter apk = new FileWriter(dir.newFile("speechassist-2.0.apk"));
        apk.write("new package");
        apk.close();
        server = new UpgradeServer(data);
        server.start();
        // UpgradeDialog ends the process when it stops, so each offer starts with fresh statics;
        // here all tests share one process.
        ReflectionHelpers.setStaticField(UpgradeDialog.class, "now_dialog", 1);
        ((android.util.SparseArray<?>) ReflectionHelpers.getStaticField(UpgradeDialog.class, "mDialogs")).clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the reply XML from three inputs. A status of "1" leads to MaintainActivity, and flag
     * "2" leads to ForceUpgradeDialog instead of the UpgradeDialog service. A version code of 2 is
     * above the version 1 the check reports, so it offers the upgrade, while 1 is answered as up
     * to date.
     */
    private void serve(String status, String flag, int versionCode) throws Exception {
        FileWriter w = new FileWriter(data);
        w.write("<upgrade server_status=\"" + status + "\" maintain_msg=\"服务器维护中\">"
                + "<product product_code=\"speechassist\" version_code=\"" + versionCode + "\" version_name=\"2.0\""
                + " upgrade_flag=\"" + flag + "\" file=\"speechassist-2.0.apk\">修复问题</product></upgrade>");
        w.close();
    }

    /** The settings screen's "check update" entry, the app's one caller of UpdateManager. */
    private void checkFromSettings() {
        settings.findPreference("speech_check_update").performClick(settings.getPreferenceScreen());
    }

    /**
     * Polls up to 250 times, idling the main looper before each call and sleeping 20 ms after a
     * null, about 5 s of sleep in all. It returns the first non-null value or fails with "timed
     * out".
     */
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
        checkFromSettings();
        // The check runs off the main thread, so the test polls until the started service appears.
        Intent started = waitFor(() -> Shadows.shadowOf(app).getNextStartedService());
        assertEquals(UpgradeDialog.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("upgradeFlag", -1));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(Shadows.shadowOf(nm).getNotification(19191));
        // The first request asks for server status and the second reports the installed version
        // code 1.
        assertTrue(server.requests().get(0).startsWith("POST /index.php?q=index/status <request version=\"1\"><product_code>speechassist<"));
        assertTrue(server.requests().get(1).contains("<version_code>1</version_code>"));
    }

    @Test
    public void acceptedUpgradeResumesThePartialPackageChecksItAndAsksToInstall() throws Exception {
        // Each byte is i * 7 truncated, so a byte range written at the wrong offset breaks the
        // equality check below.
        byte[] pkg = new byte[300000];
        for (int i = 0; i < pkg.length; i++) {
            pkg[i] = (byte) (i * 7);
        }
        java.nio.file.Files.write(new File(data.getParentFile(), "speechassist-2.0.apk").toPath(), pkg);
        serve("0", "0", 2);
        checkFromSettings();
        // The offer is taken before the partial file and preferences are written, so only the
        // dialog's download sees them.
        Intent offer = waitFor(() -> Shadows.shadowOf(app).getNextStartedService());
        // An earlier download paused after 100000 bytes.
        File partial = new File(Util.getDownloadPath(app));
        partial.getParentFile().mkdirs();
        // The partial file holds exactly the first 100000 bytes of the served package.
        java.nio.file.Files.write(partial.toPath(), java.util.Arrays.copyOf(pkg, 100000));
        PrefUtil.setDownloadStatus(app, "1");
        PrefUtil.setDownloadSize(app, "100000");
        PrefUtil.setApkSize(app, "300000");
        // Registers StatFs figures for the external storage directory, which the download's space
        // query reads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Robolectric.buildService(UpgradeDialog.class, offer).create().startCommand(0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_dialog_ok).performClick();
        Intent install = waitFor(() -> Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The installed file equals all 300000 served bytes, so the resumed part joined the kept
        // bytes at the right place.
        assertTrue(java.util.Arrays.equals(pkg, java.nio.file.Files.readAllBytes(apk.toPath())));
        // The last kilobyte kept is fetched again.
        assertEquals("GET /download/speechassist-2.0.apk RANGE bytes=98976-", server.requests().get(2));
        String progress = ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_tv_hint)).getText().toString();
        // The total is 300000 / 1048576 ≈ 0.286 MB, shown as 0.29M, and the percentage must be
        // non-zero.
        assertTrue(progress, progress.matches("[1-9][0-9]*% \\(0\\.[0-9]{2}M /0\\.29M\\)"));
    }

    @Test
    public void packageNotMatchingItsMd5IsDeletedAndReported() throws Exception {
        serve("0", "0", 2);
        checkFromSettings();
        Intent offer = waitFor(() -> Shadows.shadowOf(app).getNextStartedService());
        // The served file is replaced after the offer was fetched, so what downloads now differs
        // from the package the offer described.
        FileWriter changed = new FileWriter(new File(data.getParentFile(), "speechassist-2.0.apk"));
        changed.write("other bytes");
        changed.close();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Robolectric.buildService(UpgradeDialog.class, offer).create().startCommand(0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_dialog_ok).performClick();
        String wrong = app.getString(R.string.upgrade_error_md5);
        waitFor(() -> {
            android.view.View hint = ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_tv_hint);
            // Returns the hint view only once it shows the md5 error text, so waitFor keeps
            // polling until then.
            return hint != null && wrong.equals(((android.widget.TextView) hint).getText().toString()) ? hint : null;
        });
        assertFalse(new File(Environment.getExternalStorageDirectory(), "UPGRADE_APP_ID/com.oppo.speechassist.apk").exists());
        assertEquals(null, Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void manualCheckWhenUpToDateSaysSo() throws Exception {
        serve("0", "0", 1);
        checkFromSettings();
        Intent started = waitFor(() -> Shadows.shadowOf(app).getNextStartedService());
        assertEquals(UpgradeDialog.class.getName(), started.getComponent().getClassName());
        // The default is true, so a missing extra would also fail this check.
        assertFalse(started.getBooleanExtra("need_upgrade", true));
        UpgradeDialog service = Robolectric.buildService(UpgradeDialog.class, started).create().startCommand(0, 1).get();
        android.widget.TextView said = (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_tv_hint);
        assertEquals(app.getString(R.string.upgrade_no_need), said.getText().toString());
        // a sticky service restarted by the system gets no intent
        service.onStartCommand(null, 0, 2);
    }

    @Test
    public void forcedUpgradeDownloadsPostsItsStatisticsAndCanBePausedAndCancelled() throws Exception {
        serve("0", "2", 2);
        checkFromSettings();
        Intent started = waitFor(() -> Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(ForceUpgradeDialog.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("upgradeFlag", -1));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ForceUpgradeDialog force = Robolectric.buildActivity(ForceUpgradeDialog.class, started).setup().get();
        // Robolectric's showDialog calls only onCreateDialog(int); Android calls onCreateDialog(int, Bundle)
        AlertDialog prompt = (AlertDialog) force.onCreateDialog(1, null);
        prompt.show();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = waitFor(() -> Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // No partial file exists here, so the download starts at byte 0.
        assertEquals("GET /download/speechassist-2.0.apk RANGE bytes=0-", server.requests().get(2));
        File uploads = new File(data.getPath() + ".uploads");
        // The server appends posted statistics to the reply file's path plus ".uploads". Only the
        // line's first and last fields are checked.
        String line = waitFor(() -> uploads.exists() ? new String(java.nio.file.Files.readAllBytes(uploads.toPath()), "UTF-8") : null);
        assertTrue(line, line.startsWith("-1#\t#") && line.endsWith("#\t#1#\t#2\n"));

        AlertDialog progress = (AlertDialog) force.onCreateDialog(2, null);
        progress.show();
        android.widget.Button pause = (android.widget.Button) progress.findViewById(R.id.upgrade_download_pause);
        // The first click pauses and relabels the button as resume. The second click resumes.
        pause.performClick();
        assertEquals(app.getString(R.string.upgrade_download_resume), pause.getText().toString());
        pause.performClick();
        // Resumed: the package already complete is checked and offered for install again.
        assertEquals(Intent.ACTION_VIEW, waitFor(() -> Shadows.shadowOf(app).getNextStartedActivity()).getAction());
        progress.findViewById(R.id.upgrade_download_cancel).performClick();
        // Cancel ends the forced-upgrade activity.
        assertTrue(force.isFinishing());
    }

    @Test
    public void serverInMaintenanceShowsItsMessage() throws Exception {
        serve("1", "0", 2);
        checkFromSettings();
        // The maintenance screen is started from the settings activity, so its shadow holds the
        // intent.
        Intent started = waitFor(() -> Shadows.shadowOf(settings).getNextStartedActivity());
        assertEquals(MaintainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("服务器维护中", started.getStringExtra("maintain_msg"));
        MaintainActivity shown = Robolectric.buildActivity(MaintainActivity.class, started).setup().get();
        assertEquals("服务器维护中", ((android.widget.TextView) shown.findViewById(R.id.upgrade_tv_maintain_msg)).getText().toString());
        // Only the status request was made, so no version query follows maintenance.
        assertEquals(1, server.requests().size());
    }

    @Test
    public void unreachableServerGivesNetworkErrorToast() throws Exception {
        server.stop();
        // With the server stopped, HTTP goes through a proxy on local port 1, so the request fails
        // to connect.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        checkFromSettings();
        String error = app.getString(R.string.upgrade_network_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()) ? error : null);
        // Exactly one toast was shown, the network error.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
