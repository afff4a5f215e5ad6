// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag m_128728_(int i) { return get(i) instanceof CompoundTag t ? t : new CompoundTag(); }
}
