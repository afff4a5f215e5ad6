// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    public final Map<String, Object> values = new HashMap<>();

    /**
     * The element type argument is ignored; Minecraft returns an empty list when the stored list
     * holds another type.
     */
    public ListTag m_128437_(String key, int type) { return values.get(key) instanceof ListTag l ? l : new ListTag(); }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public void m_128359_(String key, String value) { values.put(key, value); }
    public long m_128454_(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0; }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public Tag m_128365_(String key, Tag value) { return (Tag) values.put(key, value); }
}
