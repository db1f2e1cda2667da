// Host stand-in: a block face.
package net.minecraft.core;

public enum Direction {
}
