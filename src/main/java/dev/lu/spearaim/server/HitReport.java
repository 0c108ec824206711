package dev.lu.spearaim.server;

import it.unimi.dsi.fastutil.ints.IntList;

import org.jetbrains.annotations.Nullable;

/** The entity ids a client reported hitting, stamped with the server's game time when they arrived. */
public record HitReport(IntList entityIds, long stampedGameTime) {

    public interface Holder {

        @Nullable HitReport spearaim$getReport();

        void spearaim$setReport(@Nullable HitReport report);
    }
}
