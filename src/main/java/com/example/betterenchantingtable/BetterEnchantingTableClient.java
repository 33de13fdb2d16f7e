/*
 * Logs two messages when client setup runs: a completion notice and the name of the signed-in
 * user, read from the running Minecraft client.
 */
package com.example.betterenchantingtable;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@Mod(BetterEnchantingTable.MODID)
@EventBusSubscriber(modid = BetterEnchantingTable.MODID, value = Dist.CLIENT)
public class BetterEnchantingTableClient {
    public BetterEnchantingTableClient(IEventBus modEventBus) {
    }

    /**
     * Static so the subscriber annotation can register it without an instance; Dist.CLIENT keeps
     * this class from loading on a dedicated server.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        BetterEnchantingTable.LOGGER.info("Better Enchanting Table: Client setup complete!");
        BetterEnchantingTable.LOGGER.info("Minecraft username: {}", Minecraft.getInstance().getUser().getName());
    }
}
