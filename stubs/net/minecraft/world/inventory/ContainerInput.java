// Stand-in for the game's container click kinds that the mod sends.
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP, QUICK_MOVE
}
