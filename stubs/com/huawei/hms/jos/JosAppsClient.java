// Stand-in for Huawei app services client.
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() { Log.i("HMS", "apps client init"); }
}
