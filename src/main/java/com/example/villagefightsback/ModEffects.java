/*
 * Registers one effect, an anonymous beneficial MobEffect coloured 0xE8C547 that overrides
 * nothing, so its behaviour comes from code reacting to it.
 */
package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    private ModEffects() {}

    /**
     * ModPotions reads KARATS_WILL, so this register must reach the mod bus too.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "thevillagefightsback");

    /** Karat's Will: damage and harmful effects turn back on their source (see KaratsWillEvents). */
    public static final RegistryObject<MobEffect> KARATS_WILL = EFFECTS.register("karats_will",
            () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xE8C547) {});
}
