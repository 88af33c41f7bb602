/*
 * Follows SplashActivity from a denied READ_PHONE_STATE through ProtocolActivity and back into the
 * splash, and checks the splash-ad timeout path. Intents are read with lastStarted, which pops the
 * newest one first. The first test therefore sees the protocol screen before the settings screen
 * that was started ahead of it.
 */
package com.obnorex.merge.agent.huawei.activityh;

import static com.pridavel.game.tkyq.TestSupport.idle;
import static com.pridavel.game.tkyq.TestSupport.lastStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.huawei.openalliance.ad.AdStore;
import com.obnorex.merge.agent.huawei.protocol.ProtocolActivity;
import com.pridavel.game.tkyq.R;
import com.pridavel.game.tkyq.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aDeniedPermissionLeadsThroughTheProtocolBackIntoTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // Built from the launcher intent, as a tap on the app icon would build it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Delivers the system's answer directly: request code 1024 with READ_PHONE_STATE denied.
        splash.onRequestPermissionsResult(1024, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        Intent protocol = lastStarted();
        assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastStarted().getAction());

        // Each button is tried on its own ProtocolActivity built from the same intent, because a
        // click finishes the instance it is made on.
        ProtocolActivity disagreed = Robolectric.buildActivity(ProtocolActivity.class, protocol).setup().get();
        disagreed.findViewById(R.id.disagree).performClick();
        assertTrue(disagreed.isFinishing());

        ProtocolActivity agreed = Robolectric.buildActivity(ProtocolActivity.class, protocol).setup().get();
        agreed.findViewById(R.id.agree).performClick();
        Intent back = lastStarted();
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
        // The intent back into the splash carries no action, unlike the launcher intent used at
        // the start.
        assertNull(back.getAction());
        assertTrue(agreed.isFinishing());

        // With the permission granted, the splash built from that intent goes straight on to the
        // game activity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(SplashActivity.class, back).setup();
        assertEquals(UnityPlayerActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void whenTheAdFailsTheTimeoutStartsTheGameOnceTheWindowHasFocusAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The splash position is in AdStore only while create runs. It is cleared before the later
        // lifecycle steps.
        AdStore.put("YOUR_SPLASH_POS_ID", "splash");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        AdStore.clear();
        // The window loses focus right after becoming visible.
        splash.start().resume().visible().windowFocusChanged(false);
        // Ten seconds pass without focus and no activity is started, so the game waits for the
        // window.
        idle(10);
        assertNull(lastStarted());
        // Regaining focus plus one more second is enough for the game activity to start.
        splash.windowFocusChanged(true);
        idle(1);
        Intent game = lastStarted();
        assertNotNull(game);
        assertEquals(UnityPlayerActivity.class.getName(), game.getComponent().getClassName());
    }
}
