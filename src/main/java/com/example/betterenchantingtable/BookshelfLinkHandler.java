/*
 * Links each enchanting table to one nearby chiseled bookshelf on the server and turns the
 * enchanted books in that shelf into per-enchantment multipliers for the table. Tables are queued
 * in TABLES_NEEDING_UPDATE by right-clicks, a one-time scan around players, markTableForUpdate and
 * shelf breaks. Each server tick drains that queue through updateTableBonuses, which reuses the
 * registered shelf or searches a ring around the table, reads the books and publishes an
 * unmodifiable map in TABLE_BONUSES. Every tenth game tick each active link is either torn down or
 * drawn as a particle stream. All link state is static, shared by every handler instance, and
 * keyed by block position alone, with the dimension kept separately.
 */
package com.example.betterenchantingtable;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

public class BookshelfLinkHandler {
    /**
     * Set by updateTableBonuses to the same unmodifiable map it stores in TABLE_BONUSES, on
     * whichever thread ran it, and removed when a table ends with no bonuses or a link is dropped;
     * it holds only the last table handled on that thread.
     */
    public static final ThreadLocal<Map<ResourceKey<Enchantment>, Double>> CURRENT_THREAD_BONUSES = new ThreadLocal<>();
    
    /**
     * An entry exists only when the linked shelf held at least one enchanted book and some
     * enchantment on it gave a multiplier above 1.0.
     */
    private static final Map<BlockPos, Map<ResourceKey<Enchantment>, Double>> TABLE_BONUSES = new ConcurrentHashMap<>();
    /**
     * Table to the shelf it is currently linked to; the particle pass walks these and drops any
     * whose blocks are gone.
     */
    private static final Map<BlockPos, BlockPos> ACTIVE_LINKS = new ConcurrentHashMap<>();
    /**
     * Per-table count of particle rounds; it is passed to spawnMovingParticleStream, which only
     * logs it.
     */
    private static final Map<BlockPos, Integer> PARTICLE_COUNTERS = new ConcurrentHashMap<>();
    /**
     * Measured in game ticks and applied as a modulo on the overworld game time.
     */
    private static final long PARTICLE_INTERVAL = 10;
    
    /**
     * The remembered shelf for each table, tried first on every update so the ring search runs
     * only when there is no link or the linked block is no longer a chiseled bookshelf.
     */
    private static final Map<BlockPos, BlockPos> REGISTERED_LINKS = new ConcurrentHashMap<>();
    /**
     * A concurrent set, so events can add positions while the tick copies it; adding a queued
     * position again has no effect.
     */
    private static final Set<BlockPos> TABLES_NEEDING_UPDATE = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Read by levelOf to choose the level a table's updates and particle checks use.
     */
    private static final Map<BlockPos, ResourceKey<Level>> TABLE_DIMENSIONS = new ConcurrentHashMap<>();

    /**
     * Per instance, unlike the static maps; set in the finally block so the startup scan runs at
     * most once even if it throws.
     */
    private volatile boolean scannedOnStart = false;

    private static final Logger LOG = BetterEnchantingTable.LOGGER;

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // Game time and the player list both come from the overworld, so the startup scan covers
        // only overworld players and reads blocks from the overworld.
        ServerLevel serverLevel = event.getServer().overworld();

