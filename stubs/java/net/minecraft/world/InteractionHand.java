// Stand-in of Minecraft 26.2.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
