/*
 * Builds upload endpoint URLs by joining a base chosen from EnvConstants.ENV with a relative path
 * looked up by index. Index 0 takes its base from a separate table inside getUrl, and every other
 * valid index goes through getHost.
 */
package com.oppo.statistics.config;

import android.content.Context;

import com.oppo.common.EnvConstants;

public class UrlConfig
{
	public static final int INDEX_APP_LOG = 0;

	public static final int INDEX_CLIENT_PAGE_VISIT = 1;

	public static final int INDEX_EXCEPTION = 2;

	public static final int INDEX_CLIENT_START_UPLOAD = 3;

	public static final int INDEX_USER_ACTION_UPLOAD = 4;

	public static final int INDEX_USER_SHARE_UPLOAD = 5;

	public static final int INDEX_SPECIAL_CLICK = 6;

	public static final int INDEX_GAME_CENTER_CLICK = 7;

	public static final int INDEX_CLIENT_DOWNLOAD = 8;

	/**
	 * Positions match the INDEX_ constants above, so a new path needs a constant with the next
	 * index; index 7 joins two segments into one relative path.
	 */
	private static final String PATHS[] = new String[] {
	// app log
	"AppLog",
	// client page
	"ClientPageVisit",
	// exception
	"Exception",
	// client start upload
	"ClientStartUpload",
	// user action upload
	"UserActionUpload",
	// user share upload
	"UserShareUpload",
	// special click
	"SpecialClickController",
	// game center action
	"GameCenter" + "/" + "UserSpecialClickUpload", "ClientDownload" };

	/**
	 * get server base url for the current environment
	 */
	private static String getHost()
	{
		String host;

		// An ENV value outside 0 to 3 falls back to the same base as 0.
		switch (EnvConstants.ENV)
		{
		case 0:
			host = "http://stat.example/statistics/";
			break;
		case 1:
			host = "http://203.0.113.10:8080/statistics/";
			break;
		case 2:
			host = "http://203.0.113.30:8089/statistics/";
			break;
		case 3:
			host = "http://stat2.example/statistics/";
			break;
		default:
			host = "http://stat.example/statistics/";
			break;
		}

		return host;
	}

	public static String getUrl(Context context, int index)
	{
		String url = "";

		// An index outside 0 to PATHS.length - 1, such as -1 or 9, skips both branches and returns
		// the empty string instead of throwing.
		if (index >= 0 && index < PATHS.length)
		{
			// INDEX_APP_LOG uses its own base, with a different port and service path, instead of
			// getHost().
			if (index == 0)
			{
				String host;

				switch (EnvConstants.ENV)
				{
				case 0:
					host = "http://stat.example:10086/StatisticsSvr/service/";
					break;
				case 1:
					host = "http://203.0.113.10:10086/StatisticsSvr/service/";
					break;
				case 2:
					host = "http://203.0.113.20:10086/StatisticsSvr/service/";
					break;
				case 3:
					host = "http://stat2.example:10086/StatisticsSvr/service/";
					break;
				default:
					host = "http://stat.example:10086/StatisticsSvr/service/";
					break;
				}

				url = host + PATHS[index];
			}
			else
			{
				url = getHost() + PATHS[index];
			}
		}

		return url;
	}
}
