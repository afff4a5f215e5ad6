// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

/**
 * All four share blank Properties, unlike the game's blocks.
 */
public class Blocks {
    public static final Block f_50016_ = new Block(new Properties());
    public static final Block f_50752_ = new Block(new Properties());
    public static final Block f_50722_ = new Block(new Properties());
    public static final Block f_49994_ = new FallingBlock(new Properties());
}
