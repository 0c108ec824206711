/*
 * Sends the spear contacts gathered during a charge to the server once per client tick. At the end
 * of each tick it forwards and empties FramePick's charge set, but only while the player is using
 * a kinetic weapon and the server can take the payload. Otherwise it empties the set so stale
 * contacts are never sent later.
 */
package dev.lu.spearaim.client;

import dev.lu.spearaim.Config;
import dev.lu.spearaim.net.ChargeHitsPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientHitScanner {

    private ClientHitScanner() {}

    /**
     * True only with a live connection, client aim enabled in Config, and the server having
     * announced the channel.
     */
    public static boolean serverAccepts(CustomPacketPayload.Type<?> type) {
        Minecraft mc = Minecraft.getInstance();
        return mc.getConnection() != null && Config.clientAim() && ClientPlayNetworking.canSend(type);
    }

    public static void onEndTick(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) {
            FramePick.clearCharge();
            return;
        }
        if (!player.isUsingItem() || !player.getUseItem().has(DataComponents.KINETIC_WEAPON)) {
            FramePick.clearCharge();
            return;
        }
        if (!serverAccepts(ChargeHitsPayload.TYPE)) {
            FramePick.clearCharge();
            return;
        }
        // A payload goes out on every qualifying tick, even when the drained list is empty.
        ClientPlayNetworking.send(new ChargeHitsPayload(FramePick.drainChargeContacts()));
    }
}
