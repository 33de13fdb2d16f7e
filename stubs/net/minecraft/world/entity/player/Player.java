// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    protected Level level;
    private BlockPos position = new BlockPos(0, 0, 0);
    public AbstractContainerMenu containerMenu;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public void setPos(BlockPos position) {
        this.position = position;
    }

    /** This stand-in gives the player no inventory, so the hand is empty. */
    public ItemStack getMainHandItem() {
        return ItemStack.EMPTY;
    }
}
