// Host stand-in: the HUD's drawing calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    /**
     * Records each call as a text line and draws nothing, unlike the game's GuiGraphics.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { drawn.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color)); }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text \"%s\" at %d,%d #%08X%s", text, x, y, color, shadow ? " shadow" : ""));
        return x + font.m_92895_(text);
    }
}
