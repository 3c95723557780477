// What a player does with the stand-in game, for the example run and the tests: starts it, clicks at
// slots and at drawn labels, and lets the client tick.
package example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import dev.kai.inventoryenhancer.client.mixin.AbstractContainerScreenAccessor;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.world.inventory.Slot;

public final class PlayerInput {
    private PlayerInput() {
    }

    /** A first start of the game: no config files yet, so no slot locks and the default settings. */
    public static Minecraft startFresh() throws IOException {
        Path config = FabricLoader.getInstance().getConfigDir();
        if (Files.isDirectory(config)) {
            try (Stream<Path> files = Files.list(config)) {
                for (Path file : files.toList()) {
                    Files.delete(file);
                }
            }
        }
        return new Minecraft();
    }

    public static void clickSlot(Slot slot, int button, boolean control, boolean shift, boolean alt) {
        var screen = (AbstractContainerScreen<?>) Minecraft.getInstance().gui.screen();
        var accessor = (AbstractContainerScreenAccessor) screen;
        screen.mouseClicked(new MouseButtonEvent(accessor.inventoryenhancer$getLeftPos() + slot.x + 8,
                accessor.inventoryenhancer$getTopPos() + slot.y + 8, button, control, shift, alt), false);
    }

    /** Left-clicks where the first label starting with the text is drawn, dx to the right of its start. */
    public static void clickLabel(String text, int dx) {
        Matcher matcher = Pattern.compile("text '" + Pattern.quote(text) + ".*' (\\d+),(\\d+) .*").matcher("");
        for (String drawn : render().drawn) {
            if (matcher.reset(drawn).matches()) {
                Minecraft.getInstance().gui.screen().mouseClicked(new MouseButtonEvent(
                        Integer.parseInt(matcher.group(1)) + dx, Integer.parseInt(matcher.group(2)), 0, false, false, false), false);
                return;
            }
        }
        throw new IllegalStateException("No label " + text);
    }

    public static GuiGraphicsExtractor render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        Minecraft.getInstance().gui.screen().extractRenderState(graphics, 0, 0, 0);
        return graphics;
    }

    /** Enough client ticks for any action over a full inventory to end. */
    public static void tickUntilDone() {
        for (int tick = 0; tick < 100; tick++) {
            Minecraft.getInstance().tick();
        }
    }
}
