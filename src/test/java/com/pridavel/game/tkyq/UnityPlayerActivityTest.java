/*
 * Exercises UnityPlayerActivity with the HMS sign-in, update, game and IAP classes. Before each
 * test the activity is fully set up with READ_PHONE_STATE granted. Results are read back from the
 * "HMS", "huaweitag", "merge" and "Unity" log tags. AppUpdateClient.publish and
 * IapClient.setPaidResult keep static state, so reset clears both after every test to keep them
 * from leaking into the next one. A purchase is consumed and reported to Unity only when its
 * signature checks out.
 */
package com.pridavel.game.tkyq;

import static com.pridavel.game.tkyq.TestSupport.count;
import static com.pridavel.game.tkyq.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.huawei.hms.auth.api.signin.HuaweiIdSignIn;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.iap.json.IapClient;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void start() {
        // The permission is granted before setup, so onCreate already finds it in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void reset() {
        // Sets both static hooks back to null, meaning no update and no paid result.
        AppUpdateClient.publish(null);
        IapClient.setPaidResult(null, null);
    }

    private static String purchase(String productName) {
        // Every purchase uses the token "token", which is what the "consumed: token" count
        // matches.
        return "{\"productName\":\"" + productName + "\",\"purchaseToken\":\"token\"}";
    }

    @Test
    public void signInWithAnAccountLooksThePlayerUpAndAsksForCertification() {
        // The sign-in request is the first activity this activity started for a result during
        // setup.
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(HuaweiIdSignIn.ACTION_SIGN_IN, signIn.intent.getAction());
        // An OK result with the extra "player1" signs in, which triggers one player lookup for
        // that id and then a start for result with request code 1000.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(HuaweiIdSignIn.EXTRA_ACCOUNT, "player1"));
        assertEquals(1, count("HMS", "current player lookup: player1"));
        assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // A cancel with no data logs "sign in failed". The lookup count stays at 1, yet request
        // 1000 is started again.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, count("huaweitag", "sign in failed"));
        assertEquals(1, count("HMS", "current player lookup"));
        assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void anUpdateFromTheStoreOpensTheUpdateDialog() {
        // No dialog exists before an update is published.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        // From now on a check reports an available update carrying this info, until reset clears
        // it.
        AppUpdateClient.publish(new ApkUpgradeInfo("2.0"));
        activity.checkUpdate();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void resumeShowsAndPauseHidesTheFloatWindow() {
        // Setup resumed the activity once, so the window has been shown once and not hidden yet.
        assertEquals(1, count("HMS", "float window shown"));
        assertEquals(0, count("HMS", "float window hidden"));
        controller.pause();
        assertEquals(1, count("HMS", "float window hidden"));
    }

    @Test
    public void quitAsksAndOnlyConfirmingFinishes() {
        activity.quit();
        // Each click is followed by a zero-second idle so that posted work runs before the check.
        // The negative button must leave the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle(0);
        assertFalse(activity.isFinishing());
        activity.quit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buyItemAsksForTheFullPriceAndNeverPaysWithoutAValidSignature() {
        // The logged prices show the format used for the amount: "6" is logged as 6.00 while "6.5"
        // stays 6.5.
        activity.buyItem("150000金币", "6");
        activity.buyItem("350000金币", "6.5");
        assertEquals(1, count("HMS", "buy 150000金币 for 6.00"));
        assertEquals(1, count("HMS", "buy 350000金币 for 6.5"));
        // Neither purchase is paid, since both fail the signature check.
        assertEquals(2, count("huaweitag", "check sign failed"));
    }

    @Test
    public void aProtocolFailureRetriesTheSamePurchaseOnceTheProtocolIsDone() {
        activity.buyItem("150000金币", "6");
        // Status 60055 carries a resolution PendingIntent. The activity launches it as an intent
        // sender with request code 3001.
        activity.dealIAPFailed(60055, new Status(60055, "protocol not agreed",
                PendingIntent.getActivity(activity, 0, new Intent("protocol"), PendingIntent.FLAG_IMMUTABLE)));
        assertEquals(3001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // An OK result for 3001 repeats the last buy with the same product and price, so that buy
        // line is logged twice.
        activity.onActivityResult(3001, Activity.RESULT_OK, null);
        assertEquals(2, count("HMS", "buy 150000金币 for 6.00"));
    }

    @Test
    public void aDeniedPermissionOpensTheSettingsAndStillInitsTheAds() {
        // Denial applies to the extra activity built here; the activity from start was set up
        // while the permission was granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        UnityPlayerActivity denied = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertEquals(1, count("merge", "init appid"));
        denied.onRequestPermissionsResult(1024, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, TestSupport.lastStarted().getAction());
        // The settings screen is opened, and the ads are initialised once more after the denial,
        // bringing the count to 2.
        assertEquals(2, count("merge", "init appid"));
    }

    /** A signature by a key of the test's own, which the app's key cannot verify. */
    private static String forge(String data) throws Exception {
        Signature forged = Signature.getInstance("SHA256WithRSA");
        // A new RSA key pair is made on every call, so the signature cannot verify under any fixed
        // key.
        forged.initSign(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate());
        forged.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(forged.sign());
    }

    @Test
    public void aPaidResultIsConsumedOnlyWithAValidSignature() throws Exception {
        String data = purchase("150000金币");
        IapClient.setPaidResult(data, forge(data));
        activity.onActivityResult(3002, Activity.RESULT_OK, new Intent());
        IapClient.setPaidResult(data, null);
        activity.onActivityResult(3002, Activity.RESULT_OK, new Intent());
        assertEquals(2, count("huaweitag", "check sign failed"));
        assertEquals(0, count("HMS", "consumed"));
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void aMissedPurchaseIsConsumedOnlyWithAValidSignature() throws Exception {
        String data = purchase("150000金币");
        IapClient.setPaidResult(data, forge(data));
        // Reads the same paid result as the purchase path, here with a forged signature.
        activity.GetMissedBuy();
        assertEquals(1, count("huaweitag", "check sign failed"));
        assertEquals(0, count("HMS", "consumed"));
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void consumingSendsTheProductsCoinsToUnity() {
        for (String product : new String[] {"150000金币", "350000金币", "900000金币", "other"}) {
            // Each of the four products goes through both consume paths. That gives 8 consumes,
            // but only the three coin products send a message to Unity.
            activity.comsumePurchase(purchase(product));
            activity.comsumeMissedPurchase(purchase(product));
        }
        // The three products map to 6, 15 and 30 in that order. "other" sends nothing, and each
        // purchase callback comes right before its missed-purchase callback.
        assertEquals(Arrays.asList("AndroidHelper.AdBuySucCallback(6)", "AndroidHelper.MissedBuyCallback(6)",
                "AndroidHelper.AdBuySucCallback(15)", "AndroidHelper.MissedBuyCallback(15)",
                "AndroidHelper.AdBuySucCallback(30)", "AndroidHelper.MissedBuyCallback(30)"), logs("Unity"));
        assertEquals(8, count("HMS", "consumed: token"));
    }

    @Test
    public void iapFailureForASignedOutPlayerStartsTheSignInAgain() {
        // Drains the sign-in started during setup so that the next pop is the new one.
        shadowOf(activity).getNextStartedActivityForResult();
        activity.dealIAPFailed(60050, new Status(60050, "not signed in"));
        // Failure code 60050 starts a fresh sign-in with request code 8888.
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8888, signIn.requestCode);
        assertEquals(HuaweiIdSignIn.ACTION_SIGN_IN, signIn.intent.getAction());
    }
}
