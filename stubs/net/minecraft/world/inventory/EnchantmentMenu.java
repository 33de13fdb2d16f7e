// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.enchanting.EnchantmentLevelSetEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEnchantItemEvent;

/** An enchanting table's menu, open for a player. */
public class EnchantmentMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;

    public EnchantmentMenu(ContainerLevelAccess access) {
        this.access = access;
    }

    /** The player enchants an item, which now holds its enchantments: the table's enchant level is set, then the enchanting is posted. */
    public void enchant(Player player, ItemStack enchanted, int enchantLevel) {
        access.evaluate((level, pos) -> NeoForge.EVENT_BUS.post(new EnchantmentLevelSetEvent(pos, enchantLevel)));
        NeoForge.EVENT_BUS.post(new PlayerEnchantItemEvent(player, enchanted));
    }
}
