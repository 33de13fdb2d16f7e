package com.example.betterenchantingtable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import org.junit.jupiter.api.BeforeAll;

/** Loads the mod in the stand-in game, as the start does, once for each test class (each runs in a JVM of its own). */
abstract class GameTest {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static Minecraft game;
    /** What the game printed while the mod was loaded. */
    static String printedOnLoad;

    @BeforeAll
    static void loadTheMod() {
        // Autoflush, and UTF-8 on both ends, so the ✦ in chat lines decodes back the same.
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        // Making the game loads the mod, so the capture must be set before printedOnLoad can hold
        // its output.
        game = new Minecraft(new User("Tester"));
        printedOnLoad = printed();
    }

    static void play(String... commands) {
        for (String command : commands) game.play(command);
    }

    /** What the game printed since the last call. */
    static String printed() {
        String printed = OUT.toString(StandardCharsets.UTF_8);
        // Resetting makes each call return only what came after the one before, so a bare call
        // discards output.
        OUT.reset();
        return printed;
    }

    static ResourceKey<Enchantment> key(String id) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id));
    }

    static Map<ResourceKey<Enchantment>, Double> bonuses(int x, int y, int z) {
        return BookshelfLinkHandler.getBonusesForTable(new BlockPos(x, y, z));
    }
}
