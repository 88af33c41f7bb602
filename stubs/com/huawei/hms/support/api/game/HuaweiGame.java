// Stand-in for Huawei game service: float window, player certification (player not yet certified).
package com.huawei.hms.support.api.game;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.Status;

public class HuaweiGame {
    public static final String ACTION_CERTIFICATION = "hms.action.CERTIFICATION";
    private static final Status OK = new Status(0, "ok");
    public static final Object GAME_API = new Object();
    public static final GameApi HuaweiGameApi = new GameApi();

    public static class GameApi {
        public PendingResult<ShowFloatWindowResult> showFloatWindow(HuaweiApiClient client, Activity activity) {
            Log.i("HMS", "float window shown");
            return new PendingResult<>(new ShowFloatWindowResult(OK));
        }

        public void hideFloatWindow(HuaweiApiClient client, Activity activity) { Log.i("HMS", "float window hidden"); }

        public PendingResult<PlayerCertificationInfo> getPlayerCertificationInfo(HuaweiApiClient client) {
            // Always answers status ok with -1 without asking the game service, whereas the real
            // call reports the signed-in player's actual certification.
            return new PendingResult<>(new PlayerCertificationInfo(OK, -1));
        }

        public PendingResult<CertificateIntentResult> getPlayerCertificationIntent(HuaweiApiClient client) {
            return new PendingResult<>(new CertificateIntentResult(OK, new Intent(ACTION_CERTIFICATION)));
        }
    }
}
