/*
 * Checks that the first server tick finds enchanting tables set straight into the world, with no
 * place event, near the player, and links them to their shelves.
 */
package com.example.betterenchantingtable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class StartupScanTest extends GameTest {
    @Test
    void firstServerTickFindsTablesWithin16BlocksOfAPlayer() {
        play("player 0 64 0", "place chiseled_bookshelf 18 62 -16", "book 18 62 -16 0 minecraft:sharpness 5",
                "place chiseled_bookshelf 19 64 0", "book 19 64 0 0 minecraft:sharpness 5");
        // tables that stand in the world as it is loaded, placed by no event
        game.server.overworld().setBlock(new BlockPos(16, 62, -16), Blocks.ENCHANTING_TABLE.defaultBlockState());
        game.server.overworld().setBlock(new BlockPos(17, 64, 0), Blocks.ENCHANTING_TABLE.defaultBlockState());
        play("tick");
        assertEquals(Map.of(key("minecraft:sharpness"), 2.0), bonuses(16, 62, -16));
        // This table gets nothing although its shelf with a book stands on the ring at x 19. It
        // lies 17 blocks from the player on x, one past 16, while (16, 62, -16) is within 16 on
        // every axis.
        assertEquals(Map.of(), bonuses(17, 64, 0));
    }
}
