/*
 * Connects the mod to Fabric's events. On every side it passes server start, server stop and
 * player joins to ConfigSync. On the client it registers the config key and ticks it, receives
 * sync packets, reports joining and leaving to ConfigSync and adds a button to class_442 screens
 * after they initialise.
 */
package com.ixrolio.dungeonconfig.platform.fabric;

import com.ixrolio.dungeonconfig.client.ConfigKey;
import com.ixrolio.dungeonconfig.client.TitleButton;
import com.ixrolio.dungeonconfig.network.ConfigSync;
import com.ixrolio.dungeonconfig.network.SyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_442;

/**
 * The Fabric start.
 */
public final class DungeonConfigFabric implements ModInitializer, ClientModInitializer {
    @Override
    public void onInitialize() {
        ServerLifecycleEvents.SERVER_STARTED.register(ConfigSync::serverStarted);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ConfigSync.serverStopped());
        // Passes the joining handler's field_14140 to ConfigSync, which chooses who receives
        // synced values.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> ConfigSync.playerJoined(handler.field_14140));
    }

    @Override
    public void onInitializeClient() {
        KeyBindingHelper.registerKeyBinding(ConfigKey.create());
        // ConfigKey.tick runs once at the end of each client tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> ConfigKey.tick());
        ClientPlayNetworking.registerGlobalReceiver(SyncPayload.ID, (client, handler, buf, sender) -> {
            // The payload is read on the networking thread, because the buffer is released once
            // this receiver returns.
            SyncPayload payload = SyncPayload.read(buf);
            // Applying the values is handed to the client's main thread, where the configs and
            // screens are used.
            client.execute(() -> ConfigSync.received(payload));
        });
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ConfigSync.clientJoined(!client.method_1496()));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ConfigSync.clientLeft());
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) -> {
            // Only class_442 screens get the button; its position is taken from the screen size on
            // each init, so it follows resizes.
            if (screen instanceof class_442) {
                Screens.getButtons(screen).add(TitleButton.create(width / 2 + 104, height / 4 + 48, screen));
            }
        });
    }
}
