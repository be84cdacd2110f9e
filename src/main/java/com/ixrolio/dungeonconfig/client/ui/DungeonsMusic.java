package com.ixrolio.dungeonconfig.client.ui;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * One music track at a time, faded in and out over {@link #FADE_TICKS} sound ticks.
 */
public final class DungeonsMusic {

	private static final int FADE_TICKS = 20;
	// Fade step and target step by instance.
	private static final Map<Object, int[]> FADES = new HashMap<>();
	@Nullable
	private static Object current;
	@Nullable
	private static String currentTrack;

	private DungeonsMusic() { }

	/**
	 * Fades the track in unless it still plays; the one before fades out and vanilla music stops.
	 */
	public static void play(String namespace, String path) {
		String track = namespace + ":" + path;
		// The same track still playing keeps running, fade and all.
		if (current != null && track.equals(currentTrack) && DungeonsAudio.playing(current)) {
			return;
		}
		stop();
		DungeonsAudio.stopVanillaMusic();
		// Starts silent; a null instance gets no fade entry.
		current = DungeonsAudio.play(namespace, path, 0.0F);
		currentTrack = track;
		if (current != null) {
			FADES.put(current, new int[] { 0, FADE_TICKS });
		}
	}

	/**
	 * Fades the track out; it stops once silent.
	 */
	public static void stop() {
		if (current != null && FADES.containsKey(current)) {
			// Target 0 fades it out; tick stops it once silent.
			FADES.get(current)[1] = 0;
		}
		current = null;
	}

	static void tick(Object instance) {
		int[] fade = FADES.get(instance);
		// Pausing holds the fade where it is.
		if (fade == null || DungeonsAudio.paused()) {
			return;
		}
		if (!DungeonsAudio.playing(instance)) {
			FADES.remove(instance);
			// A track stopped elsewhere drops its fade entry.
			current = current == instance ? null : current;
			return;
		}
		if (fade[0] != fade[1]) {
			fade[0] += Integer.signum(fade[1] - fade[0]);
			// One step per tick: silence to full volume takes 20 ticks.
			DungeonsAudio.volume(instance, fade[0] / (float) FADE_TICKS);
		}
		if (fade[0] == 0 && fade[1] == 0) {
			FADES.remove(instance);
			DungeonsAudio.stop(instance);
		}
	}
}
