// Stand-in for Huawei app update client: no update unless a test publishes one.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public static final int STATUS_NO_UPDATE = 3;
    public static final int STATUS_HAS_UPDATE = 7;
    private static ApkUpgradeInfo published;

    // Test hook: later checks report this update (null: none again).
    public static void publish(ApkUpgradeInfo info) { published = info; }

    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent result = new Intent().putExtra("status", published == null ? STATUS_NO_UPDATE : STATUS_HAS_UPDATE);
        callBack.onUpdateInfo(published == null ? result : result.putExtra("updatesdk_update_info", published));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean force) {
        new AlertDialog.Builder(context).setTitle("Update").setMessage("New version " + info.getVersionName())
                .setCancelable(!force).setPositiveButton(android.R.string.ok, null).show();
    }
}
