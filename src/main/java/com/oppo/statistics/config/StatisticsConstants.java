/*
 * Shared constants for batch size, network type and report policy names, an event name and a day
 * count, plus one mutable static timestamp.
 */
package com.oppo.statistics.config;

public class StatisticsConstants {
	public static final int MAX_BATCH_SIZE = 100;
	
	public static final String NETWORK_TYPE_2G = "2g";//网络类型
    public static final String NETWORK_TYPE_3G = "3g";
    public static final String NETWORK_TYPE_WIFI = "wifi";
    /**
     * Combined value that names all three network types joined by "+".
     */
    public static final String NETWORK_TYPE_ALL = "2g+3g+wifi";
    
    public static final String REPORT_POLICY_TIMELY = "timely";
    public static final String REPORT_POLICY_DAILY = "daily";
    
    public static final String EVENT_START = "start";
    public static final int SEVEN_DAYS = 7;
    
    /** Last Synchronize Time */
    public static long lastReportTime = 0L;
    
    
}
