// Stand-in for Minecraft 1.20.1's server start (not served here): loads the mods, starts, runs typed commands.
package net.minecraft.server;

import java.io.*;
import java.util.HashMap;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/**
 * Plays one player through typed commands, running 20 ticks after each line; Minecraft's server
 * Main does none of this.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(new HashMap<>());
        server.start();
        ServerPlayer player = new ServerPlayer(server.m_129783_(), "Player");
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        server.m_129783_().m_7967_(player);
        System.out.println("Player joined the overworld; type commands, one a line.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            server.runCommand(new CommandSourceStack(player), line.trim());
            for (int i = 0; i < 20; i++) server.tick();
        }
        server.stop();
    }
}
