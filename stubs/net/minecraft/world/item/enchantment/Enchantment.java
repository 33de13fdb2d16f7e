// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.world.item.enchantment;

public record Enchantment(int maxLevel) {
    public int getMaxLevel() {
        return maxLevel;
    }
}
