// Stand-in of Minecraft 26.2.
package net.minecraft.world.item;

public enum SwingAnimationType { WHACK, STAB }