        // One-time startup fast-scan: scan nearby area around each player and initialize tables
        if (!scannedOnStart && !serverLevel.players().isEmpty()) {
            try {
                // perform scan on each player's location
                serverLevel.players().forEach(player -> {
                    BlockPos center = player.blockPosition();
                    // The box is 33 by 33 columns and 5 layers (dy from -2 to 2), so 5445 block
                    // lookups per player.
                    int radiusX = 16;
                    int radiusZ = 16;
                    for (int dx = -radiusX; dx <= radiusX; ++dx) {
                        for (int dz = -radiusZ; dz <= radiusZ; ++dz) {
                            for (int dy = -2; dy <= 2; ++dy) {
                                BlockPos p = center.offset(dx, dy, dz);
                                if (serverLevel.getBlockState(p).getBlock() == Blocks.ENCHANTING_TABLE) {
                                    initializeEnchantingTable(serverLevel, p);
                                    TABLES_NEEDING_UPDATE.add(p);
                                }
                            }
                        }
                    }
                });

                // Immediately run updates for any tables found so TABLE_BONUSES is populated
                if (!TABLES_NEEDING_UPDATE.isEmpty()) {
                    // Iterates a snapshot so the loop walks a fixed set of positions.
                    Set<BlockPos> toUpdate = new HashSet<>(TABLES_NEEDING_UPDATE);
                    for (BlockPos tablePos : toUpdate) {
                        try {
                            BetterEnchantingTable.LOGGER.info("⚡ [Startup Scan] Initializing table at {}", tablePos);
                            updateTableBonuses(levelOf(event, tablePos), tablePos);
                        } catch (Exception e) {
                            LOG.error("Error initializing table {}: {}", tablePos, e.getMessage(), e);
                        }
                    }
                    // Without this clear the pending-update block below would recompute the same
                    // tables again in this tick.
                    TABLES_NEEDING_UPDATE.clear();
                }
            } catch (Exception e) {
                LOG.warn("Startup scan failed: {}", e.getMessage());
            } finally {
                scannedOnStart = true;
            }
        }

        // Process any pending table updates queued by other events
        if (!TABLES_NEEDING_UPDATE.isEmpty()) {
            // Also picks up tables from onPlayerInteract, which queues and updates at once, so
            // such a table is recomputed again on the next tick.
            Set<BlockPos> toUpdate = new HashSet<>(TABLES_NEEDING_UPDATE);
            for (BlockPos tablePos : toUpdate) {
                try {
                    BetterEnchantingTable.LOGGER.info("⚡ [onServerTick] Updating table at {}", tablePos);
                    updateTableBonuses(levelOf(event, tablePos), tablePos);
                } catch (Exception e) {
                    LOG.error("Error updating bonuses for table {}: {}", tablePos, e.getMessage(), e);
                }
            }
            TABLES_NEEDING_UPDATE.clear();
        }

