// Stand-in of Minecraft 26.2.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.SwingAnimationType;

public class ArmedEntityRenderState {
    public SwingAnimationType swingAnimationType = SwingAnimationType.WHACK;

    /** The swing is drawn with the animation of the item in the swinging hand. */
    public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state,
            ItemModelResolver itemModelResolver, float partialTick) {
        state.swingAnimationType = entity.getItemInHand(entity.swingingArm).getSwingAnimation().type();
    }
}
