// Stand-in.
package net.minecraft.server.network;

import java.util.*;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection, both ends; a remote player, with no client here, keeps what it gets in received. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final Minecraft client;
    public final Set<Identifier> channels;
    public final Set<Identifier> serverChannels = new HashSet<>(ServerPlayNetworking.channels());
    public final List<Object> received = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player, Minecraft client, Set<Identifier> channels) {
        this.player = player;
        this.client = client;
        this.channels = channels;
    }

    public ServerPlayer getPlayer() { return player; }

    /**
     * Takes a chat component or payload object rather than a packet, and hands it over without
     * encoding.
     */
    public void send(Object message) {
        if (client == null) {
            received.add(message);
        } else if (message instanceof Component line) {
            client.player.sendSystemMessage(line);
        } else {
            ClientPlayNetworking.receive((CustomPacketPayload) message);
        }
    }
}
