/*
 * Static helpers shared by the Robolectric tests. They read ShadowLog messages for a tag, count
 * the messages with a given prefix, advance the main looper's clock and pop the most recently
 * started activity intent.
 */
package com.pridavel.game.tkyq;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class TestSupport {

    /** The messages logged under the tag in this test. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Matching is by prefix only. "current player lookup" therefore also counts "current player
     * lookup: player1", which lets tests count a message whatever follows it.
     */
    public static long count(String tag, String prefix) {
        return logs(tag).stream().filter(m -> m.startsWith(prefix)).count();
    }

    public static void idle(int seconds) {
        // A zero-second call runs only tasks that are already due; larger values also fire delayed
        // tasks, such as timeouts, that fall within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The activity started last, taken off the list. */
    public static Intent lastStarted() {
        // Returns null when nothing is left. Each call removes the intent it returns, so two calls
        // in a row give the two latest starts, newest first.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
