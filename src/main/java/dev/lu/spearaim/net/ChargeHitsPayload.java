/*
 * Carries the entity ids a client reports for a charge attack. On the server it stores them on the
 * player as a HitReport stamped with the current game time, and the report is never cleared here.
 * ReportedTargets later reads that report and ignores it once it is older than the configured age
 * limit.
 */
package dev.lu.spearaim.net;

import dev.lu.spearaim.Config;
import dev.lu.spearaim.SpearAim;
import dev.lu.spearaim.server.HitReport;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public record ChargeHitsPayload(IntList entityIds) implements CustomPacketPayload {

    public static final Type<ChargeHitsPayload> TYPE = new Type<>(SpearAim.id("charge_hits"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ChargeHitsPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(size -> new IntArrayList(Math.min(size, 512)), ByteBufCodecs.VAR_INT, 512),
            ChargeHitsPayload::entityIds,
            ChargeHitsPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ChargeHitsPayload payload, ServerPlayer player) {
        // A list over the configured limit is dropped, and any earlier report on the player stays
        // as it was.
        if (payload.entityIds().size() > Config.maxReportedEntities()) {
            return;
        }
        ((HitReport.Holder) player).spearaim$setReport(
                new HitReport(payload.entityIds(), player.level().getGameTime())
        );
    }
}
