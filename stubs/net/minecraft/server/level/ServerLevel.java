// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final Random random = new Random();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private long gameTime;

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    public List<ServerPlayer> players() {
        return players;
    }

    public long getGameTime() {
        return gameTime;
    }

    public void tick() {
        gameTime++;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    /**
     * Sends particles to the players: a count of 0 sends one that moves by (xDist, yDist, zDist) x speed a tick. This
     * stand-in prints one line naming the particle, the point and, for a count of 0, the motion.
     */
    public int sendParticles(ResourceLocation particle, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        System.out.printf("[Particle] %s x%d at %.2f %.2f %.2f%s%n", particle, Math.max(count, 1), x, y, z, count > 0 ? ""
                : String.format(" moving %.3f %.3f %.3f", xDist * speed, yDist * speed, zDist * speed));
        // Returns the count; the game returns how many players it sent to.
        return count;
    }
}
