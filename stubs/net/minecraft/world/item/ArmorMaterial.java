// Host stand-in: an armor material.
package net.minecraft.world.item;

public interface ArmorMaterial {
    String m_6082_();
}
