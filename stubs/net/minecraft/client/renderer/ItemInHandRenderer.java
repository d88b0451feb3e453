// Stand-in for Minecraft's held-item renderer: each method draws its map at a plain pose of its own.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {

    /**
     * Uses only the arm; Minecraft's version also moves the map by equip and swing progress and
     * draws the hand.
     */
    public void renderOneHandedMap(final PoseStack poseStack, final SubmitNodeCollector submitNodeCollector,
            final int lightCoords, final float equipProgress, final HumanoidArm arm, final float swingProgress,
            final ItemStack stack) {
        poseStack.pushPose();
        poseStack.translate(arm == HumanoidArm.RIGHT ? 0.5f : -0.5f, -0.3f, -0.7f);
        submitNodeCollector.submitMap(poseStack);
        poseStack.popPose();
    }

    public void renderTwoHandedMap(final PoseStack poseStack, final SubmitNodeCollector submitNodeCollector,
            final int lightCoords, final float pitch, final float equipProgress, final float swingProgress) {
        poseStack.pushPose();
        poseStack.translate(0.0f, -0.4f, -0.7f);
        submitNodeCollector.submitMap(poseStack);
        poseStack.popPose();
    }
}
