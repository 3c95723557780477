// Stand-in for the game's slider: a click sets the 0 to 1 value from the mouse's x.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    protected void onClick(MouseButtonEvent event) {
        value = Math.max(0, Math.min(1, (event.x() - (x + 4)) / (width - 8)));
        updateMessage();
        applyValue();
    }
}
