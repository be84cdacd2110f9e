package com.ixrolio.dungeonconfig.network;

import com.ixrolio.dungeonconfig.DungeonConfigMod;
import com.ixrolio.dungeonconfig.api.DungeonConfig;
import com.ixrolio.dungeonconfig.api.DungeonConfigs;
import com.ixrolio.dungeonconfig.platform.DcPlatform;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The network glue for syncable entries. On the server every player who joins is
 * sent each config's per-player view; on a client the server's values are applied
 * on arrival and cleared again on disconnect.
 */
public final class ConfigSync {
    /** Whether the current session's server is not this client. */
    private static volatile boolean remote;
    /** Whether the client is currently connected to any server (LAN host included). */
    private static volatile boolean connected;

    private ConfigSync() {
    }

    /**
     * Read on the client to tell a remote session from a local or LAN-hosted one; false whenever
     * the client is not connected.
     */
    public static boolean onRemoteServer() {
        return remote;
    }

    /** True while a server runs in this process or the client is connected to one. */
    public static boolean inWorld() {
        return server != null || connected;
    }

    @Nullable private static volatile MinecraftServer server;

    public static void serverStarted(MinecraftServer started) {
        server = started;
    }

    /**
     * On a LAN host the client may still be connected when the integrated server stops, so
     * world-restart values are released here only once the client has also left.
     */
    public static void serverStopped() {
        server = null;
        if (!connected) DungeonConfigs.releaseWorldRestartValues();
    }

    @Nullable
    public static MinecraftServer server() {
        return server;
    }

    /**
     * Configs without syncable entries are skipped inside send, so a join costs nothing for them.
     */
    public static void playerJoined(class_3222 player) {
        for (DungeonConfig config : DungeonConfigs.all()) {
            send(player, config);
        }
    }

    /**
     * A failure for one config is logged and does not stop the remaining configs or players from
     * being sent theirs.
     */
    private static void send(class_3222 player, DungeonConfig config) {
        if (!config.hasSyncedEntries()) return;
        try {
            // A false return (the player can't receive the channel) is ignored; that player simply
            // keeps their own values.
            DcPlatform.trySend(player, new SyncPayload(config.modId(), config.syncedValuesFor(player).toString()));
        } catch (Exception e) {
            DungeonConfigMod.LOGGER.warn("[DungeonConfig] Couldn't send {} settings to {}", config.modId(),
                    player.method_5477().getString(), e);
        }
    }

    /**
     * Resends a config's per-player view to every online player, on the server thread.
     * Failures are logged and dropped; every player also syncs on join.
     */
    public static void resend(DungeonConfig config) {
        // Read once into a local so the null check and the scheduled task see the same server even
        // if it stops concurrently.
        MinecraftServer current = server;
        if (current == null || !config.hasSyncedEntries()) return;
        try {
            current.execute(() -> {
                // The task may run after shutdown has begun, so it checks again that the server is
                // still running before touching the player list.
                if (!current.method_18854() || !current.method_3806()) return;
                // Copied because send may run while players join or leave, which would otherwise
                // change the list mid-iteration.
                for (class_3222 player : List.copyOf(current.method_3760().method_14571())) {
                    send(player, config);
                }
            });
        } catch (Exception e) {
            DungeonConfigMod.LOGGER.warn("[DungeonConfig] Couldn't resend {} settings", config.modId(), e);
        }
    }

    /** Called when the client joins a server (a dedicated one or a LAN host). */
    public static void clientJoined(boolean remoteServer) {
        remote = remoteServer;
        connected = true;
    }

    /** Called when the client leaves: the server's values are dropped. */
    public static void clientLeft() {
        // Both flags reset before values are cleared, so onRemoteServer and inWorld already report
        // no session while configs revert.
        remote = false;
        connected = false;
        for (DungeonConfig config : DungeonConfigs.all()) {
            config.clearServerValues();
        }
        // While a server still runs here, serverStopped releases them instead.
        if (server == null) {
            DungeonConfigs.releaseWorldRestartValues();
        }
    }

    /** On the client: a payload has arrived from the server. */
    public static void received(SyncPayload payload) {
        // Payloads for a mod id unknown on this client are silently ignored.
        DungeonConfig config = DungeonConfigs.get(payload.modId());
        if (config == null) return;
        try {
            // Bad JSON is logged without a stack trace and changes nothing; valid JSON that isn't
            // an object is dropped without a log.
            JsonElement json = JsonParser.parseString(payload.json());
            if (json.isJsonObject()) {
                config.applyServerValues(json.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            DungeonConfigMod.LOGGER.warn("[DungeonConfig] The server sent unreadable {} settings: {}",
                    payload.modId(), e.toString());
        }
    }
}
