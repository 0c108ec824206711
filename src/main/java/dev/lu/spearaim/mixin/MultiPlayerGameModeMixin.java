/*
 * Intercepts the client's piercing attack so that, on servers accepting StabHitsPayload, the
 * client reports the entities it picked instead of letting the vanilla attack run. The jab swing
 * is marked first in every case. The report is sent only when a player exists and FramePick has a
 * result. In all other cases the method returns early and the vanilla attack proceeds.
 */
package dev.lu.spearaim.mixin;

import dev.lu.spearaim.anim.JabSwing;
import dev.lu.spearaim.client.ClientHitScanner;
import dev.lu.spearaim.client.FramePick;
import dev.lu.spearaim.net.StabHitsPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.component.PiercingWeapon;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MultiPlayerGameMode.class)
public abstract class MultiPlayerGameModeMixin {

    @Shadow private void ensureHasSentCarriedItem() { throw new AssertionError(); }

    @Inject(method = "piercingAttack", at = @At("HEAD"), cancellable = true)
    private void spearaim$clientAuthoritativeStab(PiercingWeapon weapon, CallbackInfo ci) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            // Marked before the server check, so the local jab animation uses the main-hand swing
            // duration even on servers without the mod's payload.
            JabSwing.mark(mc.player,
                    mc.player.getItemInHand(InteractionHand.MAIN_HAND).getSwingAnimation().duration());
        }
        if (!ClientHitScanner.serverAccepts(StabHitsPayload.TYPE)) {
            return;
        }
        LocalPlayer player = mc.player;
        if (player == null) {
            return;
        }
        // Syncs the selected hotbar slot before the report so the server handles the stab with the
        // item the client holds.
        ensureHasSentCarriedItem();
        FramePick.Result picked = FramePick.latest();
        // With no picked result, vanilla piercingAttack runs as usual instead of sending an empty
        // report.
        if (picked == null) {
            return;
        }
        ClientPlayNetworking.send(new StabHitsPayload(picked.entityIds()));

        // Local feedback
        player.onAttack();
        player.postPiercingAttack();
        weapon.makeSound(player);
        // Cancelling keeps vanilla from performing its own attack after the report has been sent.
        ci.cancel();
    }
}
