/*
 * Registers one potion carrying Karat's Will for 3600 ticks, which is three minutes at 20 ticks a
 * second.
 */
package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModPotions {
    private ModPotions() {}

    public static final DeferredRegister<Potion> POTIONS = DeferredRegister.create(ForgeRegistries.POTIONS, "thevillagefightsback");

    public static final RegistryObject<Potion> KARATS_WILL = POTIONS.register("karats_will",
            () -> new Potion(new MobEffectInstance(ModEffects.KARATS_WILL.get(), 3600)));
}
