/*
 * Seeds the brain node save with chosen nodes, starts a server, places villagers, a guard and a
 * golem, and runs village_status_report as a player at the origin. It returns the lines sent back,
 * and the tests compare the exact colour-coded text.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.Host.*;
import static org.junit.jupiter.api.Assertions.*;
import java.util.*;
import org.junit.jupiter.api.Test;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;

class VillageStatusCommandTest {
    private final ListTag nodes = new ListTag();

    private void node(String dim, int x, int z, int stage, int emeralds) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("dim", dim);
        // Packed with m_121878_, as BrainNodeData writes positions; every node here sits at y 64.
        t.m_128356_("pos", new BlockPos(x, 64, z).m_121878_());
        t.m_128405_("level", stage);
        t.m_128405_("emeralds", emeralds);
        nodes.add(t);
    }

    private List<String> report() {
        CompoundTag data = new CompoundTag();
        data.m_128365_("nodes", nodes);
        // The key matches BrainNodeData's NAME, so the server loads these nodes.
        MinecraftServer server = Host.server(new HashMap<>(Map.of("thevillagefightsback_brain_nodes", data)));
        ServerLevel world = server.m_129783_();
        var villager = new EntityType<>(new ResourceLocation("villager"), Villager::new);
        spawn(world, villager, 30, 64, 50);
        spawn(world, villager, 40, 64, 40);
        // At 30,64,110 this villager is 70 blocks from the node at 30,40 along z, beyond the box's
        // +65, so the report counts 2 villagers.
        spawn(world, villager, 30, 64, 110);
        mob(world, "guardvillagers:guard", 30, 64, 30);
        spawn(world, new EntityType<>(new ResourceLocation("iron_golem"), IronGolem::new), 20, 64, 40);
        ServerPlayer player = player(world, 0, 64, 0);
        server.runCommand(new CommandSourceStack(player), "/village_status_report");
        return player.messages.stream().map(Component::getString).toList();
    }

    @Test
    void reportsTheNearestNodeInThePlayersDimension() {
        node("thevillagefightsback:limbo", 1, 1, 1, 0);
        node("minecraft:overworld", 100, 100, 3, 10);
        // The limbo node is in another dimension; of the rest, 30,40 is 50 blocks away (30-40-50)
        // and beats 100,100 at about 141.
        node("minecraft:overworld", 30, 40, 2, 100);
        assertEquals(List.of("§6=== Village Status Report ===", "§7Brain Node at §f30, 64, 40 §7(§a50§7 blocks away)",
                "§7Stage: §e2 §7/ §e4", "§7Emeralds to next stage: §a28 §7(100§7/§a128§7)",
                "§7Villagers: §a2   §7Guards: §a1   §7Golems: §a1"), report());
    }

    @Test
    void atStageFourTheEmeraldsStoredAreShown() {
        node("minecraft:overworld", 30, 40, 4, 500);
        // At stage 4 the cost line becomes the stored count.
        assertEquals("§7Emeralds: §aMax stage reached §7(500 stored)", report().get(3));
    }

    @Test
    void failsWithoutANodeOrWithoutAPlayer() {
        node("thevillagefightsback:limbo", 1, 1, 1, 0);
        assertEquals(List.of("No Village Brain Node found in this dimension."), report());
        assertEquals("A player is required to run this command here", assertThrows(CommandSyntaxException.class,
                () -> Host.server().dispatcher.execute("village_status_report", new CommandSourceStack(null))).getMessage());
    }
}
