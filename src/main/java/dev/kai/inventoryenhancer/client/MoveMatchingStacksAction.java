/*
 * Shift-clicks every unlocked player-inventory stack that is the same item as the clicked slot's
 * stack, so all matching stacks move into the container. create collects the slots once, and each
 * tick call sends one quick-move. The clicked slot itself is included because it matches itself.
 */
package dev.kai.inventoryenhancer.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

final class MoveMatchingStacksAction implements InventoryAction {
    private final int syncId;
    private final List<Integer> sourceSlots;
    /**
     * This indexes sourceSlots; once it reaches the size of that list, the action is finished.
     */
    private int index;

    private MoveMatchingStacksAction(int syncId, List<Integer> sourceSlots) {
        this.syncId = syncId;
        this.sourceSlots = sourceSlots;
    }

    /**
     * Returns null if the clicked slot is outside the player inventory, is empty, or if no
     * unlocked slot matches.
     */
    static MoveMatchingStacksAction create(AbstractContainerScreen<?> screen, int sourceSlot) {
        AbstractContainerMenu menu = screen.getMenu();
        if (!InventoryEnhancerClient.isPlayerInventorySlot(menu, sourceSlot)) {
            return null;
        }

        // The clicked stack is compared against every slot but is not itself required to be
        // unlocked. If it is locked, it is skipped by the loop below, while other matching slots
        // are still moved.
        ItemStack sourceStack = menu.slots.get(sourceSlot).getItem();
        if (sourceStack.isEmpty()) {
            return null;
        }

        List<Integer> sources = new ArrayList<>();
        for (int i = 0; i < menu.slots.size(); i++) {
            if (!InventoryEnhancerClient.isPlayerInventorySlot(menu, i) || InventoryEnhancerClient.isLocked(menu, i)) {
                continue;
            }
            ItemStack stack = menu.slots.get(i).getItem();
            // What counts as the same stack is decided by sameStack, so the stack count plays no
            // part in the match.
            if (!stack.isEmpty() && InventoryEnhancerClient.sameStack(sourceStack, stack)) {
                sources.add(i);
            }
        }
        return sources.isEmpty() ? null : new MoveMatchingStacksAction(menu.containerId, sources);
    }

    @Override
    public String description() {
        return "move matching stacks";
    }

    /**
     * The queue is abandoned if the menu is replaced or the cursor is holding an item, because
     * then the shift-clicks could land in another container.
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
        // This guard makes extra calls after completion harmless: they return true and send
        // nothing.
        if (index >= sourceSlots.size()) {
            return true;
        }
        client.gameMode.handleContainerInput(syncId, sourceSlots.get(index++), 0, ContainerInput.QUICK_MOVE, client.player);
        return index >= sourceSlots.size();
    }
}
