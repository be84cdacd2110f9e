/*
 * Holds one mod's settings as an ordered list of entries, each an int with a range, a persisted
 * own value, an optional pending value waiting for a world restart and an optional value received
 * from the server. Reads go through Entry.get, which prefers the server value. load fills own
 * values from the JSON file, save writes own or pending values back and asks ConfigSync to resend,
 * and the server methods serialize, apply and clear the synced subset.
 */
package com.ixrolio.dungeonconfig.api;

import com.ixrolio.dungeonconfig.DungeonConfigMod;
import com.ixrolio.dungeonconfig.network.ConfigSync;
import com.ixrolio.dungeonconfig.platform.DcPlatform;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * One mod's settings, saved as {@code config/<modid>.json} in the instance folder. Each modifier applies to
 * the entry added last.
 */
public final class DungeonConfig {
    private final String modId;
    /**
     * Kept in adding order, which is also the key order that save writes and the edit screen
     * shows; with a duplicate key, getInt finds only the first.
     */
    private final List<Entry> entries = new ArrayList<>();

    public DungeonConfig(String modId) {
        this.modId = modId;
    }

    public DungeonConfig bool(String key, boolean def) {
        // A boolean is stored as an int in the range 0 to 1, so clamping and the edit screen's
        // arithmetic work the same for both kinds.
        entries.add(new Entry(key, true, 0, 1, def ? 1 : 0));
        return this;
    }

    public DungeonConfig integer(String key, int def, int min, int max) {
        // File values and set calls are clamped to min and max.
        entries.add(new Entry(key, false, min, max, def));
        return this;
    }

    /** The server's value is sent to its clients, where it can't be edited. */
    public DungeonConfig synced() {
        // Throws IndexOutOfBoundsException when called before any bool or integer, since the index
        // is then -1.
        entries.get(entries.size() - 1).synced = true;
        return this;
    }

    /** A change made while in a world takes effect once the world is left. */
    public DungeonConfig worldRestart() {
        entries.get(entries.size() - 1).worldRestart = true;
        return this;
    }

    public String modId() {
        return modId;
    }

    public List<Entry> entries() {
        return Collections.unmodifiableList(entries);
    }

    public boolean getBool(String key) {
        // Any non-zero value counts as true, and like getInt it sees the server's value while one
        // is held.
        return getInt(key) != 0;
    }

    public int getInt(String key) {
        // An unknown key throws NoSuchElementException rather than returning a default.
        return entries.stream().filter(entry -> entry.key.equals(key)).findFirst().orElseThrow().get();
    }

    private Path file() {
        // Resolved again on each call, so it follows whatever DcPlatform.gameDirectory() returns
        // at that moment.
        return DcPlatform.gameDirectory().resolve("config").resolve(modId + ".json");
    }

    void load() {
        // A missing file keeps every default and logs nothing.
        if (!Files.exists(file())) return;
        try {
            // Invalid JSON or a top-level value that is not an object throws before the loop, so
            // every entry keeps its default.
            JsonObject json = JsonParser.parseString(Files.readString(file())).getAsJsonObject();
            for (Entry entry : entries) {
                Integer value = entry.read(json.get(entry.key));
                // An absent key or a value of the wrong kind leaves that entry's default while the
                // other entries still load.
                if (value != null) entry.value = value;
            }
        } catch (IOException | RuntimeException e) {
            DungeonConfigMod.LOGGER.warn("[DungeonConfig] Couldn't read {}, using the defaults: {}", file(), e.toString());
        }
    }

    /** Writes every entry, pending values included, then resends the synced ones. */
    public void save() {
        JsonObject json = new JsonObject();
        // A pending value is written instead of the current one, so after a restart the file
        // already holds what the user chose; server values are never written.
        entries.forEach(entry -> json.add(entry.key, entry.json(entry.pending != null ? entry.pending : entry.value)));
        try {
            // Creates the config folder first, so the first save also works in a fresh instance.
            Files.createDirectories(file().getParent());
            Files.writeString(file(), json.toString());
        } catch (IOException e) {
            DungeonConfigMod.LOGGER.warn("[DungeonConfig] Couldn't save {}", file(), e);
        }
        // Runs even after a failed write, so clients still receive the in-memory values.
        ConfigSync.resend(this);
    }

