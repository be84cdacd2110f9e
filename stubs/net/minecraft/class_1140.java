// Stand-in for class_1140 (SoundSystem): plays sounds whose file exists.
package net.minecraft;

import java.util.*;

public class class_1140 implements com.ixrolio.dungeonconfig.mixin.client.SoundEngineAccessor {
	private final Map<class_1113, class_4235.class_4236> field_18950 = new LinkedHashMap<>();
	private int sources;

	public Map<class_1113, class_4235.class_4236> dungeonconfig$channels() { return field_18950; }

	/** Gain: the sound's volume times the music volume. */
	void play(class_1113 sound, class_1144 manager) {
		sound.method_4783(manager);
		class_4224 source = new class_4224(++sources);
		// Multiplies by the music volume whatever the sound's category, where the game uses that
		// category's volume.
		source.gain = Math.max(0, Math.min(1, sound.method_4781())) * class_310.method_1551().field_1690.method_1630(class_3419.field_15250);
		if (class_310.method_1551().method_1478().method_14486(sound.method_4776().method_4767()).isPresent()
				&& (source.gain > 0 || sound.method_4785())) {
			field_18950.put(sound, new class_4235.class_4236(source));
		}
	}

	void tick() {
		for (class_1113 sound : List.copyOf(field_18950.keySet())) {
			if (sound instanceof class_1117 tickable) {
				tickable.method_16896();
				if (tickable.method_4793()) field_18950.remove(sound);
			}
		}
	}
}
