// Stand-in for the game's client player: its inventory, open menu and last overlay message.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;

public final class LocalPlayer {
    private final Inventory inventory = new Inventory();
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public Component lastOverlayMessage;

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Only the last message is kept in this stub; nothing is displayed.
     */
    public void sendOverlayMessage(Component message) {
        lastOverlayMessage = message;
    }
}
