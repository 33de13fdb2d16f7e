// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** The chiseled bookshelf's block entity: a container of 6 book slots. */
public class ChiseledBookShelfBlockEntity extends BlockEntity implements Container {
    private final ItemStack[] items = new ItemStack[6];

    public ChiseledBookShelfBlockEntity() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Stores any stack; Minecraft's also updates the block state.
        items[slot] = stack;
    }
}
