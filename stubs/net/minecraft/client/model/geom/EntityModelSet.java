// Host stand-in: the entity models.
package net.minecraft.client.model.geom;

/**
 * Empty here; the game's set bakes model layers.
 */
public class EntityModelSet {
}
