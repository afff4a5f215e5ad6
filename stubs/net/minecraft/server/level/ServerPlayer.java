// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final String name;
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(new EntityType<>(new ResourceLocation("player"), null), level);
        this.name = name;
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    public ServerLevel m_284548_() { return (ServerLevel) level; }

    /**
     * Stores the message in messages and prints it to standard output, instead of sending it to
     * the player's client as Minecraft does.
     */
    public void m_213846_(Component message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message.getString());
    }

    public void m_8999_(ServerLevel dest, double x, double y, double z, float yRot, float xRot) {
        ResourceKey<Level> from = level.m_46472_();
        if (dest != level) {
            if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, dest.m_46472_()))) return;
            level.entities.remove(this);
            dest.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
        if (!from.equals(dest.m_46472_())) MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, dest.m_46472_()));
    }
}
