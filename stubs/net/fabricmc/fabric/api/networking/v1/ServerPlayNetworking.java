// Stand-in for Fabric API's ServerPlayNetworking: prints each packet; the local player's client gets it.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.*;

public class ServerPlayNetworking {
	/** Whether the player's client registered the channel. */
	public static boolean canSend(class_3222 player, class_2960 channel) { return player.channels().contains(channel); }

	public static void send(class_3222 player, class_2960 channel, class_2540 buf) {
		StringBuilder line = new StringBuilder("-> " + player.name() + " " + channel);
		for (class_2540 copy = buf.copy(); copy.readableBytes() > 0; ) line.append(' ').append(copy.method_10800(1 << 20));
		System.out.println(line);
		// The packet is delivered at once, on the caller's thread.
		if (player.local()) ClientPlayNetworking.receive(channel, buf.copy());
	}
}
