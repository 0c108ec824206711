/*
 * Client entry point: it initialises the client config, hooks the three server-to-client payloads,
 * and starts per-tick charge reporting through ClientHitScanner.
 */
package dev.lu.spearaim.client;

import dev.lu.spearaim.ClientConfig;
import dev.lu.spearaim.net.JabSwingPayload;
import dev.lu.spearaim.net.ServerConfigPayload;
import dev.lu.spearaim.net.TuningFingerprintPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class ClientModSetup implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientConfig.SPEC.isLoaded();

        // Each handler is queued on the client's executor, so the player and level are read when
        // the task runs on the client, not in the networking callback.
        ClientPlayNetworking.registerGlobalReceiver(JabSwingPayload.TYPE,
            (payload, context) -> context.client().execute(() -> JabSwingPayload.handle(payload, context.player().level())));
        ClientPlayNetworking.registerGlobalReceiver(TuningFingerprintPayload.TYPE,
            (payload, context) -> context.client().execute(() -> TuningFingerprintPayload.handle(payload, context.player())));
        ClientPlayNetworking.registerGlobalReceiver(ServerConfigPayload.TYPE,
            (payload, context) -> context.client().execute(() -> ServerConfigPayload.apply(payload)));
        // Runs after every client tick to send or discard the contacts FramePick gathered during
        // it.
        ClientTickEvents.END_CLIENT_TICK.register(ClientHitScanner::onEndTick);
    }
}
