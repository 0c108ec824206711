// Stand-in.
package net.minecraft.world.item;

public enum SwingAnimationType { WHACK, STAB }
