/*
 * Drives each feature of the mod through player input against a fresh game per test, then checks
 * slot counts, the overlay message, saved config files and what the screen draws. Each test begins
 * from TestGame.start, which clears the config folder and ticks once, so no locks exist, the split
 * amount is at its default and no message is shown. Jobs that run over client ticks are finished
 * with tickUntilDone before their results are read. A second press of the same button then checks
 * the refusal message for the case where nothing is left to do.
 */
package dev.kai.inventoryenhancer.client;

import static dev.kai.inventoryenhancer.client.TestGame.DIRT;
import static dev.kai.inventoryenhancer.client.TestGame.STONE;
import static dev.kai.inventoryenhancer.client.TestGame.chest;
import static dev.kai.inventoryenhancer.client.TestGame.click;
import static dev.kai.inventoryenhancer.client.TestGame.count;
import static dev.kai.inventoryenhancer.client.TestGame.dimmed;
import static dev.kai.inventoryenhancer.client.TestGame.give;
import static dev.kai.inventoryenhancer.client.TestGame.held;
import static dev.kai.inventoryenhancer.client.TestGame.inventory;
import static dev.kai.inventoryenhancer.client.TestGame.leftClick;
import static dev.kai.inventoryenhancer.client.TestGame.message;
import static dev.kai.inventoryenhancer.client.TestGame.middleClick;
import static dev.kai.inventoryenhancer.client.TestGame.searchBox;
import static dev.kai.inventoryenhancer.client.TestGame.slot;
import static example.PlayerInput.clickLabel;
import static example.PlayerInput.render;
import static example.PlayerInput.tickUntilDone;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One test for each job the mod offers, played as a player plays it.
 */
class InventoryEnhancerJobsTest {
    /**
     * Replaced in each test by the client that TestGame.start returns.
     */
    private Minecraft client;

    @BeforeEach
    void start() {
        client = TestGame.start();
    }

    @Test
    void startRegistersTheKeysInTheModCategory() {
        // The four binding names of the mod; each must be registered under the mod's category
        // label.
        for (String key : List.of("move_one_item", "move_all_matching_stacks", "smart_split", "toggle_slot_lock")) {
            KeyMapping mapping = KeyMapping.get("key.inventoryenhancer." + key);
            assertEquals("Inventory Enhancer", mapping.getCategory().label().getString());
        }
    }

    @Test
    void middleClickTogglesAndSavesASlotLock() throws IOException {
        chest();
        give(9, 5, STONE);
        middleClick(9);
        assertEquals("Slot locked", message());
        // The lock file stores player slot indexes, so slot 9 appears as [9] even though the chest
        // menu numbers that slot differently.
        assertEquals("[9]", savedLocks());
        middleClick(9);
        assertEquals("Slot unlocked", message());
        assertEquals("[]", savedLocks());
        // Once the slot is unlocked, a left click picks up the whole stack of 5 again.
        leftClick(9);
        assertEquals(5, client.player.containerMenu.getCarried().getCount());
    }

