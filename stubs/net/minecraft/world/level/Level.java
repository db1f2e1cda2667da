// Host stand-in: one side's level: its entities and sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class Level {
    private final boolean clientSide;
    public final MinecraftServer server;
    public final Map<Integer, Entity> entities = new LinkedHashMap<>();
    public final List<String> sounds = new ArrayList<>();

    public Level(boolean clientSide, @Nullable MinecraftServer server) {
        this.clientSide = clientSide;
        this.server = server;
    }

    public boolean m_5776_() { return clientSide; }
    public Entity m_6815_(int id) { return entities.get(id); }
    /**
     * Sounds are only recorded as text here; the game's server sends them to nearby players.
     */
    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(String.format(Locale.ROOT, "%s (%s) volume %.2f pitch %.2f", sound.location(), source, volume, pitch)); }
}
