package com.oppo.upgrade.model;

/** The &lt;product&gt; element of the version check reply. */
public class SelfUpgradeInfo {
    public int versionCode;
    public int upgradeFlag;
    public String versionName;
    public String downloadUrl;
    public String upgradeComment;
    public String fileMD5;
}
