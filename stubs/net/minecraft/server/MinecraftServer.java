// Stand-in for MinecraftServer: runs queued tasks on its tick.
package net.minecraft.server;

import java.util.*;
import net.minecraft.class_3324;

public class MinecraftServer {
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	/**
	 * Whichever thread constructs this stub counts as the server thread, unlike the real server,
	 * which is handed its own thread.
	 */
	private final Thread thread = Thread.currentThread();
	private final class_3324 players = new class_3324();
	public boolean running = true;

	public void execute(Runnable task) { tasks.add(task); }
	public boolean method_18854() { return Thread.currentThread() == thread; }
	public boolean method_3806() { return running; }
	public class_3324 method_3760() { return players; }

	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null; ) task.run();
	}
}
