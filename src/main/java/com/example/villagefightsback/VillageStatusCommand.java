/*
 * Registers a chat command that finds the Brain Node nearest the running player within the
 * player's current dimension. It then reports that node's position, distance, stage, emerald
 * progress and defender counts. Candidates are compared by squared distance, and the square root
 * is taken once, for display only.
 */
package com.example.villagefightsback;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** {@code /village_status_report} — summarises the Brain Node nearest the player. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageStatusCommand {
    private VillageStatusCommand() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // No permission requirement is attached, and execution goes straight to report.
        event.getDispatcher().register(Commands.m_82127_("village_status_report")
                .executes(c -> report(c.getSource())));
    }

    private static int report(CommandSourceStack src) throws CommandSyntaxException {
        // Fails with a command error when the source is not a player.
        ServerPlayer player = src.m_81375_();
        ServerLevel level = player.m_284548_();
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        BlockPos here = player.m_20183_();

        GlobalPos nearest = null;
        double bestSqr = Double.MAX_VALUE;
        for (GlobalPos gp : data.blocks()) {
            // Nodes in other dimensions are ignored.
            if (!gp.m_122640_().equals(level.m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(here);
            // The strict comparison keeps the first node found when two are equally close.
            if (d < bestSqr) { bestSqr = d; nearest = gp; }
        }
        if (nearest == null) {
            src.m_81352_(Component.m_237113_("No Village Brain Node found in this dimension."));
            // Returns 0 to signal failure. Success returns 1.
            return 0;
        }

        BlockPos pos = nearest.m_122646_();
        BrainNodeData.Econ econ = data.econ(nearest);
        int[] def = BrainNodeEvents.countDefenderTypes(level, pos);
        // For example, a squared distance of 50 becomes about 7.07 and is shown as 7.
        int dist = (int) Math.round(Math.sqrt(bestSqr));

        src.m_288197_(() -> Component.m_237113_("§6=== Village Status Report ==="), false);
        src.m_288197_(() -> Component.m_237113_("§7Brain Node at §f" + pos.m_123341_() + ", " + pos.m_123342_()
                + ", " + pos.m_123343_() + " §7(§a" + dist + "§7 blocks away)"), false);
        src.m_288197_(() -> Component.m_237113_("§7Stage: §e" + econ.getLevel() + " §7/ §e4"), false);
        if (econ.isMaxLevel()) {
            src.m_288197_(() -> Component.m_237113_("§7Emeralds: §aMax stage reached §7("
                    + econ.getEmeralds() + " stored)"), false);
        } else {
            // Clamped at zero. For example, a cost of 64 with 80 stored reports 0 rather than -16.
            int remaining = Math.max(0, econ.costForNext() - econ.getEmeralds());
            src.m_288197_(() -> Component.m_237113_("§7Emeralds to next stage: §a" + remaining
                    + " §7(" + econ.getEmeralds() + "§7/§a" + econ.costForNext() + "§7)"), false);
        }
        // The counts are read by index: 0 for villagers, 1 for guards and 2 for golems.
        src.m_288197_(() -> Component.m_237113_("§7Villagers: §a" + def[0] + "   §7Guards: §a"
                + def[1] + "   §7Golems: §a" + def[2]), false);
        return 1;
    }
}
