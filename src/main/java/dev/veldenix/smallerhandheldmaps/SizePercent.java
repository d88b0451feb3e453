package dev.veldenix.smallerhandheldmaps;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Size percentage math and tiny key=value persistence.
 */
final class SizePercent {

    static final int DEFAULT = 55;

    private SizePercent() {
    }

    /**
     * Clamps a raw percentage into the valid {@code [0, 100]} range.
     */
    static int clamp(final int raw) {
        // Math.clamp needs Java 21; with bounds 0 and 100 a negative raw value gives 0 and
        // anything above 100 gives 100.
        return Math.clamp(raw, 0, 100);
    }

    /**
     * Converts a percentage into a scale factor in {@code [0.0, 1.0]}.
     */
    static float toScale(final int percent) {
        // Dividing by the float 100.0f avoids integer division, so 55 gives 0.55 rather than 0.
        return clamp(percent) / 100.0f;
    }

    /**
     * Loads the saved percentage from a simple {@code sizePercent=NN} line,
     * defaulting to {@link #DEFAULT} if the file is missing or corrupted.
     */
    static int load(final Path path) {
        if (!Files.isRegularFile(path)) {
            return DEFAULT;
        }
        final Properties properties = new Properties();
        try (final Reader reader = Files.newBufferedReader(path)) {
            properties.load(reader);
            final String value = properties.getProperty("sizePercent");
            // Integer.parseInt throws NumberFormatException, a subclass of
            // IllegalArgumentException, which the catch below turns into the default; a malformed
            // escape in the file lands there too.
            return value == null ? DEFAULT : clamp(Integer.parseInt(value.trim()));
        } catch (final IOException | IllegalArgumentException ignored) {
            return DEFAULT;
        }
    }

    /**
     * Persists the given percentage to {@code path} as a single property line.
     */
    static void save(final Path path, final int percent) throws IOException {
        // Ensures the config directory exists before writing; the path is assumed to have a
        // parent.
        Files.createDirectories(path.getParent());
        Files.writeString(path, "sizePercent=" + clamp(percent) + System.lineSeparator());
    }
}
