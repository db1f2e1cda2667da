// Host stand-in: who runs a command.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    public CommandSourceStack(ServerPlayer player) { this.player = player; }
    public boolean m_6761_(int level) { return player.permissionLevel >= level; }
    /**
     * Never throws here; the game throws when the source is not a player.
     */
    public ServerPlayer m_81375_() throws CommandSyntaxException { return player; }

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { player.chat.add(message.get()); }
}
