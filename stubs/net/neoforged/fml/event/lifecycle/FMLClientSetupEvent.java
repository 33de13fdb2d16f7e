// Stand-in for NeoForge 21.1, which no registry here serves: own code written from the mod's calls, not NeoForge's.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
