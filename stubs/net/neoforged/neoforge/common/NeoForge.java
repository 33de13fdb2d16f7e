// Stand-in for NeoForge 21.1, which no registry here serves: own code written from the mod's calls, not NeoForge's.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public final class NeoForge {
    /** The game bus. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