    private static String savedLocks() throws IOException {
        String saved = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("inventoryenhancer.json"));
        return JsonParser.parseString(saved).getAsJsonObject().getAsJsonArray("lockedSlots").toString();
    }

    @Test
    void lockedSlotSwallowsClicksAndIsBorderedInRed() {
        var screen = chest();
        give(9, 5, STONE);
        middleClick(9);
        leftClick(9);
        assertEquals("This slot is locked", message());
        // Clearing the message shows that the refusal below comes from the direct slotClicked call
        // and is not left over from the mouse click.
        client.player.lastOverlayMessage = null;
        screen.slotClicked(slot(9), slot(9).index, 0, ContainerInput.PICKUP);
        assertEquals("This slot is locked", message());
        assertTrue(client.player.containerMenu.getCarried().isEmpty());
        // Neither path moved anything: the cursor stays empty and the slot keeps its 5.
        assertEquals(5, count(9));
        // The red border of the locked slot shows as exactly four drawn entries ending in colour
        // ffff3030.
        assertEquals(4, render().drawn.stream().filter(drawn -> drawn.endsWith("ffff3030")).count());
    }

    @Test
    void searchDimsStacksThatDoNotMatch() {
        // Stone goes in chest slot 0 and dirt in slot 1; slot 2 is empty.
        chest(new ItemStack(STONE, 1), new ItemStack(DIRT, 1));
        var menu = client.player.containerMenu;
        searchBox().setValue("Sto");
        assertFalse(dimmed(menu.slots.get(0)));
        assertTrue(dimmed(menu.slots.get(1)));
        // An empty slot is not dimmed, although it matches nothing.
        assertFalse(dimmed(menu.slots.get(2)));
    }

    @Test
    void sortButtonSortsTheInventory() {
        // Hotbar slot 0 holds 7 stone, and main slots 9 and 10 hold 5 stone and 3 dirt.
        give(0, 7, STONE);
        give(9, 5, STONE);
        give(10, 3, DIRT);
        inventory();
        clickLabel("Sort", 0);
        tickUntilDone();
        // Dirt is placed first, the two stone stacks stay separate instead of merging into 12, and
        // hotbar slot 0 is emptied into the main inventory.
        assertEquals(List.of("3 minecraft:dirt", "5 minecraft:stone", "7 minecraft:stone", "empty"),
                List.of(held(slot(9)), held(slot(10)), held(slot(11)), held(slot(0))));
        // Starting the sort from a chest screen only shows a refusal.
        InventoryEnhancerClient.startSortInventory(chest());
        assertEquals("Works only in the inventory screen", message());
    }

    @Test
    void fillStacksMovesOnlyStacksTheContainerHolds() {
        // The chest already holds stone, so only the stone stack moves (10 + 5 = 15); the dirt,
        // which the chest lacks, stays.
        chest(new ItemStack(STONE, 10));
        give(9, 5, STONE);
        give(10, 5, DIRT);
        clickLabel("Fill Stacks", 0);
        tickUntilDone();
        assertEquals(15, client.player.containerMenu.slots.get(0).getItem().getCount());
        assertEquals(0, count(9));
        assertEquals(5, count(10));
        // Slot 9 is now empty and the dirt still has no match, so a second press has nothing to
        // do.
        clickLabel("Fill Stacks", 0);
        assertEquals("No stacks to fill in this container", message());
    }

    @Test
    void moveAllMovesEveryUnlockedStack() {
        chest();
        give(9, 5, STONE);
        give(10, 5, DIRT);
        give(11, 6, DIRT);
        // Slot 11 is locked before the button is pressed, so Move All must leave its 6 dirt.
        middleClick(11);
        clickLabel("Move All", 0);
        tickUntilDone();
        assertEquals(List.of(0, 0, 6), List.of(count(9), count(10), count(11)));
        // Only the locked stack remains, which counts as nothing to move.
        clickLabel("Move All", 0);
        assertEquals("Nothing to move", message());
    }

    @Test
    void restockTopsUpFromMatchingContainerStacks() {
        // Slot 9 needs 64 - 40 = 24 more: all 10 from the first chest stack, then 14 of the 20 in
        // the second, which leaves 6.
        chest(new ItemStack(STONE, 10), new ItemStack(STONE, 20));
        give(9, 40, STONE);
        clickLabel("Restock", 0);
        tickUntilDone();
        var menu = client.player.containerMenu;
        assertEquals(List.of(64, 0, 6), List.of(count(9), menu.slots.get(0).getItem().getCount(), menu.slots.get(1).getItem().getCount()));
        // The player stack is full now, so restocking is refused.
        clickLabel("Restock", 0);
        assertEquals("Nothing to restock from this container", message());
    }

    @Test
    void controlClickMovesOneItemIntoAStorageScreen() {
        // A shulker box screen is accepted as storage just like a chest.
        TestGame.open(new ShulkerBoxScreen(new ShulkerBoxMenu(client.player.getInventory(), new SimpleContainer(27))));
        give(9, 5, STONE);
        // A control-click with button 1 moves a single item: slot 9 drops from 5 to 4 and chest
        // slot 0 gets 1.
        click(9, 1, true, false, false);
        tickUntilDone();
        assertEquals(4, count(9));
        assertEquals("1 minecraft:stone", held(client.player.containerMenu.slots.get(0)));
        inventory();
        // In the player's own inventory screen the same control-click is refused.
        click(9, 0, true, false, false);
        assertEquals("Works only in chests and shulker boxes", message());
    }

    @Test
    void controlShiftClickMovesEveryUnlockedMatchingStack() {
        chest();
        give(9, 5, STONE);
        give(10, 5, DIRT);
        give(11, 7, STONE);
        give(12, 3, STONE);
        // The 3 stone in slot 12 are locked and must stay.
        middleClick(12);
        // Control and shift together move the unlocked stone stacks in slots 9 and 11; the dirt in
        // slot 10 is untouched.
        click(9, 0, true, true, false);
        tickUntilDone();
        assertEquals(List.of(0, 5, 0, 3), List.of(count(9), count(10), count(11), count(12)));
    }

    @Test
    void altClickSplitsTheAmountLeavingOneBehind() {
        inventory();
        give(0, 10, STONE);
        give(5, 1, DIRT);
        // With the default amount of 16 and only 10 items, 9 move into the empty slot 1 and one
        // stays behind.
        click(0, 0, false, false, true);
        tickUntilDone();
        assertEquals(1, count(0));
        assertEquals(9, count(1));
        // Picking up the dirt puts an item on the cursor, which blocks a split.
        leftClick(5);
        click(0, 0, false, false, true);
        assertEquals("Put down the item on the cursor first", message());
    }

    @Test
    void sliderAmountIsUsedAndKeptOverARestart() {
        chest();
        // Clicking at the label's left edge moves the slider to its lowest value, 1, which the
        // restarted screen then shows.
        clickLabel("Split: 16", 0);
        // Restart keeps the config folder, so the amount is read back from the settings file.
        TestGame.restart();
        chest();
        assertTrue(render().drawn.stream().anyMatch(drawn -> drawn.startsWith("text 'Split: 1' ")));
        give(0, 10, STONE);
        click(0, 0, false, false, true);
        tickUntilDone();
        // With an amount of 1, one of the 10 stone is split off and 9 stay in slot 0.
        assertEquals(9, count(0));
    }

    @Test
    void aSecondActionIsRefusedAndAClosedScreenCancels() {
        chest();
        give(9, 5, STONE);
        give(10, 5, DIRT);
        clickLabel("Move All", 0);
        // The first job has not finished, so the second press is refused.
        clickLabel("Move All", 0);
        assertEquals("Another inventory action is still running", message());
        // After a single tick the dirt has not moved yet; closing the screen then cancels the job
        // on the next tick.
        client.tick();
        client.setScreen(null);
        client.tick();
        assertEquals("Inventory action cancelled", message());
        assertEquals(5, count(10));
    }

    @Test
    void modifierFlagsCountOnlyWhileTheBindingIsDefault() {
        chest();
        give(9, 10, STONE);
        // Rebinding the split key away from its default makes the alt flag on a click count for
        // nothing.
        int keyZ = 90;
        KeyMapping.get("key.inventoryenhancer.smart_split").setKey(InputConstants.Type.KEYSYM.getOrCreate(keyZ));
        // The alt-click acts as a plain left click and picks up all 10.
        click(9, 0, false, false, true);
        assertEquals(10, client.player.containerMenu.getCarried().getCount());
        // Puts the stack back before the key is held.
        leftClick(9);
        // Holding the bound key while left-clicking splits instead.
        client.getWindow().heldKeys.add(keyZ);
        leftClick(9);
        tickUntilDone();
        // The default amount of 16 with 10 items leaves one in slot 9.
        assertEquals(1, count(9));
        client.getWindow().heldKeys.clear();

        int keyL = 76;
        KeyMapping.get("key.inventoryenhancer.toggle_slot_lock").setKey(InputConstants.Type.KEYSYM.getOrCreate(keyL));
        // With the lock key rebound, a middle-click no longer locks and shows no message.
        middleClick(9);
        assertEquals(null, message());
        // Holding the new key turns a left click into the lock toggle.
        client.getWindow().heldKeys.add(keyL);
        leftClick(9);
        assertEquals("Slot locked", message());
        client.getWindow().heldKeys.clear();
    }
}