        long currentTime = serverLevel.getGameTime();
        // With an interval of 10 this runs when game time is 0, 10, 20 and so on.
        if (currentTime % PARTICLE_INTERVAL == 0) {
            Map<BlockPos, BlockPos> activeLinksCopy = new HashMap<>(ACTIVE_LINKS);
            for (Map.Entry<BlockPos, BlockPos> entry : activeLinksCopy.entrySet()) {
                BlockPos tablePos = entry.getKey();
                BlockPos bookshelfPos = entry.getValue();

                try {
                    ServerLevel tableLevel = levelOf(event, tablePos);
                    // If either end no longer holds its expected block, all link state for the
                    // table is dropped apart from TABLE_DIMENSIONS, and no particles are drawn for
                    // it.
                    if (tableLevel.getBlockState(tablePos).getBlock() != Blocks.ENCHANTING_TABLE ||
                            tableLevel.getBlockState(bookshelfPos).getBlock() != Blocks.CHISELED_BOOKSHELF) {
                        ACTIVE_LINKS.remove(tablePos);
                        REGISTERED_LINKS.remove(tablePos);
                        PARTICLE_COUNTERS.remove(tablePos);
                        TABLE_BONUSES.remove(tablePos);
                        // Clears the value for the server tick thread only.
                        CURRENT_THREAD_BONUSES.remove();
                        continue;
                    }

                    // A new link starts at 0; the value passed on is the count before this round's
                    // increment.
                    int counter = PARTICLE_COUNTERS.getOrDefault(tablePos, 0);
                    PARTICLE_COUNTERS.put(tablePos, counter + 1);
                    spawnMovingParticleStream(tableLevel, bookshelfPos, tablePos, counter);
                } catch (Exception e) {
                    LOG.warn("Error while processing active link for table {}: {}", tablePos, e.getMessage());
                }
            }
        }
    }

    // The level a table stands in: the dimension it was last initialized in, else the overworld
    private static ServerLevel levelOf(ServerTickEvent.Post event, BlockPos tablePos) {
        return event.getServer().getLevel(TABLE_DIMENSIONS.getOrDefault(tablePos, Level.OVERWORLD));
    }

    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent.RightClickBlock event) {
        // All bookkeeping is server-side, so client-side clicks are ignored.
        if (event.getLevel().isClientSide()) return;

        if (event.getLevel().getBlockState(event.getPos()).getBlock() == Blocks.ENCHANTING_TABLE) {
            // Records the dimension and queues the table; the direct update below makes
            // TABLE_BONUSES reflect the shelf during this click rather than only after the next
            // tick.
            initializeEnchantingTable(event.getLevel(), event.getPos());
            
            // Also immediately update bonuses when player interacts
            if (event.getLevel() instanceof ServerLevel serverLevel) {
                TABLES_NEEDING_UPDATE.add(event.getPos());
                updateTableBonuses(serverLevel, event.getPos());
            }
        }
    }
    
    /**
     * Recomputes one table: use the registered shelf if it is still a chiseled bookshelf,
     * otherwise clear the link and search the ring with findNearestChiseledBookshelf, then read
     * the shelf's books into a fresh map. The result replaces the TABLE_BONUSES entry, or removes
     * it when nothing qualified, and the link is kept in ACTIVE_LINKS whenever a shelf was found,
     * even an empty one.
     */
    private void updateTableBonuses(ServerLevel level, BlockPos tablePos) {
        Map<ResourceKey<Enchantment>, Double> bonuses = new HashMap<>();
        BlockPos foundBookshelfPos = null;
        int totalBooksFound = 0;
        int validBooksProcessed = 0;
        
        // Check if we have a registered link first
        BlockPos registeredBookshelfPos = REGISTERED_LINKS.get(tablePos);
        if (registeredBookshelfPos != null) {
            foundBookshelfPos = registeredBookshelfPos;
            
            // A shelf that is gone clears all three link maps and resets foundBookshelfPos so the
            // search below runs in this same call.
            if (level.getBlockState(registeredBookshelfPos).getBlock() == Blocks.CHISELED_BOOKSHELF) {
                BlockEntity be = level.getBlockEntity(registeredBookshelfPos);
                // If the block entity is not a Container the counts stay zero and bonuses stay
                // empty, but the link is still kept active.
                if (be instanceof Container container) {
                    int[] results = processBookshelfContents(container, level, bonuses);
                    totalBooksFound = results[0];
                    validBooksProcessed = results[1];
                }
            } else {
                REGISTERED_LINKS.remove(tablePos);
                ACTIVE_LINKS.remove(tablePos);
                TABLE_BONUSES.remove(tablePos);
                foundBookshelfPos = null;
            }
        }
        
        // If no registered link or it's invalid, search for nearby bookshelves
        if (foundBookshelfPos == null) {
            foundBookshelfPos = findNearestChiseledBookshelf(level, tablePos);
            
            if (foundBookshelfPos != null) {
                // Registered before reading, so later updates skip the search while this shelf
                // stands.
                REGISTERED_LINKS.put(tablePos, foundBookshelfPos);
                
                BlockEntity be = level.getBlockEntity(foundBookshelfPos);
                if (be instanceof Container container) {
                    int[] results = processBookshelfContents(container, level, bonuses);
                    totalBooksFound = results[0];
                    validBooksProcessed = results[1];
                }
            }
        }
        
        // Store the bonuses for this table
        if (totalBooksFound > 0 && !bonuses.isEmpty()) {
            Map<ResourceKey<Enchantment>, Double> unmodifiable = Collections.unmodifiableMap(new HashMap<>(bonuses));
            TABLE_BONUSES.put(tablePos, unmodifiable);
            
            // Debug logging
            for (Map.Entry<ResourceKey<Enchantment>, Double> entry : bonuses.entrySet()) {
                BetterEnchantingTable.LOGGER.info("  - {}: {}x", entry.getKey().location(), entry.getValue());
            }
        }
        
        // Update active links
        if (foundBookshelfPos != null) {
            // A found shelf stays linked even without bonuses, so particles still run to an empty
            // shelf.
            ACTIVE_LINKS.put(tablePos, foundBookshelfPos);
        } else {
            ACTIVE_LINKS.remove(tablePos);
        }
        
        // Store the results in our table bonuses map (and set current thread bonuses)
        if (totalBooksFound > 0 && !bonuses.isEmpty()) {
            Map<ResourceKey<Enchantment>, Double> unmodifiable = Collections.unmodifiableMap(new HashMap<>(bonuses));
            TABLE_BONUSES.put(tablePos, unmodifiable);
            try {
                CURRENT_THREAD_BONUSES.set(unmodifiable);
            } catch (Exception ignored) {}
        } else {
            TABLE_BONUSES.remove(tablePos);
            CURRENT_THREAD_BONUSES.remove();
        }
    }
    
    /**
     * Public way for other code to request a recompute; it happens on the next server tick, not
     * now.
     */
    public static void markTableForUpdate(BlockPos tablePos) {
        TABLES_NEEDING_UPDATE.add(tablePos);
    }
    
    /**
     * Client levels are ignored; on the server the table's dimension is recorded for levelOf and
     * the table is queued.
     */
    public static void initializeEnchantingTable(Level level, BlockPos tablePos) {
        if (!level.isClientSide()) {
            TABLE_DIMENSIONS.put(tablePos, level.dimension());
            TABLES_NEEDING_UPDATE.add(tablePos);
        }
    }
    
    @SubscribeEvent
    public void onBlockBroken(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel)) return;

        BlockPos brokenPos = event.getPos();
        
        if (event.getState().getBlock() == Blocks.CHISELED_BOOKSHELF) {
            // Every table linked to the broken shelf loses its bonuses and is queued, so the next
            // tick searches for another shelf in its ring.
            REGISTERED_LINKS.entrySet().removeIf(entry -> {
                if (entry.getValue().equals(brokenPos)) {
                    BlockPos tablePos = entry.getKey();
                    TABLES_NEEDING_UPDATE.add(tablePos);
                    TABLE_BONUSES.remove(tablePos);
                    return true;
                }
                return false;
            });
            
            ACTIVE_LINKS.entrySet().removeIf(entry -> entry.getValue().equals(brokenPos));
        } else if (event.getState().getBlock() == Blocks.ENCHANTING_TABLE) {
            // A broken table is not re-queued, and its dimension is forgotten along with its links
            // and bonuses.
            REGISTERED_LINKS.remove(brokenPos);
            ACTIVE_LINKS.remove(brokenPos);
            PARTICLE_COUNTERS.remove(brokenPos);
            TABLE_BONUSES.remove(brokenPos);
            TABLE_DIMENSIONS.remove(brokenPos);
            CURRENT_THREAD_BONUSES.remove();
        }
    }
    
    /**
     * Checks the 16 ring columns at the table's height and one above, 32 positions, and returns
     * the one with the smallest squared distance. At table height a side-middle shelf (2,0,0)
     * scores 4 and a corner (2,0,2) scores 8; one block up adds 1. Returns null when none is
     * found.
     */
    private BlockPos findNearestChiseledBookshelf(Level level, BlockPos tablePos) {
        BlockPos nearestBookshelf = null;
        double nearestDistance = Double.MAX_VALUE;
        
        // Look in a 5x5 area, at table level and one block above
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Only check blocks on the outer ring of the 5x5 area
                if (Math.abs(dx) != 2 && Math.abs(dz) != 2) {
                    continue;
                }
                
                for (int dy = 0; dy <= 1; dy++) {
                    BlockPos checkPos = tablePos.offset(dx, dy, dz);
                    boolean isBookshelf = level.getBlockState(checkPos).getBlock() == Blocks.CHISELED_BOOKSHELF;
                    
                    if (isBookshelf) {
                        double distance = tablePos.distSqr(checkPos);
                        // Strict less-than keeps the first shelf met on ties; dx runs from -2
                        // upward, so (-2,1,0) beats (2,0,1) although both score 5.
                        if (distance < nearestDistance) {
                            nearestDistance = distance;
                            nearestBookshelf = checkPos;
                        }
                    }
                }
            }
        }
        
        return nearestBookshelf;
    }
    
    /**
     * Adds to the caller's bonuses map in place and returns {enchanted books seen, books that
     * added a bonus}. Items other than enchanted books are ignored.
     */
    private int[] processBookshelfContents(Container container, Level level, Map<ResourceKey<Enchantment>, Double> bonuses) {
        int totalBooksFound = 0;
        int validBooksProcessed = 0;
        int size = container.getContainerSize();

        BetterEnchantingTable.LOGGER.info("[processBookshelfContents] Processing {} slots", size);

        for (int slot = 0; slot < size; ++slot) {
            ItemStack stack = container.getItem(slot);
            if (stack.isEmpty()) {
                BetterEnchantingTable.LOGGER.debug("[processBookshelfContents] Slot {} is empty", slot);
                continue;
            }

            // Check if it's an enchanted book
            boolean isEnchantedBook = stack.getItem() == Items.ENCHANTED_BOOK;
            BetterEnchantingTable.LOGGER.info("[processBookshelfContents] Slot {}: Is Enchanted Book: {}", slot, isEnchantedBook);

            // Each book counts once towards the total, whether or not it contributes.
            if (isEnchantedBook) {
                totalBooksFound++;
                // IMPORTANT: Process ONLY the FIRST valid enchantment from this book
                if (processFirstEnchantmentFromBook(stack, level, bonuses)) {
                    validBooksProcessed++;
                    BetterEnchantingTable.LOGGER.info("[processBookshelfContents] Slot {} contributed one enchantment to bonuses", slot);
                } else {
                    BetterEnchantingTable.LOGGER.info("[processBookshelfContents] Slot {} has no valid enchantments", slot);
                }
            }
        }
        BetterEnchantingTable.LOGGER.info("[processBookshelfContents] Final: {} books found, {} contributed enchantments", totalBooksFound, validBooksProcessed);
        return new int[]{totalBooksFound, validBooksProcessed};
    }
    
    private static boolean processFirstEnchantmentFromBook(ItemStack stack, Level level, Map<ResourceKey<Enchantment>, Double> bonuses) {
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);

            // Try both STORED_ENCHANTMENTS (for enchanted books) and ENCHANTMENTS components
            ItemEnchantments enchants = stack.get(DataComponents.STORED_ENCHANTMENTS);
            // Enchanted books normally keep their enchantments in STORED_ENCHANTMENTS;
            // ENCHANTMENTS is read only when that is absent or empty.
            if (enchants == null || enchants.isEmpty()) {
                BetterEnchantingTable.LOGGER.debug("[processFirstEnchantmentFromBook] No STORED_ENCHANTMENTS, trying ENCHANTMENTS...");
                enchants = stack.get(DataComponents.ENCHANTMENTS);
            }

            if (enchants != null && !enchants.isEmpty()) {
                BetterEnchantingTable.LOGGER.info("[processFirstEnchantmentFromBook] Book has {} enchantments, processing first valid one", enchants.size());

                // Only process the first valid enchantment on the book
                for (var holder : enchants.keySet()) {
                    int bookEnchantmentLevel = enchants.getLevel(holder);

                    // Get enchantment ID safely
                    Optional<ResourceKey<Enchantment>> keyOpt = holder.unwrapKey();
                    if (keyOpt.isEmpty()) {
                        BetterEnchantingTable.LOGGER.warn("[processFirstEnchantmentFromBook] Could not unwrap key for enchantment holder: {}", holder);
                        continue;
                    }

                    ResourceKey<Enchantment> key = keyOpt.get();
                    ResourceLocation enchantmentId = key.location();

                    // Respect exclusion list
                    if (BetterEnchantingTableConfig.getInstance().isExcluded(enchantmentId)) {
                        BetterEnchantingTable.LOGGER.debug("[processFirstEnchantmentFromBook] Skipping excluded enchantment: {}", enchantmentId);
                        continue;
                    }

                    Enchantment enchantment = holder.value();
                    int maxLevel = enchantment.getMaxLevel();

                    // Calculate boost using config and per-level scaling
                    double baseMultiplier = BetterEnchantingTableConfig.getInstance().getBoostForMaxLevel(maxLevel);
                    // Scales linearly from 1.0 to the configured boost with the book's level: a
                    // base of 3.0 for max level 5 gives 1 + 2 × 3/5 = 2.2 at level 3 and 3.0 at
                    // level 5. A base of 1.0 or below yields at most 1.0, and the entry is
                    // skipped.
                    double levelMultiplier = 1.0 + (baseMultiplier - 1.0) * ((double) bookEnchantmentLevel / maxLevel);

                    BetterEnchantingTable.LOGGER.info("[processFirstEnchantmentFromBook] PROCESSING: Enchantment: {} | Level: {}/{} | Multiplier: {}x",
                            enchantmentId, bookEnchantmentLevel, maxLevel, levelMultiplier);

                    if (levelMultiplier > 1.0) {
                        double currentBoost = bonuses.getOrDefault(key, 1.0);
                        // Books with the same enchantment do not stack; 2.2 and 3.0 on two books
                        // keep 3.0.
                        double newBoost = Math.max(currentBoost, levelMultiplier);
                        bonuses.put(key, newBoost);
                        BetterEnchantingTable.LOGGER.info("[processFirstEnchantmentFromBook] Applied frequency boost: {}x for {} (FIRST from book)", newBoost, enchantmentId);
                        return true; // Successfully processed one enchantment
                    } else {
                        BetterEnchantingTable.LOGGER.info("[processFirstEnchantmentFromBook] ⚠Multiplier too low: {}x for {}", levelMultiplier, enchantmentId);
                    }
                }

                BetterEnchantingTable.LOGGER.debug("[processFirstEnchantmentFromBook] No valid enchantments found in book");
            } else {
                BetterEnchantingTable.LOGGER.debug("[processFirstEnchantmentFromBook] Book has no enchantments: {}", stack);
            }
        }
        // Also returned for every non-server level, whose books are never read.
        return false;
    }
    /**
     * Spawns one or two witch particles at random points on the straight line between the centres
     * of the shelf and table tops, each drifting towards the table at 0.5% of the shelf-to-table
     * vector per tick; a table 2 blocks west of the shelf gives vx = -0.01. Failures are logged
     * and swallowed.
     */
    private static void spawnMovingParticleStream(ServerLevel serverLevel, BlockPos shelfPos, BlockPos tablePos, int counter) {
        try {
            double sx = shelfPos.getX() + 0.5;
            double sy = shelfPos.getY() + 0.75;
            double sz = shelfPos.getZ() + 0.5;

            double tx = tablePos.getX() + 0.5;
            double ty = tablePos.getY() + 0.75;
            double tz = tablePos.getZ() + 0.5;

            // nextInt(2) yields 0 or 1, so one or two particles.
            int particlesToSpawn = 1 + serverLevel.random.nextInt(2);

            for (int i = 0; i < particlesToSpawn; i++) {
                // t is in [0, 1), so each particle sits between the shelf and the table, never
                // past it.
                double t = serverLevel.random.nextDouble();
                double px = sx + (tx - sx) * t;
                double py = sy + (ty - sy) * t;
                double pz = sz + (tz - sz) * t;

                double vx = (tx - sx) * 0.005;
                double vy = (ty - sy) * 0.005;
                double vz = (tz - sz) * 0.005;

                // With a count of zero the three offset values act as the particle's motion,
                // scaled by the final speed of 1.0.
                serverLevel.sendParticles(ParticleTypes.WITCH,
                        px, py, pz,
                        0,
                        vx, vy, vz,
                        1.0);
            }
        } catch (Exception e) {
            LOG.warn("Failed to spawn moving particles: {}", e.getMessage());
        }

        // Logged whether or not the spawn succeeded.
        LOG.debug("spawnMovingParticleStream shelf={} table={} counter={}", shelfPos, tablePos, counter);
    }

    // Return bonuses for a specific table (unmodifiable)
    public static Map<ResourceKey<Enchantment>, Double> getBonusesForTable(BlockPos tablePos) {
        // Never returns null: an unlinked or bonus-less table yields an empty map, otherwise the
        // stored unmodifiable map.
        Map<ResourceKey<Enchantment>, Double> m = TABLE_BONUSES.get(tablePos);
        return m == null ? Collections.emptyMap() : m;
    }

    public static void debugCurrentBonuses(BlockPos tablePos) {
        // Reads only the stored map and changes nothing; it logs each enchantment's multiplier or
        // a single no-bonus line.
        Map<ResourceKey<Enchantment>, Double> bonuses = TABLE_BONUSES.get(tablePos);
        if (bonuses != null && !bonuses.isEmpty()) {
            BetterEnchantingTable.LOGGER.info("🔍 DEBUG: Bonuses for table at {}:", tablePos);
            for (Map.Entry<ResourceKey<Enchantment>, Double> entry : bonuses.entrySet()) {
                BetterEnchantingTable.LOGGER.info("  - {}: {}x", entry.getKey().location(), entry.getValue());
            }
        } else {
            BetterEnchantingTable.LOGGER.info("🔍 DEBUG: No bonuses for table at {}", tablePos);
        }
    }
}
