// Stand-in for the game's input constants: GLFW key codes and the keys held on the window.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_LSHIFT = 340;
    public static final int KEY_LCONTROL = 341;
    public static final int KEY_LALT = 342;
    public static final int MOUSE_BUTTON_MIDDLE = 2;

    private InputConstants() {
    }

    /**
     * Reads heldKeys, where the game asks GLFW.
     */
    public static boolean isKeyDown(Window window, int key) {
        return window.heldKeys.contains(key);
    }

    public enum Type {
        KEYSYM, MOUSE;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int value) {
        public Type getType() {
            return type;
        }

        public int getValue() {
            return value;
        }
    }
}