    public boolean hasSyncedEntries() {
        return entries.stream().anyMatch(entry -> entry.synced);
    }

    public JsonObject syncedValuesFor(class_3222 player) {
        JsonObject json = new JsonObject();
        // Sends each synced entry's own value, not a value received from a server, for example
        // {"pvp":false}.
        entries.stream().filter(entry -> entry.synced).forEach(entry -> json.add(entry.key, entry.json(entry.value)));
        return json;
    }

    /** Takes the values of synced entries; other keys and wrong kinds are ignored. */
    public void applyServerValues(JsonObject json) {
        for (Entry entry : entries) {
            // Only synced entries take a value; read also rejects the wrong kind and clamps
            // numbers.
            Integer value = entry.synced ? entry.read(json.get(entry.key)) : null;
            if (value != null) entry.server = value;
        }
    }

    public void clearServerValues() {
        entries.forEach(entry -> entry.server = null);
    }

    /**
     * Makes every pending value current and leaves no entry pending.
     */
    public void releaseWorldRestartValues() {
        for (Entry entry : entries) {
            if (entry.pending != null) entry.value = entry.pending;
            entry.pending = null;
        }
    }

    /** A boolean (0 or 1) or an integer within its range. */
    public static final class Entry {
        public final String key;
        public final boolean bool;
        public final int min;
        public final int max;
        /**
         * The own value, the one saved to the file and shown when the entry is not locked.
         */
        private int value;
        /**
         * Null when no change is waiting; set never leaves it equal to value.
         */
        @Nullable private Integer pending;
        /**
         * Null unless the server sent a value, which then overrides value in get.
         */
        @Nullable private Integer server;
        private boolean synced;
        private boolean worldRestart;

        private Entry(String key, boolean bool, int min, int max, int value) {
            this.key = key;
            this.bool = bool;
            this.min = min;
            this.max = max;
            this.value = value;
        }

        /** The server's value while it sent one, else the own one. */
        public int get() {
            return server != null ? server : value;
        }

        public int value() {
            return value;
        }

        /** A world-restart value set while in a world, not yet in effect. */
        @Nullable
        public Integer pending() {
            return pending;
        }

        private int clamp(int value) {
            // With a range of 1 to 10, 99 becomes 10 and -3 becomes 1.
            return Math.max(min, Math.min(max, value));
        }

        public void set(int value) {
            int clamped = clamp(value);
            if (worldRestart && ConfigSync.inWorld()) {
                // Choosing the current value again drops the pending change: with value 5, set(6)
                // makes pending 6 and a later set(5) makes it null.
                pending = clamped == this.value ? null : clamped;
            } else {
                // Outside a world, or for an entry without worldRestart, the change applies at
                // once.
                this.value = clamped;
            }
        }

        /** A synced entry can't be edited while the server is not this client. */
        public boolean locked() {
            return synced && ConfigSync.onRemoteServer();
        }

        @Nullable
        private Integer read(@Nullable JsonElement element) {
            JsonPrimitive primitive = element != null && element.isJsonPrimitive() ? element.getAsJsonPrimitive() : null;
            // A boolean entry takes only a JSON boolean and a number entry only a JSON number, so
            // {"on": 0} is ignored for a boolean.
            if (primitive == null || (bool ? !primitive.isBoolean() : !primitive.isNumber())) return null;
            // Numbers are clamped, so 99 in a 1 to 10 range reads as 10.
            return bool ? (primitive.getAsBoolean() ? 1 : 0) : clamp(primitive.getAsInt());
        }

        private JsonPrimitive json(int value) {
            // Booleans are written as true or false, integers as JSON numbers.
            return bool ? new JsonPrimitive(value != 0) : new JsonPrimitive(value);
        }
    }
}
