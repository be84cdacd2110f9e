/*
 * Lazily creates one shared key object. Each call to tick drains its pending presses and opens the
 * dungeon config list screen, with no parent, only when no screen is already shown and the Ctrl
 * check passes. tick does nothing until create has run.
 */
package com.ixrolio.dungeonconfig.client;

import com.ixrolio.dungeonconfig.client.screen.DungeonConfigScreen;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;

public final class ConfigKey {

	public static final String NAME = "key.dungeonconfig.open";
	private static final String CATEGORY = "key.categories.dungeonconfig";

	private static class_304 key;

	private ConfigKey() { }

	public static class_304 create() {
		if (key == null) {
			// Later calls return this same object, so repeated create calls never build a second
			// one.
			key = new class_304(NAME, class_3675.class_307.field_1668, 75, CATEGORY);
		}
		return key;
	}

	public static void tick() {
		if (key == null) {
			return;
		}
		class_310 mc = class_310.method_1551();
		// Every call here must consume a press, since the skipped cases use continue; skipped
		// presses are dropped rather than kept for later.
		while (key.method_1436()) {
			// The default binding only opens the screen while Ctrl is held.
			if (key.method_1427() && !class_437.method_25441()) {
				continue;
			}
			if (mc.field_1755 != null) {
				continue;
			}
			mc.method_1507(DungeonConfigScreen.list(null));
		}
	}
}
