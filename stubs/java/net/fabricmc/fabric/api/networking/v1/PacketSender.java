// Stand-in of Fabric API.
package net.fabricmc.fabric.api.networking.v1;

/** spearaim sends through ServerPlayNetworking, so the stand-in hands no sender to the join event. */
public interface PacketSender {
}
