// Host stand-in: keeps each vertex drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexRecorder implements VertexConsumer {
    public final List<Vector3f> positions = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();
    private Vector3f position;
    private int color;
    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        position = pose.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        color = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    /**
     * Texture coordinates, overlay, light and normal are ignored; each vertex keeps only its
     * transformed position and packed color.
     */
    @Override
    public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override
    public VertexConsumer m_86008_(int overlay) { return this; }
    @Override
    public VertexConsumer m_85969_(int light) { return this; }
    @Override
    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
    @Override
    public void m_5752_() {
        positions.add(position);
        colors.add(color);
    }
}
