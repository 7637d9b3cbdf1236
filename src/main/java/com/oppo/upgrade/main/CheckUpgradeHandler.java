/*
 * Turns messages sent to checkHandler into toasts using the static CheckUpgrade.ctx: an up-to-date
 * result always toasts, while a network error toasts only for manual checks, so self checks stay
 * silent.
 */
package com.oppo.upgrade.main;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.oppo.upgrade.util.GetResource;

final class CheckUpgradeHandler extends Handler
{

    final CheckUpgrade checkUpgrade;

    CheckUpgradeHandler(CheckUpgrade checkupgrade)
    {
        super();
        checkUpgrade = checkupgrade;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        // 11211: already the latest version, 11312: network error
        if (message.what == 11211)
        {
            // The resource id goes straight to makeText, which loads the string itself; any other
            // what value is ignored.
            Toast.makeText(CheckUpgrade.ctx, GetResource.getStringResource(CheckUpgrade.ctx, "upgrade_update_already"), Toast.LENGTH_SHORT).show();
        } else if (message.what == 11312 && CheckUpgrade.CHECK_UPGRADE_TYPE == CheckUpgrade.CHECK_UPGRADE_MANUAL)
        {
            String content = CheckUpgrade.ctx.getString(GetResource.getStringResource(CheckUpgrade.ctx, "upgrade_network_error"));
            Toast.makeText(CheckUpgrade.ctx, content, Toast.LENGTH_SHORT).show();
        }
    }
}
