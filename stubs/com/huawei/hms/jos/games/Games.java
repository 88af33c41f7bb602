// Stand-in for Huawei game services entry point.
package com.huawei.hms.jos.games;

import android.app.Activity;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public class Games {
    public static PlayersClient getPlayersClient(Activity activity, SignInHuaweiId account) { return new PlayersClient(account); }
}
