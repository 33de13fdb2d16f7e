// Stand-in for Minecraft 1.21.1, which no registry here serves: own code written from the mod's calls, not Mojang's.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** Moves the player into that level, from the player list of the one it stood in to that of the new one. */
    public void changeDimension(ServerLevel to) {
        ((ServerLevel) level).players().remove(this);
        to.players().add(this);
        level = to;
    }

    /** Shows the message in the player's chat: this stand-in prints it without its formatting codes. */
    public void sendSystemMessage(Component message, boolean overlay) {
        // overlay is ignored; the game shows such messages above the hotbar.
        System.out.println("[Chat] " + message.text().replaceAll("§.", ""));
    }
}
