/*
 * Checks the edge cases behind the features: locks kept or dropped across restarts, when sort and
 * restock act and how far, where single moves and splits land, cancelling when the cursor takes an
 * item, and how search matches. Each test starts from a fresh game with no config and reads its
 * results through TestGame's player-slot helpers.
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
import static example.PlayerInput.tickUntilDone;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules and error paths the jobs rest on.
 */
class InventoryEnhancerRulesTest {
    private Minecraft client;

    @BeforeEach
    void start() {
        client = TestGame.start();
    }

    @Test
    void lockSurvivesARestartButAnUnreadableFileLoadsNone() throws IOException {
        chest();
        give(9, 5, STONE);
        middleClick(9);
        // Restart keeps the config folder, so the lock saved by the middle-click is loaded again.
        client = TestGame.restart();
        chest();
        leftClick(9);
        assertEquals("This slot is locked", message());

        // Truncated JSON in the lock file makes the next restart load no locks, so the click goes
        // through without a message.
        Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("inventoryenhancer.json"), "{lockedSlots:");
        client = TestGame.restart();
        chest();
        leftClick(9);
        assertEquals(null, message());
    }

    @Test
    void sortedInventoryStartsNothingAndLockedSlotsStay() {
        give(9, 3, DIRT);
        give(10, 5, STONE);
        inventory();
        clickLabel("Sort", 0);
        // Dirt in slot 9 ahead of stone in slot 10 already counts as sorted, so pressing Sort only
        // reports it.
        assertEquals("Inventory is already sorted", message());

        give(0, 2, DIRT);
        // The locked slot 9 keeps its 3 dirt; the 2 dirt from hotbar slot 0 go to slot 10 and the
        // stone moves on to 11.
        middleClick(9);
        clickLabel("Sort", 0);
        tickUntilDone();
        assertEquals(List.of("3 minecraft:dirt", "2 minecraft:dirt", "5 minecraft:stone", "empty"),
                List.of(held(slot(9)), held(slot(10)), held(slot(11)), held(slot(0))));
    }

    @Test
    void restockNeverPromisesAContainerStackBeyondItsCount() {
        chest(new ItemStack(STONE, 10));
        // The player stacks need 4 and 14, but the chest holds only 10: slot 9 gets 4 and slot 10
        // the other 6, reaching 56.
        give(9, 60, STONE);
        give(10, 50, STONE);
        clickLabel("Restock", 0);
        tickUntilDone();
        assertEquals(List.of(64, 56), List.of(count(9), count(10)));
        // Nothing is left on the cursor once the job ends.
        assertTrue(client.player.containerMenu.getCarried().isEmpty());
    }

    @Test
    void moveOnePrefersAPartialStackAndNeedsRoom() {
        var menu = chest(ItemStack.EMPTY, new ItemStack(STONE, 10)).getMenu();
        give(9, 5, STONE);
        // The single item goes onto the partial stone stack in chest slot 1 rather than into the
        // empty slot 0.
        click(9, 0, true, false, false);
        tickUntilDone();
        assertEquals(List.of("empty", "11 minecraft:stone"), List.of(held(menu.slots.get(0)), held(menu.slots.get(1))));

        // A chest filled with 27 full dirt stacks leaves no room for the remaining stone.
        chest(Collections.nCopies(27, new ItemStack(DIRT, 64)).stream().map(ItemStack::copy).toArray(ItemStack[]::new));
        click(9, 0, true, false, false);
        assertEquals("Nothing to move", message());
    }

    @Test
    void quickSplitTakesTheNearestUnlockedEmptySlotAndNeedsTwoItems() {
        inventory();
        give(0, 10, STONE);
        // Locking the empty slot 1 makes the split skip it, and the 9 items land in slot 27
        // instead.
        middleClick(1);
        click(0, 0, false, false, true);
        tickUntilDone();
        assertEquals(List.of(1, 0, 9), List.of(count(0), count(1), count(27)));

        // A single remaining item cannot be split.
        click(0, 0, false, false, true);
        assertEquals("Nothing to split", message());
    }

    @Test
    void actionIsCancelledWhenTheCursorTakesAnItem() {
        chest();
        give(9, 5, STONE);
        give(10, 5, DIRT);
        give(11, 5, DIRT);
        clickLabel("Move All", 0);
        client.tick();
        // Picking up the dirt puts it on the cursor while the job is still running, which cancels
        // it on the next tick, so slot 11 keeps its 5.
        leftClick(10);
        client.tick();
        assertEquals("Inventory action cancelled", message());
        assertEquals(5, count(11));
    }

    @Test
    void searchMatchesNameOrIdIgnoringCaseAndBlankClears() {
        // The stone carries the custom name Lucky Rock, and the upper-case query still matches it.
        var menu = chest(new ItemStack(STONE, 1, "Lucky Rock"), new ItemStack(DIRT, 1)).getMenu();
        searchBox().setValue("LUCKY");
        assertFalse(dimmed(menu.slots.get(0)));
        assertTrue(dimmed(menu.slots.get(1)));
        // A full item id also matches, which dims the stone instead.
        searchBox().setValue("minecraft:dirt");
        assertTrue(dimmed(menu.slots.get(0)));
        assertFalse(dimmed(menu.slots.get(1)));
        // A query of only a space clears the dimming.
        searchBox().setValue(" ");
        assertFalse(dimmed(menu.slots.get(0)));
    }
}
