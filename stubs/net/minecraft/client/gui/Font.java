// Stand-in for the game's font; the stand-in renderer only records text.
package net.minecraft.client.gui;

public final class Font {
}
