/*
 * Tells players which enchantments on a newly enchanted item had a bookshelf bonus at the table
 * they used. When an item is enchanted, the handler finds the player and the item stack through
 * the event's accessors, reflection or the main hand. It reads the table position from the
 * player's open enchantment menu and looks up bonuses from BookshelfLinkHandler, preferring the
 * current-thread map over the per-table map. Each enchantment with a positive bonus is added to a
 * static per-player set and announced in chat; enchantment levels are never changed. The static
 * map is shared by every instance and is read or cleared through the two public static methods.
 */
package com.example.betterenchantingtable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.enchanting.EnchantmentLevelSetEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEnchantItemEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class EnchantingHandler {
    private static final Random RANDOM = new Random();

    // Track which enchantments were boosted for each player
    private static final Map<ServerPlayer, Set<ResourceLocation>> PLAYER_BOOSTED_ENCHANTMENTS = new HashMap<>();

    /**
     * Only logs the table position and level the event carries; the event is not modified, and any
     * exception is logged rather than passed back to the event bus.
     */
    @SubscribeEvent
    public void onEnchantmentLevelSet(EnchantmentLevelSetEvent event) {
        try {
            BetterEnchantingTable.LOGGER.debug("EnchantmentLevelSetEvent - pos: {}, level: {}", event.getPos(), event.getEnchantLevel());
        } catch (Exception e) {
            BetterEnchantingTable.LOGGER.error("Error in EnchantmentLevelSetEvent: {}", e.getMessage());
        }
    }

    /**
     * Runs after an item is enchanted. Each lookup below returns early on null, so a missing
     * player, item, table or bonus map ends the handler silently.
     */
    @SubscribeEvent
    public void onPlayerEnchantItem(PlayerEnchantItemEvent event) {
        try {
            if (event == null) return;

            // Resolving the player first matters because the item lookup's main-hand fallback also
            // needs a player.
            ServerPlayer player = getPlayerFromEvent(event);
            if (player == null || player.level() == null) return;

            ItemStack stack = getItemStackFromEvent(event);
            if (stack == null || stack.isEmpty()) return;

            // The position comes from the open menu, not from the event, so a player who is not in
            // an enchantment menu gets no messages.
            BlockPos tablePos = resolveTablePosFromPlayerContainer(player);
            if (tablePos == null) return;

            Map<ResourceKey<Enchantment>, Double> tableBonuses = BookshelfLinkHandler.getBonusesForTable(tablePos);
            // Returning here skips per-enchantment work when no bookshelf bonuses exist for the
            // table, even if the current-thread map has entries.
            if (tableBonuses == null || tableBonuses.isEmpty()) {
                return;
            }

            // The callback gets the stack's mutable enchantments but never sets a level, so the
            // stack keeps exactly the enchantments the table rolled.
            EnchantmentHelper.updateEnchantments(stack, mutable -> {
                Set<Holder<Enchantment>> holders = mutable.keySet();
                for (Holder<Enchantment> holder : holders) {
                    try {
                        Optional<ResourceKey<Enchantment>> keyOpt = holder.unwrapKey();
                        // Holders without a registry key cannot be matched against the bonus maps,
                        // so they are skipped.
                        if (keyOpt.isEmpty()) continue;
                        ResourceKey<Enchantment> key = keyOpt.get();

                        int originalLevel = mutable.getLevel(holder);
                        // This can return a different value from the table map checked above,
                        // because the current-thread map is consulted first.
                        double bonus = getBonusForEnchantment(tablePos, key);

                        // A bonus of zero or an absent entry produces neither a tracking entry nor
                        // a chat message.
                        if (bonus > 0) {
                            // Levels are left unchanged; only the boost is recorded and reported
                            trackBoostedEnchantment(player, key.location(), originalLevel, originalLevel, bonus);
                        }
                    } catch (Exception e1) {
                        // Catching per holder lets the remaining enchantments still be checked
                        // when one of them fails.
                        BetterEnchantingTable.LOGGER.error("DEBUG: Error while checking enchantment: {}", e1.getMessage(), e1);
                    }
                }
            });

        } catch (Exception e) {
            BetterEnchantingTable.LOGGER.error("DEBUG: Critical error in enchantment handler: {}", e.getMessage(), e);
        }
    }

    /**
     * Logs when the table has a bookshelf bonus for Mending.
     */
    private void forceMendingAppearance(ServerLevel level, BlockPos tablePos) {
        try {
            // Get bookshelf bonuses
            Map<ResourceKey<Enchantment>, Double> bonuses = BookshelfLinkHandler.getBonusesForTable(tablePos);
            // Only the presence of the Mending key is tested; its bonus value is ignored.
            if (bonuses == null || !bonuses.containsKey(ResourceKey.create(Registries.ENCHANTMENT,
                    ResourceLocation.parse("minecraft:mending")))) {
                return;
            }

            BetterEnchantingTable.LOGGER.info("🎯 FORCING MENDING APPEARANCE - Direct intervention!");

        } catch (Exception e) {
            BetterEnchantingTable.LOGGER.error("Error forcing Mending: {}", e.getMessage());
        }
    }

    /**
     * Tries, in order, the event's "item" field, three other field names, and the player's main
     * hand. If all of them fail, it logs every field of the event and returns null.
     */
    private ItemStack getItemStackFromEvent(PlayerEnchantItemEvent event) {
        try {
            BetterEnchantingTable.LOGGER.info("🎯 DEBUG: Attempting to get ItemStack from event...");

            // Try multiple approaches to get the ItemStack
            try {
                // Try 'item' field first
                Field itemField = event.getClass().getDeclaredField("item");
                itemField.setAccessible(true);
                Object item = itemField.get(event);
                // If "item" exists but holds something other than an ItemStack, the other field
                // names are not tried, because they run only in the missing-field branch; control
                // goes straight to the main-hand fallback.
                if (item instanceof ItemStack) {
                    BetterEnchantingTable.LOGGER.info("✅ DEBUG: Found ItemStack via 'item' field: {}", item);
                    return (ItemStack) item;
                } else {
                    BetterEnchantingTable.LOGGER.warn("❌ DEBUG: 'item' field exists but is not ItemStack: {}", item);
                }
            } catch (NoSuchFieldException e) {
                BetterEnchantingTable.LOGGER.info("🎯 DEBUG: 'item' field not found, trying alternatives...");

                // Try alternative field names
                String[] fieldNames = {"itemStack", "enchantedItem", "stack"};
                // The first of these fields that holds an ItemStack wins; missing or unreadable
                // fields are logged at debug level and skipped.
                for (String fieldName : fieldNames) {
                    try {
                        // getDeclaredField searches only the event's concrete class, so fields
                        // declared in a superclass are not found here.
                        Field field = event.getClass().getDeclaredField(fieldName);
                        field.setAccessible(true);
                        Object value = field.get(event);
                        if (value instanceof ItemStack) {
                            BetterEnchantingTable.LOGGER.info("✅ DEBUG: Found ItemStack via '{}' field: {}", fieldName, value);
                            return (ItemStack) value;
                        } else {
                            BetterEnchantingTable.LOGGER.debug("🎯 DEBUG: Field '{}' exists but is not ItemStack: {}", fieldName, value);
                        }
                    } catch (NoSuchFieldException ignored) {
                        BetterEnchantingTable.LOGGER.debug("🎯 DEBUG: Field '{}' not found", fieldName);
                    } catch (Exception ex) {
                        BetterEnchantingTable.LOGGER.debug("🎯 DEBUG: Error accessing field '{}': {}", fieldName, ex.getMessage());
                    }
                }
            }

            // Try to get from player's main hand as fallback
            BetterEnchantingTable.LOGGER.info("🎯 DEBUG: Trying player's main hand as fallback...");
            // Any non-empty main-hand item is returned, whatever item it is.
            ServerPlayer player = getPlayerFromEvent(event);
            if (player != null) {
                ItemStack mainHand = player.getMainHandItem();
                if (!mainHand.isEmpty()) {
                    BetterEnchantingTable.LOGGER.info("✅ DEBUG: Using player's main hand item: {}", mainHand);
                    return mainHand;
                } else {
                    BetterEnchantingTable.LOGGER.warn("❌ DEBUG: Player's main hand is empty");
                }
            } else {
                BetterEnchantingTable.LOGGER.warn("❌ DEBUG: Could not get player for fallback");
            }

            // Log all available fields for debugging
            BetterEnchantingTable.LOGGER.info("🎯 DEBUG: Scanning all fields in event...");
            // This scan only writes each field's name, value and type to the log; nothing it finds
            // is returned.
            Field[] allFields = event.getClass().getDeclaredFields();
            for (Field field : allFields) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(event);
                    BetterEnchantingTable.LOGGER.info("🎯 DEBUG: Field '{}' = {} (type: {})",
                        field.getName(), value, value != null ? value.getClass().getSimpleName() : "null");
                } catch (Exception e) {
                    BetterEnchantingTable.LOGGER.debug("🎯 DEBUG: Could not access field '{}'", field.getName());
                }
            }

            BetterEnchantingTable.LOGGER.error("❌ DEBUG: Could not find ItemStack in PlayerEnchantItemEvent");
            return null;
        } catch (Exception e) {
            // Exceptions other than NoSuchFieldException from the "item" lookup, such as a failed
            // setAccessible, land here and return null without trying the main hand.
            BetterEnchantingTable.LOGGER.error("❌ DEBUG: Error getting ItemStack from event: {}", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Prefers getEntity; otherwise it reflects on "getPlayer" and then "player", and returns null
     * when none yields a ServerPlayer.
     */
    private ServerPlayer getPlayerFromEvent(PlayerEnchantItemEvent event) {
        try {
            // Try the event's entity first
            if (event.getEntity() instanceof ServerPlayer) {
                return (ServerPlayer) event.getEntity();
            }

            // Otherwise try common method names via reflection
            try {
                // getMethod finds public methods, including inherited ones. If getPlayer exists
                // but returns something other than a ServerPlayer, player() is not tried.
                Method getPlayerMethod = event.getClass().getMethod("getPlayer");
                Object result = getPlayerMethod.invoke(event);
                if (result instanceof ServerPlayer) {
                    return (ServerPlayer) result;
                }
            } catch (NoSuchMethodException e) {
                // Try player() method
                try {
                    Method playerMethod = event.getClass().getMethod("player");
                    Object result = playerMethod.invoke(event);
                    if (result instanceof ServerPlayer) {
                        return (ServerPlayer) result;
                    }
                } catch (NoSuchMethodException e2) {
                    BetterEnchantingTable.LOGGER.warn("Could not find getPlayer or player method in PlayerEnchantItemEvent");
                }
            }

            return null;
        } catch (Exception e) {
            BetterEnchantingTable.LOGGER.error("Error getting player from event: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Resolve the block position for the current enchanting table using the player's open container.
     */
    private BlockPos resolveTablePosFromPlayerContainer(ServerPlayer player) {
        try {
            var container = player.containerMenu;
            // The pattern binds the menu only when it is an EnchantmentMenu; any other open
            // container means the player is not at a table.
            if (!(container instanceof EnchantmentMenu menu)) {
                return null;
            }

            // Try common field names used by mappings/forge for the access holder
            ContainerLevelAccess access = getContainerLevelAccess(menu);
            if (access == null) return null;

            // Pull the table position out of the access holder
            Optional<BlockPos> posOpt = access.evaluate((lvl, p) -> p);
            // evaluate yields empty when the access has no level or position attached, and the
            // null returned then stops the caller.
            return posOpt.orElse(null);
        } catch (Exception e) {
            BetterEnchantingTable.LOGGER.error("Failed to resolve table position: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Candidate names are tried in order, and the first field holding a ContainerLevelAccess wins;
     * any lookup or access failure just moves on to the next name.
     */
    private ContainerLevelAccess getContainerLevelAccess(EnchantmentMenu menu) {
        String[] fieldCandidates = { "access", "containerAccess", "levelAccess", "context" };
        for (String name : fieldCandidates) {
            try {
                Field f = findField(menu.getClass(), name);
                if (f == null) continue;
                f.setAccessible(true);
                Object val = f.get(menu);
                if (val instanceof ContainerLevelAccess) {
                    return (ContainerLevelAccess) val;
                }
            } catch (Exception ignored) {}
        }
        return null;
    }

    /**
     * Walks up the class hierarchy one superclass at a time until the field is found. It returns
     * null after checking Object, whose superclass is null.
     */
    private Field findField(Class<?> clazz, String name) {
        try {
            return clazz.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            Class<?> superClass = clazz.getSuperclass();
            if (superClass != null) {
                return findField(superClass, name);
            }
            return null;
        }
    }

    /**
     * A value of 0.25 means a 25% increase. Keys in the current-thread map override the table map,
     * even when the table map has a different value.
     */
    private double getBonusForEnchantment(BlockPos tablePos, ResourceKey<Enchantment> enchKey) {
        try {
            BetterEnchantingTable.LOGGER.debug("🎯 DEBUG: Getting bonus for {} at table {}", enchKey.location(), tablePos);

            // First try to get bonuses from ThreadLocal
            Map<ResourceKey<Enchantment>, Double> threadBonuses =
                Optional.ofNullable(BookshelfLinkHandler.CURRENT_THREAD_BONUSES.get())
                    .orElse(Collections.emptyMap());

            BetterEnchantingTable.LOGGER.debug("🎯 DEBUG: ThreadLocal bonuses size: {}", threadBonuses.size());

            // If found in ThreadLocal, use that value
            if (threadBonuses.containsKey(enchKey)) {
                double bonus = threadBonuses.getOrDefault(enchKey, 0.0);
                // %.0f rounds, so 0.255 logs as 26%, while the chat message truncates to 25%.
                BetterEnchantingTable.LOGGER.debug("🎯 DEBUG: Found bonus in ThreadLocal: {}%", String.format("%.0f", bonus * 100));
                return bonus;
            }

            // Fallback: Get bonuses for the table
            Map<ResourceKey<Enchantment>, Double> tableBonuses =
                Optional.ofNullable(BookshelfLinkHandler.getBonusesForTable(tablePos))
                    .orElse(Collections.emptyMap());

            BetterEnchantingTable.LOGGER.debug("🎯 DEBUG: Table bonuses size: {}", tableBonuses.size());
            // Enchantments with no entry get 0.0, which the caller treats as no boost.
            double bonus = tableBonuses.getOrDefault(enchKey, 0.0);
            BetterEnchantingTable.LOGGER.debug("🎯 DEBUG: Final bonus: {}%", String.format("%.0f", bonus * 100));
            return bonus;
        } catch (Exception e) {
            BetterEnchantingTable.LOGGER.error("❌ DEBUG: Error fetching enchantment bonus: {}", e.getMessage());
            // Returning 0.0 on failure means an error suppresses the message instead of aborting
            // the whole handler.
            return 0.0;
        }
    }

    /**
     * Scales the level by 1 + bonus, then clamps it. Example: level 3 with bonus 0.5 gives
     * round(4.5) = 5, capped to 4 if maxLevel is 4. Level 1 with bonus -0.9 gives round(0.1) = 0,
     * raised back to 1.
     */
    private int calculateAdjustedLevel(int originalLevel, double bonus, int maxLevel) {
        int adjustedLevel = (int) Math.round(originalLevel * (1 + bonus));

        // Ensure we don't exceed max level
        if (adjustedLevel > maxLevel) adjustedLevel = maxLevel;

        // Ensure we don't go below 1 if the original level was positive
        if (originalLevel > 0 && adjustedLevel < 1) adjustedLevel = 1;

        return adjustedLevel;
    }

    /**
     * Records the enchantment ID for the player and sends the chat message. The two level
     * arguments do not affect anything done here.
     */
    private void trackBoostedEnchantment(ServerPlayer player, ResourceLocation enchantmentId, int originalLevel, int adjustedLevel, double bonus) {
        // Track the enchantment that was boosted
        Set<ResourceLocation> boostedEnchantments = PLAYER_BOOSTED_ENCHANTMENTS.getOrDefault(player, new HashSet<>());
        boostedEnchantments.add(enchantmentId);
        // Putting the set back stores it the first time; on later calls the same set is already in
        // the map.
        PLAYER_BOOSTED_ENCHANTMENTS.put(player, boostedEnchantments);

        // Always show message when frequency is boosted (even if level stays same)
        String enchantmentName = getEnchantmentDisplayName(enchantmentId);
        // The cast truncates, so a bonus of 0.255 is shown as 25.
        int boostPercent = (int) (bonus * 100);

        // The section-sign codes are Minecraft legacy formatting: §a colours the name part green
        // and §7 colours the bracketed note grey.
        Component message = Component.literal("§a✦ " + enchantmentName + " appeared! §7(" + boostPercent + "% increased chance from bookshelf)");
        // Passing false sends the message to chat rather than to the action-bar overlay.
        player.sendSystemMessage(message, false);

        BetterEnchantingTable.LOGGER.info("FREQUENCY BOOST CONFIRMED: {} appeared ({}% increased chance)", enchantmentName, boostPercent);
    }

    private String getEnchantmentDisplayName(ResourceLocation enchantmentId) {
        // Convert enchantment ID to display name
        String path = enchantmentId.getPath();
        // Only the path is used, so the namespace is dropped; "minecraft:fire_aspect" becomes
        // "Fire Aspect".
        String[] parts = path.split("_");
        StringBuilder displayName = new StringBuilder();

        for (String part : parts) {
            // Empty parts, such as those from a doubled underscore, are skipped so that no stray
            // spaces appear.
            if (!part.isEmpty()) {
                displayName.append(Character.toUpperCase(part.charAt(0)))
                          .append(part.substring(1))
                          .append(" ");
            }
        }

        // trim removes the space appended after the last word.
        return displayName.toString().trim();
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only breaking an enchanting table runs the removal pass over the per-player map.
        if (event.getState().getBlock() == Blocks.ENCHANTING_TABLE) {
            // Clear tracking when table is broken
            PLAYER_BOOSTED_ENCHANTMENTS.entrySet().removeIf(entry ->
                entry.getValue().contains(event.getPos()));
        }
    }

    /**
     * Removes the player's whole set; this is the only public way to drop a player's entry from
     * the static map.
     */
    public static void clearPlayerBoostedEnchantments(ServerPlayer player) {
        PLAYER_BOOSTED_ENCHANTMENTS.remove(player);
    }

    public static Set<ResourceLocation> getPlayerBoostedEnchantments(ServerPlayer player) {
        // Returns the stored set itself when present, so callers see later additions. For an
        // unknown player it returns a new empty set that is not stored.
        return PLAYER_BOOSTED_ENCHANTMENTS.getOrDefault(player, new HashSet<>());
    }
}
