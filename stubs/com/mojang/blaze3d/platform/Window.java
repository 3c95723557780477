// Stand-in for the game window: its GUI-scaled size and the keyboard keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class Window {
    public final Set<Integer> heldKeys = new HashSet<>();

    /**
     * Fixed, unlike the game's window.
     */
    public int getGuiScaledWidth() {
        return 427;
    }

    public int getGuiScaledHeight() {
        return 240;
    }
}
