// Host stand-in: the damage sources an entity can be hurt by.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269341_() { return new DamageSource("generic"); }
}
