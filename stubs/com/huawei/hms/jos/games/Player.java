// Stand-in for Huawei game player: level 1, signed with base64(SHA-256(id + ts)).
package com.huawei.hms.jos.games;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Player {
    private final String id;
    private final String ts = String.valueOf(System.currentTimeMillis());
    Player(String id) { this.id = id; }
    public String getPlayerId() { return id; }
    public String getSignTs() { return ts; }
    public LevelInfo getLevelInfo() { return new LevelInfo(); }

    /**
     * The sign is a plain SHA-256 hash of the id and timestamp, not a signature issued by the game
     * server as with HMS.
     */
    public String getPlayerSign() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((id + ts).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class LevelInfo {
        public Level getCurrentLevel() { return new Level(); }
    }

    public static class Level {
        public int getLevelNumber() { return 1; }
    }
}
