/*
 * Answers the shared platform queries through Fabric. The game directory and loaded-mod checks
 * come straight from FabricLoader. The metadata getters look up the mod container and turn an
 * absent mod into null. trySend checks the player's channel before encoding the payload into a
 * fresh buffer, and openModIcon probes an ordered list of paths inside the container. No state is
 * kept between calls, so each method asks the loader again.
 */
package com.ixrolio.dungeonconfig.platform.fabric;

import com.ixrolio.dungeonconfig.network.SyncPayload;
import com.ixrolio.dungeonconfig.platform.DcPlatform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.Person;
import net.minecraft.class_2540;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Fabric implementation of {@link DcPlatform}, found through
 * {@code @ExpectPlatform}'s naming convention.
 */
public final class DcPlatformImpl {
    private DcPlatformImpl() {
    }

    public static Path gameDirectory() {
        return FabricLoader.getInstance().getGameDir();
    }

    public static boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }

    /**
     * This is the shared lookup for the other methods. It is empty when no mod with that id is
     * loaded, and the metadata getters map that case to null.
     */
    private static Optional<ModContainer> mod(String modId) {
        return FabricLoader.getInstance().getModContainer(modId);
    }

    @Nullable
    public static String modName(String modId) {
        return mod(modId).map(c -> c.getMetadata().getName()).orElse(null);
    }

    @Nullable
    public static String modDescription(String modId) {
        return mod(modId).map(c -> c.getMetadata().getDescription()).orElse(null);
    }

    @Nullable
    public static String modVersion(String modId) {
        return mod(modId).map(c -> c.getMetadata().getVersion().getFriendlyString()).orElse(null);
    }

    @Nullable
    public static String modAuthors(String modId) {
        return mod(modId).map(c -> {
            Collection<Person> authors = c.getMetadata().getAuthors();
            if (authors == null || authors.isEmpty()) return null;
            // Null and blank author names are dropped before joining. For example, names "A", " "
            // and "B" give "A, B", and a list of only blank names gives null rather than an empty
            // string.
            String joined = authors.stream().map(Person::getName)
                    .filter(name -> name != null && !name.isBlank())
                    .collect(Collectors.joining(", "));
            return joined.isBlank() ? null : joined;
        }).orElse(null);
    }

    @Nullable
    public static String modLicense(String modId) {
        // Fabric metadata allows several licenses; they're joined like authors.
        return mod(modId).map(c -> {
            Collection<String> licenses = c.getMetadata().getLicense();
            if (licenses == null || licenses.isEmpty()) return null;
            // Blank entries are dropped, so a list of only blank entries becomes null.
            String joined = licenses.stream().filter(license -> license != null && !license.isBlank())
                    .collect(Collectors.joining(", "));
            return joined.isBlank() ? null : joined;
        }).orElse(null);
    }

    public static boolean trySend(class_3222 player, SyncPayload payload) {
        // If the client has not registered SyncPayload.ID, this returns false before any buffer is
        // built, so callers can tell a skipped player from a sent one.
        if (!ServerPlayNetworking.canSend(player, SyncPayload.ID)) {
            return false;
        }

        // Each send gets a new buffer. write puts the mod id before the JSON, which is the same
        // order SyncPayload.read expects.
        class_2540 buf = PacketByteBufs.create();
        payload.write(buf);
        ServerPlayNetworking.send(player, SyncPayload.ID, buf);
        return true;
    }

    @Nullable
    public static InputStream openModIcon(String modId) {
        Optional<ModContainer> opt = mod(modId);
        if(opt.isEmpty()) return null;
        ModContainer container = opt.get();
        List<String> paths = new ArrayList<>();
        // The declared path from fabric.mod.json first, then the loader-agnostic candidates.
        container.getMetadata().getIconPath(128).ifPresent(paths::add);
        paths.addAll(DcPlatform.iconCandidates(modId));
        // Paths are tried in list order, so the first readable regular file wins. A candidate that
        // exists but fails to open is skipped. The caller owns the returned stream and must close
        // it.
        for (String path : paths) {
            Optional<Path> p = container.findPath(path);
            if (p.isPresent() && Files.isRegularFile(p.get())) {
                try {
                    return Files.newInputStream(p.get());
                } catch (IOException e) {
                    // try the next candidate
                }
            }
        }
        // This is reached when no candidate path exists inside the container or every one failed
        // to open.
        return null;
    }
}
