// Stand-in.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.SwingAnimationType;

public class ArmedEntityRenderState {
    public SwingAnimationType swingAnimationType = SwingAnimationType.WHACK;

    /**
     * Only swingAnimationType is filled; the resolver and partialTick go unused.
     */
    public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state,
            ItemModelResolver itemModelResolver, float partialTick) {
        state.swingAnimationType = entity.getItemInHand(entity.swingingArm).getSwingAnimation().type();
    }
}
