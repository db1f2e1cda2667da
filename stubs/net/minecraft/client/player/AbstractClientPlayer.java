// Host stand-in: a player's copy on the client.
package net.minecraft.client.player;

import java.util.Locale;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(Level level, String name, int id) { super(level, name, id); }

    /**
     * Builds the skin id from the lowercased name, unlike the game, which looks up the player's
     * actual skin.
     */
    public ResourceLocation m_108560_() { return new ResourceLocation("minecraft", "skins/" + m_7755_().getString().toLowerCase(Locale.ROOT)); }
}
