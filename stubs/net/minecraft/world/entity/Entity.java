// Host stand-in: a thing in a level.
package net.minecraft.world.entity;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;
    private final int id;
    private final String name;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private Vec3 motion = new Vec3(0, 0, 0);
    private boolean sprinting;
    public boolean invisible;
    public boolean onGround = true;
    public double x;
    public double y;
    public double z;
    public boolean removed;
    public int f_19797_;
    public final Set<ServerPlayer> trackedBy = new LinkedHashSet<>();

    protected Entity(Level level, String name, int id) {
        this.level = level;
        this.name = name;
        this.id = id;
        // Built entities join the level at once here; in the game they join only when added to it.
        level.entities.put(id, this);
    }

    protected static int nextId() { return ++lastId; }
    public CompoundTag getPersistentData() { return persistentData; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public Component m_7755_() { return Component.m_237113_(name); }
    public Component m_5446_() { return m_7755_(); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public MinecraftServer m_20194_() { return level.server; }
    public DamageSources m_269291_() { return new DamageSources(); }

    public void m_146870_() {
        removed = true;
        level.entities.remove(id);
    }

    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_20096_() { return onGround; }
    public Vec3 m_20184_() { return motion; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public boolean m_20145_() { return invisible; }
    /**
     * Only the tick counter moves here; the game's tick also runs the base entity updates.
     */
    public void tick() { f_19797_++; }
}
