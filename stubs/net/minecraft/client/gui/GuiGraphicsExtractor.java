// Stand-in for the game's renderer: it records what is drawn, with colour and position.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d to %d,%d %08x", x1, y1, x2, y2, color));
    }

    public void outline(int x, int y, int width, int height, int color) {
        drawn.add(String.format("outline %d,%d size %dx%d %08x", x, y, width, height, color));
    }

    /**
     * The font and shadow arguments are ignored; nothing is drawn, only recorded.
     */
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text '%s' %d,%d %08x", text.getString(), x, y, color));
    }
}
