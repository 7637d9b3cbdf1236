/*
 * Asks the server whether update checks are allowed before running one. With check type 1,
 * onPreExecute resets the remind count to 0 and shows a progress dialog. doInBackground posts an
 * XML request and reads server_status and maintain_msg from the reply. Unless exitFlag is set,
 * onPostExecute then either starts a CheckUpgradeTask or dismisses the dialog and opens
 * MaintainActivity. Network or parse failures count as available, so only a parsed nonzero status
 * blocks the check.
 */
package com.oppo.upgrade.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.oppo.upgrade.activity.MaintainActivity;
import com.oppo.upgrade.model.ServerStatusInfo;
import com.oppo.upgrade.util.GetResource;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.Util;
import com.oppo.upgrade.util.http.UpgradeHttpClient;
import com.oppo.upgrade.util.http.UpgradeResponse;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class CheckStatusTask extends AsyncTask{
	
	final CheckUpgrade upgrade;
	
	private ServerStatusInfo serverStatus;
	
	protected void onPreExecute() {
		super.onPreExecute();
		if (CheckUpgrade.CHECK_UPGRADE_TYPE == 1) {
			PrefUtil.setRemindTimes(CheckUpgrade.ctx,0);
			upgrade.progressDialog = new Dialog(CheckUpgrade.ctx,
					GetResource.getStyleResource(CheckUpgrade.ctx,"transparent_dialog_theme"));
			upgrade.progressDialog.setContentView(GetResource.getLayoutResource(
					CheckUpgrade.ctx,"upgrade_check_progress_dialog"));
			upgrade.progressDialog.show();
		}
	}
	
	protected Object doInBackground(Object... params) {
		return checkServerStatus();
	}

	protected void onPostExecute(Object result) {
		// checkServerStatus starts from true and only ever assigns true or false, so this unboxing
		// gets a value.
		Boolean flag = (Boolean)result;
		super.onPostExecute(flag);
		if (!upgrade.exitFlag) {
			if (flag) {
				// The progress dialog is left showing on this path.
				new CheckUpgradeTask(upgrade, (byte) 0).execute(new Boolean[0]);
			} else {
				if (CheckUpgrade.CHECK_UPGRADE_TYPE == 1 && upgrade.progressDialog != null) {
					try {
						// Any exception from dismiss is swallowed so that the maintenance screen
						// still opens.
						upgrade.progressDialog.dismiss();
					} catch (Exception tE) {
					}
				}
				Intent intent = new Intent(CheckUpgrade.ctx,MaintainActivity.class);
				// A false result is only produced after serverStatus was created and parsed, so it
				// is set here. maintain_msg may still be null if the element had no text.
				intent.putExtra("maintain_msg", serverStatus.maintain_msg);
				CheckUpgrade.ctx.startActivity(intent);
			}
		}
	}

	private CheckStatusTask(CheckUpgrade upgrade){
		super();
		this.upgrade = upgrade;
	}

	/**
	 * The byte argument is ignored and only forwards to the private constructor.
	 */
	CheckStatusTask(CheckUpgrade upgrade, byte unused){
		this(upgrade);
	}
	
	/**
	 * 检查OTA服务器状态。
	 * @return true表示可以检查更新，false表示说明服务器维护，无法检查更新
	 */
	private Boolean checkServerStatus() {
		// For product code P and language L, this builds <request
		// version="1"><product_code>P</product_code><language>L</language></request>.
		StringBuilder content = new StringBuilder();
		content.append("<request version=\"1\">");
		content.append("<product_code>").append(upgrade.product_code).append("</product_code>");
		content.append("<language>").append(Util.getSystemLanguage()).append("</language>");
		content.append("</request>");
		Boolean flag = true;
		try {
			UpgradeHttpClient client = new UpgradeHttpClient(CheckUpgrade.ctx);
			String url = "http://www.vendor.example/index.php?q=index/status";
			final UpgradeResponse response = client.httpPost(url, content.toString());
			// A null response or a status other than 200 leaves flag true.
			if (response != null && response.statusCode == 200) {
				serverStatus = new ServerStatusInfo();
				Element root = Util.parseXmlStr(response.content);
				Node server_status, maintain_msg;
				// A body that cannot be parsed as XML also lets the update check proceed.
				if (root == null) {
					flag = true;
				} else {
					server_status = Util.getChildNode(root, "server_status");
					maintain_msg = Util.getChildNode(root, "maintain_msg");
					if (server_status.getFirstChild() != null) {
						serverStatus.server_status = Util.parseInt(server_status.getFirstChild().getNodeValue());
					}
					if (maintain_msg.getFirstChild() != null) {
						serverStatus.maintain_msg = maintain_msg.getFirstChild().getNodeValue();
					}
					// A server_status text of "0" yields true. Any other parsed number, such as
					// "2", yields false and leads to the maintenance screen.
					flag = serverStatus.server_status == 0 ? true : false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, for example from the connection, counts as the server being
			// available.
			flag = true;
		}
		return flag;
	}
}
