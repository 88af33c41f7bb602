// Stand-in for Huawei game players client: player = signed-in account.
package com.huawei.hms.jos.games;

import android.util.Log;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public class PlayersClient {
    private final SignInHuaweiId account;
    PlayersClient(SignInHuaweiId account) { this.account = account; }

    /**
     * The stub returns the account's id as the player at once, with no server lookup.
     */
    public Task<Player> getCurrentPlayer() {
        Log.i("HMS", "current player lookup: " + account.getId());
        return Task.of(new Player(account.getId()));
    }
}
