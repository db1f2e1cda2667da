// Host stand-in: the creative tabs.
package net.minecraft.world.item;

import java.util.List;

public class CreativeModeTabs {
    public static final CreativeModeTab f_256839_ = new CreativeModeTab("f_256839_");
    public static final List<CreativeModeTab> ALL = List.of(f_256839_, new CreativeModeTab("other"));
}
