// Host stand-in: the game's own items.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42329_ = register("f_42329_", new Item(new Item.Properties()));
    public static final Item f_42382_ = register("f_42382_", new Item(new Item.Properties()));
    public static final Item f_151064_ = register("f_151064_", new Item(new Item.Properties()));
    public static final Item f_220216_ = register("f_220216_", new Item(new Item.Properties()));

    static {
        register("apple", new Item(new Item.Properties().food(new FoodProperties(4, 0.3F))));
        register("stew", new Item(new Item.Properties().m_41487_(1).food(new FoodProperties(6, 0.6F))));
        register("iron_chestplate", new ArmorItem(() -> "iron", new Item.Properties().m_41487_(1)));
        register("bronze_chestplate", new ArmorItem(() -> "othermod:bronze", new Item.Properties().m_41487_(1)));
    }

    /**
     * Ids here are field names or local names, which need not match the game's.
     */
    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
