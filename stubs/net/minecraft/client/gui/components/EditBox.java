// Stand-in for the game's text field: typing sets its text and calls the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /**
     * There is no filter or length cap in this stub, unlike the game's field, which cuts text to
     * 32 characters by default.
     */
    public void setValue(String value) {
        this.value = value;
        if (responder != null) {
            responder.accept(value);
        }
    }

    @Override
    protected void onClick(MouseButtonEvent event) {
    }

    @Override
    public Component getMessage() {
        return value.isEmpty() && hint != null ? hint : Component.literal(value);
    }
}
