/*
 * Attaches one HitReport slot to each server player through HitReport.Holder. The slot is null
 * until spearaim$setReport stores one, and the setter replaces any earlier report.
 */
package dev.lu.spearaim.mixin;

import dev.lu.spearaim.server.HitReport;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin implements HitReport.Holder {

    @Unique private HitReport spearaim$report;

    @Override
    public HitReport spearaim$getReport() {
        return spearaim$report;
    }

    @Override
    public void spearaim$setReport(HitReport report) {
        this.spearaim$report = report;
    }
}
