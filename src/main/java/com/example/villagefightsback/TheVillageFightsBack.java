package com.example.villagefightsback;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Mod entry point: hands the block, effect and potion registers to the mod bus. */
@Mod("thevillagefightsback")
public final class TheVillageFightsBack {
    public TheVillageFightsBack() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModEffects.EFFECTS.register(bus);
        ModPotions.POTIONS.register(bus);
    }
}
