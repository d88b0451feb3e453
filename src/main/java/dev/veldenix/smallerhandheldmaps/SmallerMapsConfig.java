package dev.veldenix.smallerhandheldmaps;

import java.io.IOException;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Client config for the held-map size, persisted to
 * {@code smallerhandheldmaps.properties} in the loader's config directory.
 */
public final class SmallerMapsConfig {

    /**
     * Resolved once at class load, so the loader must be ready before this class is first touched.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir()
            .resolve("smallerhandheldmaps.properties");

    /**
     * Loaded during class initialisation; a missing or unreadable file yields SizePercent.DEFAULT,
     * never an exception.
     */
    private static int sizePercent = SizePercent.load(CONFIG_PATH);

    private SmallerMapsConfig() {
    }

    /**
     * Current held-map size as a percentage in {@code [0, 100]}; 100 means
     * vanilla size.
     */
    public static int getSizePercent() {
        return sizePercent;
    }

    /**
     * Current held-map size as a scale factor in {@code [0.0, 1.0]}.
     */
    public static float getScale() {
        return SizePercent.toScale(sizePercent);
    }

    /**
     * Sets the held-map size (clamped to {@code [0, 100]}) and persists it.
     */
    public static void setSizePercent(final int percent) {
        // Stored clamped so getSizePercent and getScale never see values outside 0 to 100.
        sizePercent = SizePercent.clamp(percent);
        try {
            // Writes on every call, so each slider step rewrites the file.
            SizePercent.save(CONFIG_PATH, sizePercent);
        } catch (final IOException ignored) {
            // Non-fatal: the in-memory value still applies for this session.
        }
    }
}
