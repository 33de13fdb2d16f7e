/*
 * Checks, by playing commands, the chat notice a player gets on enchanting at a table linked to a
 * shelf of books, and the set of boosted enchantment ids EnchantingHandler keeps for that player
 * until it is cleared. It then checks that no notice comes from an enchant event posted with no
 * table menu open, or from a table that has no boosts.
 */
package com.example.betterenchantingtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEnchantItemEvent;
import org.junit.jupiter.api.Test;

class EnchantTest extends GameTest {
    @Test
    void enchantingAtALinkedTableTellsThePlayerEachBoostedEnchantment() {
        play("place enchanting_table 0 64 0", "place chiseled_bookshelf 2 64 0", "book 2 64 0 0 minecraft:sharpness 5",
                "book 2 64 0 1 minecraft:mending 1", "tick", "click 0 64 0");
        printed();
        play("enchant diamond_sword minecraft:sharpness 3 minecraft:unbreaking 2");
        // Only sharpness is named: it was boosted and is on the sword. Mending was boosted but not
        // applied, and unbreaking was not boosted. The 2.0 bonus of a level-5 book reads as 200%.
        assertEquals(List.of("[Chat] ✦ Sharpness appeared! (200% increased chance from bookshelf)"),
                printed().lines().filter(line -> line.startsWith("[Chat]")).toList());
        Set<ResourceLocation> sharpness = Set.of(ResourceLocation.parse("minecraft:sharpness"));
        assertEquals(sharpness, EnchantingHandler.getPlayerBoostedEnchantments(game.player));
        EnchantingHandler.clearPlayerBoostedEnchantments(game.player);
        assertEquals(Set.of(), EnchantingHandler.getPlayerBoostedEnchantments(game.player));
    }

    @Test
    void enchantingWithNoTableMenuOpenOrAtATableWithoutBoostsSendsNothing() {
        play("place enchanting_table 0 64 100", "place chiseled_bookshelf 2 64 100", "book 2 64 100 0 minecraft:sharpness 5", "tick");
        // With no menu open, the event posted below has no table to look up.
        game.player.containerMenu = null;
        ItemStack sword = new ItemStack(new Item("minecraft:diamond_sword"));
        EnchantmentHelper.updateEnchantments(sword, enchantments -> enchantments.set(game.server.overworld().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT).getHolder(ResourceLocation.parse("minecraft:sharpness")).orElseThrow(), 3));
        NeoForge.EVENT_BUS.post(new PlayerEnchantItemEvent(game.player, sword));
        // The table at z 200 has no shelf, so the player has an open table but no boosts.
        play("place enchanting_table 0 64 200", "click 0 64 200", "enchant diamond_sword minecraft:sharpness 3");
        assertFalse(printed().contains("[Chat]"));
    }
}
