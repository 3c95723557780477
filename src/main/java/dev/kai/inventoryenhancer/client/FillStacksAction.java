/*
 * Moves each unlocked player inventory stack whose item and components already appear in the
 * container part of the open menu, one quick-move click per tick. create snapshots the slot list
 * once. tick then walks that list through index, while the queue checks isValid before every step.
 */
package dev.kai.inventoryenhancer.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

final class FillStacksAction implements InventoryAction {
    private final int syncId;
    private final List<Integer> sourceSlots;
    /**
     * Position of the next entry in sourceSlots to click; it only ever grows.
     */
    private int index;

    private FillStacksAction(int syncId, List<Integer> sourceSlots) {
        this.syncId = syncId;
        this.sourceSlots = sourceSlots;
    }

    static FillStacksAction create(AbstractContainerScreen<?> screen) {
        AbstractContainerMenu menu = screen.getMenu();
        int start = InventoryEnhancerClient.playerInventoryStart(menu);
        List<Integer> sourceSlots = new ArrayList<>();

        // Collect unlocked player slots whose item already exists somewhere in the container
        for (int i = 0; i < menu.slots.size(); i++) {
            if (!InventoryEnhancerClient.isPlayerInventorySlot(menu, i) || InventoryEnhancerClient.isLocked(menu, i)) {
                continue;
            }
            ItemStack source = menu.slots.get(i).getItem();
            if (source.isEmpty()) {
                continue;
            }
            // Container slots are every menu index below playerInventoryStart.
            for (int chest = 0; chest < start; chest++) {
                if (InventoryEnhancerClient.sameStack(source, menu.slots.get(chest).getItem())) {
                    sourceSlots.add(i);
                    break;
                }
            }
        }

        // Null means there is nothing to move; start in InventoryEnhancerClient turns that into a
        // status message.
        return sourceSlots.isEmpty() ? null : new FillStacksAction(menu.containerId, sourceSlots);
    }

    @Override
    public String description() {
        return "fill stacks";
    }

    @Override
    public boolean isValid(Minecraft client) {
        // Fails, and so cancels the action, if the screen closed, a different menu replaced it, or
        // something is on the cursor.
        return client.player != null
                && client.gameMode != null
                && client.gui.screen() instanceof AbstractContainerScreen<?> screen
                && screen.getMenu().containerId == syncId
                && client.player.containerMenu.getCarried().isEmpty();
    }

    @Override
    public boolean tick(Minecraft client) {
        if (index >= sourceSlots.size()) {
            return true;
        }
        // Example: with sourceSlots [60, 72], the first tick clicks slot 60 and returns false, and
        // the second clicks 72 and returns true. Button 0 with QUICK_MOVE is a shift-click.
        client.gameMode.handleContainerInput(syncId, sourceSlots.get(index++), 0, ContainerInput.QUICK_MOVE, client.player);
        return index >= sourceSlots.size();
    }
}
