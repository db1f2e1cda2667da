// Host stand-in: a model part with its pivot.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;

public class ModelPart {
    private final float x;
    private final float y;
    private final float z;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;

    public ModelPart(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        // The pivot is fixed at construction and no part scale is applied, unlike the game's
        // ModelPart.
        poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
    }
}
