// Stand-in for NeoForge 21.1, which no registry here serves: own code written from the mod's calls, not NeoForge's.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class PlayerInteractEvent extends PlayerEvent {
    private final BlockPos pos;

    protected PlayerInteractEvent(Player player, BlockPos pos) {
        super(player);
        this.pos = pos;
    }

    public Level getLevel() {
        return getEntity().level();
    }

    public BlockPos getPos() {
        return pos;
    }

    /** The player right-clicks a block. */
    public static class RightClickBlock extends PlayerInteractEvent {
        /**
         * Unlike NeoForge's, this stub is not cancellable.
         */
        public RightClickBlock(Player player, BlockPos pos) {
            super(player, pos);
        }
    }
}
