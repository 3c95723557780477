/*
 * Queues a quick-move of every unlocked, non-empty player-inventory slot in the open container
 * screen. Each tick call sends one shift-click for the next queued slot, in ascending slot order.
 * The action stays tied to the menu id captured at creation.
 */
package dev.kai.inventoryenhancer.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;

final class MoveAllToChestAction implements InventoryAction {
    private final int syncId;
    private final List<Integer> sourceSlots;
    /**
     * This is the position of the next slot to send in sourceSlots; it only ever increases.
     */
    private int index;

    private MoveAllToChestAction(int syncId, List<Integer> sourceSlots) {
        this.syncId = syncId;
        this.sourceSlots = sourceSlots;
    }

    /**
     * The slot list is captured up front, so a slot that empties later is still clicked; a
     * quick-move on an empty slot moves nothing.
     */
    static MoveAllToChestAction create(AbstractContainerScreen<?> screen) {
        AbstractContainerMenu menu = screen.getMenu();
        List<Integer> sources = new ArrayList<>();
        for (int i = 0; i < menu.slots.size(); i++) {
            if (InventoryEnhancerClient.isPlayerInventorySlot(menu, i)
                && !InventoryEnhancerClient.isLocked(menu, i)
                && menu.slots.get(i).hasItem()) {
                sources.add(i);
            }
        }
        // The method returns null when no slot qualifies, so callers get no action at all rather
        // than an empty one.
        return sources.isEmpty() ? null : new MoveAllToChestAction(menu.containerId, sources);
    }

    @Override
    public String description() {
        return "move all to chest";
    }

    /**
     * The check fails once the screen closes or changes to another menu, or while the cursor holds
     * an item, since a stray carried stack would change what the clicks do.
     */
    @Override
    public boolean isValid(Minecraft client) {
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
        client.gameMode.handleContainerInput(syncId, sourceSlots.get(index++), 0, ContainerInput.QUICK_MOVE, client.player);
        return index >= sourceSlots.size();
    }
}
