// Stand-in for the game's item: its id (under the default namespace), English name and max stack size.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record Item(String path, String name, int maxStackSize) {
    public Identifier id() {
        return Identifier.withDefaultNamespace(path);
    }
}
