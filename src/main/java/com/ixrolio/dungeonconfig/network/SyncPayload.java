package com.ixrolio.dungeonconfig.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;

/**
 * One mod's per-player synced view, sent from server to client as a JSON string.
 */
public record SyncPayload(String modId, String json) {
    /**
     * The channel id must match on both sides; trySend checks the client registered it before
     * sending.
     */
    public static final class_2960 ID = new class_2960("dungeonconfig", "sync");

    // Mod id up to 64 chars, JSON up to 1 MiB.
    public static SyncPayload read(class_2540 buf) {
        // Read limits must equal the write limits in write, or a payload near the cap fails to
        // decode on one side.
        return new SyncPayload(buf.method_10800(64), buf.method_10800(1048576));
    }

    public void write(class_2540 buf) {
        buf.method_10788(modId, 64);
        buf.method_10788(json, 1048576);
    }
}
