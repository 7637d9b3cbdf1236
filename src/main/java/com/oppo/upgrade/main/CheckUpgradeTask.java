/*
 * Asks the server at Store_Root whether a newer version exists and keeps the parsed answer on the
 * task. doInBackground builds an XML request from the owning CheckUpgrade's fields, posts it, and
 * on a 200 reply fills upgradeInfo and sets response.code; its Boolean says whether that worked.
 * onPostExecute, on the UI thread, drops everything when exitFlag is set, dismisses progressDialog
 * for manual checks, then hands itself and the Boolean to a CheckResultThread.
 */
package com.oppo.upgrade.main;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.oppo.upgrade.model.SelfUpgradeInfo;
import com.oppo.upgrade.util.Util;
import com.oppo.upgrade.util.http.UpgradeHttpClient;
import com.oppo.upgrade.util.http.UpgradeResponse;

import org.w3c.dom.Node;

final class CheckUpgradeTask extends AsyncTask
{

    final CheckUpgrade checkUpgrade;
    /**
     * Stays null when the request fails or the status is not 200.
     */
    SelfUpgradeInfo upgradeInfo = null;
    /**
     * May hold a non-200 response; its code field is set to 304 or 0 only after a successful
     * parse.
     */
    UpgradeResponse response;

    private CheckUpgradeTask(CheckUpgrade checkupgrade)
    {
        super();
        checkUpgrade = checkupgrade;
    }

    /**
     * The byte argument only selects this package-visible constructor and is ignored.
     */
    CheckUpgradeTask(CheckUpgrade checkupgrade, byte unused)
    {
        this(checkupgrade);
    }

    public final Object doInBackground(Object aobj[])
    {
        return requestUpgradeInfo();
    }

    public final void onPostExecute(Object obj)
    {
        Boolean boolean1 = (Boolean) obj;
        // When the owner's exitFlag is set, the result is discarded: no dismissal and no result
        // thread.
        if (checkUpgrade.exitFlag)
        {
            return;
        } else
        {
            if (CheckUpgrade.CHECK_UPGRADE_TYPE == CheckUpgrade.CHECK_UPGRADE_MANUAL)
            {
                if (checkUpgrade.progressDialog != null)
                {
                    try
                    {
                        // Exceptions from dismiss are ignored so the result is still handed on.
                        checkUpgrade.progressDialog.dismiss();
                    } catch (Exception exception)
                    {
                    }
                }
            }

            super.onPostExecute(boolean1);
            // Further handling leaves the UI thread and runs on a CheckResultThread that receives
            // this task and the Boolean.
            CheckResultThread checkThread = new CheckResultThread(this, boolean1);
            checkThread.start();
            return;
        }
    }

    private Boolean requestUpgradeInfo()
    {
        boolean boolean1 = true;
        try
        {
            // Store_Root is chosen first, so each request follows the current EnvConstants.ENV.
            checkUpgrade.setStoreRoot();
            StringBuilder stringbuilder = new StringBuilder();
            // Field values are appended as they are; a null field is written as the text "null",
            // for example <model>null</model>.
            stringbuilder.append("<request version=\"1\">");
            stringbuilder.append("<product_code>").append(checkUpgrade.product_code).append("</product_code>");
            stringbuilder.append("<version_code>").append(checkUpgrade.version_code).append("</version_code>");
            stringbuilder.append("<screen_size>").append(checkUpgrade.screen_size).append("</screen_size>");
            stringbuilder.append("<platform>").append(checkUpgrade.platform).append("</platform>");
            stringbuilder.append("<system_type>").append(checkUpgrade.system_type).append("</system_type>");
            stringbuilder.append("<rom_version>").append(checkUpgrade.rom_version).append("</rom_version>");
            stringbuilder.append("<model>").append(checkUpgrade.mobile_name).append("</model>");
            stringbuilder.append("<brand>").append(checkUpgrade.brand).append("</brand>");
            stringbuilder.append("<language>").append(Util.getSystemLanguage2()).append("</language>");
            stringbuilder.append("</request>");
            UpgradeHttpClient upgradeHttpClient = new UpgradeHttpClient(CheckUpgrade.ctx);
            response = upgradeHttpClient.httpPost(CheckUpgrade.Store_Root, stringbuilder.toString());
            // Any status other than 200, or no response, returns false with upgradeInfo still
            // null.
            if (response != null && response.statusCode == 200)
            {
                upgradeInfo = new SelfUpgradeInfo();
                Node productNode = Util.getChildNode(Util.parseXmlStr(response.content), "product");
                upgradeInfo.versionCode = Util.parseInt(Util.getAttributeValue(productNode, "version_code"));
                upgradeInfo.versionName = Util.getAttributeValue(productNode, "version_name");
                upgradeInfo.downloadUrl = Util.getAttributeValue(productNode, "download_url");
                // The comment comes from the product node's first child when it has one, else from
                // the upgrade_comment attribute, else an empty string.
                if (productNode.getFirstChild() != null)
                {
                    upgradeInfo.upgradeComment = productNode.getFirstChild().getNodeValue();
                } else
                {
                    String s = Util.getAttributeValue(productNode, "upgrade_comment");
                    if (s != null)
                        upgradeInfo.upgradeComment = s;
                    else
                        upgradeInfo.upgradeComment = "";
                }
                upgradeInfo.upgradeFlag = Util.parseInt(Util.getAttributeValue(productNode, "upgrade_flag"));
                // response.code becomes 304 when versionName is missing or upgradeFlag is 1, else
                // 0; for example flag 2 with a version name gives 0.
                if (upgradeInfo == null || (upgradeInfo != null && upgradeInfo.versionName == null) || upgradeInfo.upgradeFlag == 1)
                {
                	response.code = 304;
                } else
                {
                	response.code = 0;
                }
                upgradeInfo.fileMD5 = Util.getAttributeValue(productNode, "fileMD5");
                // A null or empty fileMD5 is stored as "".
                if (TextUtils.isEmpty(upgradeInfo.fileMD5))
                {
                    upgradeInfo.fileMD5 = "";
                }
                boolean1 = true;
            } else
            {
                boolean1 = false;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            boolean1 = false;
        }
        return boolean1;
    }
}
