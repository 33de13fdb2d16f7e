// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentHelper {
    /** Edits the stored enchantments of an enchanted book, the enchantments of any other item, and writes them back. */
    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> update) {
        DataComponentType<ItemEnchantments> type =
                stack.getItem() == Items.ENCHANTED_BOOK ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
        ItemEnchantments current = stack.get(type);
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(current == null ? ItemEnchantments.EMPTY : current);
        update.accept(mutable);
        ItemEnchantments updated = mutable.toImmutable();
        stack.set(type, updated);
        return updated;
    }
}
