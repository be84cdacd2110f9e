/*
 * Wraps each music stream in a private sound instance. The instance chooses its stream file when
 * the sound manager asks for it and forwards each tick to DungeonsMusic. play builds and submits
 * an instance, then reaches through mixin accessors into the sound engine's channel map to set the
 * direct-channels flag on its OpenAL source when the extension exists. volume uses that same
 * channel lookup, and stop goes through the sound manager. Instances are handed out as plain
 * Object, and the helpers ignore any argument that is not the private type, so callers hold only
 * an opaque handle.
 */
package com.ixrolio.dungeonconfig.client.ui;

import com.ixrolio.dungeonconfig.mixin.client.ChannelAccessor;
import com.ixrolio.dungeonconfig.mixin.client.SoundEngineAccessor;
import com.ixrolio.dungeonconfig.mixin.client.SoundManagerAccessor;

import net.minecraft.class_1102;
import net.minecraft.class_1111;
import net.minecraft.class_1113;
import net.minecraft.class_1117;
import net.minecraft.class_1144;
import net.minecraft.class_1146;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_4224;
import net.minecraft.class_4235;
import net.minecraft.class_5819;
import net.minecraft.class_5862;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.SOFTDirectChannels;

/**
 * Plays prerecorded, unspatialized stereo music streams on the music channel.
 */
public final class DungeonsAudio {

	private DungeonsAudio() { }

	/**
	 * method_4793 reports the stopped flag, and within the shown code only stop sets it;
	 * DungeonsMusic.tick receives this instance on every method_16896 call.
	 */
	private static final class Instance extends class_1102 implements class_1117 {

		private final class_2960 stream;
		private boolean stopped;

		Instance(class_2960 id, class_2960 stream) {
			super(id, class_3419.field_15250, class_5819.method_43047());
			this.stream = stream;
			this.field_5440 = class_1113.class_1114.field_5478;
			this.field_18936 = true;
			this.field_5446 = false;
			// Volume starts at zero; play sets the real value before the instance is submitted.
			this.field_5442 = 0.0F;
		}

		@Override
		public class_1146 method_4783(class_1144 manager) {
			// The instance id stays the fixed dungeonsui_music name, while the file actually
			// played comes from the stream resource id built in here.
			this.field_5444 = new class_1111(stream.toString(), class_5862.method_33908(1.0F),
					class_5862.method_33908(1.0F), 1, class_1111.class_1112.field_5474, true, false, 16);
			return new class_1146(this.field_5448, null);
		}

		void setVolume(float v) {
			this.field_5442 = v;
		}

		@Override
		public boolean method_4785() {
			return true;
		}

		@Override
		public boolean method_4793() {
			return stopped;
		}

		@Override
		public void method_16896() {
			DungeonsMusic.tick(this);
		}
	}

	/**
	 * Starts a stereo music stream; returns null if the sound manager did not start it.
	 */
	@Nullable
	static Object play(String namespace, String path, float volume) {
		Instance instance = new Instance(new class_2960(namespace, "dungeonsui_music"),
				new class_2960(namespace, path));
		instance.setVolume(volume);
		class_1144 sounds = class_310.method_1551().method_1483();
		sounds.method_4873(instance);
		// If the manager does not report the instance as playing right after submission, the
		// caller gets null and no channel is touched.
		if (!sounds.method_4877(instance)) {
			return null;
		}
		class_4235.class_4236 handle = channel(instance);
		// The channel map may have no entry for the instance, in which case the direct-channels
		// flag is simply not set.
		if (handle != null) {
			handle.method_19735(DungeonsAudio::directChannels);
		}
		return instance;
	}

	@Nullable
	private static class_4235.class_4236 channel(Instance instance) {
		class_1144 sounds = class_310.method_1551().method_1483();
		return ((SoundEngineAccessor) ((SoundManagerAccessor) sounds).dungeonconfig$engine())
				.dungeonconfig$channels().get(instance);
	}

	private static void directChannels(class_4224 channel) {
		try {
			if (!AL10.alIsExtensionPresent("AL_SOFT_direct_channels")) {
				return;
			}
			// The accessor exposes the channel's raw OpenAL source id so the direct-channels flag
			// can be set on that source.
			int source = ((ChannelAccessor) channel).dungeonconfig$source();
			AL10.alSourcei(source, SOFTDirectChannels.AL_DIRECT_CHANNELS_SOFT, AL10.AL_TRUE);
		} catch (Throwable ignored) {
			// Direct-channel hint is best-effort.
		}
	}

	/**
	 * Sets the instance volume and applies it to the live channel, scaled by the music volume option.
	 */
	static void volume(Object instance, float volume) {
		if (instance instanceof Instance i) {
			i.setVolume(volume);
			class_4235.class_4236 handle = channel(i);
			if (handle == null) {
				return;
			}
			// Gain is the requested volume clamped to 0..1, times the music option: volume 1.5
			// with the option at 0.6 gives min(1, 1.5) × 0.6 = 0.6.
			float gain = Math.max(0.0F, Math.min(1.0F, volume))
					* class_310.method_1551().field_1690.method_1630(class_3419.field_15250);
			handle.method_19735(channel -> channel.method_19647(gain));
		}
	}

	/**
	 * Stops the stereo music source through the sound manager.
	 */
	static void stop(Object instance) {
		if (instance instanceof Instance i) {
			// The flag is set first, so method_4793 already returns true by the time the sound
			// manager is told to stop the instance.
			i.stopped = true;
			class_310.method_1551().method_1483().method_4870(i);
		}
	}

	/**
	 * Whether the sound manager is still playing this instance.
	 */
	static boolean playing(Object instance) {
		return instance instanceof Instance i &&
				class_310.method_1551().method_1483().method_4877(i);
	}

	/**
	 * Stops the vanilla music track.
	 */
	static void stopVanillaMusic() {
		class_310.method_1551().method_1538().method_4859();
	}

	/**
	 * Whether the game is paused.
	 */
	static boolean paused() {
		return class_310.method_1551().method_1493();
	}
}
