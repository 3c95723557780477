/*
 * Client entry point and shared helpers for the inventory features. At start it registers key
 * mappings, loads favorites and settings, and drives the action queue at the end of each client
 * tick. renderOverlay draws the storage buttons, the search dimming and red borders on locked
 * slots. handleMouseClick routes clicks to the button actions, lock toggling or the modifier-key
 * moves. Each start method checks the screen type and an empty cursor, builds an action and hands
 * it to InventoryActionQueue, reporting failures as overlay messages.
 */
package dev.kai.inventoryenhancer.client;

import dev.kai.inventoryenhancer.client.mixin.AbstractContainerScreenAccessor;

import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class InventoryEnhancerClient implements ClientModInitializer {
    public static final String MOD_ID = "inventoryenhancer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Player container slot indices 0 to 35 are treated as the player inventory.
     */
    private static final int PLAYER_INVENTORY_SIZE = 36;
    private static final int ACTION_BUTTON_WIDTH = 92;
    private static final int ACTION_BUTTON_HEIGHT = 20;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Inventory Enhancer");
        InventoryEnhancerKeyMappings.register();
        FavoriteStore.load();
        InventoryEnhancerSettings.load();
        // Actions advance once per tick here, so multi-step actions spread their clicks over
        // consecutive ticks.
        ClientTickEvents.END_CLIENT_TICK.register(client -> InventoryActionQueue.tick(client));
    }

    public static boolean isInventoryScreen(AbstractContainerScreen<?> screen) {
        return screen instanceof InventoryScreen;
    }

    public static boolean isStorageScreen(AbstractContainerScreen<?> screen) {
        return screen instanceof ContainerScreen || screen instanceof ShulkerBoxScreen;
    }

    // The player inventory occupies the last slots of the menu
    public static int playerInventoryStart(AbstractContainerMenu menu) {
        return Math.max(0, menu.slots.size() - PLAYER_INVENTORY_SIZE);
    }

    public static boolean isPlayerInventorySlot(AbstractContainerMenu menu, int slotIndex) {
        // Out-of-range indices count as non-player slots, including the -1 that List.indexOf
        // returns for a slot not in the menu.
        if (slotIndex < 0 || slotIndex >= menu.slots.size()) {
            return false;
        }
        var slot = menu.slots.get(slotIndex);
        int playerSlot = slot.getContainerSlot();
        // Only Inventory slots with a container index from 0 to 35 qualify, so any higher-indexed
        // player slot is excluded.
        return slot.container instanceof Inventory && playerSlot >= 0 && playerSlot < PLAYER_INVENTORY_SIZE;
    }

    public static int playerSlotIndex(AbstractContainerMenu menu, int slotIndex) {
        // Has no bounds or container check; each caller passes an index already accepted by
        // isPlayerInventorySlot.
        return menu.slots.get(slotIndex).getContainerSlot();
    }

    /**
     * Reverse lookup from a stored favorite index to the menu index. It is a linear scan and
     * returns -1 when the menu shows no such player slot.
     */
    public static int menuSlotForPlayerSlot(AbstractContainerMenu menu, int playerSlot) {
        for (int i = 0; i < menu.slots.size(); i++) {
            if (isPlayerInventorySlot(menu, i) && playerSlotIndex(menu, i) == playerSlot) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isLocked(AbstractContainerMenu menu, int slotIndex) {
        // Non-player slots are never locked, whatever indices the store holds.
        return isPlayerInventorySlot(menu, slotIndex) && FavoriteStore.isLocked(playerSlotIndex(menu, slotIndex));
    }

    public static boolean sameStack(ItemStack left, ItemStack right) {
        return ItemStack.isSameItemSameComponents(left, right);
    }

    /**
     * Orders by lowercased display name first, then registry id, then the stack's string form as a
     * tie breaker, joined by '|'.
     */
    public static String stackSortKey(ItemStack stack) {
        return stack.getHoverName().getString().toLowerCase(Locale.ROOT)
                + "|" + BuiltInRegistries.ITEM.getKey(stack.getItem())
                + "|" + stack;
    }

    public static Slot hoveredSlot(AbstractContainerScreen<?> screen, double mouseX, double mouseY) {
        var accessor = (AbstractContainerScreenAccessor) screen;
        int left = accessor.inventoryenhancer$getLeftPos();
        int top = accessor.inventoryenhancer$getTopPos();

        // Returns the first slot whose 16 by 16 box, offset by the screen's left and top position,
        // contains the point, or null if none does. Edges are half-open, so x = left + slot.x + 16
        // falls outside.
        for (Slot slot : screen.getMenu().slots) {
            if (mouseX >= left + slot.x && mouseX < left + slot.x + 16
                    && mouseY >= top + slot.y && mouseY < top + slot.y + 16) {
                return slot;
            }
        }

        return null;
    }

    public static void renderOverlay(AbstractContainerScreen<?> screen, GuiGraphicsExtractor graphics) {
        var accessor = (AbstractContainerScreenAccessor) screen;
        int left = accessor.inventoryenhancer$getLeftPos();
        int top = accessor.inventoryenhancer$getTopPos();
        // Draw order is buttons, then search dimming, then lock borders, so a locked slot that is
        // dimmed still shows its border on top.
        renderActionButtons(screen, graphics, accessor);

        // Dim slots that don't match the active search
        for (int i = 0; i < screen.getMenu().slots.size(); i++) {
            Slot slot = screen.getMenu().slots.get(i);
            // Empty slots are never dimmed; only non-empty stacks that fail the active search are
            // shaded.
            if (InventorySearchState.isActive(screen) && !slot.getItem().isEmpty() && !InventorySearchState.matches(screen, slot.getItem())) {
                graphics.fill(left + slot.x, top + slot.y, left + slot.x + 16, top + slot.y + 16, 0xA0000000);
            }
        }

        for (int i = 0; i < screen.getMenu().slots.size(); i++) {
            if (isLocked(screen.getMenu(), i)) {
                Slot slot = screen.getMenu().slots.get(i);
                renderLockedSlotBorder(graphics, left + slot.x, top + slot.y);
            }
        }
    }

    public static boolean handleMouseClick(AbstractContainerScreen<?> screen, MouseButtonEvent event) {
        // Action buttons get left clicks before any slot handling, and only on storage screens.
        if (event.button() == 0 && handleActionButtonClick(screen, event.x(), event.y())) {
            return true;
        }

        Slot slot = hoveredSlot(screen, event.x(), event.y());
        if (slot == null) {
            return false;
        }

        AbstractContainerMenu menu = screen.getMenu();
        int slotIndex = menu.slots.indexOf(slot);
        // Container slots return false here, as does a click outside every slot above.
        if (!isPlayerInventorySlot(menu, slotIndex)) {
            return false;
        }

        var client = Minecraft.getInstance();
        // A missing player counts as a non-empty cursor, which blocks lock toggling.
        boolean cursorEmpty = client.player != null && client.player.containerMenu.getCarried().isEmpty();
        boolean leftClick = event.button() == 0;
        boolean moveOneDown = InventoryEnhancerKeyMappings.isMoveOneItemDown(event);
        // Moving all matching stacks needs both the move-one and the move-all keys held.
        boolean moveAllDown = moveOneDown && InventoryEnhancerKeyMappings.isMoveAllMatchingStacksDown(event);
        boolean smartSplitDown = InventoryEnhancerKeyMappings.isSmartSplitDown(event);
        // A lock click is either the toggle mapping itself or a left click while its key is held.
        boolean lockClick = InventoryEnhancerKeyMappings.matchesToggleSlotLock(event)
                || (leftClick && InventoryEnhancerKeyMappings.isToggleSlotLockDown(event));

        // Lock toggling gives way to the move and split modifiers and needs an empty cursor. The
        // stored key is the player slot index, not the menu index.
        if (lockClick && cursorEmpty && !moveOneDown && !smartSplitDown) {
            boolean locked = FavoriteStore.toggle(playerSlotIndex(menu, slotIndex));
            sendStatus(client, locked ? "message.inventoryenhancer.favorite_added" : "message.inventoryenhancer.favorite_removed");
            return true;
        }

        // Any other click on a locked slot returns true, so it counts as handled, and shows a
        // message instead of acting.
        if (isLocked(menu, slotIndex)) {
            sendStatus(client, "message.inventoryenhancer.locked_slot");
            return true;
        }

        // Left and right clicks with the move-one key are handled the same way; outside storage
        // screens only a message is shown.
        if ((leftClick || event.button() == 1) && moveOneDown) {
            if (isStorageScreen(screen)) {
                if (moveAllDown) {
                    startMoveMatchingStacks(screen, slotIndex);
                } else {
                    startMoveOneItem(screen, slotIndex);
                }
            } else {
                sendStatus(client, "message.inventoryenhancer.storage_only");
            }
            return true;
        }

        // Smart split needs a left click but has no storage screen check here.
        if (leftClick && smartSplitDown) {
            startQuickSplit(screen, slotIndex);
            return true;
        }

        return false;
    }

    private static void renderActionButtons(AbstractContainerScreen<?> screen,
                                            GuiGraphicsExtractor graphics,
                                            AbstractContainerScreenAccessor accessor) {
        // Three buttons are stacked 22 pixels apart and are 20 high, leaving a 2-pixel gap.
        // handleActionButtonClick tests the same offsets, so the two must change together.
        int y = accessor.inventoryenhancer$getTopPos() + 4;
        if (isStorageScreen(screen)) {
            int x = storageActionButtonX(screen, accessor);
            renderActionButton(graphics, x, y, Component.translatable("button.inventoryenhancer.fill_stacks"));
            renderActionButton(graphics, x, y + 22, Component.translatable("button.inventoryenhancer.move_all"));
            renderActionButton(graphics, x, y + 44, Component.translatable("button.inventoryenhancer.restock"));
        }
    }

    private static void renderActionButton(GuiGraphicsExtractor graphics, int x, int y, Component label) {
        renderActionButton(graphics, x, y, ACTION_BUTTON_WIDTH, label);
    }

    private static void renderActionButton(GuiGraphicsExtractor graphics, int x, int y, int width, Component label) {
        graphics.fill(x, y, x + width, y + ACTION_BUTTON_HEIGHT, 0xE0202020);
        graphics.outline(x, y, width, ACTION_BUTTON_HEIGHT, 0xFFB0B0B0);
        graphics.text(Minecraft.getInstance().font, label, x + 5, y + 6, 0xFFFFFFFF, false);
    }

    /**
     * Draws a 1-pixel frame inside the 16 by 16 slot as four filled strips: top, bottom, left and
     * right.
     */
    private static void renderLockedSlotBorder(GuiGraphicsExtractor graphics, int x, int y) {
        int color = 0xFFFF3030;
        graphics.fill(x, y, x + 16, y + 1, color);
        graphics.fill(x, y + 15, x + 16, y + 16, color);
        graphics.fill(x, y, x + 1, y + 16, color);
        graphics.fill(x + 15, y, x + 16, y + 16, color);
    }

    private static boolean handleActionButtonClick(AbstractContainerScreen<?> screen, double mouseX, double mouseY) {
        var accessor = (AbstractContainerScreenAccessor) screen;
        int y = accessor.inventoryenhancer$getTopPos() + 4;

        if (!isStorageScreen(screen)) {
            return false;
        }

        // Uses the same x and y as renderActionButtons, so the hit areas match what is drawn.
        int x = storageActionButtonX(screen, accessor);
        if (isInside(mouseX, mouseY, x, y)) {
            startFillStacks(screen);
            return true;
        }
        if (isInside(mouseX, mouseY, x, y + 22)) {
            startMoveAllToChest(screen);
            return true;
        }
        if (isInside(mouseX, mouseY, x, y + 44)) {
            startRestock(screen);
            return true;
        }

        return false;
    }

    // Place buttons right of the container, clamped to the screen
    private static int storageActionButtonX(AbstractContainerScreen<?> screen,
                                            AbstractContainerScreenAccessor accessor) {
        // Example: screen width 400, left 112 and image width 176 give 112 + 176 + 4 = 292, under
        // the cap 400 - 92 - 4 = 304, so x is 292. At width 320 the cap of 224 wins instead. The
        // outer max keeps x at least 4 on very narrow screens.
        return Math.max(4, Math.min(screen.width - ACTION_BUTTON_WIDTH - 4,
                accessor.inventoryenhancer$getLeftPos() + accessor.inventoryenhancer$getImageWidth() + 4));
    }

    private static boolean isInside(double mouseX, double mouseY, int x, int y) {
        // Half-open box of the fixed button size.
        return mouseX >= x && mouseX < x + ACTION_BUTTON_WIDTH && mouseY >= y && mouseY < y + ACTION_BUTTON_HEIGHT;
    }

    public static void startSortInventory(AbstractContainerScreen<?> screen) {
        var client = Minecraft.getInstance();
        // Sorting only runs on the player's own inventory screen.
        if (screen instanceof InventoryScreen inventoryScreen && canStartAction(client)) {
            start(client, SortInventoryAction.create(inventoryScreen), "message.inventoryenhancer.no_sort_targets");
            return;
        }

        // On the inventory screen a failure can only come from canStartAction, so the message asks
        // to clear the cursor; elsewhere it says inventory only.
        sendStatus(client, isInventoryScreen(screen) ? "message.inventoryenhancer.clear_cursor" : "message.inventoryenhancer.inventory_only");
    }

    public static void startFillStacks(AbstractContainerScreen<?> screen) {
        var client = Minecraft.getInstance();
        if (isStorageScreen(screen) && canStartAction(client)) {
            start(client, FillStacksAction.create(screen), "message.inventoryenhancer.no_fill_targets");
            return;
        }

        // Each storage start method uses the same pattern: on a storage screen the failure means
        // canStartAction failed, otherwise the screen type is wrong.
        sendStatus(client, isStorageScreen(screen) ? "message.inventoryenhancer.clear_cursor" : "message.inventoryenhancer.storage_only");
    }

    public static void startRestock(AbstractContainerScreen<?> screen) {
        var client = Minecraft.getInstance();
        if (isStorageScreen(screen) && canStartAction(client)) {
            start(client, RestockAction.create(screen), "message.inventoryenhancer.no_restock_targets");
            return;
        }

        sendStatus(client, isStorageScreen(screen) ? "message.inventoryenhancer.clear_cursor" : "message.inventoryenhancer.storage_only");
    }

    public static void startMoveAllToChest(AbstractContainerScreen<?> screen) {
        var client = Minecraft.getInstance();
        if (isStorageScreen(screen) && canStartAction(client)) {
            start(client, MoveAllToChestAction.create(screen), "message.inventoryenhancer.no_move_targets");
            return;
        }

        sendStatus(client, isStorageScreen(screen) ? "message.inventoryenhancer.clear_cursor" : "message.inventoryenhancer.storage_only");
    }

    public static void startMoveOneItem(AbstractContainerScreen<?> screen, int slotIndex) {
        var client = Minecraft.getInstance();
        if (isStorageScreen(screen) && canStartAction(client)) {
            start(client, MoveOneItemAction.create(screen, slotIndex), "message.inventoryenhancer.no_move_targets");
            return;
        }

        sendStatus(client, isStorageScreen(screen) ? "message.inventoryenhancer.clear_cursor" : "message.inventoryenhancer.storage_only");
    }

    public static void startMoveMatchingStacks(AbstractContainerScreen<?> screen, int slotIndex) {
        var client = Minecraft.getInstance();
        if (isStorageScreen(screen) && canStartAction(client)) {
            start(client, MoveMatchingStacksAction.create(screen, slotIndex), "message.inventoryenhancer.no_move_targets");
            return;
        }

        sendStatus(client, isStorageScreen(screen) ? "message.inventoryenhancer.clear_cursor" : "message.inventoryenhancer.storage_only");
    }

    /**
     * Unlike the other start methods, this one accepts any container screen.
     */
    public static void startQuickSplit(AbstractContainerScreen<?> screen, int slotIndex) {
        var client = Minecraft.getInstance();
        if (!canStartAction(client)) {
            sendStatus(client, "message.inventoryenhancer.clear_cursor");
            return;
        }

        start(client, QuickSplitAction.create(screen, slotIndex), "message.inventoryenhancer.no_split_targets");
    }

    /**
     * With no player, sendStatus also does nothing, so such a failure shows no message.
     */
    private static boolean canStartAction(Minecraft client) {
        return client.player != null
                && client.gameMode != null
                && client.player.containerMenu.getCarried().isEmpty();
    }

    /**
     * A null action means create found nothing to do; a false from the queue means another action
     * is still running.
     */
    private static void start(Minecraft client, InventoryAction action, String emptyMessage) {
        if (action == null) {
            sendStatus(client, emptyMessage);
        } else if (!InventoryActionQueue.start(action)) {
            sendStatus(client, "message.inventoryenhancer.action_busy");
        }
    }

    public static void sendStatus(Minecraft client, String key) {
        // Dropped without a message when no player exists.
        if (client.player != null) {
            client.player.sendOverlayMessage(Component.translatable(key));
        }
    }
}
