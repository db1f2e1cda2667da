// Host stand-in: the game's server.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final Level level = new Level(false, this);
    private final PlayerList players = new PlayerList(this);
    public PlayerList m_6846_() { return players; }
}
