/*
 * Redirects every extra-knockback call made by Player.stabAttack. With the enchant fix off, each
 * call is forwarded unchanged. With it on, calls whose markTracking flag is false are dropped. The
 * call with the flag set is reissued with a recomputed strength. Both paths go through
 * callAndKeepSprinting, which may restore the sprint state afterward.
 */
package dev.lu.spearaim.mixin;

import dev.lu.spearaim.Config;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Player.class)
public abstract class PlayerStabKnockbackMixin {

    @Shadow private void playServerSideSound(SoundEvent sound) { throw new AssertionError(); }

    // Merges the knockback calls into the last one
    @Redirect(method = "stabAttack",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;causeExtraKnockback(Lnet/minecraft/world/entity/Entity;FLnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/damagesource/DamageSource;FZ)V"))
    private void spearaim$mergeKnockbackCalls(
            Player player, Entity target, float strength, Vec3 dir, DamageSource ds, float trackingSpeed,
            boolean markTracking) {
        // With the fix disabled, the original arguments pass through, and only the sprint handling
        // below is added.
        if (!Config.spearKnockbackEnchantFix()) {
            callAndKeepSprinting(player,
                    () -> player.causeExtraKnockback(target, strength, dir, ds, trackingSpeed, markTracking));
            return;
        }
        if (!markTracking) {
            // Calls that do not mark tracking produce no knockback at all, so only the tracking
            // call applies force.
            return;
        }
        // base 0.4 plus optional sprint bonus
        float k = 0.4F + strength;
        if (Config.spearSprintKnockback() && player.isSprinting()) {
            k += 0.5F;
            // The knockback sound plays only when the sprint bonus is applied.
            playServerSideSound(SoundEvents.PLAYER_ATTACK_KNOCKBACK);
        }
        // Copied into a final local because the lambda cannot capture k, which is reassigned
        // above.
        float knockback = k;
        callAndKeepSprinting(player,
                () -> player.causeExtraKnockback(target, knockback, dir, ds, trackingSpeed, true));
    }

    /**
     * Records sprinting before the knockback call and sets it back afterward when it was on and
     * spearStabKeepsSprinting allows, so a knockback that clears sprinting does not end the
     * sprint.
     */
    private static void callAndKeepSprinting(Player player, Runnable knockback) {
        boolean sprintWas = player.isSprinting();
        knockback.run();
        if (sprintWas && Config.spearStabKeepsSprinting()) {
            player.setSprinting(true);
        }
    }
}
