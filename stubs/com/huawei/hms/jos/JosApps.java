// Stand-in for Huawei app services entry point.
package com.huawei.hms.jos;

import android.app.Activity;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public class JosApps {
    /**
     * The activity and account are ignored here.
     */
    public static JosAppsClient getJosAppsClient(Activity activity, SignInHuaweiId account) { return new JosAppsClient(); }
    public static AppUpdateClient getAppUpdateClient(Activity activity) { return new AppUpdateClient(); }
}
