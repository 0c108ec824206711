/*
 * Adjusts PiercingWeapon.attack in three places. At the start it marks the attacker's jab swing
 * with the slot item's swing duration. Its target raycast is swapped for the targets the client
 * reported, when ReportedTargets has them. At the end, on the server, it sends a JabSwingPayload
 * to nearby players who registered that payload. The raycast falls back to the vanilla
 * ProjectileUtil call whenever resolve returns null, so attacks without a report behave as before.
 */
package dev.lu.spearaim.mixin;

import com.mojang.datafixers.util.Either;

import dev.lu.spearaim.anim.JabSwing;
import dev.lu.spearaim.net.JabSwingPayload;
import dev.lu.spearaim.server.ReportedTargets;

import java.util.Collection;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.item.component.PiercingWeapon;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PiercingWeapon.class)
public class PiercingWeaponMixin {

    @Redirect(method = "attack",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/projectile/ProjectileUtil;getHitEntitiesAlong(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/item/component/AttackRange;Ljava/util/function/Predicate;Lnet/minecraft/world/level/ClipContext$Block;)Lcom/mojang/datafixers/util/Either;"))
    private Either<BlockHitResult, Collection<EntityHitResult>> spearaim$useReportedTargets(
            Entity attacker,
            AttackRange range,
            Predicate<Entity> hitPredicate,
            ClipContext.Block blockClipContext) {
        // A non-null result replaces the whole Either, either a block hit or the entity list, so
        // vanilla code after this call treats reported targets exactly like raycast ones.
        Either<BlockHitResult, Collection<EntityHitResult>> reported = ReportedTargets.resolve(attacker);
        if (reported != null) return reported;
        return ProjectileUtil.getHitEntitiesAlong(attacker, range, hitPredicate, blockClipContext);
    }

    @Inject(method = "attack", at = @At("HEAD"))
    private void spearaim$markJabSwing(LivingEntity attacker, EquipmentSlot slot, CallbackInfo ci) {
        // Runs on both sides whenever attack runs, so the swing deadline is set on the attacking
        // entity wherever it is simulated.
        JabSwing.mark(attacker, attacker.getItemBySlot(slot).getSwingAnimation().duration());
    }

    // Sends the jab swing to nearby players that can receive it
    @Inject(method = "attack", at = @At("TAIL"))
    private void spearaim$broadcastJabSwing(LivingEntity attacker, EquipmentSlot slot, CallbackInfo ci) {
        // Only the server broadcasts; on a client level the method returns here.
        if (!(attacker.level() instanceof ServerLevel sl)) return;
        int duration = attacker.getItemBySlot(slot).getSwingAnimation().duration();
        JabSwingPayload payload = new JabSwingPayload(attacker.getId(), duration);
        // sl.players() can include the attacker itself when it is a player, since its distance to
        // itself is zero.
        for (ServerPlayer other : sl.players()) {
            // Compares squared distances: 64 blocks gives 4096, so a player 65 blocks away (4225)
            // is skipped.
            if (other.distanceToSqr(attacker) > 64.0 * 64.0) continue;
            if (!ServerPlayNetworking.canSend(other, JabSwingPayload.TYPE)) continue;
            try {
                // A failed send is swallowed so one player's error does not stop the payload
                // reaching the rest.
                ServerPlayNetworking.send(other, payload);
            } catch (RuntimeException ignored) {
            }
        }
    }
}
