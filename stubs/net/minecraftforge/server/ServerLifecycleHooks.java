// Stand-in for Forge 47 (not served here).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    public static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }
}
