/*
 * Collects device and app details, runs an upgrade check and turns a found version into a
 * notification and, when the reminder rules allow, a directly launched upgrade screen. The
 * constructor stores the context in the static ctx and fills the request fields; setters may
 * override them before checkUpgrade registers the cancel callback, records the check type and
 * starts the status task. The statics ctx, Store_Root and CHECK_UPGRADE_TYPE are shared with
 * CheckUpgradeHandler and CheckUpgradeTask, so each new instance or check overwrites what both of
 * them see.
 */
package com.oppo.upgrade.main;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.oppo.common.EnvConstants;
import com.oppo.upgrade.activity.ForceUpgradeDialog;
import com.oppo.upgrade.activity.MaintainActivity;
import com.oppo.upgrade.activity.UpgradeDialog;
import com.oppo.upgrade.model.ForceUpgradeCancelCallBack;
import com.oppo.upgrade.task.OnlineUpgradeTask;
import com.oppo.upgrade.util.DownloadConfig;
import com.oppo.upgrade.util.GetResource;
import com.oppo.upgrade.util.ManifestData;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.Util;
import com.oppo.upgrade.util.http.UpgradeHttpClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CheckUpgrade
{
    // NOTE number of server
    private static final int SERVER_NORMAL = 0;
    private static final int SERVER_TEST = 1;
    private static final int SERVER_DEV = 2;
    private static final int SERVER_GAMMA = 3;

    // NOTE root
    private static final String Store_Root_Release = "http://i2.store.vendor.example/MobileAPI/CheckInnerUpgrade.ashx";
    private static final String Store_Root_Test    = "http://appstorejava.devhost.example:8091/MobileAPI/CheckInnerUpgrade.ashx";
    private static final String Official_server    = "http://www.vendor.example/index.php?q=index/store";

    private static final String Store_Root_Dev = "http://203.0.113.122:8091/MobileAPI/CheckInnerUpgrade.ashx";
    private static final String Store_Root_Gamma = "http://appstorejava2.devhost.example/MobileAPI/CheckInnerUpgrade.ashx";
    /**
     * Request URL read by CheckUpgradeTask; setStoreRoot reassigns it before every request, and an
     * unrecognised ENV leaves the previous value.
     */
    static String Store_Root;
    public static final int CHECK_UPGRADE_SELF = 0;
    public static final int CHECK_UPGRADE_MANUAL = 1;
    /**
     * Set by checkUpgrade; the handler toasts network errors and the task dismisses progressDialog
     * only when it is CHECK_UPGRADE_MANUAL, and notifyUpgrade applies the reminder limits only
     * when it is CHECK_UPGRADE_SELF.
     */
    static int CHECK_UPGRADE_TYPE;
    static Context ctx;

    // runtime info
    String product_code;
    String version_code;
    String screen_size;
    String platform;
    String system_type = "0";
    /**
     * Copied into UpgradeHttpClient only inside checkUpgrade, so setExtSystem and setExtUser must
     * be called before it.
     */
    String extSystem = "";
    String extUser = "";
    String brand = "unknow";
    boolean extSystemFlag = false;
    boolean extUserFlag = false;
    String rom_version;
    String mobile_name;
    boolean isCheckSdCard = true;
    int remindTime;
    /**
     * Minimum value of Util.getRemindInervalDay before a self check may launch the upgrade screen;
     * 0 turns this test off.
     */
    int remindInteralDay = 1; // show notify dialog every day
    /**
     * Upper limit on automatic launches from self checks, compared with the count stored through
     * PrefUtil; once the count reaches it, only the notification is posted.
     */
    int remindTimes = 3;
    /**
     * When true, CheckUpgradeTask.onPostExecute discards the result.
     */
    boolean exitFlag = false;
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    SimpleDateFormat formatDay = new SimpleDateFormat("yyyyMMdd");
    /**
     * Dismissed by CheckUpgradeTask.onPostExecute for manual checks, with any exception ignored.
     */
    Dialog progressDialog;
    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so
     * CheckUpgrade must be created on a thread that has one, normally the main thread.
     */
    final Handler checkHandler = new CheckUpgradeHandler(this);
    private static final int MSG_WHAT_CHECK_MANUAL_LATEST = 11211;
    private static final int MSG_WHAT_CHECK_MANUAL_BAD_NET = 11312;

    /**
     * Used as both the notification id and the PendingIntent request code; the activity and
     * service handlers cancel the same 19191.
     */
    public static final int NOTIFY_UPGRADE = 19191;

    public CheckUpgrade(Context paramContext)
    {
        remindTime = 0;
        // ctx must be assigned before initInfo, which reads CheckUpgrade.ctx to look up the
        // installed version.
        ctx = paramContext;
        initInfo(paramContext, extSystem, extUser);
    }

    /**
     * set screen size
     */
    public void setScreenSize(String screenSize)
    {
        screen_size = screenSize;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public void setRomVersion(String romVersion)
    {
        rom_version = romVersion;
    }

    public void setExtSystem(String extSystem)
    {
        extSystemFlag = true;
        this.extSystem = extSystem;
    }

    public void setExtUser(String extUser)
    {
        extUserFlag = true;
        this.extUser = extUser;
    }

    public void setRemindTime(int remindTime)
    {
        this.remindTime = remindTime;
    }

    public void setMoblieName(String mobileName)
    {
        mobile_name = mobileName;
    }

    public void setRemindIntervalDay(int day)
    {
        remindInteralDay = day;
    }

    public void setRemindTimes(int times)
    {
        remindTimes = times;
    }

    public void setIsCheckSdCard(boolean isCheck)
    {
        isCheckSdCard = isCheck;
    }

    public void setIsOppoMobile(boolean isOppoMobile)
    {
        if (isOppoMobile)
        {
            brand = "OPPO";
        } else
        {
            brand = "unknow";
        }
    }

    // @param checkType : CHECK_UPGRADE_SELF or CHECK_UPGRADE_MANUAL
    public void checkUpgrade(int checkType, String system_type, String appDir, ForceUpgradeCancelCallBack cancelCallBack)
    {
        // The same callback is stored statically in three classes so that cancelling in any of
        // them reaches the caller; each call replaces it, and null clears it in all three.
        ForceUpgradeDialog.cancelCallBack = cancelCallBack;
        MaintainActivity.cancelCallBack = cancelCallBack;
        OnlineUpgradeTask.cancelCallBack = cancelCallBack;

        this.system_type = system_type;
        PrefUtil.setAppDir(ctx, appDir);
        // NOTE set package name
        DownloadConfig.PACKAGE_NAME = ctx.getPackageName();
        Util.debugMsg("packageName:" + DownloadConfig.PACKAGE_NAME);
        // Recorded before the status task starts, because the handler and CheckUpgradeTask read it
        // later.
        CHECK_UPGRADE_TYPE = checkType;
        try
        {
            UpgradeHttpClient.ExtSystem = extSystem;
            UpgradeHttpClient.ExtUser = extUser;
        } catch (Exception e)
        {
        }

        if (isCheckSdCard)
        {
            try
            {
                // "mounted" is Environment.MEDIA_MOUNTED; any other state only shows a long toast,
                // and a failure here is ignored.
                if (!(Environment.getExternalStorageState().equals("mounted")))
                {
                    Toast.makeText(ctx, ctx.getString(GetResource.getStringResource(ctx, "upgrade_no_sdcard")), Toast.LENGTH_LONG).show();
                }
            } catch (Exception exception)
            {
            }
        }
        new CheckStatusTask(this, (byte) 0).execute(new Boolean[0]);
    }

    /**
     * If either package lookup throws NameNotFoundException, the trace is printed and every later
     * step is skipped, leaving the remaining fields at their defaults.
     */
    private void initInfo(Context ctx, String extSystem, String extUser)
    {
        try
        {
            product_code = ManifestData.getString(ctx, "upgrade_product_code");
            product_code = Util.getRightProduct(product_code);
            version_code = String.valueOf(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode);
            screen_size = Util.getScreenSize(ctx);
            platform = String.valueOf(android.os.Build.VERSION.SDK_INT);
            rom_version = android.os.Build.VERSION.RELEASE;
            mobile_name = android.os.Build.MODEL;

            final String str = android.os.Build.BRAND;
            if (!TextUtils.isEmpty(str))
            {
                brand = str;
            }

            // When the version recorded as new equals the installed versionCode, the saved
            // progress, size, version, status, MD5 and downloaded APK are cleared; for example
            // stored 12 with installed 12 clears them, while stored 12 with installed 11 keeps
            // them.
            int code = PrefUtil.getNewVersionCode(ctx);
            int curCode = ctx.getPackageManager().getPackageInfo(Util.getPackageName(CheckUpgrade.ctx), 0).versionCode;
            if (code == curCode)
            {
                // delete file
                PrefUtil.removeDownloadProgress(ctx);
                PrefUtil.removeApkSize(ctx);
                PrefUtil.removeNewVersionCode(ctx);
                PrefUtil.removeDownloadStatus(ctx);
                PrefUtil.removeFileMD5(ctx);
                File f = new File(Util.getDownloadPath(ctx));
                if (f.exists())
                {
                    f.delete();
                }
            }
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Manual checks and forced upgrades bypass the reminder rules; self checks pass two gates, one
     * for posting the notification and one for launching the upgrade screen directly.
     */
    final void notifyUpgrade(Context context, String newVersionName, int upgradeFlag)
    {
        // From here on only the application context is used, which is why startNotiDialog adds
        // FLAG_ACTIVITY_NEW_TASK.
        context = context.getApplicationContext();
        if (CHECK_UPGRADE_TYPE != CHECK_UPGRADE_SELF || upgradeFlag == 2)
        {
           startNotiDialog(context, newVersionName, upgradeFlag, true);
           return;
        }
        if (remindTime != 0)
        {
            // remindTime 86400000 becomes 86400; the notification is posted and its time saved
            // when that is below Util.getTimeInterval or that returns 0, otherwise nothing is
            // posted here.
            int remindTimeSecond = remindTime / 1000;
            int nowDay = Util.getTimeInterval(context);
            if (remindTimeSecond < nowDay || nowDay == 0)
            {
                startNotiDialog(context, newVersionName, upgradeFlag, false);
                PrefUtil.setLastNoticeTime(context, format.format(Calendar.getInstance().getTime()));
            }
        } else
        {
            startNotiDialog(context, newVersionName, upgradeFlag, false);
            PrefUtil.setLastNoticeTime(context, format.format(Calendar.getInstance().getTime()));
        }

        // The launch gate: with remindTimes 3 and remindInteralDay 1, a stored count of 3 stops
        // launches, and so does a day interval of 0 while the interval test is on.
        int times = PrefUtil.getRemindTimes(context);
        if (times >= remindTimes || (remindInteralDay != 0 && Util.getRemindInervalDay(context) < remindInteralDay))
        {
            return;
        }

        // Saving the day and the raised count before launching means the next self check already
        // sees this launch.
        PrefUtil.setLastShowDialogDay(context, formatDay.format(Calendar.getInstance().getTime()));
        times++;
        PrefUtil.setRemindTimes(context, times);
        startNotiDialog(context, newVersionName, upgradeFlag, true);
    }

    /**
     * Posts one auto-cancelling notification under NOTIFY_UPGRADE whose title is the app name plus
     * a label and whose text includes the version name; tRemind true also starts the target right
     * away.
     */
    private void startNotiDialog(Context context, String newVersionName, int upgradeFlag, boolean tRemind)
    {
        Intent intent = null;
        NotificationManager manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = GetResource.getDrawableResource(context, "upgrade_notif_update");
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        CharSequence title = context.getString(GetResource.getStringResource(context, "app_name")) + context.getString(GetResource.getStringResource(context, "upgrade_notify_upgrade_label"));
        CharSequence content = context.getString(GetResource.getStringResource(context, "upgrade_notify_upgrade_content"), newVersionName);
        // Flag 2 targets ForceUpgradeDialog as an activity; every other flag targets UpgradeDialog
        // as a service.
        if (upgradeFlag == 2)
        {
            intent = new Intent(context, ForceUpgradeDialog.class);
            intent.putExtra("upgradeFlag", upgradeFlag);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both branches use request code NOTIFY_UPGRADE with FLAG_UPDATE_CURRENT, so a
            // repeated call updates the extras of an existing matching PendingIntent instead of
            // creating a new one.
            notification.setLatestEventInfo(context, title, content, PendingIntent.getActivity(context, NOTIFY_UPGRADE, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else
        {
            intent = new Intent(context, UpgradeDialog.class);
            intent.putExtra("upgradeFlag", upgradeFlag);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notification.setLatestEventInfo(context, title, content, PendingIntent.getService(context, NOTIFY_UPGRADE, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        manager.notify(NOTIFY_UPGRADE, notification);
        if (tRemind)
        {
            if (upgradeFlag == 2)
            {
            	context.startActivity(intent);
            } else
            {
            	context.startService(intent);
            }
        }
    }

    /**
     * Called by CheckUpgradeTask before each request; an ENV value outside 0 to 3 leaves
     * Store_Root unchanged.
     */
    final void setStoreRoot()
    {
        switch (EnvConstants.ENV)
        {
        case SERVER_NORMAL:
            Store_Root = Store_Root_Release;
            break;
        case SERVER_TEST:
            Store_Root = Store_Root_Test;
            break;
        case SERVER_DEV:
            Store_Root = Store_Root_Dev;
            break;
        case SERVER_GAMMA:
            Store_Root = Store_Root_Gamma;
            break;
        }
    }
}
