// Host stand-in: how vertices are drawn: lines, or an entity with its texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110504_() { return new RenderType("lines", null); }
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity", texture); }
    @Override
    public String toString() { return texture == null ? name : name + " " + texture; }
}
