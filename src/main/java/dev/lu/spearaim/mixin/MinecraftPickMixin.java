/*
 * Runs after the client's per-frame pick and refreshes the spear targeting state kept in
 * FramePick. A held kinetic weapon feeds charge accumulation, and a piercing weapon in the main
 * hand triggers a target scan. MultiPlayerGameModeMixin later reads that scan through
 * FramePick.latest(). Each branch runs only when the server has registered the matching payload
 * type.
 */
package dev.lu.spearaim.mixin;

import dev.lu.spearaim.client.ClientHitScanner;
import dev.lu.spearaim.client.FramePick;
import dev.lu.spearaim.net.ChargeHitsPayload;
import dev.lu.spearaim.net.StabHitsPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MinecraftPickMixin {

    @Shadow public LocalPlayer player;

    @Inject(method = "pick", at = @At("TAIL"))
    private void spearaim$pickJabTargets(float partialTick, CallbackInfo ci) {
        // Without a player, any earlier pick is dropped so no stale targets outlive the world or
        // session.
        if (player == null) {
            FramePick.clear();
            return;
        }
        // Charge accumulation is independent of the stab branch below, so both can run in the same
        // frame.
        if (player.isUsingItem()
                && player.getUseItem().has(DataComponents.KINETIC_WEAPON)
                && ClientHitScanner.serverAccepts(ChargeHitsPayload.TYPE)) {
            FramePick.accumulateCharge(player, player.getUseItem(), partialTick);
        }
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        // Only the main hand is checked; a piercing weapon in the off hand, or a server without
        // the stab payload, clears the pick.
        if (stack.has(DataComponents.PIERCING_WEAPON) && ClientHitScanner.serverAccepts(StabHitsPayload.TYPE)) {
            FramePick.scan(player, stack, partialTick);
        } else {
            FramePick.clear();
        }
    }
}
