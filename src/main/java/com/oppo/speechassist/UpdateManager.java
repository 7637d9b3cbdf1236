/*
 * Configures a CheckUpgrade with fixed extra system and user info and runs an upgrade check,
 * passing a listener that logs forced-upgrade cancellation.
 */
package com.oppo.speechassist;

import android.content.Context;

import com.oppo.speechassist.util.Logger;
import com.oppo.upgrade.main.CheckUpgrade;
import com.oppo.upgrade.util.Util;

public final class UpdateManager {
    public static void checkUpdate(Context context, int silent) {
    	Logger.info("speech UpdateManager", "update()");
        Util.debug = false;
        CheckUpgrade checkUpdgrade = new CheckUpgrade(context);
        checkUpdgrade.setExtSystem("extSys");//附加系统信息
        checkUpdgrade.setExtUser("extUser");//附加用户信息
        // Only silent == 0 sets the reminder: 1000*60*60*24 = 86,400,000 ms (24 hours), one day
        // between reminders, at most two reminders.
        if(silent == 0){
            //设置提示时间，静默检查下需要设置。
            checkUpdgrade.setRemindTime(1000 * 60 * 60 * 24);
            checkUpdgrade.setRemindIntervalDay(1);
            //设置提示次数默认2次
            checkUpdgrade.setRemindTimes(2);
        }
        checkUpdgrade.checkUpgrade(silent, "3", "UPGRADE_APP_ID", new UpgradeCancelListener());
    }
}
