// The stand-in game: boots the mods and runs one command a line.
package net.minecraft.client.main;

import com.ixrolio.dungeonconfig.network.SyncPayload;
import com.mojang.blaze3d.systems.RenderSystem;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.*;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.*;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

public class Main {
	private static final class_310 CLIENT = class_310.method_1551();
	private static final PacketSender SENDER = new PacketSender() { };
	private static class_3222 self; // this client's player on the integrated server

	/**
	 * Reads commands from standard input instead of parsing launch options and opening a window as
	 * the game's Main does.
	 */
	public static void main(String[] args) throws Exception {
		boot();
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) command(in.nextLine());
	}

	/** Starts the mods and shows the title screen, once. */
	public static void boot() throws ReflectiveOperationException {
		if (CLIENT.field_1755 != null) return;
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		CLIENT.method_1507(null);
	}

	/** Runs one command, then one game tick. */
	public static void command(String line) {
		String[] a = line.trim().split(" +");
		class_437 screen = CLIENT.field_1755;
		MinecraftServer server = CLIENT.server;
		class_437.control = line.endsWith(" ctrl");
		try {
			switch (a[0]) {
				case "title" -> CLIENT.method_1507(new class_442());
				case "render" -> render((int) n(a, 1, -1), (int) n(a, 2, -1));
				case "click" -> screen.method_25402(n(a, 1, 0), n(a, 2, 0), (int) n(a, 3, 0));
				case "scroll" -> screen.method_25401(n(a, 1, 0), n(a, 2, 0), n(a, 3, 0));
				case "key" -> {
					class_304.method_1420((int) n(a, 1, 0));
					if (screen != null) screen.method_25404((int) n(a, 1, 0), 0, 0);
				}
				case "tick" -> {
					for (int i = 1; i < n(a, 1, 1); i++) tick();
				}
				case "server" -> {
					CLIENT.server = new MinecraftServer();
					ServerLifecycleEvents.SERVER_STARTED.forEach(h -> h.onServerStarted(CLIENT.server));
				}
				case "join" -> { // the first modded player is this client
					boolean modded = !line.endsWith(" unmodded"), local = modded && self == null && CLIENT.handler == null;
					class_3222 player = new class_3222(a[1], modded ? ClientPlayNetworking.getGlobalReceivers() : Set.of(), local);
					server.method_3760().method_14571().add(player);
					if (local) {
						self = player;
						enter();
					}
					ServerPlayConnectionEvents.JOIN.forEach(h -> h.onPlayReady(new class_3244(player), SENDER, server));
				}
				case "connect" -> enter();
				case "receive" -> {
					class_2540 buf = PacketByteBufs.create();
					new SyncPayload(a[1], line.trim().split(" +", 3)[2]).write(buf);
					ClientPlayNetworking.receive(SyncPayload.ID, buf);
				}
				case "leave" -> {
					if (CLIENT.handler == null) break;
					ClientPlayConnectionEvents.DISCONNECT.forEach(h -> h.onPlayDisconnect(CLIENT.handler, CLIENT));
					if (server != null) server.method_3760().method_14571().remove(self);
					self = null;
					CLIENT.handler = null;
					CLIENT.method_1507(null);
				}
				case "stop" -> {
					if (server == null) break;
					server.running = false;
					CLIENT.server = null;
					ServerLifecycleEvents.SERVER_STOPPED.forEach(h -> h.onServerStopped(server));
				}
				case "volume" -> CLIENT.field_1690.volumes[0] = (float) n(a, 1, 1);
				case "pause" -> CLIENT.paused = a[1].equals("on");
				default -> throw new IllegalArgumentException(a[0]);
			}
		} catch (RuntimeException e) {
			System.out.println(e + "\ncommands: title, render [X Y], click X Y [BUTTON], scroll X Y AMOUNT, key CODE [ctrl], tick [N],"
					+ " server, join NAME [unmodded], connect, receive MODID JSON, leave, stop, volume F, pause on|off");
		}
		// Advances exactly one tick after each command, where the game ticks twenty times a second
		// on its own; so "tick 3" loops twice above and this call makes the third.
		tick();
	}

	private static double n(String[] a, int i, double fallback) {
		return a.length > i ? Double.parseDouble(a[i]) : fallback;
	}

	private static void enter() {
		CLIENT.handler = new class_634();
		ClientPlayConnectionEvents.JOIN.forEach(h -> h.onPlayReady(CLIENT.handler, SENDER, CLIENT));
		CLIENT.method_1507(null);
	}

	private static void tick() {
		ClientTickEvents.END_CLIENT_TICK.forEach(h -> h.onEndTick(CLIENT));
		CLIENT.method_1483().tick();
		if (CLIENT.server != null) CLIENT.server.tick();
	}

	/** Prints the draw log since the last render, the sounds and the vanilla music. */
	private static void render(int mouseX, int mouseY) {
		if (CLIENT.field_1755 != null) CLIENT.field_1755.method_25394(new class_332(), mouseX, mouseY, 0.0F);
		RenderSystem.LOG.forEach(System.out::println);
		RenderSystem.LOG.clear();
		CLIENT.method_1483().dungeonconfig$engine().dungeonconfig$channels().forEach((sound, handle) -> System.out.println("sound " + sound.method_4776().method_4766() + " gain " + handle.source().gain));
		System.out.println("vanilla music " + (CLIENT.method_1538().playing ? "plays" : "stopped"));
	}
}
