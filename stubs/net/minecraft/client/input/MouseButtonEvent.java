// Stand-in for the game's mouse click: position, button and the modifier keys held with it.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button,
                               boolean hasControlDown, boolean hasShiftDown, boolean hasAltDown) {
}
