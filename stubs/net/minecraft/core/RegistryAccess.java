// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

/** The server's registries: here the enchantment registry alone, with the vanilla enchantments. */
public class RegistryAccess {
    private static final String VANILLA_ENCHANTMENTS = "protection 4 fire_protection 4 feather_falling 4 blast_protection 4"
            + " projectile_protection 4 respiration 3 aqua_affinity 1 thorns 3 depth_strider 3 frost_walker 2 binding_curse 1"
            + " soul_speed 3 swift_sneak 3 sharpness 5 smite 5 bane_of_arthropods 5 knockback 2 fire_aspect 2 looting 3"
            + " sweeping_edge 3 efficiency 5 silk_touch 1 unbreaking 3 fortune 3 power 5 punch 2 flame 1 infinity 1"
            + " luck_of_the_sea 3 lure 3 loyalty 3 impaling 5 riptide 3 channeling 1 multishot 1 quick_charge 3 piercing 4"
            + " density 5 breach 4 wind_burst 3 mending 1 vanishing_curse 1";
    private final Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);

    public RegistryAccess() {
        String[] idsAndMaxLevels = VANILLA_ENCHANTMENTS.split(" ");
        for (int i = 0; i < idsAndMaxLevels.length; i += 2) {
            // Each enchantment here carries only its max level and comes from this fixed list,
            // unlike Minecraft, which loads enchantments from data packs with their full
            // definitions.
            enchantments.register(ResourceLocation.parse(idsAndMaxLevels[i]), new Enchantment(Integer.parseInt(idsAndMaxLevels[i + 1])));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
        if (!key.equals(Registries.ENCHANTMENT)) throw new IllegalStateException("Missing registry: " + key.location());
        return (Registry<T>) enchantments;
    }
}
