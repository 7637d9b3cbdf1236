package com.oppo.common;

/**
 * Build-time environment shared by the statistics SDK and the upgrade client. ENV picks the
 * server hosts: 0 release, 1 test, 2 dev, 3 gamma.
 */
public class EnvConstants
{
	public static int ENV = 0;

	/** Channel id reported with statistics and upgrade requests. */
	public static int CHANNEL = 0;

	/** Gates StatisticsLogger. */
	public static boolean DEBUG = false;
}
