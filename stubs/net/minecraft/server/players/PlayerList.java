// Host stand-in: the server's players.
package net.minecraft.server.players;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;
    public PlayerList(MinecraftServer server) { this.server = server; }

    /**
     * overlay is ignored here; the game shows such messages on the action bar.
     */
    public void m_240416_(Component message, boolean overlay) {
        server.level.entities.values().stream().filter(ServerPlayer.class::isInstance)
                .forEach(player -> ((ServerPlayer) player).chat.add(message));
    }
}
