// Host stand-in: a player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public int permissionLevel;
    public final List<Component> chat = new ArrayList<>();
    public Player(Level level, String name, int id) { super(level, name, id, 20.0F); }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
}
