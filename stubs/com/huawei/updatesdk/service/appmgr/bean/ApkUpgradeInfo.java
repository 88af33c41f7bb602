// Stand-in for Huawei update SDK upgrade info: the new version name.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private final String versionName;
    public ApkUpgradeInfo(String versionName) { this.versionName = versionName; }
    public String getVersionName() { return versionName; }
}
