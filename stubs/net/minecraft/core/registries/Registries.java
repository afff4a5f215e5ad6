// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.core.registries;

import net.minecraft.resources.*;
import net.minecraft.world.level.Level;

public final class Registries {
    public static final ResourceKey<Level> f_256858_ = new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("dimension"));
}
