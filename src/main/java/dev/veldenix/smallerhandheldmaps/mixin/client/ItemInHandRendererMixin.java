/*
 * Each of the two map render methods gets a HEAD hook and a RETURN hook that work on the same pose
 * stack. The HEAD hook reads the config scale, then either cancels the render or pushes a scaled
 * pose. The RETURN hook pops that pose again. Both hooks read the scale on their own, so the push
 * and the pop pair up only if the scale reads the same at both ends of one render.
 */
package dev.veldenix.smallerhandheldmaps.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.veldenix.smallerhandheldmaps.SmallerMapsConfig;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Shrinks the one-handed and two-handed held map renders by the configured size, scaling each
// about a fixed anchor point; size 0 skips rendering the map.
@Mixin(ItemInHandRenderer.class)
abstract class ItemInHandRendererMixin {

    /**
     * These name-plus-descriptor strings must match the target methods exactly, with all parameter
     * types in order, or the injections cannot find where to hook.
     */
    @Unique
    private static final String ONE_HANDED_MAP =
            "renderOneHandedMap(Lcom/mojang/blaze3d/vertex/PoseStack;"
                    + "Lnet/minecraft/client/renderer/SubmitNodeCollector;IFLnet/minecraft/world/entity/HumanoidArm;"
                    + "FLnet/minecraft/world/item/ItemStack;)V";
    @Unique
    private static final String TWO_HANDED_MAP =
            "renderTwoHandedMap(Lcom/mojang/blaze3d/vertex/PoseStack;"
                    + "Lnet/minecraft/client/renderer/SubmitNodeCollector;IFFF)V";

    @Inject(method = ONE_HANDED_MAP, at = @At("HEAD"), cancellable = true)
    private void smallerhandheldmaps$beginOneHandedMap(
            final PoseStack poseStack,
            final SubmitNodeCollector submitNodeCollector,
            final int lightCoords,
            final float equipProgress,
            final HumanoidArm arm,
            final float swingProgress,
            final ItemStack stack,
            final CallbackInfo callbackInfo) {
        // A saved 55 percent arrives here as 0.55.
        final float scale = SmallerMapsConfig.getScale();
        // At exactly 1.0 neither branch runs, so nothing is pushed and the RETURN hook must not
        // pop either.
        if (scale <= 0.0f) {
            // Size 0 removes the map entirely.
            callbackInfo.cancel();
        } else if (scale < 1.0f) {
            // The anchor sits on the side of the arm holding the map.
            final float armX = arm == HumanoidArm.RIGHT ? 0.635f : -0.635f;
            // At scale 0.55 the shrink is 0.45, so the pose is translated by (0.28575, -0.09225,
            // -0.3375) for a right arm before scaling.
            smallerhandheldmaps$pushMapScale(poseStack, armX, -0.205f, -0.75f, scale);
        }
    }

    @Inject(method = ONE_HANDED_MAP, at = @At("RETURN"))
    private void smallerhandheldmaps$endOneHandedMap(
            final PoseStack poseStack,
            final SubmitNodeCollector submitNodeCollector,
            final int lightCoords,
            final float equipProgress,
            final HumanoidArm arm,
            final float swingProgress,
            final ItemStack stack,
            final CallbackInfo callbackInfo) {
        // Undoes the push from the HEAD hook once the map has been drawn.
        smallerhandheldmaps$restoreMapPose(poseStack);
    }

    @Inject(method = TWO_HANDED_MAP, at = @At("HEAD"), cancellable = true)
    private void smallerhandheldmaps$beginTwoHandedMap(
            final PoseStack poseStack,
            final SubmitNodeCollector submitNodeCollector,
            final int lightCoords,
            final float pitch,
            final float equipProgress,
            final float swingProgress,
            final CallbackInfo callbackInfo) {
        // The same clamped config scale as the one-handed hook, read fresh for this render.
        final float scale = SmallerMapsConfig.getScale();
        if (scale <= 0.0f) {
            callbackInfo.cancel();
        } else if (scale < 1.0f) {
            // The two-handed anchor is centred on x = 0; at scale 0.5 the translation is (0,
            // -0.23, -0.36).
            smallerhandheldmaps$pushMapScale(poseStack, 0.0f, -0.46f, -0.72f, scale);
        }
    }

    @Inject(method = TWO_HANDED_MAP, at = @At("RETURN"))
    private void smallerhandheldmaps$endTwoHandedMap(
            final PoseStack poseStack,
            final SubmitNodeCollector submitNodeCollector,
            final int lightCoords,
            final float pitch,
            final float equipProgress,
            final float swingProgress,
            final CallbackInfo callbackInfo) {
        // Undoes the push from the two-handed HEAD hook once the map has been drawn.
        smallerhandheldmaps$restoreMapPose(poseStack);
    }

    // Pushes a scale about the given anchor point: translating by anchor * (1 - scale) first keeps
    // the anchor itself fixed while everything else shrinks towards it.
    @Unique
    private static void smallerhandheldmaps$pushMapScale(
            final PoseStack poseStack,
            final float anchorX,
            final float anchorY,
            final float anchorZ,
            final float scale) {
        // The pose becomes p to anchor * (1 - s) + s * p; with s = 0.5 and anchor a, a maps to
        // 0.5a + 0.5a = a, so only points away from the anchor move.
        final float shrink = 1.0f - scale;
        poseStack.pushPose();
        poseStack.translate(anchorX * shrink, anchorY * shrink, anchorZ * shrink);
        poseStack.scale(scale, scale, scale);
    }

    @Unique
    private static void smallerhandheldmaps$restoreMapPose(final PoseStack poseStack) {
        // Size 0 cancels at HEAD, so only the scale range survives to here.
        final float scale = SmallerMapsConfig.getScale();
        // This test matches the push test in both HEAD hooks, scale above 0 and below 1, so a pop
        // happens only where a push did.
        if (scale > 0.0f && scale < 1.0f) {
            poseStack.popPose();
        }
    }
}
