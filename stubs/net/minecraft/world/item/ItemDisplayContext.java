// Host stand-in: where an item is drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GUI, FIXED
}
