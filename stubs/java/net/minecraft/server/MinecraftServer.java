// Stand-in.
package net.minecraft.server;

import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class MinecraftServer {
    private final ServerLevel level = new ServerLevel(this);

    public void execute(Runnable task) { task.run(); }
    public void tick() { level.tick(); }

    public ServerPlayer placeNewPlayer(String name, Minecraft client, boolean withMod) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.connection = new ServerGamePacketListenerImpl(player, client, withMod ? ClientPlayNetworking.channels() : Set.of());
        level.addFreshEntity(player);
        if (client != null) client.connect(player.connection);
        // JOIN listeners get a null PacketSender, where Fabric supplies a real one.
        ServerPlayConnectionEvents.JOIN.listeners().forEach(listener -> listener.onPlayReady(player.connection, null, this));
        return player;
    }
}
