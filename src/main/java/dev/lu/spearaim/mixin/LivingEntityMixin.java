/*
 * Gives every living entity a jab-swing deadline through JabSwing.Tracker, and routes the swing
 * animation looked up in getCurrentSwingDuration through JabSwing.resolveDuration along with the
 * entity. JabSwing sets and reads the deadline through the getter and setter below.
 */
package dev.lu.spearaim.mixin;

import dev.lu.spearaim.anim.JabSwing;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin implements JabSwing.Tracker {

    /**
     * Starts at Long.MIN_VALUE, below any real tick value, until spearaim$setJabSwingUntil stores
     * a deadline.
     */
    @Unique private long spearaim$jabSwingUntil = Long.MIN_VALUE;

    @Override
    public long spearaim$getJabSwingUntil() {
        return spearaim$jabSwingUntil;
    }

    @Override
    public void spearaim$setJabSwingUntil(long until) {
        spearaim$jabSwingUntil = until;
    }

    @Redirect(method = "getCurrentSwingDuration",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;getSwingAnimation()Lnet/minecraft/world/item/component/SwingAnimation;"))
    private SwingAnimation spearaim$swingDurationByCause(ItemStack stack) {
        // The vanilla item animation is still fetched and passed in, so JabSwing decides per
        // entity whether to keep it or substitute another.
        return JabSwing.resolveDuration(stack.getSwingAnimation(), (LivingEntity) (Object) this);
    }
}
