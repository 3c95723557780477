// Stand-in for the game's chest menu: 27 or 54 container slots, then the player's 36.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    public final int rows;

    public ChestMenu(Inventory inventory, SimpleContainer container) {
        rows = container.getContainerSize() / 9;
        addContainerAndPlayer(container, inventory);
    }
}
