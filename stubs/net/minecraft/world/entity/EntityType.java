// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ArmorStand> f_20529_ = new EntityType<>(new ResourceLocation("armor_stand"), ArmorStand::new);

    private final ResourceLocation key;
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(ResourceLocation key, BiFunction<EntityType<T>, Level, T> factory) { this.key = key; this.factory = factory; }

    public static ResourceLocation m_20613_(EntityType<?> type) { return type.key; }

    /**
     * Calls the factory directly; Minecraft gives null for types disabled by feature flags.
     */
    public T m_20615_(Level level) { return factory.apply(this, level); }
}
