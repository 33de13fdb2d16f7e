// Stand-in for NeoForge 21.1, which no registry here serves: own code written from the mod's calls, not NeoForge's.
package net.neoforged.neoforge.event.enchanting;

import net.minecraft.core.BlockPos;
import net.neoforged.bus.api.Event;

/** An enchanting table's enchant level was set. */
public class EnchantmentLevelSetEvent extends Event {
    private final BlockPos pos;
    private final int enchantLevel;

    public EnchantmentLevelSetEvent(BlockPos pos, int enchantLevel) {
        this.pos = pos;
        this.enchantLevel = enchantLevel;
    }

    public BlockPos getPos() {
        return pos;
    }

    public int getEnchantLevel() {
        return enchantLevel;
    }
}
