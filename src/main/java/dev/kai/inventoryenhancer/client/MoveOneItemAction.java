/*
 * Moves a single item from a player-inventory slot into the container part of the open menu.
 * create picks the target slot up front, and one tick replays three vanilla pickup clicks.
 */
package dev.kai.inventoryenhancer.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

final class MoveOneItemAction implements InventoryAction {
    /**
     * The slot numbers index the menu's slot list, and syncId ties them to the menu that was open
     * at creation.
     */
    private final int syncId;
    private final int sourceSlot;
    private final int targetSlot;

    private MoveOneItemAction(int syncId, int sourceSlot, int targetSlot) {
        this.syncId = syncId;
        this.sourceSlot = sourceSlot;
        this.targetSlot = targetSlot;
    }

    /**
     * Returns null when the source is empty, locked, not a player slot, or the container has no
     * room for it.
     */
    static MoveOneItemAction create(AbstractContainerScreen<?> screen, int sourceSlot) {
        AbstractContainerMenu menu = screen.getMenu();
        // Slots below this index are treated as container slots and are the only candidates for
        // the target.
        int playerStart = InventoryEnhancerClient.playerInventoryStart(menu);
        if (!InventoryEnhancerClient.isPlayerInventorySlot(menu, sourceSlot)
            || InventoryEnhancerClient.isLocked(menu, sourceSlot)) {
            return null;
        }

        ItemStack source = menu.slots.get(sourceSlot).getItem();
        if (source.isEmpty()) {
            return null;
        }

        // A negative target means the container has neither a partial matching stack nor an empty
        // slot.
        int target = findTargetChestSlot(menu, playerStart, source);
        return target < 0 ? null : new MoveOneItemAction(menu.containerId, sourceSlot, target);
    }

    @Override
    public String description() {
        return "move one item";
    }

    @Override
    public boolean isValid(Minecraft client) {
        // An empty cursor is required because the first click in tick assumes it picks up the
        // source stack rather than swapping with a carried one.
        return client.player != null
            && client.gameMode != null
            && client.gui.screen() instanceof AbstractContainerScreen<?> screen
            && screen.getMenu().containerId == syncId
            && client.player.containerMenu.getCarried().isEmpty();
    }

    @Override
    public boolean tick(Minecraft client) {
        // This left-click picks up the whole source stack. The right-click on the target then
        // drops one item there, and the final left-click puts the rest back in the source slot.
        // All of this happens within one call.
        client.gameMode.handleContainerInput(syncId, sourceSlot, 0, ContainerInput.PICKUP, client.player);
        client.gameMode.handleContainerInput(syncId, targetSlot, 1, ContainerInput.PICKUP, client.player);
        client.gameMode.handleContainerInput(syncId, sourceSlot, 0, ContainerInput.PICKUP, client.player);
        return true;
    }

    /**
     * The search prefers the first matching stack that is not yet full and falls back to the first
     * empty slot. For example, if slot 0 is empty and slot 1 holds 10 of 64 of the same item, it
     * returns 1; if slot 1 were full, it would return 0.
     */
    private static int findTargetChestSlot(AbstractContainerMenu menu, int playerStart, ItemStack source) {
        int firstEmpty = -1;
        for (int i = 0; i < playerStart; i++) {
            ItemStack stack = menu.slots.get(i).getItem();
            if (stack.isEmpty()) {
                if (firstEmpty < 0) {
                    firstEmpty = i;
                }
                continue;
            }
            if (InventoryEnhancerClient.sameStack(source, stack) && stack.getCount() < stack.getMaxStackSize()) {
                return i;
            }
        }
        return firstEmpty;
    }
}
