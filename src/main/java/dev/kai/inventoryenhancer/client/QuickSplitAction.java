/*
 * Splits part of a player-inventory stack into the nearest empty, unlocked player slot on screen.
 * create fixes the source, the target and the amount; one tick picks up the stack, right-clicks
 * the target once per item, and puts the remainder back. The amount comes from the quick-split
 * setting but always leaves at least one item behind.
 */
package dev.kai.inventoryenhancer.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

final class QuickSplitAction implements InventoryAction {
    private final int syncId;
    private final int sourceSlot;
    private final int targetSlot;
    /**
     * This is the number of right-clicks on the target, and therefore the number of items moved;
     * it is at least 1.
     */
    private final int amount;

    private QuickSplitAction(int syncId, int sourceSlot, int targetSlot, int amount) {
        this.syncId = syncId;
        this.sourceSlot = sourceSlot;
        this.targetSlot = targetSlot;
        this.amount = amount;
    }

    static QuickSplitAction create(AbstractContainerScreen<?> screen, int sourceSlot) {
        AbstractContainerMenu menu = screen.getMenu();
        if (!InventoryEnhancerClient.isPlayerInventorySlot(menu, sourceSlot)
            || InventoryEnhancerClient.isLocked(menu, sourceSlot)) {
            return null;
        }

        ItemStack source = menu.slots.get(sourceSlot).getItem();
        if (source.isEmpty()) {
            return null;
        }

        int target = findNearestUnlockedEmptySlot(menu, sourceSlot);
        if (target < 0) {
            return null;
        }

        // The amount is capped at count minus 1, so the source never empties. With a setting of
        // 16, a stack of 10 moves 9; a stack of 1 gives 0, and no action is created.
        int moveAmount = Math.min(InventoryEnhancerSettings.quickSplitAmount(), source.getCount() - 1);
        if (moveAmount <= 0) {
            return null;
        }

        return new QuickSplitAction(menu.containerId, sourceSlot, target, moveAmount);
    }

    /**
     * Distance is measured as squared pixel distance between slot positions, which picks the
     * visually closest free slot. Returns -1 if there is none.
     */
    private static int findNearestUnlockedEmptySlot(AbstractContainerMenu menu, int sourceSlot) {
        int bestSlot = -1;
        int bestDistance = Integer.MAX_VALUE;
        int sourceX = menu.slots.get(sourceSlot).x;
        int sourceY = menu.slots.get(sourceSlot).y;
        int sourcePlayerSlot = InventoryEnhancerClient.playerSlotIndex(menu, sourceSlot);
        for (int i = 0; i < menu.slots.size(); i++) {
            // A candidate must be another player-inventory slot that is empty and not locked.
            if (i == sourceSlot
                || !InventoryEnhancerClient.isPlayerInventorySlot(menu, i)
                || InventoryEnhancerClient.isLocked(menu, i)
                || !menu.slots.get(i).getItem().isEmpty()) {
                continue;
            }
            int dx = menu.slots.get(i).x - sourceX;
            int dy = menu.slots.get(i).y - sourceY;
            int distance = dx * dx + dy * dy;
            int playerSlotDistance = Math.abs(InventoryEnhancerClient.playerSlotIndex(menu, i) - sourcePlayerSlot);
            int bestPlayerSlotDistance = bestSlot < 0 ? Integer.MAX_VALUE
                : Math.abs(InventoryEnhancerClient.playerSlotIndex(menu, bestSlot) - sourcePlayerSlot);
            // On an exact tie in screen distance, the slot whose player-inventory index is closer
            // to the source's index wins.
            if (distance < bestDistance || distance == bestDistance && playerSlotDistance < bestPlayerSlotDistance) {
                bestSlot = i;
                bestDistance = distance;
            }
        }
        return bestSlot;
    }

    @Override
    public String description() {
        return "quick split";
    }

    @Override
    public boolean isValid(Minecraft client) {
        // With an empty cursor, the first pickup in tick is known to lift the source stack.
        return client.player != null
            && client.gameMode != null
            && client.gui.screen() instanceof AbstractContainerScreen<?> screen
            && screen.getMenu().containerId == syncId
            && client.player.containerMenu.getCarried().isEmpty();
    }

    @Override
    public boolean tick(Minecraft client) {
        // Each right-click with a carried stack places one item, so amount clicks move exactly
        // amount items before the rest returns to the source.
        client.gameMode.handleContainerInput(syncId, sourceSlot, 0, ContainerInput.PICKUP, client.player);
        for (int i = 0; i < amount; i++) {
            client.gameMode.handleContainerInput(syncId, targetSlot, 1, ContainerInput.PICKUP, client.player);
        }
        client.gameMode.handleContainerInput(syncId, sourceSlot, 0, ContainerInput.PICKUP, client.player);
        return true;
    }
}
