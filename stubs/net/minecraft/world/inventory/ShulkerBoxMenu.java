// Stand-in for the game's shulker box menu: 27 container slots, then the player's 36.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

public class ShulkerBoxMenu extends AbstractContainerMenu {
    public ShulkerBoxMenu(Inventory inventory, SimpleContainer container) {
        // Nothing here keeps shulker boxes out, unlike the game's slots for this menu.
        addContainerAndPlayer(container, inventory);
    }
}
