/*
 * Tells a receiver which entity is doing a jab swing and for how many ticks. handle resolves the
 * id in the given level and passes the duration to JabSwing.mark.
 */
package dev.lu.spearaim.net;

import dev.lu.spearaim.SpearAim;
import dev.lu.spearaim.anim.JabSwing;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public record JabSwingPayload(int entityId, int durationTicks) implements CustomPacketPayload {

    public static final Type<JabSwingPayload> TYPE = new Type<>(SpearAim.id("jab_swing"));

    /**
     * Both fields are written as VarInts, so ids and tick counts below 128 take one byte and those
     * below 16384 take two.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, JabSwingPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT,
            JabSwingPayload::entityId,
            ByteBufCodecs.VAR_INT,
            JabSwingPayload::durationTicks,
            JabSwingPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(JabSwingPayload payload, Level level) {
        Entity entity = level.getEntity(payload.entityId());
        // An id that is unknown in this level, or that names a non-living entity, is ignored
        // without any error or message.
        if (entity instanceof LivingEntity living) {
            JabSwing.mark(living, payload.durationTicks());
        }
    }
}
