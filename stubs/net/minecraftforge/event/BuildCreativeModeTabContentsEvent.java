// Host stand-in: a creative tab being filled.
package net.minecraftforge.event;

import java.util.function.Supplier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    private final CreativeModeTab tab;
    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) { this.tab = tab; }
    /**
     * Gives the tab itself; Forge's gives the tab's ResourceKey.
     */
    public CreativeModeTab getTabKey() { return tab; }
    public void accept(Supplier<? extends Item> item) { tab.items().add(item.get()); }
}
