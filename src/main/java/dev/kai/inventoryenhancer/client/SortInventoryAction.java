/*
 * Builds and runs a step-by-step sort of the player's unlocked inventory slots while a container
 * screen is open. create snapshots the slots, works out the sorted target layout and returns null
 * when there is nothing to do. Each later tick fixes at most one slot by swapping the right stack
 * into it with cursor clicks. isValid guards every step, so the action is dropped if the screen,
 * the menu or the cursor state changes.
 */
package dev.kai.inventoryenhancer.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

/**
 * Holds an ordered plan: position k of desiredStacks is what unlockedSlots.get(k) should contain,
 * and targetIndex is the next position to fix.
 */
final class SortInventoryAction implements InventoryAction {
	private final int syncId;
	private final List<Integer> unlockedSlots;
	private final List<ItemStack> desiredStacks;
	/**
	 * Only grows; positions before it are already in their final state.
	 */
	private int targetIndex;

	private SortInventoryAction(int syncId, List<Integer> unlockedSlots, List<ItemStack> desiredStacks) {
		this.syncId = syncId;
		this.unlockedSlots = unlockedSlots;
		this.desiredStacks = desiredStacks;
	}

	/**
	 * Returns null when no slot is unlocked or when the current layout already equals the sorted
	 * one, so callers must null-check.
	 */
	static SortInventoryAction create(AbstractContainerScreen<?> screen) {
		AbstractContainerMenu menu = screen.getMenu();
		List<Integer> unlockedSlots = new ArrayList<>();
		List<ItemStack> stacks = new ArrayList<>();

		// Only player-inventory slots that are not locked take part; locked slots keep their items
		// and are never clicked.
		for (int i = 0; i < menu.slots.size(); ++i) {
			if (!InventoryEnhancerClient.isPlayerInventorySlot(menu, i) || InventoryEnhancerClient.isLocked(menu, i)) continue;

			unlockedSlots.add(i);
			ItemStack stack = menu.slots.get(i).getItem();
			// Copies keep the plan fixed while the real slots change during the sort.
			if (!stack.isEmpty()) stacks.add(stack.copy());
		}

		if (unlockedSlots.isEmpty()) {
			return null;
		}

		// Orders by stackSortKey, then by larger count first, so for the same item a stack of 64
		// comes before a stack of 3.
		stacks.sort(Comparator.comparing(InventoryEnhancerClient::stackSortKey)
			.thenComparing(Comparator.comparingInt(ItemStack::getCount).reversed()));
		// Pads with EMPTY so both lists are the same length and free space ends up in the last
		// unlocked slots; for 5 unlocked slots and 3 stacks, two EMPTY entries are added.
		while (stacks.size() < unlockedSlots.size()) {
			stacks.add(ItemStack.EMPTY);
		}

		// The slot-by-slot check against the live items finds out whether the computed order
		// differs from the current one.
		boolean needsSort = false;
		for (int i = 0; i < unlockedSlots.size(); ++i) {
			if (!InventoryEnhancerClient.sameStack(stacks.get(i), menu.slots.get(unlockedSlots.get(i)).getItem())) {
				needsSort = true;
				break;
			}
		}

		return needsSort ? new SortInventoryAction(menu.containerId, unlockedSlots, stacks) : null;
	}

	@Override
	public String description() {
		return "sort inventory";
	}

	@Override
	public boolean isValid(Minecraft client) {
		return client.player != null
			&& client.gameMode != null
			&& client.gui.screen() instanceof AbstractContainerScreen<?>
			&& client.player.containerMenu.containerId == syncId
			&& client.player.containerMenu.getCarried().isEmpty();
	}

	@Override
	public boolean tick(Minecraft client) {
		if (targetIndex >= unlockedSlots.size()) {
			return true;
		}

		int targetSlot = unlockedSlots.get(targetIndex);
		ItemStack desired = desiredStacks.get(targetIndex);
		ItemStack current = client.player.containerMenu.slots.get(targetSlot).getItem();
		if (matches(desired, current)) {
			targetIndex++;
			return targetIndex >= unlockedSlots.size();
		}

		// The search starts after the target, because earlier positions already hold their final
		// stacks and must not be taken from.
		int sourceIndex = findSourceIndex(client, targetIndex + 1, desired);
		// A stack may be missing when the inventory changed outside the sort; the action then
		// stops and shows a status message rather than guessing.
		if (sourceIndex < 0) {
			InventoryEnhancerClient.sendStatus(client, "message.inventoryenhancer.action_cancelled");
			return true;
		}

		swap(client, unlockedSlots.get(sourceIndex), targetSlot);
		targetIndex++;
		return targetIndex >= unlockedSlots.size();
	}

	private int findSourceIndex(Minecraft client, int startAt, ItemStack desired) {
		for (int i = startAt; i < unlockedSlots.size(); ++i) {
			if (matches(desired, client.player.containerMenu.slots.get(unlockedSlots.get(i)).getItem())) return i;
		}
		return -1;
	}

	/**
	 * Pick up the source, put it into the target (taking the target's stack onto the cursor), then
	 * put that stack into the emptied source.
	 */
	private void swap(Minecraft client, int sourceSlot, int targetSlot) {
		client.gameMode.handleContainerInput(syncId, sourceSlot, 0, ContainerInput.PICKUP, client.player);
		client.gameMode.handleContainerInput(syncId, targetSlot, 0, ContainerInput.PICKUP, client.player);
		client.gameMode.handleContainerInput(syncId, sourceSlot, 0, ContainerInput.PICKUP, client.player);
	}

	private boolean matches(ItemStack desired, ItemStack current) {
		// Two empty stacks match, and an empty stack never matches a filled one; filled stacks
		// must also have equal counts.
		if (desired.isEmpty() || current.isEmpty()) return desired.isEmpty() && current.isEmpty();
		return desired.getCount() == current.getCount() && InventoryEnhancerClient.sameStack(desired, current);
	}
}
