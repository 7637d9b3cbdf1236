/*
 * Lists integer codes that name application kinds for the statistics code. The values are sparse
 * and fall into bands: single digits, the 1000s, 2000s, 3000s and 10000s, with several slots named
 * only as reserved.
 */
package com.oppo.statistics.model;

public class ApplicationType {
    /**
     * Zero is the code named as the default; codes 1 and 5 have no name here.
     */
    public static int STATISTICS_APPLICATION_DEFAULT = 0;
    public static int STATISTICS_APPLICATION_MARKET = 2;
    public static int STATISTICS_APPLICATION_READER = 3;
    public static int STATISTICS_APPLICATION_MUSIC = 4;
    public static int STATISTICS_APPLICATION_RESERVED_6 = 6;
    public static int STATISTICS_APPLICATION_GAMECENTER = 1000;
    public static int STATISTICS_APPLICATION_GAMECENTER_SDK = 1001;
    public static int STATISTICS_APPLICATION_ANYPHOTO = 1002;
    public static int STATISTICS_APPLICATION_RESERVED_2000 = 2000;
    public static int STATISTICS_APPLICATION_RESERVED_2001 = 2001;
    public static int STATISTICS_APPLICATION_OTA = 2002;
    public static int STATISTICS_APPLICATION_FINDPHONE = 2003;
    public static int STATISTICS_APPLICATION_IM = 2004;
    public static int STATISTICS_APPLICATION_USERCENTER = 3000;
    public static int STATISTICS_APPLICATION_RESERVED_3001 = 3001;
    public static int STATISTICS_APPLICATION_RESERVED_10000 = 10000;
    public static int STATISTICS_APPLICATION_RESERVED_10001 = 10001;
}
