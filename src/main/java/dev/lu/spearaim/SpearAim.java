/*
 * Sets the mod up on both sides at start. It initialises the server and tuning configs, installs
 * the component applier, registers two client-to-server and three server-to-client payload types,
 * and attaches receivers for the two client-to-server ones. When a player joins, the server sends
 * the config as TOML and the tuning fingerprint to clients that announced those channels. A client
 * without the fingerprint channel is passed to a warning instead.
 */
package dev.lu.spearaim;

import dev.lu.spearaim.net.ChargeHitsPayload;
import dev.lu.spearaim.net.JabSwingPayload;
import dev.lu.spearaim.net.ServerConfigPayload;
import dev.lu.spearaim.net.StabHitsPayload;
import dev.lu.spearaim.net.TuningFingerprintPayload;
import dev.lu.spearaim.tuning.ComponentApplier;
import dev.lu.spearaim.tuning.TuningConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

public class SpearAim implements ModInitializer {

    public static final String MOD_ID = "spearaim";
    public static final String CONFIG_VERSION = "v4";

    /**
     * Builds an identifier in the mod's own namespace, so every payload and resource id shares
     * MOD_ID as its namespace.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // Reading each SPEC static field forces its config class to initialise here at mod start,
        // before payload handlers or the join hook can read it.
        Config.SPEC.isLoaded();
        TuningConfig.SPEC.isLoaded();
        ComponentApplier.register();
        // Payloads are registered before the join hook is attached, so the types it sends already
        // exist.
        registerPayloads();
        registerLoginSync();
    }

    /**
     * Each type is registered before any receiver for it, because Fabric rejects a receiver for an
     * unregistered type. The server-to-client types are registered here as well so the server can
     * send them.
     */
    private static void registerPayloads() {
        PayloadTypeRegistry.serverboundPlay().register(StabHitsPayload.TYPE, StabHitsPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ChargeHitsPayload.TYPE, ChargeHitsPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(JabSwingPayload.TYPE, JabSwingPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(TuningFingerprintPayload.TYPE, TuningFingerprintPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(ServerConfigPayload.TYPE, ServerConfigPayload.STREAM_CODEC);
        // Each handler is queued on the server's executor, so the player's hits are handled as a
        // server task and not inside the networking callback.
        ServerPlayNetworking.registerGlobalReceiver(StabHitsPayload.TYPE,
            (payload, context) -> context.server().execute(() -> StabHitsPayload.handle(payload, context.player())));
        ServerPlayNetworking.registerGlobalReceiver(ChargeHitsPayload.TYPE,
            (payload, context) -> context.server().execute(() -> ChargeHitsPayload.handle(payload, context.player())));
    }

    private static void registerLoginSync() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            // A client that did not announce the config channel gets no config and no notice,
            // unlike the fingerprint branch below.
            if (ServerPlayNetworking.canSend(player, ServerConfigPayload.TYPE)) {
                ServerPlayNetworking.send(player, new ServerConfigPayload(Config.SPEC.toToml()));
            }
            if (ServerPlayNetworking.canSend(player, TuningFingerprintPayload.TYPE)) {
                ServerPlayNetworking.send(player, new TuningFingerprintPayload(TuningConfig.fingerprint()));
            } else {
                TuningFingerprintPayload.warnMissingClient(player);
            }
        });
    }
}
