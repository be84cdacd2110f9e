// Stand-in for class_310 (MinecraftClient).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public class_315 field_1690 = new class_315();
	public class_327 field_1772 = new class_327();
	public class_437 field_1755;
	/** The connection while in a world; the integrated server while one runs. */
	public class_634 handler;
	public MinecraftServer server;
	public boolean paused;
	private final class_1144 sounds = new class_1144();
	private final class_1142 music = new class_1142();
	private final class_1060 textures = new class_1060();
	private final class_3300 resources = new class_3300();

	public static class_310 method_1551() { return INSTANCE; }
	public class_1041 method_22683() { return new class_1041(); }
	public class_1144 method_1483() { return sounds; }
	public class_1142 method_1538() { return music; }
	public class_1060 method_1531() { return textures; }
	public class_3300 method_1478() { return resources; }
	public boolean method_1493() { return paused; }
	public boolean method_1496() { return server != null; }
	public void execute(Runnable task) { task.run(); }

	/** setScreen: out of a world, no screen means the title screen. */
	public void method_1507(class_437 screen) {
		if (field_1755 != null) field_1755.method_25432();
		// Checks handler where the game checks for a loaded world.
		field_1755 = screen == null && handler == null ? new class_442() : screen;
		// Uses a fixed 427 by 240 size; the game passes the window's scaled size.
		if (field_1755 != null) field_1755.method_25423(this, 427, 240);
	}
}
