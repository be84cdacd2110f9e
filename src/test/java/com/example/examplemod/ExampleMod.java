/*
 * Registers examplemod with a synced pvp boolean off by default, a dungeon_size from 1 to 10
 * defaulting to 5 that waits for a world restart, and show_hints on by default.
 */
package com.example.examplemod;

import com.ixrolio.dungeonconfig.api.DungeonConfig;
import com.ixrolio.dungeonconfig.api.DungeonConfigs;

import net.fabricmc.api.ModInitializer;

/**
 * Registers its settings, as the README shows.
 */
public final class ExampleMod implements ModInitializer {
    @Override
    public void onInitialize() {
        DungeonConfigs.register(new DungeonConfig("examplemod")
                .bool("pvp", false).synced()
                .integer("dungeon_size", 5, 1, 10).worldRestart()
                .bool("show_hints", true));
    }
}
