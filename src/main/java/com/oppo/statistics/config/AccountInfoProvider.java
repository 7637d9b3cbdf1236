/*
 * Reads an account identifier or a token from two content providers. Each lookup queries the
 * provider URI and takes one column of the first row, and any failure or empty value becomes "0".
 */
package com.oppo.statistics.config;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class AccountInfoProvider {
	public static String getAccountInfoId(Context context) {
        Cursor cursor = null;
        String result = "0";
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://com.oppo.usercenter.accountinfo"), null, null, null, null);
            cursor.moveToFirst();
            // Column 1 of the first row holds the id; both "-1" and an empty value are treated as
            // no account.
            result = cursor.getString(1);
            if (TextUtils.isEmpty(result) || result.equals("-1")) {
                result = "0";
            }
        } catch (final Exception e) {
            result = "0";
        } finally {
            try {
                // Closing has its own try because cursor is still null if the query threw.
                cursor.close();
            } catch (final Exception e) {
                //ignore
            }
        }

        return result;
    }

    public static String getTokenFromProvider(Context context) {
        String token = "0";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://com.oppo.service.account.tokenprovider"), null, null, null,
                    null);
            cursor.moveToFirst();
            // Column 0 holds the token; unlike the id lookup, only an empty value maps to "0"
            // here.
            token = cursor.getString(0);
            if (TextUtils.isEmpty(token)) {
                token = "0";
            }
        } catch (final Exception e) {
            token = "0";
        } finally {
            try {
                cursor.close();
            } catch (final Exception e) {
                // ignore
            }
        }
        return token;
    }
}
