/*
 * A command-line run of what the tests check: openConfigScreen builds the options screen through
 * the Mod Menu entrypoint that FabricLoader reads from fabric.mod.json, and drawMaps records one
 * pose per held map. main prints the labels and scales these produce.
 */
package dev.veldenix.smallerhandheldmaps;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

// Plays the game and Mod Menu: clicks the slider at each x given, draws held maps, presses Done.
public final class MapsExample {

    private MapsExample() {
    }

    public static void main(final String[] args) {
        final Minecraft minecraft = new Minecraft();
        final Screen screen = openConfigScreen(minecraft);
        final AbstractWidget slider = screen.widgets.get(0);
        System.out.println(slider.getMessage().getString());
        for (final String x : args) {
            // AbstractSliderButton sets its value to (x minus its left edge) divided by its width,
            // so each argument is a screen x, not a fraction. A non-number throws
            // NumberFormatException.
            slider.onClick(Double.parseDouble(x));
            System.out.println("clicked at x " + x + ": " + slider.getMessage().getString());
        }
        for (final Matrix4f pose : drawMaps(new PoseStack())) {
            // ItemInHandRenderer here only translates, so m00 is the scale the mod adds: for
            // example 1.0 at 100 percent and 0.5 at 50.
            System.out.println("map drawn at scale " + pose.m00());
        }
        screen.widgets.get(1).onClick(0.0);
        System.out.println("open after Done: " + minecraft.screen.getTitle().getString());
    }

    // Opens the mod's screen over Mod Menu's list.
    static Screen openConfigScreen(final Minecraft minecraft) {
        minecraft.setScreenAndShow(new Screen(Component.literal("Mod Menu")) {
        });
        final ModMenuApi api = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        // The factory gets the Mod Menu screen as its parent. setScreenAndShow runs init, which
        // adds the widgets that callers read by index.
        minecraft.setScreenAndShow(api.getModConfigScreenFactory().create(minecraft.screen));
        return minecraft.screen;
    }

    /**
     * Poses come back in the order right, left, two-handed. A call that submits nothing adds no
     * entry, so at size 0 the list is empty.
     */
    static List<Matrix4f> drawMaps(final PoseStack poseStack) {
        final ItemInHandRenderer renderer = new ItemInHandRenderer();
        final SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.renderOneHandedMap(poseStack, collector, 0, 0.0f, HumanoidArm.RIGHT, 0.0f, new ItemStack());
        renderer.renderOneHandedMap(poseStack, collector, 0, 0.0f, HumanoidArm.LEFT, 0.0f, new ItemStack());
        renderer.renderTwoHandedMap(poseStack, collector, 0, 0.0f, 0.0f, 0.0f);
        return collector.maps;
    }
}
