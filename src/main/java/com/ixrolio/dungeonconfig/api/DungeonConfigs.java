package com.ixrolio.dungeonconfig.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * The registered configs by mod id, in order of registration.
 */
public final class DungeonConfigs {
    /**
     * Registering a mod id again replaces its config but keeps the first position.
     */
    private static final Map<String, DungeonConfig> CONFIGS = new LinkedHashMap<>();

    private DungeonConfigs() {
    }

    /** Loads the config's file and registers it; call it once, from the mod's initializer. */
    public static DungeonConfig register(DungeonConfig config) {
        // Loaded before it can be found through get or all.
        config.load();
        CONFIGS.put(config.modId(), config);
        return config;
    }

    public static List<DungeonConfig> all() {
        // A copy, so later registrations don't change it.
        return List.copyOf(CONFIGS.values());
    }

    @Nullable
    public static DungeonConfig get(String modId) {
        return CONFIGS.get(modId);
    }

    public static void releaseWorldRestartValues() {
        CONFIGS.values().forEach(DungeonConfig::releaseWorldRestartValues);
    }
}
