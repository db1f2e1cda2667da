// Host stand-in: the game window.
package com.mojang.blaze3d.platform;

public record Window(int height, int guiScale) {
    public int m_85446_() { return height / guiScale; }
}
