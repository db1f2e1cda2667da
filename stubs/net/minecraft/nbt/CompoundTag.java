// Host stand-in: a tag holding named values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();
    /**
     * Only stored floats are read; the game converts any numeric tag.
     */
    public float m_128457_(String key) { return values.get(key) instanceof Float value ? value : 0.0F; }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean value && value; }
    public void m_128473_(String key) { values.remove(key); }
}
