// Stand-in for the game's key binding: a bound and a default key in a category.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** The registered bindings by name, as the controls screen lists them. */
    public static final Map<String, KeyMapping> ALL = new HashMap<>();

    private final String name;
    private final InputConstants.Key defaultKey;
    private final Category category;
    private InputConstants.Key key;

    /**
     * Unlike the game's constructor, this one does not add the binding to ALL.
     */
    public KeyMapping(String name, InputConstants.Type type, int code, Category category) {
        this.name = name;
        this.defaultKey = type.getOrCreate(code);
        this.key = defaultKey;
        this.category = category;
    }

    public static KeyMapping get(String name) {
        return ALL.get(name);
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    public InputConstants.Key getDefaultKey() {
        return defaultKey;
    }

    public InputConstants.Key getBoundKey() {
        return key;
    }

    /** Rebinding, as the controls screen does. */
    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean matchesMouse(MouseButtonEvent click) {
        return key.getType() == InputConstants.Type.MOUSE && key.getValue() == click.button();
    }

    /**
     * Polls the keyboard only, so a mouse binding is never down here, unlike the game.
     */
    public boolean isDown() {
        return key.getType() == InputConstants.Type.KEYSYM
                && InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), key.getValue());
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }

        public Component label() {
            return Component.translatable("key.category." + id.namespace() + "." + id.path());
        }
    }
}
