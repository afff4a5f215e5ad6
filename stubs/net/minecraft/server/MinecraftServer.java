// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.server;

import java.util.*;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Map<VillagerProfession, Map<Integer, List<VillagerTrades.ItemListing>>> trades = new HashMap<>();
    private int tickCount;

    public MinecraftServer(Map<String, CompoundTag> save) {
        ModLoader.load();
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, save));
        for (ResourceLocation dimension : ModLoader.DIMENSIONS) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, dimension);
            levels.put(key, new ServerLevel(this, key, new HashMap<>()));
        }
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public ServerLevel m_129783_() { return levels.get(Level.OVERWORLD); }
    public int m_129921_() { return tickCount; }

    public void start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        for (VillagerProfession profession : VillagerProfession.ALL) {
            Map<Integer, List<VillagerTrades.ItemListing>> byLevel = new HashMap<>();
            // Each level starts empty here, whereas Forge fills the lists with the vanilla trades
            // before posting the event.
            for (int i = 1; i <= 5; i++) byLevel.put(i, new ArrayList<>());
            MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(byLevel, profession));
            trades.put(profession, byLevel);
        }
        ServerLifecycleHooks.currentServer = this;
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerLevel level : levels.values()) {
            level.tick();
            players.addAll(level.m_6907_());
        }
        // Only the END phase is posted for players, after every level has ticked; Forge posts
        // START and END around each player's own tick.
        for (ServerPlayer player : players) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    public int runCommand(CommandSourceStack source, String input) {
        try {
            return dispatcher.execute(input.startsWith("/") ? input.substring(1) : input, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    public void stop() { levels.values().forEach(level -> level.m_8895_().save()); }
}
