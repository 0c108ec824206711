/*
 * Handles a client's stab attack on the server. It checks the report size, that the main-hand item
 * is allowed to attack, and that the item carries a piercing-weapon component. It then runs that
 * weapon's attack with the client's entity ids installed as the player's HitReport. The report
 * exists only for the duration of the attack call, after which the report held before is put back.
 */
package dev.lu.spearaim.net;

import dev.lu.spearaim.Config;
import dev.lu.spearaim.SpearAim;
import dev.lu.spearaim.server.HitReport;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.PiercingWeapon;

public record StabHitsPayload(IntList entityIds) implements CustomPacketPayload {

    public static final Type<StabHitsPayload> TYPE = new Type<>(SpearAim.id("stab_hits"));

    public static final StreamCodec<RegistryFriendlyByteBuf, StabHitsPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.collection(size -> new IntArrayList(Math.min(size, 512)), ByteBufCodecs.VAR_INT, 512),
            StabHitsPayload::entityIds,
            StabHitsPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(StabHitsPayload payload, ServerPlayer player) {
        if (payload.entityIds().size() > Config.maxReportedEntities()) {
            return;
        }
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        // If any of these three checks fails, the method returns before the report is touched, so
        // no attack runs.
        if (player.cannotAttackWithItem(stack, 5)) {
            return;
        }
        PiercingWeapon piercingWeapon = stack.get(DataComponents.PIERCING_WEAPON);
        if (piercingWeapon == null) {
            return;
        }
        HitReport.Holder holder = (HitReport.Holder) player;
        HitReport previous = holder.spearaim$getReport();
        // The earlier report is saved first so that it can be restored once this stab's ids are no
        // longer needed.
        holder.spearaim$setReport(new HitReport(payload.entityIds(), player.level().getGameTime()));
        try {
            piercingWeapon.attack(player, EquipmentSlot.MAINHAND);
        } finally {
            holder.spearaim$setReport(previous);
        }
    }
}
