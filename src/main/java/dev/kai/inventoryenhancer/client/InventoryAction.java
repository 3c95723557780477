/*
 * Contract for a multi-tick inventory job driven by the action queue.
 */
package dev.kai.inventoryenhancer.client;

import net.minecraft.client.Minecraft;

interface InventoryAction {
    String description();

    boolean isValid(Minecraft client);

    boolean tick(Minecraft client);
}
