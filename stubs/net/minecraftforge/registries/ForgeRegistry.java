// Host stand-in: a registry of values by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    /**
     * A repeated key simply overwrites here, where Forge's registry throws.
     */
    public void register(ResourceLocation key, V value) { entries.put(key, value); }
    public Map<ResourceLocation, V> getEntries() { return entries; }
    public ResourceLocation getKey(V value) { return entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null); }
}
