/*
 * Plans how to top up the player's unlocked, non-empty inventory stacks from matching stacks in
 * the container slots, then carries out one planned transfer per tick. Each transfer picks up the
 * container stack, right-clicks the player slot once per item, and puts the rest back.
 */
package dev.kai.inventoryenhancer.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

final class RestockAction implements InventoryAction {
    private final int syncId;
    /**
     * Transfers run in the order they were planned, and index marks the next one.
     */
    private final List<Transfer> transfers;
    private int index;

    private RestockAction(int syncId, List<Transfer> transfers) {
        this.syncId = syncId;
        this.transfers = transfers;
    }

    static RestockAction create(AbstractContainerScreen<?> screen) {
        AbstractContainerMenu menu = screen.getMenu();
        int playerStart = InventoryEnhancerClient.playerInventoryStart(menu);
        // This is a working copy of each container slot's count. It is reduced as transfers are
        // planned, so two targets are never promised the same items.
        int[] available = new int[playerStart];
        for (int i = 0; i < playerStart; i++) {
            available[i] = menu.slots.get(i).getItem().getCount();
        }

        List<Transfer> transfers = new ArrayList<>();
        for (int target = 0; target < menu.slots.size(); target++) {
            if (!InventoryEnhancerClient.isPlayerInventorySlot(menu, target) || InventoryEnhancerClient.isLocked(menu, target)) {
                continue;
            }
            Slot targetSlot = menu.slots.get(target);
            ItemStack targetStack = targetSlot.getItem();
            if (targetStack.isEmpty()) {
                continue;
            }
            // needed is the room left in the target under the slot's own limit for that stack; a
            // full stack gives 0 and plans nothing.
            int needed = targetSlot.getMaxStackSize(targetStack) - targetStack.getCount();
            for (int source = 0; source < playerStart && needed > 0; source++) {
                ItemStack sourceStack = menu.slots.get(source).getItem();
                if (available[source] <= 0 || !InventoryEnhancerClient.sameStack(sourceStack, targetStack)) {
                    continue;
                }
                // For example, if a target holds 40 of 64, it needs 24. A source with 10 gives 10
                // and one with 30 gives 14, leaving 16 available for later targets.
                int count = Math.min(needed, available[source]);
                transfers.add(new Transfer(source, target, count));
                available[source] -= count;
                needed -= count;
            }
        }
        // The method returns null if no target can be topped up from the container.
        return transfers.isEmpty() ? null : new RestockAction(menu.containerId, transfers);
    }

    @Override
    public String description() {
        return "restock";
    }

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
        if (index >= transfers.size()) {
            return true;
        }
        Transfer transfer = transfers.get(index++);
        client.gameMode.handleContainerInput(syncId, transfer.sourceSlot(), 0, ContainerInput.PICKUP, client.player);
        // One right-click places one carried item, so count clicks move exactly count items.
        for (int i = 0; i < transfer.count(); i++) {
            client.gameMode.handleContainerInput(syncId, transfer.targetSlot(), 1, ContainerInput.PICKUP, client.player);
        }
        client.gameMode.handleContainerInput(syncId, transfer.sourceSlot(), 0, ContainerInput.PICKUP, client.player);
        return index >= transfers.size();
    }

    private record Transfer(int sourceSlot, int targetSlot, int count) {
    }
}
