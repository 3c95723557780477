// Stand-in for the game's item stack: an item, a count, and a custom name as its one component.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final String customName;
    private int count;

    public ItemStack(Item item, int count) {
        this(item, count, null);
    }

    public ItemStack(Item item, int count, String customName) {
        this.item = item;
        this.count = count;
        this.customName = customName;
    }

    public static boolean isSameItemSameComponents(ItemStack left, ItemStack right) {
        if (left.isEmpty() || right.isEmpty()) {
            return left.isEmpty() && right.isEmpty();
        }
        return left.item.equals(right.item) && Objects.equals(left.customName, right.customName);
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public int getMaxStackSize() {
        return item.maxStackSize();
    }

    public void grow(int amount) {
        count += amount;
    }

    /** Takes amount off this stack as a new stack. */
    public ItemStack split(int amount) {
        // Unlike the game, amount is not capped at the count, so this stack's count can go below
        // zero.
        count -= amount;
        return new ItemStack(item, amount, customName);
    }

    public ItemStack copy() {
        return new ItemStack(item, count, customName);
    }

    public Component getHoverName() {
        return Component.literal(customName != null ? customName : item.name());
    }

    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.ITEM.getKey(item);
    }
}
