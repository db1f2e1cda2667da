// Host stand-in: a namespaced id.
package net.minecraft.resources;

import java.util.Objects;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /**
     * Nothing is checked here; the game throws on invalid characters.
     */
    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override
    public boolean equals(Object other) { return other != null && other.getClass() == getClass() && other.toString().equals(toString()); }
    @Override
    public int hashCode() { return Objects.hash(getClass(), toString()); }
    @Override
    public String toString() { return namespace + ":" + path; }
}
