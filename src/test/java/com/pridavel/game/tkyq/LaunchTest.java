/*
 * Runs the full start chain through Launch.launch and checks that the last of the app's own
 * activities started is UnityPlayerActivity.
 */
package com.pridavel.game.tkyq;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherRunsIntoUnityPlayerActivity() throws Exception {
        assertEquals(UnityPlayerActivity.class, Launch.launch().getClass());
    }
}
