/*
 * Decides how a spear's STAB swing is timed and drawn. mark stores a game-time deadline on
 * entities that implement Tracker, and isJabSwing tests it. The two resolve methods combine that
 * flag with config options to keep, shorten or restyle the animation. Entities without Tracker are
 * never treated as jabbing.
 */
package dev.lu.spearaim.anim;

import dev.lu.spearaim.ClientConfig;
import dev.lu.spearaim.Config;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.SwingAnimationType;
import net.minecraft.world.item.component.SwingAnimation;

public final class JabSwing {

    private JabSwing() {}

    /**
     * The deadline is inclusive: an entity marked at game time 100 for 5 ticks counts as jabbing
     * through tick 105.
     */
    public static void mark(LivingEntity entity, int durationTicks) {
        if (entity instanceof Tracker tracker) {
            tracker.spearaim$setJabSwingUntil(entity.level().getGameTime() + durationTicks);
        }
    }

    public static boolean isJabSwing(LivingEntity entity) {
        if (entity instanceof Tracker tracker) {
            return entity.level().getGameTime() <= tracker.spearaim$getJabSwingUntil();
        }
        return false;
    }

    public static SwingAnimation resolveForRender(SwingAnimation animation, LivingEntity entity) {
        SwingAnimation resolved = resolveDuration(animation, entity);
        // An ordinary swing with a stab item is drawn as a whack when the client asks for the jab
        // animation only on attacks. The duration already resolved is kept.
        if (resolved.type() == SwingAnimationType.STAB
            && !isJabSwing(entity)
            && ClientConfig.jabAnimationOnlyOnAttack()
            && entity.swinging) {
            return new SwingAnimation(SwingAnimationType.WHACK, resolved.duration());
        }
        return resolved;
    }

    public static SwingAnimation resolveDuration(SwingAnimation animation, LivingEntity entity) {
        if (animation.type() != SwingAnimationType.STAB) {
            return animation;
        }
        // Outside a jab, and without the slow-swing option, the stab plays at the default swing
        // duration.
        if (isJabSwing(entity) || Config.slowSwingWithSpear()) {
            return animation;
        }
        return new SwingAnimation(animation.type(), SwingAnimation.DEFAULT.duration());
    }

    public interface Tracker {

        long spearaim$getJabSwingUntil();

        void spearaim$setJabSwingUntil(long value);
    }
}
