// Stand-in for NeoForge 21.1, which no registry here serves: own code written from the mod's calls, not NeoForge's.
package net.neoforged.fml;

import com.example.betterenchantingtable.BetterEnchantingTable;
import com.example.betterenchantingtable.BetterEnchantingTableClient;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

public final class ModLoader {
    /** Loads the mod on a client, as the loader does: constructs its @Mod classes, registers its subscriber, sets up the client. */
    public static void load() {
        IEventBus modBus = BusBuilder.builder().build();
        new BetterEnchantingTable(modBus);
        new BetterEnchantingTableClient(modBus);
        modBus.register(BetterEnchantingTableClient.class);
        modBus.post(new FMLClientSetupEvent());
    }
}
