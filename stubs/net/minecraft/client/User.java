// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.client;

public record User(String name) {
    public String getName() {
        return name;
    }
}
