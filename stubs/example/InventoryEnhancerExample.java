// Example run on the stand-in game: starts the client with the mod and plays its jobs as a player would.
package example;

import static example.PlayerInput.clickLabel;
import static example.PlayerInput.clickSlot;
import static example.PlayerInput.render;
import static example.PlayerInput.tickUntilDone;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class InventoryEnhancerExample {
    private static final Item STONE = new Item("stone", "Stone", 64);
    private static final Item DIRT = new Item("dirt", "Dirt", 64);
    private static final Item OAK_LOG = new Item("oak_log", "Oak Log", 64);

    private static Minecraft client;

    public static void main(String[] args) throws IOException {
        client = PlayerInput.startFresh();
        Inventory inventory = client.player.getInventory();
        inventory.setItem(0, new ItemStack(STONE, 20));
        inventory.setItem(1, new ItemStack(OAK_LOG, 40));
        inventory.setItem(9, new ItemStack(DIRT, 50));
        inventory.setItem(10, new ItemStack(STONE, 7));
        SimpleContainer chest = new SimpleContainer(27);
        chest.setItem(0, new ItemStack(DIRT, 10));
        chest.setItem(1, new ItemStack(OAK_LOG, 30));
        chest.setItem(2, new ItemStack(STONE, 40));
        ContainerScreen chestScreen = new ContainerScreen(new ChestMenu(inventory, chest));
        client.setScreen(chestScreen);
        show("open a chest");

        Slot hotbarFirst = chestScreen.getMenu().slots.get(54);
        clickSlot(hotbarFirst, InputConstants.MOUSE_BUTTON_MIDDLE, false, false, false);
        show("middle-click the first hotbar slot");
        searchBox().setValue("log");
        show("type 'log' in the search box");
        searchBox().setValue("");
        clickLabel("Restock", 0);
        show("press Restock");
        clickLabel("Fill Stacks", 0);
        show("press Fill Stacks");
        clickLabel("Move All", 0);
        show("press Move All");
        clickSlot(hotbarFirst, InputConstants.MOUSE_BUTTON_MIDDLE, false, false, false);
        show("middle-click the first hotbar slot again");
        clickSlot(hotbarFirst, 0, true, false, false);
        show("Ctrl-click the first hotbar slot");
        clickSlot(hotbarFirst, 0, false, false, true);
        show("Alt-click the first hotbar slot");
        clickLabel("Split: ", 0);
        clickSlot(hotbarFirst, 0, false, false, true);
        show("move the slider to its left end, then Alt-click the first hotbar slot");

        client.setScreen(new InventoryScreen(client.player.inventoryMenu));
        clickLabel("Sort", 0);
        show("open the inventory screen and press Sort");
    }

    private static EditBox searchBox() {
        return (EditBox) client.gui.screen().children().get(0);
    }

    /** Ticks the client until the action has ended, then prints the slots, the message and the overlay. */
    private static void show(String step) {
        tickUntilDone();
        System.out.println("== " + step);
        StringBuilder player = new StringBuilder("player:");
        StringBuilder container = new StringBuilder("container:");
        for (Slot slot : ((AbstractContainerScreen<?>) client.gui.screen()).getMenu().slots) {
            if (slot.hasItem()) {
                (slot.container instanceof Inventory ? player : container)
                        .append(" [").append(slot.getContainerSlot()).append("] ").append(slot.getItem());
            }
        }
        System.out.println(player);
        System.out.println(container);
        System.out.println("message: " + client.player.lastOverlayMessage);
        render().drawn.forEach(drawn -> System.out.println("  drawn: " + drawn));
    }
}
