// Stand-in for Minecraft 1.20.1 (not served here).
package net.minecraft.commands;

import java.util.function.Supplier;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer player) {
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void m_81352_(Component message) { send(message); }

    /**
     * The broadcast flag is ignored here; Minecraft also relays the message to operators when it
     * is set.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { send(message.get()); }

    private void send(Component message) {
        if (player != null) player.m_213846_(message);
        else System.out.println(message.getString());
    }
}
