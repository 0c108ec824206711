// Stand-in.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, String name) { super(level, name); }

    /**
     * Messages go to Minecraft.chat, not to a chat screen.
     */
    @Override
    public void sendSystemMessage(Component message) { Minecraft.getInstance().chat.add(message); }
}
