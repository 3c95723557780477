/*
 * Runs at most one inventory action at a time, advancing it by one step per client tick.
 */
package dev.kai.inventoryenhancer.client;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class InventoryActionQueue {
    private static final Logger LOGGER = LoggerFactory.getLogger(InventoryActionQueue.class);

    private static InventoryAction currentAction;

    private InventoryActionQueue() {
    }

    static boolean isBusy() {
        return currentAction != null;
    }

    /**
     * Returns false and keeps the running action when one is already active; the caller reports
     * that as busy.
     */
    static boolean start(InventoryAction action) {
        if (currentAction != null) {
            return false;
        }

        currentAction = action;
        LOGGER.debug("Started inventory action: {}", action.description());
        return true;
    }

    static void tick(Minecraft client) {
        if (currentAction == null) {
            return;
        }

        // Validity is checked before every step, so a closed screen or a filled cursor cancels the
        // action with a message before any further click is sent.
        if (!currentAction.isValid(client)) {
            InventoryEnhancerClient.sendStatus(client, "message.inventoryenhancer.action_cancelled");
            LOGGER.debug("Cancelled inventory action: {}", currentAction.description());
            currentAction = null;
            return;
        }

        if (currentAction.tick(client)) {
            LOGGER.debug("Finished inventory action: {}", currentAction.description());
            currentAction = null;
        }
    }
}
