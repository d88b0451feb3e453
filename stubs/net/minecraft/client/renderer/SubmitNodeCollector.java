// Stand-in for Minecraft's render submission collector: keeps the pose of each map drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

public class SubmitNodeCollector {

    public final List<Matrix4f> maps = new ArrayList<>();

    public void submitMap(final PoseStack poseStack) {
        this.maps.add(new Matrix4f(poseStack.last()));
    }
}
