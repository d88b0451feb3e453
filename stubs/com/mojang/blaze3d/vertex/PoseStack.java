// Stand-in for Minecraft's pose stack: a stack of JOML matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix4f;

public class PoseStack {

    private final Deque<Matrix4f> poses = new ArrayDeque<>(List.of(new Matrix4f()));

    public void pushPose() {
        this.poses.push(new Matrix4f(this.last()));
    }

    public void popPose() {
        this.poses.pop();
    }

    public void translate(final float x, final float y, final float z) {
        this.last().translate(x, y, z);
    }

    public void scale(final float x, final float y, final float z) {
        this.last().scale(x, y, z);
    }

    /**
     * Gives the bare matrix; Minecraft's last returns a Pose that also carries a normal matrix.
     */
    public Matrix4f last() {
        return this.poses.peek();
    }

    public int depth() {
        return this.poses.size();
    }
}
