/*
 * Declares three blocks on a deferred register, each built from m_60926_ of a vanilla block. They
 * are created only when the register fires on the mod bus and are read through get() after that.
 */
package com.example.villagefightsback;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    private ModBlocks() {}

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thevillagefightsback");

    public static final RegistryObject<Block> FAKE_BEDROCK = BLOCKS.register("fake_bedrock",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_)));
    /**
     * A black LimboBedBlock; LimboTest expects both bed halves in the room.
     */
    public static final RegistryObject<Block> LIMBO_BED = BLOCKS.register("limbo_bed",
            () -> new LimboBedBlock(DyeColor.BLACK, BlockBehaviour.Properties.m_60926_(Blocks.f_50752_)));
    public static final RegistryObject<Block> LIMBO_GRAVEL = BLOCKS.register("limbo_gravel",
            () -> new LimboGravelBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49994_)));
}
