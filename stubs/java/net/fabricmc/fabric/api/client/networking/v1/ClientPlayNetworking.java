// Stand-in.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;

import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
            PlayPayloadHandler<T> handler) {
        // Overwrites an existing handler; Fabric instead keeps it and returns false.
        RECEIVERS.put(type.id(), handler);
    }

    public static Set<Identifier> channels() { return Set.copyOf(RECEIVERS.keySet()); }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        var connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.serverChannels.contains(type.id());
    }

    public static void send(CustomPacketPayload payload) {
        var connection = Minecraft.getInstance().getConnection();
        // Delivers the payload to the server within this call, unlike Fabric, which sends a
        // network packet.
        ServerPlayNetworking.receive(connection.player, PayloadTypeRegistry.serverboundPlay().transfer(payload));
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        var handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
        Minecraft client = Minecraft.getInstance();
        if (handler != null) handler.receive(payload, new Context(client, client.player));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client, LocalPlayer player) {}
}
