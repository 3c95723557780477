// Stand-in for the game client: its start runs the client entrypoints, and each tick fires END_CLIENT_TICK.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
    private static Minecraft instance;

    public final LocalPlayer player = new LocalPlayer();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    private final Window window = new Window();

    /** Starts the game: a new player in the world, then the mods' client entrypoints. */
    public Minecraft() {
        instance = this;
        // The game never clears these; here each new client starts with no tick listeners and no
        // bindings.
        ClientTickEvents.END_CLIENT_TICK.clear();
        KeyMapping.ALL.clear();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /** Opens a screen (its menu becomes the player's), or closes the open one with null. */
    public void setScreen(Screen screen) {
        gui.setScreen(screen);
        player.containerMenu = screen instanceof AbstractContainerScreen<?> container ? container.getMenu() : player.inventoryMenu;
        if (screen != null) {
            screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
