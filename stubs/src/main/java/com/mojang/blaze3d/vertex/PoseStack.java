// Stand-in of the game: the stack of drawing transforms (translation and scale only).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** One entry of the stack: x' = t + s * x on each axis. */
    private static final class Pose {
        float tx, ty, tz;
        float sx = 1.0f, sy = 1.0f, sz = 1.0f;

        Pose copy() {
            Pose pose = new Pose();
            pose.tx = tx;
            pose.ty = ty;
            pose.tz = tz;
            pose.sx = sx;
            pose.sy = sy;
            pose.sz = sz;
            return pose;
        }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose());
    }

    /** pushPose */
    public void m_85836_() {
        stack.push(stack.peek().copy());
    }

    /** popPose */
    public void m_85849_() {
        if (stack.size() <= 1) {
            throw new IllegalStateException("popPose on an empty pose stack");
        }
        stack.pop();
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        Pose pose = stack.peek();
        pose.sx *= x;
        pose.sy *= y;
        pose.sz *= z;
    }

    /** translate (floats) */
    public void m_252880_(float x, float y, float z) {
        Pose pose = stack.peek();
        pose.tx += pose.sx * x;
        pose.ty += pose.sy * y;
        pose.tz += pose.sz * z;
    }

    /** The x of a point after the current transform. */
    public float transformX(float x) {
        Pose pose = stack.peek();
        return pose.tx + pose.sx * x;
    }

    /** The y of a point after the current transform. */
    public float transformY(float y) {
        Pose pose = stack.peek();
        return pose.ty + pose.sy * y;
    }

    public float scaleX() {
        return stack.peek().sx;
    }

    public float scaleY() {
        return stack.peek().sy;
    }
}
