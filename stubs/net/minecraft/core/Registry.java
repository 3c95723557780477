// Stand-in for the game's registry: it gives each value's id.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

@FunctionalInterface
public interface Registry<T> {
    Identifier getKey(T value);
}
