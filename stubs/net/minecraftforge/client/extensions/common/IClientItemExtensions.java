// Host stand-in: an item's client extensions.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    /**
     * Abstract here; Forge gives it a default body.
     */
    BlockEntityWithoutLevelRenderer getCustomRenderer();
}
