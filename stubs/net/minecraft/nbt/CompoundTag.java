// Stand-in for Minecraft's CompoundTag: named values kept in a map.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean value && value; }

    /**
     * A true boolean reads 0 here, 1 in Minecraft.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer value ? value : 0; }
}
