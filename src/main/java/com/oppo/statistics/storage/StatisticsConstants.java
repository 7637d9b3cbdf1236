/*
 * Shared configuration values for the statistics storage code: a debug flag, log tags, a batch
 * limit, upload policies, network and report type labels, numbered codes and levels, reusable
 * empty arrays, a default interval and the pattern IDs must match. All values are public static,
 * so any class can read them.
 */
package com.oppo.statistics.storage;

import java.util.regex.Pattern;

public class StatisticsConstants 
{
	/**
	 * StatisticsLogger does not read this flag; it checks EnvConstants.DEBUG instead, so changing
	 * this value does not turn its logging on or off.
	 */
	public static final boolean DEBUG = true;
	public static final String SDK_VERSION_NAME = "V2.4_20121015";
	public static final String TAG = "NearMeStatistics";
	public static final int MAX_BATCH_SIZE = 240;
	/**
	 * Has the same text as TAG. StatisticsDatabase passes this alias when it logs a failed insert
	 * or update.
	 */
	public static final String LOG_TAG_ALIAS = "NearMeStatistics";
	// 实时发送策略
	public static final int POLICY_REALTIME = 1;
	// 批量发送策略
	public static final int POLICY_BATCH = 2;
	public static final int ACTION_CODE_5 = 5;
	public static final int ACTION_CODE_6 = 6;
	public static final int ACTION_CODE_7 = 7;
	public static final int ACTION_CODE_8 = 8;
	// 异常错误码1001
	public static final int ERROR_CODE_1001 = 1001;
	// 异常错误码1002
	public static final int ERROR_CODE_1002 = 1002;
	// 判定为wifi网络
	public static final String NETWORK_WIFI = "WIFI";
	// 判定为移动2G网络
	public static final String NETWORK_2G = "2G";
	// 判定为移动3G网络
	public static final String NETWORK_3G = "3G";
	// 定时上报
	public static final String REPORT_TYPE_TIMELY = "TIMELY";
	// 应用启动上报
	public static final String REPORT_TYPE_START = "START";
	// 每日上报
	public static final String REPORT_TYPE_DAILY = "DAILY";
	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int KIND_6 = 6;
	public static final int KIND_7 = 7;
	public static final int KIND_8 = 8;
	public static final int KIND_9 = 9;
	public static final int KIND_10 = 10;
	public static final int KIND_11 = 11;
	public static final int KIND_12 = 12;
	public static final int KIND_13 = 13;
	public static final int KIND_14 = 14;
	
	/**
	 * Each array is a separate zero-length instance, so the six are equal in content but distinct
	 * by reference.
	 */
	public static final byte[] EMPTY_BYTES_1 = new byte[0];
	public static final byte[] EMPTY_BYTES_2 = new byte[0];
	public static final byte[] EMPTY_BYTES_3 = new byte[0];
	public static final byte[] EMPTY_BYTES_4 = new byte[0];
	public static final byte[] EMPTY_BYTES_5 = new byte[0];
	public static final byte[] EMPTY_BYTES_6 = new byte[0];
	
	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	public static final int LEVEL_4 = 4;
	
	/**
	 * Unlike the other values this field is not final, so any code can change the default at
	 * runtime and every later reader sees the new value.
	 */
	public static int DEFAULT_REPORT_INTERVAL = 30;		
	// 只允许字母、数字、下划线和连字符,长度1到64
	public static final Pattern ID_PATTERN = Pattern.compile("^[a-zA-Z0-9\\_\\-]{1,64}$");
}
