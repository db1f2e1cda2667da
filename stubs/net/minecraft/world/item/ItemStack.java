// Host stand-in: a count of one item kind.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() { return item; }
    public int getCount() { return count; }
    public void m_41774_(int amount) { count -= amount; }
    public boolean m_150930_(Item other) { return item == other; }
    public boolean m_41614_() { return item != null && item.m_41472_(); }
    public boolean m_41619_() { return item == null || count <= 0; }
    /**
     * Only item and count are copied; the game also copies the tag.
     */
    public ItemStack copy() { return new ItemStack(item, count); }
}
