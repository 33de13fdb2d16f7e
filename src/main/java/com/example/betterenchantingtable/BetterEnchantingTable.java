package com.example.betterenchantingtable;

import com.mojang.logging.LogUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.slf4j.Logger;

@Mod(BetterEnchantingTable.MODID)
public class BetterEnchantingTable {
    public static final String MODID = "betterenchantingtable";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Config is loaded before the handlers are registered, so no event is handled with empty
     * settings.
     */
    public BetterEnchantingTable(IEventBus modEventBus) {
        LOGGER.info("Better Enchanting Table mod initialized!");

        // Load JSON config from /data/betterenchantingtable/enchantments.json
        BetterEnchantingTableConfig.getInstance().loadFromResource();

        // Register event handlers
        NeoForge.EVENT_BUS.register(new BookshelfLinkHandler());
        NeoForge.EVENT_BUS.register(new EnchantingHandler());
        NeoForge.EVENT_BUS.register(new BlockEventHandler());
    }

    /**
     * Handles block placement and bookshelf changes to initialize/update enchanting tables
     */
    public static class BlockEventHandler {

        @SubscribeEvent
        public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
            // Only enchanting tables are initialized; every other placed block is ignored.
            if (event.getPlacedBlock().getBlock() == Blocks.ENCHANTING_TABLE) {
                // Initialize the newly placed enchanting table
                BookshelfLinkHandler.initializeEnchantingTable(
                        (Level) event.getLevel(),
                        event.getPos()
                );
            }
        }

        @SubscribeEvent
        public void onChiseledBookshelfChange(PlayerInteractEvent.RightClickBlock event) {
            // Check if player is interacting with a chiseled bookshelf
            if (event.getLevel().getBlockState(event.getPos()).getBlock() == Blocks.CHISELED_BOOKSHELF) {
                // Server side only, so each table is marked once rather than again on the client's
                // copy of the level.
                if (!event.getLevel().isClientSide()) {
                    // Find any enchanting tables within range that need updating
                    BlockPos bookshelfPos = event.getPos();

                    // Check nearby for enchanting tables and mark them for update
                    for (int dx = -2; dx <= 2; dx++) {
                        for (int dz = -2; dz <= 2; dz++) {
                            for (int dy = -1; dy <= 0; dy++) {
                                // Covers 5 x 5 x 2 = 50 positions: two blocks out horizontally, at
                                // the shelf's height and one below, since a table counts shelves
                                // level with it or one block above.
                                BlockPos checkPos = bookshelfPos.offset(dx, dy, dz);
                                if (event.getLevel().getBlockState(checkPos).getBlock() == Blocks.ENCHANTING_TABLE) {
                                    // Mark this enchanting table for link update
                                    BookshelfLinkHandler.markTableForUpdate(checkPos);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
