// Stand-in.
package net.minecraft.client;

import java.util.*;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.component.PiercingWeapon;
import net.minecraft.world.level.Level;

/** The client: its level copies the server's entities under the same ids; a tick also runs the server. */
public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public Level level;
    public MultiPlayerGameMode gameMode;
    public final List<Component> chat = new ArrayList<>();
    public final Map<Integer, ArmedEntityRenderState> renderStates = new HashMap<>();
    public boolean attackPressed;
    public boolean useKeyDown;
    private ServerGamePacketListenerImpl connection;

    public Minecraft() { instance = this; }
    public static Minecraft getInstance() { return instance; }
    public ServerGamePacketListenerImpl getConnection() { return connection; }
    /**
     * Runs the task at once on the caller's thread; the game's execute can queue it for the client
     * thread.
     */
    public void execute(Runnable task) { task.run(); }

    public void connect(ServerGamePacketListenerImpl connection) {
        if (this.connection != null) this.connection.player.level().removeEntity(this.connection.player);
        this.connection = connection;
        level = new Level();
        player = new LocalPlayer(level, connection.player.getName().getString());
        player.setId(connection.player.getId());
        level.addFreshEntity(player);
        gameMode = new MultiPlayerGameMode(this);
        copyServerEntities();
    }

    public void tick() {
        pick(1.0F);
        PiercingWeapon weapon = player.getMainHandItem().get(DataComponents.PIERCING_WEAPON);
        if (attackPressed && weapon != null) gameMode.piercingAttack(weapon);
        attackPressed = false;
        if (useKeyDown && !player.isUsingItem() && player.getMainHandItem().has(DataComponents.KINETIC_WEAPON)) {
            gameMode.useItem(player, InteractionHand.MAIN_HAND);
        } else if (!useKeyDown && player.isUsingItem()) {
            gameMode.releaseUsingItem(player);
        }
        level.getAllEntities().forEach(Entity::tick);
        ServerPlayer serverPlayer = connection.player;
        // The server player takes the client's position, yaw and sprint state directly each tick,
        // with no movement packets.
        serverPlayer.setPos(player.position());
        serverPlayer.setYRot(player.getYRot());
        serverPlayer.setSprinting(player.isSprinting());
        serverPlayer.level().getServer().tick();
        copyServerEntities();
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }

    public void renderFrame(float partialTick) {
        pick(partialTick);
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof LivingEntity living) {
                ArmedEntityRenderState.extractArmedEntityRenderState(living,
                        renderStates.computeIfAbsent(entity.getId(), id -> new ArmedEntityRenderState()),
                        new ItemModelResolver(), partialTick);
            }
        }
    }

    private void pick(float partialTick) {
        // The stand-in has no crosshair target to pick.
    }

    private void copyServerEntities() {
        ServerLevel server = connection.player.level();
        level.setGameTime(server.getGameTime());
        level.getAllEntities().stream().filter(copy -> server.getEntity(copy.getId()) == null).forEach(level::removeEntity);
        for (Entity entity : server.getAllEntities()) {
            Entity copy = level.getEntity(entity.getId());
            if (copy == null) {
                copy = entity instanceof LivingEntity ? new LivingEntity(level) : new Entity(level);
                copy.setId(entity.getId());
                copy.setPos(entity.position());
                level.addFreshEntity(copy);
            }
            if (copy != player) {
                copy.setOldPos();
                copy.setPos(entity.position());
            }
        }
    }
}
