// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("minecraft:air");
    public static final Block ENCHANTING_TABLE = new Block("minecraft:enchanting_table");
    public static final Block CHISELED_BOOKSHELF = new Block("minecraft:chiseled_bookshelf");
}
