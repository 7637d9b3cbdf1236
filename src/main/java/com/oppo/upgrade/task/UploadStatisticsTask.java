/*
 * Collects a one-line device and version report and posts it to a statistics server on a
 * background thread. doInBackground builds the body from the user id (getUid), device identifiers,
 * build info, the product code, a numeric network code (netType), and the installed and stored new
 * version codes. It then posts the body to getHost() plus the method name. getUid reads a content
 * provider first and falls back to the account that initMainAccount stores in the shared static
 * mainAccount.
 */
package com.oppo.upgrade.task;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.oppo.common.EnvConstants;
import com.oppo.upgrade.util.ManifestData;
import com.oppo.upgrade.util.PrefUtil;
import com.oppo.upgrade.util.Util;
import com.oppo.upgrade.util.http.UpgradeHttpClient;

public class UploadStatisticsTask extends AsyncTask<Void, Void, Boolean>{
	
	/**
	 * 用户信息中的主账号的key定义， 主账号的判定条件是其user data中的一个key为USERDATA_MAIN_ACCOUNT，值为FLAG_USERDATA_MAIN_ACCOUNT
	 * 将uid写在主账号的user data中一个key为USERDATA_UID的值里
	 */
	public  static final String ACCOUNT_TYPE = "com.oppo";
	public  static final String USERDATA_UID = "user.data.uid";
	public  static final String USERDATA_MAIN_ACCOUNT = "SystemAccount";
	public  static final String FLAG_USERDATA_MAIN_ACCOUNT = "true";
	
	/**
	 * Placed after each of the first seven fields, so the eight fields are joined by seven
	 * separators and the body has no trailing separator.
	 */
	private static final String separator = "#\t#";
	/**
	 * Shared by all calls: initMainAccount resets and refills it, and getUid reads it right after
	 * that call.
	 */
	static Account mainAccount;
	/**
	 * Endpoint name appended to the host chosen by getHost to form the upload URL.
	 */
	private String method = "ClientUpgradeUpload";
	Context ctx;

	public UploadStatisticsTask(Context context) {
		this.ctx = context;
	}

	@Override
	public Boolean doInBackground(Void... params) {
		
		String httpUrl = getHost() + method;
		StringBuilder sb = new StringBuilder();
		String body;

		// Any failure while gathering fields, such as missing package info, aborts the upload and
		// returns false before anything is sent.
		try {
//			固定的格式：uid#\t#IMEI#\t#phonename#\t#OS#\t#productcode#\t#netstatus#\t#phonevercode#\t#systemnewvercode
			sb.append(getUid(ctx) + separator);
			sb.append(Util.getIMEI(ctx) + separator);
			sb.append(Build.MODEL+ separator);
			sb.append(Build.VERSION.RELEASE + separator);
			sb.append(Util.getRightProduct(ManifestData.getString(ctx, "upgrade_product_code")) + separator);
			sb.append(netType() + separator);
			sb.append(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode + separator);
			// Last field: the stored new version code, which falls back to the installed
			// versionCode when none is saved.
			sb.append(PrefUtil.getNewVersionCode(ctx));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		body = sb.toString();

		// Post failures are only logged; the task still returns true once the body was built.
		try {
			UpgradeHttpClient httpClient = new UpgradeHttpClient(ctx);
			httpClient.httpPost(httpUrl,body);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
		return true;
	}


	public String getHost(){
		String host = null;
		// Values 1 to 3 pick other hosts; 0 and any unknown value use the same default host.
		switch (EnvConstants.ENV) {
		case 0:
			host = "http://stat.upgrade.example/statistics/";
			break;
		case 1:
			host = "http://203.0.113.10:8080/statistics/";
			break;
		case 2:
			host = "http://203.0.113.20:8089/statistics/";
			break;
		case 3:
			host = "http://stat2.upgrade.example/statistics/";
			break;
		default:
			host = "http://stat.upgrade.example/statistics/";
			break;
		}
		
		return host;
	}

	public static String getUid(Context context) {
		Cursor c = null;
		String userId = "-1";
		try {
			// The account-info provider is tried first; a null cursor, an empty result or a
			// non-numeric uid throws and lands in the fallback below.
			try {
				c = context.getContentResolver().query(
						Uri.parse("content://com.oppo.usercenter.accountinfo"), (String[]) null,
						(String) null, (String[]) null, (String) null);
				c.moveToFirst();
				String uid = c.getString(1);

				// An empty uid returns -1 at once; a uid of zero or below skips both branches and
				// also returns -1.
				if (TextUtils.isEmpty(uid)) {
					return userId;
				} else if (Integer.parseInt(uid) > 0) {
					return uid;
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				// 内容提供者不可用时，从主账号的user data中读取uid
				initMainAccount(context);
				if (mainAccount != null) {
					try {
						AccountManager am = AccountManager.get(context);
						userId = am.getUserData(mainAccount, USERDATA_UID);
					} catch (Exception exception1) {
						return userId;
					}
				}

				return userId;
			}

			return userId;
		} finally {
			try {
				c.close();
			} catch (Exception exception) {
			}
		}
	}

	public static void initMainAccount(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccountsByType(ACCOUNT_TYPE);
		// Cleared first so an account found by an earlier call is not reused when no account
		// qualifies now.
		mainAccount = null;

		if (accounts != null) {
			Account[] candidates = accounts;
			int count = candidates.length;

			// The first account whose main-account user data equals "true" wins, and later matches
			// are not examined.
			for (int i = 0; i < count; ++i) {
				Account account = candidates[i];
				String data = accountManager
						.getUserData(account, USERDATA_MAIN_ACCOUNT);
				if (data != null && "true".equals(data)) {
					mainAccount = account;
					return;
				}
			}
		}
	}
	
	
	/**
	 * 获取网络类型
	 */
	private int netType() {
		// 0 is returned for unlisted names and also when anything throws, for example when there
		// is no active network and info is null.
		int type = 0;
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();

			// For mobile networks the extra info replaces the type name, so cmnet maps to 7, while
			// wifi maps to 2; matching is on lower-cased text.
			String typeName = info.getTypeName().toLowerCase();
			if (typeName.equals("mobile")) {
				typeName = info.getExtraInfo().toLowerCase();
			}

			if (typeName.equals("3gnet")) {
				type = 3;
			} else if (typeName.equals("3gwap")) {
				type = 4;
			} else if (typeName.equals("uninet")) {
				type = 5;
			} else if (typeName.equals("uniwap")) {
				type = 6;
			} else if (typeName.equals("cmnet")) {
				type = 7;
			} else if (typeName.equals("cmwap")) {
				type = 8;
			} else if (typeName.equals("ctnet")) {
				type = 9;
			} else if (typeName.equals("ctwap")) {
				type = 10;
			} else if (typeName.equals("wifi")) {
				type = 2;
			}

			return type;
			
		} catch (Exception e) {
		}

		return type;
		
	}
	
	
}
