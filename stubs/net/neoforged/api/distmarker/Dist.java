// Stand-in for NeoForge 21.1, which no registry here serves: own code written from the mod's calls, not NeoForge's.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
