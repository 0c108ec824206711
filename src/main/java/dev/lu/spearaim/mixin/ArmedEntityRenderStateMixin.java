package dev.lu.spearaim.mixin;

import dev.lu.spearaim.anim.JabSwing;

import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ArmedEntityRenderState.class)
public abstract class ArmedEntityRenderStateMixin {

    /**
     * Lets JabSwing choose how the swing is drawn, so a stab swing that is not a jab can look like a whack.
     */
    @Redirect(method = "extractArmedEntityRenderState",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;getSwingAnimation()Lnet/minecraft/world/item/component/SwingAnimation;"))
    private static SwingAnimation spearaim$swingForRender(ItemStack stack, LivingEntity entity) {
        return JabSwing.resolveForRender(stack.getSwingAnimation(), entity);
    }
}
