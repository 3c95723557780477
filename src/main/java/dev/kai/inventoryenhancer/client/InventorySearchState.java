/*
 * Keeps one lowercase search string per open container screen and tests item stacks against it.
 * Blank queries are removed, so a screen with no entry matches every stack.
 */
package dev.kai.inventoryenhancer.client;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

public final class InventorySearchState {
    /**
     * Weak keys let a closed screen's query be dropped once the screen is no longer referenced
     * elsewhere.
     */
    private static final Map<AbstractContainerScreen<?>, String> QUERIES = new WeakHashMap<>();

    private InventorySearchState() {
    }

    /**
     * The query is stored in lowercase so that matches only needs to lowercase the item side.
     */
    public static void setQuery(AbstractContainerScreen<?> screen, String query) {
        if (query.isBlank()) {
            QUERIES.remove(screen);
        } else {
            QUERIES.put(screen, query.toLowerCase(Locale.ROOT));
        }
    }

    /**
     * A stack matches if its display name contains the query, ignoring case, or if its registry id
     * contains it. For example, "ing" matches an item id such as "minecraft:iron_ingot".
     */
    static boolean matches(AbstractContainerScreen<?> screen, ItemStack stack) {
        String query = QUERIES.get(screen);
        return query == null
            || stack.getHoverName().getString().toLowerCase(Locale.ROOT).contains(query)
            || BuiltInRegistries.ITEM.getKey(stack.getItem()).toString().contains(query);
    }

    static boolean isActive(AbstractContainerScreen<?> screen) {
        return QUERIES.containsKey(screen);
    }
}
