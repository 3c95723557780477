// Stand-in for the game's menu: its slots, the carried stack, and clicks applied as the game applies them.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private static int nextContainerId;

    public final List<Slot> slots = new ArrayList<>();
    public final int containerId = nextContainerId++;
    private ItemStack carried = ItemStack.EMPTY;

    public ItemStack getCarried() {
        return carried;
    }

    protected void addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
    }

    /** Adds rows of nine slots on the 18-pixel grid, from the container's index first. */
    protected void addGrid(SimpleContainer container, int first, int rows, int x, int y) {
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < 9; column++) {
                addSlot(new Slot(container, first + row * 9 + column, x + column * 18, y + row * 18));
            }
        }
    }

    /** The container's rows, then the player's 27 main and 9 hotbar slots below them. */
    protected void addContainerAndPlayer(SimpleContainer container, Inventory inventory) {
        int rows = container.getContainerSize() / 9;
        addGrid(container, 0, rows, 8, 18);
        addGrid(inventory, 9, 3, 8, 31 + rows * 18);
        addGrid(inventory, 0, 1, 8, 89 + rows * 18);
    }

    public void clicked(int slotId, int button, ContainerInput input) {
        Slot slot = slots.get(slotId);
        ItemStack stack = slot.getItem();
        if (input == ContainerInput.QUICK_MOVE) {
            quickMove(slot, stack);
        } else if (carried.isEmpty()) {
            if (!stack.isEmpty()) {
                carried = stack.split(button == 0 ? stack.getCount() : (stack.getCount() + 1) / 2);
            }
        } else if (stack.isEmpty()) {
            slot.set(carried.split(button == 0 ? carried.getCount() : 1));
        } else if (ItemStack.isSameItemSameComponents(stack, carried)) {
            int moved = Math.min(button == 0 ? carried.getCount() : 1, slot.getMaxStackSize(stack) - stack.getCount());
            stack.grow(carried.split(Math.max(0, moved)).getCount());
        } else {
            slot.set(carried);
            carried = stack;
        }
    }

    /** Moves the stack to the other part of the menu: same stacks are topped up first, then empty slots. */
    private void quickMove(Slot source, ItemStack stack) {
        // In the player's own menu the other part here is crafting, armour and offhand; the game
        // moves between main and hotbar.
        boolean fromPlayer = isPlayerSlot(source);
        for (boolean toEmpty : new boolean[] {false, true}) {
            // Slots are tried in menu order; the game's chest menu fills player slots from the
            // last one back.
            for (Slot target : slots) {
                if (stack.isEmpty() || isPlayerSlot(target) == fromPlayer) {
                    continue;
                }
                ItemStack held = target.getItem();
                if (toEmpty && held.isEmpty()) {
                    target.set(stack.split(stack.getCount()));
                } else if (!toEmpty && ItemStack.isSameItemSameComponents(held, stack)) {
                    held.grow(stack.split(Math.min(stack.getCount(), target.getMaxStackSize(held) - held.getCount())).getCount());
                }
            }
        }
    }

    private static boolean isPlayerSlot(Slot slot) {
        return slot.container instanceof Inventory && slot.getContainerSlot() < 36;
    }
}
