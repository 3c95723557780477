/*
 * Helpers that the tests share to start the game with the mod, open chest and inventory screens,
 * place items, click slots, and read back counts, the overlay message and the search dimming. Most
 * helpers name slots by player inventory index and map it to the open menu's slot through
 * InventoryEnhancerClient.menuSlotForPlayerSlot, so a test uses the same numbers in a chest and in
 * the inventory screen. Every read and click goes through the current screen and player of
 * Minecraft.getInstance(), so the helpers act on whatever screen was opened last.
 */
package dev.kai.inventoryenhancer.client;

import java.io.IOException;
import java.io.UncheckedIOException;

import dev.kai.inventoryenhancer.client.mixin.AbstractContainerScreenAccessor;

import example.PlayerInput;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Starts the stand-in game with the mod, opens screens and reads back what a player sees.
 */
final class TestGame {
    /**
     * Shared items; they appear as minecraft:stone and minecraft:dirt in the strings that held
     * returns.
     */
    static final Item STONE = new Item("stone", "Stone", 64);
    static final Item DIRT = new Item("dirt", "Dirt", 64);

    private TestGame() {
    }

    static Minecraft start() {
        try {
            // Deletes every file in the config folder first, so no lock or setting is carried over
            // from an earlier test.
            PlayerInput.startFresh();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return settle();
    }

    static Minecraft restart() {
        // A new client without clearing the config folder, so saved locks and settings are loaded
        // again.
        new Minecraft();
        return settle();
    }

    /** An action left by an earlier game is dropped on the first tick, before the test plays. */
    private static Minecraft settle() {
        Minecraft client = Minecraft.getInstance();
        client.tick();
        client.player.lastOverlayMessage = null;
        return client;
    }

    static ContainerScreen chest(ItemStack... items) {
        SimpleContainer container = new SimpleContainer(27);
        // Items fill chest slots in order from 0; the rest of the 27 stay empty.
        for (int i = 0; i < items.length; i++) {
            container.setItem(i, items[i]);
        }
        return open(new ContainerScreen(new ChestMenu(player().getInventory(), container)));
    }

    static InventoryScreen inventory() {
        return open(new InventoryScreen(player().inventoryMenu));
    }

    static <T extends AbstractContainerScreen<?>> T open(T screen) {
        // The screen set here is the one that every helper below reads and clicks.
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    static void give(int playerSlot, int count, Item item) {
        // Replaces whatever the player slot held, by writing to the inventory directly instead of
        // clicking.
        player().getInventory().setItem(playerSlot, new ItemStack(item, count));
    }

    static Slot slot(int playerSlot) {
        var menu = Minecraft.getInstance().player.containerMenu;
        // Converts a player inventory index into the open menu's slot index; in a chest menu,
        // indexes 0 to 26 are the chest's own slots, so player slot 9 is found elsewhere.
        return menu.slots.get(InventoryEnhancerClient.menuSlotForPlayerSlot(menu, playerSlot));
    }

    /** The count at a player slot; 0 when it is empty. */
    static int count(int playerSlot) {
        return slot(playerSlot).getItem().getCount();
    }

    static String held(Slot slot) {
        // Empty slots read as "empty", so assertions can list them beside stack strings such as "5
        // minecraft:stone".
        return slot.hasItem() ? slot.getItem().toString() : "empty";
    }

    static void click(int playerSlot, int button, boolean control, boolean shift, boolean alt) {
        // Button 0 is the left click and 2 the middle click; the three flags are the modifier keys
        // sent with the click.
        PlayerInput.clickSlot(slot(playerSlot), button, control, shift, alt);
    }

    static void leftClick(int playerSlot) {
        click(playerSlot, 0, false, false, false);
    }

    static void middleClick(int playerSlot) {
        click(playerSlot, 2, false, false, false);
    }

    static String message() {
        var message = player().lastOverlayMessage;
        // Null when no message has been shown since the last reset.
        return message == null ? null : message.getString();
    }

    static EditBox searchBox() {
        // Relies on the search box being the first child the screen adds.
        return (EditBox) Minecraft.getInstance().gui.screen().children().get(0);
    }

    /** Whether the overlay draws the search's dimming over the slot. */
    static boolean dimmed(Slot slot) {
        var screen = (AbstractContainerScreenAccessor) Minecraft.getInstance().gui.screen();
        // Slot coordinates are relative to the screen's left and top edges, so they are offset to
        // match the positions the overlay draws at.
        int x = screen.inventoryenhancer$getLeftPos() + slot.x;
        int y = screen.inventoryenhancer$getTopPos() + slot.y;
        // The dimming is a fill over the slot's 16 by 16 area in colour a0000000; any other fill
        // leaves the slot counted as undimmed.
        return PlayerInput.render().drawn.contains(String.format("fill %d,%d to %d,%d a0000000", x, y, x + 16, y + 16));
    }

    private static LocalPlayer player() {
        return Minecraft.getInstance().player;
    }
}
