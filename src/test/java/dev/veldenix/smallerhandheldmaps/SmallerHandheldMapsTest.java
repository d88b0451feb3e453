/*
 * Checks the mod end to end through the Minecraft, Fabric and Mod Menu classes it links against:
 * clamping, saving and loading of the size percent, the poses of held maps, and the options
 * screen. All three tests share the static size in SmallerMapsConfig and the one file on disk.
 * Each test sets the size before it reads it.
 */
package dev.veldenix.smallerhandheldmaps;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class SmallerHandheldMapsTest {

    /**
     * The path is relative to the working directory, as FabricLoader.getConfigDir gives it, so the
     * file these tests write and delete is the one the config code uses.
     */
    private static final Path CONFIG_FILE = Path.of("config", "smallerhandheldmaps.properties");

    @Test
    void sizeIsClampedSavedAndReadBackAndBadFilesGiveTheDefault() throws IOException {
        SmallerMapsConfig.setSizePercent(140);
        assertEquals(100, SmallerMapsConfig.getSizePercent());
        assertEquals("sizePercent=100", Files.readString(CONFIG_FILE).strip());
        // -3 clamps to 0. SizePercent.load then reads that 0 back from the file, not from memory.
        SmallerMapsConfig.setSizePercent(-3);
        assertEquals(0, SizePercent.load(CONFIG_FILE));
        // A value that does not parse and a file without the key both fall back to the default 55.
        for (final String text : List.of("sizePercent=big", "otherKey=20")) {
            Files.writeString(CONFIG_FILE, text);
            assertEquals(55, SizePercent.load(CONFIG_FILE));
        }
        Files.writeString(CONFIG_FILE, "sizePercent=250");
        assertEquals(100, SizePercent.load(CONFIG_FILE));
        Files.delete(CONFIG_FILE);
        assertEquals(55, SizePercent.load(CONFIG_FILE));
    }

    @Test
    void heldMapsShrinkAboutTheirAnchorsAndHideAtZero() {
        final List<Matrix4f> full = drawMapsAt(100);
        // At 100 percent the poses equal the renderer's plain translations, so full size adds no
        // transform.
        assertEquals(List.of(new Matrix4f().translation(0.5f, -0.3f, -0.7f),
                new Matrix4f().translation(-0.5f, -0.3f, -0.7f),
                new Matrix4f().translation(0.0f, -0.4f, -0.7f)), full);
        final List<Matrix4f> half = drawMapsAt(50);
        final List<Vector3f> anchors = List.of(new Vector3f(0.635f, -0.205f, -0.75f),
                new Vector3f(-0.635f, -0.205f, -0.75f), new Vector3f(0.0f, -0.46f, -0.72f));
        for (int i = 0; i < 3; i++) {
            // invert() changes full's matrix in place, which is harmless because each is used
            // once. Multiplying by it leaves only what 50 percent adds. An m00 of 0.5 halves the
            // size, and an anchor that maps to itself (for example 0.635 staying 0.635) is the
            // point the map shrinks toward.
            final Matrix4f shrink = new Matrix4f(half.get(i)).mul(full.get(i).invert());
            assertEquals(0.5f, shrink.m00(), 1e-6f);
            final Vector3f anchor = anchors.get(i);
            assertEquals(0.0f, shrink.transformPosition(new Vector3f(anchor)).distance(anchor), 1e-6f);
        }
        // At 0 no map is submitted at all.
        assertEquals(List.of(), drawMapsAt(0));
    }

    @Test
    void optionsScreenFromModMenuSetsTheSizeAndReturns() throws IOException {
        SmallerMapsConfig.setSizePercent(40);
        final Minecraft minecraft = new Minecraft();
        final Screen screen = MapsExample.openConfigScreen(minecraft);
        final AbstractWidget slider = screen.widgets.get(0);
        assertEquals("Handheld Map Size: 40%", slider.getMessage().getString());
        slider.onClick(110.0);
        assertEquals("Handheld Map Size: 25%", slider.getMessage().getString());
        assertEquals(25, SmallerMapsConfig.getSizePercent());
        assertEquals("sizePercent=25", Files.readString(CONFIG_FILE).strip());
        // 0.999 of the way across: 100, not 99.
        slider.onClick(259.8);
        assertEquals(100, SmallerMapsConfig.getSizePercent());
        screen.widgets.get(1).onClick(0.0);
        assertEquals("Mod Menu", minecraft.screen.getTitle().getString());
    }

    private static List<Matrix4f> drawMapsAt(final int percent) {
        SmallerMapsConfig.setSizePercent(percent);
        final PoseStack poseStack = new PoseStack();
        final List<Matrix4f> poses = MapsExample.drawMaps(poseStack);
        // A depth of 1 means every pushPose, including any the mod adds, was matched by a popPose.
        assertEquals(1, poseStack.depth());
        return poses;
    }
}
