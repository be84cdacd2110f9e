// Stand-in for Fabric API's ClientPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.*;

public class ClientPlayNetworking {
	private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

	public static boolean registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
		return RECEIVERS.putIfAbsent(channel, handler) == null;
	}

	public static Set<class_2960> getGlobalReceivers() { return Set.copyOf(RECEIVERS.keySet()); }

	/** A packet arrives at this client. */
	public static void receive(class_2960 channel, class_2540 buf) {
		class_310 client = class_310.method_1551();
		// Calls the handler on the calling thread, not on Fabric's network thread; packets on
		// unregistered channels are dropped.
		RECEIVERS.getOrDefault(channel, (c, h, b, s) -> { }).receive(client, client.handler, buf, new PacketSender() { });
	}

	public interface PlayChannelHandler { void receive(class_310 client, class_634 handler, class_2540 buf, PacketSender responseSender); }
}
