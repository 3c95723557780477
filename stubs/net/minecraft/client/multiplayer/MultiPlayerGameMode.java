// Stand-in for the game's client game mode: a container click is applied to the open menu at once.
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.inventory.ContainerInput;

public final class MultiPlayerGameMode {
    public void handleContainerInput(int containerId, int slotId, int button, ContainerInput input, LocalPlayer player) {
        if (player.containerMenu.containerId == containerId) {
            player.containerMenu.clicked(slotId, button, input);
        }
    }
}
