// Host stand-in: the mixer channel of a sound.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
