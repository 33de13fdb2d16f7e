// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A registered value with its key. */
public record Holder<T>(ResourceKey<T> key, T value) {
    public Optional<ResourceKey<T>> unwrapKey() {
        return Optional.of(key);
    }
}
