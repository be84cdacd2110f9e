package com.ixrolio.dungeonconfig.platform;

import com.ixrolio.dungeonconfig.network.SyncPayload;
import com.ixrolio.dungeonconfig.platform.fabric.DcPlatformImpl;

import dev.architectury.injectables.annotations.ExpectPlatform;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * The handful of platform facts the shared code needs. Each loader provides a
 * {@code DcPlatformImpl}, which the {@code @ExpectPlatform} methods are routed to.
 */
public final class DcPlatform {
    private DcPlatform() {
    }

    /**
     * Candidate paths for a mod's bundled icon: loose root files first, then
     * {@code assets/<modid>/} as a last resort.
     */
    public static List<String> iconCandidates(String modId) {
        // Order matters: the first readable path wins, so root files shadow the assets folder. For
        // mod id "foo" the fifth candidate is "foo.png".
        return List.of(
                "icon.png", "icon.jpg", "icon.jpeg",
                modId + ".png", modId + ".jpg", modId + ".jpeg",
                "assets/" + modId + "/icon.png",
                "assets/" + modId + "/" + modId + ".png");
    }

    /** The instance folder. */
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static Path gameDirectory() {
        // The body is replaced by the loader-specific implementation at build time; the direct
        // call only lets the shared code compile against the Fabric one.
        return DcPlatformImpl.gameDirectory();
    }

    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static boolean isModLoaded(String modId) {
        return DcPlatformImpl.isModLoaded(modId);
    }

    /** Metadata of a loaded mod, or {@code null} when it isn't loaded. */
    @ExpectPlatform
    @Nullable
    @ExpectPlatform.Transformed
    public static String modName(String modId) {
        return DcPlatformImpl.modName(modId);
    }

    @ExpectPlatform
    @Nullable
    @ExpectPlatform.Transformed
    public static String modDescription(String modId) {
        return DcPlatformImpl.modDescription(modId);
    }

    @ExpectPlatform
    @Nullable
    @ExpectPlatform.Transformed
    public static String modVersion(String modId) {
        return DcPlatformImpl.modVersion(modId);
    }

    @ExpectPlatform
    @Nullable
    @ExpectPlatform.Transformed
    public static String modAuthors(String modId) {
        return DcPlatformImpl.modAuthors(modId);
    }

    @ExpectPlatform
    @Nullable
    @ExpectPlatform.Transformed
    public static String modLicense(String modId) {
        return DcPlatformImpl.modLicense(modId);
    }

    /**
     * Sends the per-player synced view. False when the player can't receive it.
     */
    @ExpectPlatform
    @ExpectPlatform.Transformed
    public static boolean trySend(class_3222 player, SyncPayload payload) {
        // Must be called from the server thread; resend schedules onto it for that reason.
        return DcPlatformImpl.trySend(player, payload);
    }
    /**
     * Opens the mod's bundled icon, or returns {@code null} if the mod isn't
     * loaded or no icon can be read.
     */
    @ExpectPlatform
    @Nullable
    @ExpectPlatform.Transformed
    public static InputStream openModIcon(String modId) {
        // The caller owns the returned stream and must close it.
        return DcPlatformImpl.openModIcon(modId);
    }
}
