// Host stand-in: who a message is sent to.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Forge's class also offers PLAYER, ALL, DIMENSION and other targets.
 */
public class PacketDistributor<T> {
    /** The entity itself, when it is a player, and every player whose client sees it. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity -> {
        List<ServerPlayer> players = new ArrayList<>();
        if (entity instanceof ServerPlayer self) players.add(self);
        players.addAll(entity.trackedBy);
        return players;
    });

    private final Function<T, List<ServerPlayer>> recipients;
    private PacketDistributor(Function<T, List<ServerPlayer>> recipients) { this.recipients = recipients; }
    public PacketTarget with(Supplier<T> target) { return new PacketTarget(recipients.apply(target.get())); }

    public record PacketTarget(List<ServerPlayer> players) {
    }
}
