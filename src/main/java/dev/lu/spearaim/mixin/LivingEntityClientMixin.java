/*
 * Replaces the client-side kinetic hit handling on living entities when the chargeFeedbackEveryHit
 * option is on. It stamps the current game time into the vanilla feedback-time field, plays the
 * local hit sound of the kinetic weapon being used, and cancels the original method. With the
 * option off, the vanilla method runs unchanged.
 */
package dev.lu.spearaim.mixin;

import dev.lu.spearaim.ClientConfig;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.KineticWeapon;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityClientMixin {

    @Shadow private long lastKineticHitFeedbackTime;
    @Shadow protected ItemStack useItem;

    @Inject(method = "onKineticHit", at = @At("HEAD"), cancellable = true)
    private void spearaim$feedbackEveryHit(CallbackInfo ci) {
        if (!ClientConfig.chargeFeedbackEveryHit()) {
            return;
        }
        LivingEntity self = (LivingEntity) (Object) this;
        // Keeps the vanilla timestamp current, since the original body that would otherwise write
        // it is skipped by the cancel below.
        lastKineticHitFeedbackTime = self.level().getGameTime();
        KineticWeapon kw = useItem.get(DataComponents.KINETIC_WEAPON);
        // The item in use may lack the kinetic weapon component, in which case no sound plays but
        // the vanilla method is still cancelled.
        if (kw != null) {
            kw.makeLocalHitSound(self);
        }
        ci.cancel();
    }
}
