// Stand-in for Huawei ID sign-in: the host's screen returns EXTRA_ACCOUNT.
package com.huawei.hms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public class HuaweiIdSignIn {
    public static final String ACTION_SIGN_IN = "hms.action.SIGN_IN";
    public static final String EXTRA_ACCOUNT = "account";
    /**
     * The activity and options are ignored, and the client only builds a bare ACTION_SIGN_IN
     * intent for the test to answer.
     */
    public static Client getClient(Activity activity, HuaweiIdSignInOptions options) { return new Client(); }

    public static Task<SignInHuaweiId> getSignedInAccountFromIntent(Intent data) {
        String account = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
        if (TextUtils.isEmpty(account)) return Task.failed(new ApiException(new Status(2001, "sign in failed")));
        return Task.of(new SignInHuaweiId(account));
    }

    public static class Client {
        public Intent getSignInIntent() { return new Intent(ACTION_SIGN_IN); }
    }
}
