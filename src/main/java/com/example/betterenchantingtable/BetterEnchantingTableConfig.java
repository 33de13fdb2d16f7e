/*
 * Reads a JSON resource once into a shared instance that holds a map from maximum enchantment
 * level to a boost value, plus two sets of resource IDs. loadFromResource clears and refills each
 * collection in turn, and the three getters only read them, so before any successful load the
 * boost is 0.0 and both sets are empty. Bad entries are logged and skipped rather than ending the
 * load.
 */
package com.example.betterenchantingtable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

public class BetterEnchantingTableConfig {

    private static final BetterEnchantingTableConfig INSTANCE = new BetterEnchantingTableConfig();
    private static final Logger LOG = BetterEnchantingTable.LOGGER;
    private final Map<Integer, Double> boostByMaxLevel = new HashMap<>();
    private final Set<ResourceLocation> exclusive = new HashSet<>();
    private final Set<ResourceLocation> excluded = new HashSet<>();
    private BetterEnchantingTableConfig() {}

    public static BetterEnchantingTableConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Load enchantments.json from the mod's resources.
     */
    public void loadFromResource() {
        LOG.info("[BetterEnchantingTableConfig] Attempting to load enchantments.json ...");

        // The leading slash resolves the path from the classpath root, and try-with-resources
        // closes the stream on every exit, including the early return.
        try (InputStream in =
                     BetterEnchantingTable.class.getResourceAsStream(
                             "/data/betterenchantingtable/enchantments.json")
        ) {

            // A missing resource returns before anything is cleared, so values from an earlier
            // load stay in place.
            if (in == null) {
                LOG.error("[BetterEnchantingTableConfig] enchantments.json NOT FOUND! " +
                        "Expected in /data/betterenchantingtable inside the mod jar or build/resources/main.");
                return;
            }

            Gson gson = new Gson();
            // A syntax error or a non-object root throws here and reaches the outer catch, so all
            // three collections stay untouched because none has been cleared yet.
            JsonObject root = gson.fromJson(new InputStreamReader(in), JsonObject.class);

            // Parse boostByMaxLevel
            boostByMaxLevel.clear();
            if (root.has("boostByMaxLevel") && root.get("boostByMaxLevel").isJsonObject()) {
                JsonObject boosts = root.getAsJsonObject("boostByMaxLevel");
                for (String key : boosts.keySet()) {
                    try {
                        // A non-numeric key such as "abc", or a non-numeric value, throws inside
                        // this try, so only that entry is skipped.
                        int maxLvl = Integer.parseInt(key);
                        double v = boosts.get(key).getAsDouble();
                        boostByMaxLevel.put(maxLvl, v);
                    } catch (Exception ex) {
                        LOG.warn("Invalid boost entry for '{}': {}", key, ex.getMessage());
                    }
                }
            }

            // Parse exclusive array
            exclusive.clear();
            if (root.has("exclusive") && root.get("exclusive").isJsonArray()) {
                for (JsonElement e : root.getAsJsonArray("exclusive")) {
                    // tryParse returns null for a malformed ID, which leads to the warning. A
                    // nested array or object element instead throws from getAsString and ends the
                    // whole load in the outer catch.
                    ResourceLocation rl = ResourceLocation.tryParse(e.getAsString());
                    if (rl != null) exclusive.add(rl);
                    else LOG.warn("Invalid ResourceLocation in exclusive list: {}", e);
                }
            }

            // Parse excluded array
            excluded.clear();
            if (root.has("excluded") && root.get("excluded").isJsonArray()) {
                for (JsonElement e : root.getAsJsonArray("excluded")) {
                    ResourceLocation rl = ResourceLocation.tryParse(e.getAsString());
                    if (rl != null) excluded.add(rl);
                    else LOG.warn("Invalid ResourceLocation in excluded list: {}", e);
                }
            }

            LOG.info("[BetterEnchantingTableConfig] Loaded config successfully!");
            LOG.info("boostByMaxLevel={}, exclusive={}, excluded={}",
                    boostByMaxLevel, exclusive, excluded);

        } catch (Exception ex) {
            LOG.error("[BetterEnchantingTableConfig] Failed to load enchantments.json", ex);
        }
        LOG.error("=== TEST: loadFromResource() CALLED ===");
    }

    /**
     * Levels that are not listed give 0.0. With {"5": 0.25} loaded, level 5 returns 0.25 and level
     * 3 returns 0.0.
     */
    public double getBoostForMaxLevel(int maxLevel) {
        return boostByMaxLevel.getOrDefault(maxLevel, 0.0);
    }

    public boolean isExclusive(ResourceLocation rl) {
        return exclusive.contains(rl);
    }

    public boolean isExcluded(ResourceLocation rl) {
        return excluded.contains(rl);
    }
}
