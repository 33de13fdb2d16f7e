// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels =
            Map.of(Level.OVERWORLD, new ServerLevel(Level.OVERWORLD), Level.NETHER, new ServerLevel(Level.NETHER));

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    /** The level of that dimension, or null when the server has none. */
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** One server tick: each level's time moves on, then ServerTickEvent.Post is posted. */
    public void tickServer() {
        levels.values().forEach(ServerLevel::tick);
        // Posts no ServerTickEvent.Pre, which NeoForge posts before the tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
