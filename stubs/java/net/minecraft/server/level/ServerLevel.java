// Stand-in of Minecraft 26.2.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    public void tick() {
        gameTime++;
        getAllEntities().forEach(Entity::tick);
    }

    /** Hands the event to the entity's copy in each joined client's level. */
    public void broadcastEntityEvent(Entity entity, byte event) {
        for (ServerPlayer player : players()) {
            Minecraft client = player.connection.client;
            Entity copy = client == null ? null : client.level.getEntity(entity.getId());
            if (copy != null) {
                copy.handleEntityEvent(event);
            }
        }
    }
}
