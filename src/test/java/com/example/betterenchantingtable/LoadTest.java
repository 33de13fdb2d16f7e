/*
 * Checks that loading the mod reads the shipped config, whose boost for a max level of 3 is 2.0
 * and which excludes binding_curse. It also checks that a handler logs a table it initializes on a
 * tick, and that client setup logged the username the game was started with.
 */
package com.example.betterenchantingtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class LoadTest extends GameTest {
    @Test
    void loadsTheShippedConfigAndItsHandlersAnswerOnTheGameBus() {
        BetterEnchantingTableConfig config = BetterEnchantingTableConfig.getInstance();
        assertEquals(2.0, config.getBoostForMaxLevel(3));
        assertTrue(config.isExcluded(ResourceLocation.parse("minecraft:binding_curse")));
        play("place enchanting_table 0 64 0", "tick");
        assertTrue(printed().contains("Initializing table at BlockPos[x=0, y=64, z=0]"));
    }

    @Test
    void clientSetupLogsTheUsername() {
        assertTrue(printedOnLoad.contains("Minecraft username: Tester"));
    }
}
