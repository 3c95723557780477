/*
 * Adds four rebindable key mappings under one category and answers whether a given click should
 * trigger each inventory action. register() must run first; until it does, every query returns
 * false. The three keyboard actions also accept the click's own Control, Shift or Alt flag, but
 * only while the player has kept the default binding. The slot-lock action is tested against the
 * click itself or against a mouse button already held.
 */
package dev.kai.inventoryenhancer.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.resources.Identifier;

/**
 * Vanilla KeyMapping bindings for custom actions.
 * Defaults:
 * - Move one item: Left Control + Left Click
 * - Move all matching stacks: Left Shift + Left Click
 * - Smart split: Left Alt + Left Click
 * - Toggle slot lock: Middle Click
 */
public final class InventoryEnhancerKeyMappings {
    /**
     * All four mappings share this category, so the controls screen lists them together.
     */
    private static final KeyMapping.Category CATEGORY =
        KeyMapping.Category.register(Identifier.withDefaultNamespace("inventory_enhancer"));

    private static KeyMapping moveOneItem;
    private static KeyMapping moveAllMatchingStacks;
    private static KeyMapping smartSplit;
    private static KeyMapping toggleSlotLock;
    /**
     * These are captured once after registration so that isStillDefault can compare them against
     * whatever key the player has bound since.
     */
    private static InputConstants.Key defaultMoveOneItemKey;
    private static InputConstants.Key defaultMoveAllMatchingStacksKey;
    private static InputConstants.Key defaultSmartSplitKey;

    private InventoryEnhancerKeyMappings() {
    }

    /**
     * Assigns every static field read by the query methods below, so it must run before any click
     * is tested.
     */
    public static void register() {
        moveOneItem = register("key.inventoryenhancer.move_one_item",
            InputConstants.Type.KEYSYM, InputConstants.KEY_LCONTROL);
        moveAllMatchingStacks = register("key.inventoryenhancer.move_all_matching_stacks",
            InputConstants.Type.KEYSYM, InputConstants.KEY_LSHIFT);
        smartSplit = register("key.inventoryenhancer.smart_split",
            InputConstants.Type.KEYSYM, InputConstants.KEY_LALT);
        toggleSlotLock = register("key.inventoryenhancer.toggle_slot_lock",
            InputConstants.Type.MOUSE, InputConstants.MOUSE_BUTTON_MIDDLE);
        defaultMoveOneItemKey = moveOneItem.getDefaultKey();
        defaultMoveAllMatchingStacksKey = moveAllMatchingStacks.getDefaultKey();
        defaultSmartSplitKey = smartSplit.getDefaultKey();
    }

    /**
     * The modifier fallback counts the event's own Control flag as a press, but only while the
     * binding is unchanged; once rebound, only the new key counts.
     */
    public static boolean isMoveOneItemDown(MouseButtonEvent click) {
        return isDown(moveOneItem, click)
            || (isStillDefault(moveOneItem, defaultMoveOneItemKey) && click.hasControlDown());
    }

    public static boolean isMoveAllMatchingStacksDown(MouseButtonEvent click) {
        return isDown(moveAllMatchingStacks, click)
            || (isStillDefault(moveAllMatchingStacks, defaultMoveAllMatchingStacksKey) && click.hasShiftDown());
    }

    public static boolean isSmartSplitDown(MouseButtonEvent click) {
        return isDown(smartSplit, click) || (isStillDefault(smartSplit, defaultSmartSplitKey) && click.hasAltDown());
    }

    /**
     * Unlike isToggleSlotLockDown, this only checks whether this exact click is the bound button
     * and ignores a button held from earlier.
     */
    public static boolean matchesToggleSlotLock(MouseButtonEvent click) {
        return toggleSlotLock != null && toggleSlotLock.matchesMouse(click);
    }

    public static boolean isToggleSlotLockDown(MouseButtonEvent click) {
        return isDown(toggleSlotLock, click);
    }

    private static KeyMapping register(String id, InputConstants.Type type, int code) {
        return KeyMappingHelper.registerKeyMapping(new KeyMapping(id, type, code, CATEGORY));
    }

    /**
     * For a mouse binding, a match is either this click or a button already down. For a keyboard
     * binding, it polls the window's live key state, so the key counts as held even though the
     * click event is a mouse event.
     */
    private static boolean isDown(KeyMapping mapping, MouseButtonEvent click) {
        if (mapping == null) {
            return false;
        }
        InputConstants.Key key = KeyMappingHelper.getBoundKeyOf(mapping);
        if (key.getType() == InputConstants.Type.MOUSE) {
            return mapping.matchesMouse(click) || mapping.isDown();
        }
        Minecraft client = Minecraft.getInstance();
        return client != null && InputConstants.isKeyDown(client.getWindow(), key.getValue());
    }

    /**
     * The result is false if register() has not run, because both arguments are still null then.
     */
    private static boolean isStillDefault(KeyMapping mapping, InputConstants.Key defaultKey) {
        return mapping != null && defaultKey != null && KeyMappingHelper.getBoundKeyOf(mapping).equals(defaultKey);
    }
}
