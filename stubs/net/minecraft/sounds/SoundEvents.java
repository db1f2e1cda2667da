// Host stand-in: the game's sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12321_ = sound("f_12321_");
    public static final SoundEvent f_11678_ = sound("f_11678_");
    public static final SoundEvent f_11912_ = sound("f_11912_");
    public static final SoundEvent f_215764_ = sound("f_215764_");
    public static final SoundEvent f_11670_ = sound("f_11670_");
    /**
     * Ids here are field names, not the game's sound ids.
     */
    private static SoundEvent sound(String name) { return new SoundEvent(new ResourceLocation("minecraft", name)); }
}
