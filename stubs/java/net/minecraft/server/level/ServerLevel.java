// Stand-in.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }

    public List<ServerPlayer> players() {
        return getAllEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    public void tick() {
        gameTime++;
        getAllEntities().forEach(Entity::tick);
    }

    /**
     * Delivers the event straight to each local client's copy of the entity, with no packet;
     * players without a client get nothing.
     */
    public void broadcastEntityEvent(Entity entity, byte event) {
        for (ServerPlayer player : players()) {
            Minecraft client = player.connection.client;
            Entity copy = client == null ? null : client.level.getEntity(entity.getId());
            if (copy != null) copy.handleEntityEvent(event);
        }
    }
}
