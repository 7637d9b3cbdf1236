/*
 * Shared string constants naming the statistics databases, their tables and their columns, plus
 * the schema version. The names are not unique across groups: SHARE_CID and EVENT_CID are both
 * "cid", and SHARE_TIME, EVENT_TIME and COLUMN_TIME are all "time". Each group therefore applies
 * only within its own table.
 */
package com.oppo.statistics.storage;

public class DbSchema {
    /**
     * The share, event and product key groups use short or camelCase names, while the COLUMN_
     * constants further down use snake_case.
     */
    public static final String SHARE_CID = "cid";
    public static final String SHARE_SOURCE = "source";
    public static final String SHARE_TO = "shareto";
    public static final String SHARE_TIME = "time";

    public static final String EVENT_CID = "cid";
    public static final String EVENT_DESC = "desc";
    public static final String EVENT_TYPE = "type";
    public static final String EVENT_TIME = "time";

    public static final String PRODUCT_VISIT_TIME = "visitTime";
    public static final String PRODUCT_SOURCE_CODE = "sourceCode";
    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_SOURCE_VERSION = "sourceVersion";
    public static final String PRODUCT_CATEGORY_ID = "categoryId";
    public static final String PRODUCT_CHARGE_TYPE = "chargeType";
    public static final String PRODUCT_DESC = "productDesc";
    public static final String PRODUCT_CLICK_INDEX = "clickIndex";
    /**
     * Two separate database file names are defined, one for files and one for statistics.
     */
    public static final String DB_FILE_NAME = "NearMeFile.db";
    public static final String STAT_DB_NAME = "NearMeSTAT.db";
    /**
     * Changing this number changes the version reported to whatever opens these databases.
     */
    public static final int DB_VERSION = 2;

    /** 操作数据统计 */
    public static final String TABLE_ACTIONS = "actions";

    /** 操作地址数据统计 */
    public static final String TABLE_ACT_LOCATION = "act_location";

    /** 程序启动数据统计 */
    public static final String TABLE_APP_START = "app_start";

    /** 用户分享数据统计 */
    public static final String TABLE_SHARE = "share";

    public static final String TABLE_SPECIAL_CLICK = "special_click";

    public static final String TABLE_DOWNLOAD = "download";

    /**
     * Backup tables mirror five of the main tables; download and notify have no backup
     * counterpart.
     */
    public static final String TABLE_BACKUP_ACTIONS = "backup_actions";

    public static final String TABLE_BACKUP_ACT_LOCATION = "backup_act_location";

    public static final String TABLE_BACKUP_APP_START = "backup_app_start";

    public static final String TABLE_BACKUP_SHARE = "backup_share";

    public static final String TABLE_BACKUP_SPECIAL_CLICK = "backup_special_click";

    public static final String TABLE_NOTIFY = "notify";

    /**
     * "_id" is the conventional Android row-id column name.
     */
    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_ACTION_ID = "action_id";

    public static final String COLUMN_ACTION_DATE = "action_date";

    public static final String COLUMN_ACTION_AMOUNT = "action_amount";

    public static final String COLUMN_ACT_LOCATION_ID = "act_location_id";

    public static final String COLUMN_ACT_LOCATION_POSITION = "act_location_position";

    public static final String COLUMN_ACT_LOCATION_DATE = "act_location_date";

    public static final String COLUMN_ACT_LOCATION_AMOUNT = "act_location_amount";

    public static final String COLUMN_ACT_LOCATION_OTHER = "act_location_other";

    /**
     * Stored under the same name as the preference key suffix in StatePrefs, but the two are
     * separate stores.
     */
    public static final String COLUMN_SSOID = "ssoid";

    public static final String COLUMN_TIME = "time";

}
