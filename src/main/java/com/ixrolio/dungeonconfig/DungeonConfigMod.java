/*
 * Holds the mod id and the SLF4J logger named after it; the private constructor blocks instances.
 */
package com.ixrolio.dungeonconfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DungeonConfigMod {
    public static final String MOD_ID = "dungeonconfig";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private DungeonConfigMod() {
    }
}
