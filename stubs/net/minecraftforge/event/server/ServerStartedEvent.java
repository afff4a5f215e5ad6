// Stand-in for Forge 47 (not served here).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public record ServerStartedEvent(MinecraftServer getServer) {}
