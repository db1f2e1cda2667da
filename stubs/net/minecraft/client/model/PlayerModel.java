// Host stand-in: a player's model: body and both arms.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/**
 * Builds fixed parts itself; the game's model is built from a baked root part.
 */
public class PlayerModel<T extends LivingEntity> {
    public final ModelPart f_102810_ = new ModelPart(0.0F, 0.0F, 0.0F);
    public final ModelPart f_102811_ = new ModelPart(-5.0F, 2.0F, 0.0F);
    public final ModelPart f_102812_ = new ModelPart(5.0F, 2.0F, 0.0F);
}
