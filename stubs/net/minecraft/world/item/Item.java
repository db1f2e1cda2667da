// Host stand-in: an item kind.
package net.minecraft.world.item;

import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final Properties properties;
    public Item(Properties properties) { this.properties = properties; }
    public int getMaxStackSize() { return properties.maxStackSize; }
    /**
     * Here the registry id is the name; the game gives a translated one.
     */
    public Component m_7626_(ItemStack stack) { return Component.m_237113_(String.valueOf(ForgeRegistries.ITEMS.getKey(this))); }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    public boolean m_41472_() { return properties.food != null; }
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) { return properties.food; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Unlike the game, creative players and always-edible foods can't eat here when the food
        // level is full.
        if (m_41472_() && player.m_36324_().m_38702_() < 20) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    public static class Properties {
        private int maxStackSize = 64;
        private FoodProperties food;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }
    }
}
