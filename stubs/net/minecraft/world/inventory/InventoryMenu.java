// Stand-in for the player's own menu in the game's slot order:
// crafting result, 4 crafting, 4 armour, 27 main, 9 hotbar, offhand.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        SimpleContainer crafting = new SimpleContainer(5);
        addSlot(new Slot(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(crafting, i + 1, 98 + i % 2 * 18, 18 + i / 2 * 18));
        }
        for (int i = 0; i < 4; i++) {
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        addGrid(inventory, 9, 3, 8, 84);
        addGrid(inventory, 0, 1, 8, 142);
        addSlot(new Slot(inventory, 40, 77, 62));
    }
}
