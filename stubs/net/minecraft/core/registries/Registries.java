// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public final class Registries {
    public static final ResourceKey<Registry<Enchantment>> ENCHANTMENT =
            new ResourceKey<>(ResourceLocation.parse("root"), ResourceLocation.parse("enchantment"));
    public static final ResourceKey<Registry<Level>> DIMENSION =
            new ResourceKey<>(ResourceLocation.parse("root"), ResourceLocation.parse("dimension"));
}
